/*
 * Robolectric tests of the store list's three swipeable pages (All, Leave feedback and offers),
 * its refresh, search and store suggestion. The list is reached as a registered user through
 * signIn() and launch(), or as a guest through the login screen's skip. Helpers read rows straight
 * from the pager's fragments and from the static lists StoreListActivity.allStores and
 * offerStores, and compare them with the test server's data and records. Server failures come from
 * pointing AppConfig at port 1 on the loopback address.
 */
package com.obrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obrolor.api.AppConfig;

import obrolor.co.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The store list, its pages, search and store suggestion, from the app's start. */
public class StoreListTest extends AppTest {

	static StoreListActivity loaded(StoreListActivity list) throws Exception {
		// The pages exist only once the pager has its adapter, and the page helpers below need
		// them.
		waitFor(() -> list.viewPager != null && list.viewPager.getAdapter() != null);
		return list;
	}

	static StoreListActivity registered() throws Exception {
		signIn();
		// The cast relies on the launch landing on the list, as it does for a registered user.
		return loaded((StoreListActivity) launch());
	}

	/** Through the login screen's "skip for now". */
	static StoreListActivity guest() throws Exception {
		// Without this flag the launch would open the tutorial, not the login screen whose skip
		// button is clicked.
		prefs("ObroLor", "instruction_read", true);
		click(launch(), R.id.mobile_skip_for_now_btn);
		return next(StoreListActivity.class);
	}

	static ListView page(StoreListActivity list, int i) {
		// FragmentPagerAdapter tags each page's fragment "android:switcher:" + pager id + ":" +
		// position, so page 2 is found under the tag ending ":2"; a page not yet created has no
		// fragment under its tag.
		return (ListView) list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i)
				.getView().findViewById(R.id.listView);
	}

	static String row(ListView page, int i, int id) {
		// getChildAt counts laid-out row views, so i is the i-th visible row, which matches the
		// adapter position only while the list is not scrolled.
		return ((TextView) page.getChildAt(i).findViewById(id)).getText().toString();
	}

	static int icon(ListView page, int i) {
		// Returns the resource id Robolectric records for the drawable, for comparison with
		// R.drawable constants.
		return shadowOf(((ImageView) page.getChildAt(i).findViewById(R.id.storelist_type_iv)).getDrawable()).getCreatedFromResId();
	}

	static void tap(ListView page, int i) {
		// The row's index is passed as both position and id.
		page.performItemClick(page.getChildAt(i), i, i);
	}

	static int color(StoreListActivity list, int id) {
		return ((TextView) list.findViewById(id)).getCurrentTextColor();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void browsePagesRefreshAndOpenCampaign() throws Exception {
		StoreListActivity list = registered();
		// Waits until the location line reads "Bandra West"; for a plain list the search-result
		// bar stays hidden.
		waitFor(() -> text(list, R.id.storelist_location_tv).equals("Bandra West"));
		assertFalse(shown(list, R.id.searchresult_relativelayout));
		// All: the three surveys nearest first, then the two live offers.
		assertEquals(5, page(list, 0).getCount());
		assertEquals("Urban Threads", row(page(list, 0), 0, R.id.list_store_name));
		assertEquals("Your shopping today", row(page(list, 0), 0, R.id.list_store_desc));
		assertEquals(R.drawable.feedback_icon, icon(page(list, 0), 0));
		ImageView picture = (ImageView) page(list, 0).getChildAt(0).findViewById(R.id.list_store_image);
		// Store images load asynchronously, so the test waits for the first row's picture.
		waitFor(() -> picture.getDrawable() != null);

		// A swipe to the left brings "Leave feedback": its tab is marked and its rows open their survey.
		list.viewPager.beginFakeDrag();
		// A drag of 70% of the width to the left is past the half-way point, so the pager settles
		// on the next page, from 0 to 1.
		list.viewPager.fakeDragBy(-list.viewPager.getWidth() * 0.7f);
		list.viewPager.endFakeDrag();
		assertEquals(1, list.viewPager.getCurrentItem());
		// The chosen tab's label turns white and the others turn white_light.
		int white = list.getResources().getColor(R.color.white), dim = list.getResources().getColor(R.color.white_light);
		assertEquals(white, color(list, R.id.storelist_leavefeedback_tv));
		assertEquals(dim, color(list, R.id.storelist_all_tv));
		assertEquals(3, page(list, 1).getCount());
		// Row 1 of the feedback page is Gadget Hub's campaign 3; its name, its campaign id under
		// the key compain_id and its image URL are carried in the intent.
		tap(page(list, 1), 1);
		Intent detail = shadowOf(app()).getNextStartedActivity();
		assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Gadget Hub", detail.getStringExtra("name"));
		assertEquals("3", detail.getStringExtra("compain_id"));
		assertTrue(detail.getStringExtra("imagesList").endsWith("/image?src=store_3_3"));

		// The third tab: offers, which do not open anything.
		click(list, R.id.storelist_aroundoffer_la);
		assertEquals(2, list.viewPager.getCurrentItem());
		assertEquals(white, color(list, R.id.storelist_aroundoffer_tv));
		assertEquals(dim, color(list, R.id.storelist_leavefeedback_tv));
		assertEquals("Free tote bag", row(page(list, 2), 0, R.id.list_store_desc));
		assertEquals(R.drawable.offer_gift_icon, icon(page(list, 2), 0));
		tap(page(list, 2), 0);
		assertNull(shadowOf(app()).getNextStartedActivity());

		// Refresh shows what changed on the server: the survey at Gadget Hub is now done.
		JSONObject user = server.user(app().getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE)
				.getString("user_security_hash", ""));
		// Marks campaign 3 done for this user; the finally block removes the mark, so the server's
		// data is as before for later tests even when an assertion fails.
		user.put("completed", new JSONObject().put("3", true));
		try {
			click(list, R.id.storelist_refresh_iv);
			// Waits for the reload: offerStores holds three entries again, the second now with
			// complete status "1", and the refresh also returns the pager to page 0.
			waitFor(() -> StoreListActivity.offerStores.size() == 3 && StoreListActivity.offerStores.get(1).getCompleteStatus().equals("1"));
			assertEquals(0, list.viewPager.getCurrentItem());
			// All row 1 is now the finished survey, so tapping it only toasts and starts nothing,
			// while row 0 still opens.
			tap(page(list, 0), 1);
			assertEquals("You Have Already Participated In This Campaign . Thank You", toast());
			assertNull(shadowOf(app()).getNextStartedActivity());
			tap(page(list, 0), 0);
			// Drops everything up to the last "/image", so a full URL ending in
			// "/image?src=store_2_3" compares as that path alone.
			assertEquals("/image?src=store_2_3", shadowOf(app()).getNextStartedActivity().getStringExtra("imagesList")
					.replaceAll(".*(/image)", "$1"));
		} finally {
			user.remove("completed");
		}
	}

	@Test
	public void noStoreAroundOpensSearch() throws Exception {
		// At coordinates with no store nearby, the list finishes and opens the search screen.
		place(0, 0);
		StoreListActivity list = guest();
		next(SearchSuggestStoreActivity.class);
		assertTrue(list.isFinishing());
	}

	/** Near Tech Mart there are more offers than surveys; every row is listed. */
	@Test
	public void moreOffersThanSurveysAround() throws Exception {
		place(12.978, 77.64);
		StoreListActivity list = loaded(guest());
		assertEquals(3, page(list, 0).getCount());
	}

	/** With the server out of reach a refresh leaves no stale rows and a suggestion stays open; both say so. */
	@Test
	public void serverOutOfReach() throws Exception {
		StoreListActivity list = registered();
		// Connections are refused from here on, for both the refresh and the suggestion.
		AppConfig.setServer("http://127.0.0.1:1/");
		click(list, R.id.storelist_refresh_iv);
		waitFor(() -> "Server Down, Please try later".equals(toast()));
		// The failed refresh empties the All page rather than keeping the earlier rows.
		assertEquals(0, page(list, 0).getCount());
		click(list, R.id.img_search);
		click(next(SearchSuggestStoreActivity.class), R.id.suggeststore_add_iv);
		AddStoreActivity form = next(AddStoreActivity.class);
		for (int id : new int[] {R.id.addstore_name_edt, R.id.addstore_state_edt, R.id.addstore_city_edt, R.id.addstore_address_edt}) {
			type(form, id, "Chai Point");
		}
		// Clears the refresh's toast, so the wait below sees only the toast the submit shows.
		ShadowToast.reset();
		click(form, R.id.addstore_submit_btn);
		waitFor(() -> "Server Down, Please try later".equals(toast()));
		assertFalse(form.isFinishing());
	}

	@Test
	public void profileIconAndBackLeaveToProfile() throws Exception {
		StoreListActivity list = registered();
		assertTrue(shown(list, R.id.profile_iv));
		click(list, R.id.profile_iv);
		// The profile icon closes the list, and the prof button on the profile opens a new list.
		assertTrue(list.isFinishing());
		ProfileActivity profile = next(ProfileActivity.class);
		click(profile, R.id.prof);
		StoreListActivity again = next(StoreListActivity.class);
		again.onBackPressed();
		// The profile below the list is closed and a new one opens.
		assertTrue(profile.isFinishing());
		assertTrue(again.isFinishing());
		next(ProfileActivity.class);
	}

	@Test
	public void searchByKeywordAndType() throws Exception {
		StoreListActivity list = registered();
		click(list, R.id.img_search);
		SearchSuggestStoreActivity search = next(SearchSuggestStoreActivity.class);
		click(search, R.id.suggeststore_search_btn);
		assertEquals("Please enter keyword", toast());

		// "Colaba" is a place, not a store name: nothing found.
		((Spinner) search.findViewById(R.id.suggeststore_spnr)).setSelection(1);
		type(search, R.id.suggeststore_search_edt, "Colaba");
		click(search, R.id.suggeststore_search_btn);
		// A search with no match hides the field and the button and shows the empty-state picture.
		waitFor(() -> !shown(search, R.id.suggeststore_search_btn));
		assertFalse(shown(search, R.id.suggeststore_search_edt));
		assertEquals(R.drawable.suggest_search_store_empty,
				shadowOf(((ImageView) search.findViewById(R.id.suggeststore_show_empty)).getDrawable()).getCreatedFromResId());

		// By campaign name, "breakfast" finds one offer and no survey.
		click(list, R.id.img_search);
		SearchSuggestStoreActivity byName = next(SearchSuggestStoreActivity.class);
		((Spinner) byName.findViewById(R.id.suggeststore_spnr)).setSelection(0);
		type(byName, R.id.suggeststore_search_edt, "breakfast");
		click(byName, R.id.suggeststore_search_btn);
		StoreListActivity found = loaded(next(StoreListActivity.class));
		assertEquals("campaign_name", found.getIntent().getStringExtra("search_type"));
		assertTrue(shown(found, R.id.searchresult_relativelayout));
		assertEquals("You search for breakfast", text(found, R.id.store_list_searchresult_name_tv));
		assertEquals(1, page(found, 0).getCount());
		assertEquals("Sea View Cafe", row(page(found, 0), 0, R.id.list_store_name));
		assertEquals("20% off breakfast", row(page(found, 0), 0, R.id.list_store_desc));
		assertEquals(R.drawable.offer_gift_icon, icon(page(found, 0), 0));
	}

	/** The result list's own search failing is told, not shown as a result. */
	@Test
	public void failedSearchIsTold() throws Exception {
		StoreListActivity list = registered();
		click(list, R.id.img_search);
		SearchSuggestStoreActivity search = next(SearchSuggestStoreActivity.class);
		type(search, R.id.suggeststore_search_edt, "breakfast");
		click(search, R.id.suggeststore_search_btn);
		// peek leaves the queued start in place: the search's own call has succeeded before the
		// server is cut, so only the result list's load fails.
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		AppConfig.setServer("http://127.0.0.1:1/");
		StoreListActivity found = next(StoreListActivity.class);
		waitFor(() -> "Server Down, Please try later".equals(toast()));
		assertEquals(0, StoreListActivity.allStores.size());
	}

	/** Each empty field is named in turn; a full form is sent field by field and the screen closes. */
	@Test
	public void suggestStoreAsRegisteredUser() throws Exception {
		StoreListActivity list = registered();
		click(list, R.id.img_search);
		SearchSuggestStoreActivity search = next(SearchSuggestStoreActivity.class);
		click(search, R.id.suggeststore_add_iv);
		assertTrue(search.isFinishing());
		AddStoreActivity form = next(AddStoreActivity.class);
		int[] fields = {R.id.addstore_name_edt, R.id.addstore_state_edt, R.id.addstore_city_edt, R.id.addstore_address_edt};
		String[] missing = {"store name", "state", "city", "address"}, values = {"Chai Point", "Maharashtra", "Mumbai", "3 Turner Road"};
		// Each submit names the first empty field in the order name, state, city, address; on the
		// first pass all four are empty, the toast asks for the store name, and then the name is
		// typed.
		for (int i = 0; i < fields.length; i++) {
			click(form, R.id.addstore_submit_btn);
			assertEquals("Please enter " + missing[i], toast());
			type(form, fields[i], values[i]);
		}
		// The count of suggestions already on the server, so the new one is read at that index.
		int before = server.suggestions().length();
		click(form, R.id.addstore_submit_btn);
		waitFor(form::isFinishing);
		assertEquals("Thank you for suggesting Chai Point", toast());
		JSONObject sent = server.suggestions().getJSONObject(before);
		assertEquals("Maharashtra", sent.getString("suggest_store_state"));
		assertEquals("Mumbai", sent.getString("suggest_store_city"));
		assertEquals("3 Turner Road", sent.getString("suggest_store_address"));
		// The suggestion carries the device latitude as well as the typed fields.
		assertEquals("19.06", sent.getString("suggest_store_latitude"));
		// For a registered user the form closes and no other screen opens.
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	/** A guest: no profile icon, the top bar leads to login; a suggestion also ends at login. */
	@Test
	public void guestGoesToLoginFromTopBarAndAfterSuggesting() throws Exception {
		StoreListActivity list = loaded(guest());
		assertFalse(shown(list, R.id.profile_iv));
		// The top bar takes a guest to login and closes the list.
		click(list, R.id.linear_lay);
		assertTrue(list.isFinishing());
		click(next(LoginActivity.class), R.id.mobile_skip_for_now_btn);
		StoreListActivity again = loaded(next(StoreListActivity.class));
		click(again, R.id.img_search);
		click(next(SearchSuggestStoreActivity.class), R.id.suggeststore_add_iv);
		AddStoreActivity form = next(AddStoreActivity.class);
		type(form, R.id.addstore_name_edt, "Kala Ghoda Books");
		type(form, R.id.addstore_state_edt, "Maharashtra");
		type(form, R.id.addstore_city_edt, "Mumbai");
		type(form, R.id.addstore_address_edt, "9 Rampart Row");
		click(form, R.id.addstore_submit_btn);
		next(LoginActivity.class);
		assertTrue(form.isFinishing());
	}
}
