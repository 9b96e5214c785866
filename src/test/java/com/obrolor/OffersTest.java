/*
 * Drives the nearby-offers screens under Robolectric against the test server. Each test builds
 * NearbyOfferListActivity directly and waits on its drawn rows. From there it reaches
 * MyFilterActivity or NearbyOfferDetailActivity through next(...). The filter's choices travel
 * through static AppConfig fields, which the list reads again when it is paused and resumed, so
 * those fields are reset before every test. The device location, the registration flag and the
 * server address are switched between steps to steer which rows come back.
 */
package com.obrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obrolor.api.AppConfig;

import obrolor.co.R;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The nearby offers list, its filter and an offer's detail. Nothing in the app opens the list, so it
 * is started as the host would start a declared screen; the filter and the detail are reached from
 * it.
 */
public class OffersTest extends AppTest {

	/**
	 * AppConfig's filter fields are static and outlive a test, so a filter saved by one test would
	 * narrow the rows another expects; the 1 km distance is the range under which only "Urban
	 * Threads" is listed.
	 */
	@Before
	public void signedOutWithoutFilter() {
		AppConfig.categoryFilterItems.clear();
		AppConfig.offerTypeCategories.clear();
		AppConfig.offerCategoryIds = "[]";
		AppConfig.offerTypeCategoryIds = "[]";
		AppConfig.filterDistanceKm = 1;
	}

	/**
	 * setup() takes the activity through create, start, resume and visible, so its first load has
	 * already begun when this returns.
	 */
	static NearbyOfferListActivity offers() {
		return Robolectric.buildActivity(NearbyOfferListActivity.class).setup().get();
	}

	/** Waits for the list to show the given store names, in order. */
	static void rows(NearbyOfferListActivity list, String... names) throws Exception {
		// The wait only ends once the adapter is set, the row count matches and the first row
		// already carries the expected name, so a same-length list from an earlier load is not
		// taken; at least one name must be passed, since names[0] is read.
		waitFor(() -> list.offerListView.getAdapter() != null && list.offerListView.getChildCount() == names.length
				&& name(list, 0).equals(names[0]));
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], name(list, i));
		}
	}

	/**
	 * Counts drawn child views, not adapter positions, so i must be a row that is currently laid
	 * out.
	 */
	static String name(NearbyOfferListActivity list, int i) {
		return ((TextView) list.offerListView.getChildAt(i).findViewById(R.id.list_store_name)).getText().toString();
	}

	/**
	 * Tests tick filter rows by child index, so this waits until the category list has drawn its
	 * three rows before handing the screen back.
	 */
	static MyFilterActivity filter(NearbyOfferListActivity list) throws Exception {
		click(list, R.id.filter);
		MyFilterActivity filter = next(MyFilterActivity.class);
		waitFor(() -> ((ListView) filter.findViewById(R.id.listView1)).getChildCount() == 3);
		return filter;
	}

	/**
	 * Ticks the row-th drawn row of whichever list the filter shows at that moment, categories or
	 * offer types, depending on the last tab clicked.
	 */
	static void tick(MyFilterActivity filter, int row) {
		((ListView) filter.findViewById(R.id.listView1)).getChildAt(row).findViewById(R.id.checkBox1).performClick();
	}

	/**
	 * Moving the location and refreshing swaps the rows; where no offer is in range the list drops
	 * its adapter instead of showing an empty one.
	 */
	@Test
	public void nearbyOffersListRefreshAndExits() throws Exception {
		signIn();
		NearbyOfferListActivity list = offers();
		// Within the default 1 km only the tote bag at Urban Threads is on.
		rows(list, "Urban Threads");
		assertEquals("Free tote bag", ((TextView) list.offerListView.getChildAt(0).findViewById(R.id.list_store_desc)).getText());
		// Refresh is what makes the list ask again for the new place; without the click the old
		// rows would stay.
		place(18.9066, 72.8150);
		click(list, R.id.storelist_refresh_iv);
		rows(list, "Sea View Cafe");
		place(0, 0);
		click(list, R.id.storelist_refresh_iv);
		waitFor(() -> list.offerListView.getAdapter() == null);

		// The profile icon finishes the list as it opens ProfileActivity.
		click(list, R.id.profile_iv);
		assertTrue(list.isFinishing());
		next(ProfileActivity.class);
		NearbyOfferListActivity again = offers();
		// The flag is cleared after the fresh list is up, so only the tap sees a user who is not
		// registered and is sent to LoginActivity.
		prefs("ObroLor", "RegisterSucessfully", false);
		click(again, R.id.linear_lay);
		next(LoginActivity.class);
	}

	/** Find sends the ticked category and the distance; the top bar keeps them; Clear restores the defaults. */
	@Test
	public void filterChangesTheNextRequest() throws Exception {
		// The controller is kept so pause().resume() can later make the list load again with the
		// saved filter.
		ActivityController<NearbyOfferListActivity> started = Robolectric.buildActivity(NearbyOfferListActivity.class).setup();
		NearbyOfferListActivity list = started.get();
		rows(list, "Urban Threads");
		MyFilterActivity filter = filter(list);
		assertEquals("Food & Drink ", ((CheckBox) ((ListView) filter.findViewById(R.id.listView1)).getChildAt(0)
				.findViewById(R.id.checkBox1)).getText().toString());
		// The distance tab's seek bar labels its progress in km, so 20 reads "20 Km.".
		click(filter, R.id.mfilter_distance_la);
		((SeekBar) filter.findViewById(R.id.mFilter_seekBar)).setProgress(20);
		assertEquals("20 Km.", text(filter, R.id.seekbar_text));
		// The first tick is on the category list; after the offers tab is opened, the same row
		// index ticks the first offer type. Both choices end up as id 1.
		tick(filter, 0);
		click(filter, R.id.mfilter_offers_la);
		tick(filter, 0);
		// Find closes the filter and writes the ticked ids as JSON arrays into AppConfig.
		click(filter, R.id.findSelected);
		assertTrue(filter.isFinishing());
		assertEquals("[1]", AppConfig.offerCategoryIds);
		assertEquals("[1]", AppConfig.offerTypeCategoryIds);
		// The list only uses the new filter when it resumes, hence the pause and resume before the
		// rows are checked.
		started.pause().resume();
		// Food & Drink discounts within 20 km: breakfast at Sea View Cafe; the tote bag is left out.
		rows(list, "Sea View Cafe");

		// Reopened, the filter shows what was saved: progress 20 and the first category ticked.
		MyFilterActivity shown = filter(list);
		assertEquals(20, ((SeekBar) shown.findViewById(R.id.mFilter_seekBar)).getProgress());
		assertTrue(((CheckBox) ((ListView) shown.findViewById(R.id.listView1)).getChildAt(0).findViewById(R.id.checkBox1)).isChecked());
		// Unticking and then leaving through linear_lay closes without saving, so the ids stay
		// "[1]".
		tick(shown, 0);
		click(shown, R.id.linear_lay);
		assertTrue(shown.isFinishing());
		assertEquals("[1]", AppConfig.offerCategoryIds);

		// Clear resets the saved filter: after a resume the 1 km rows return, and a new filter
		// shows "1 Km." again.
		click(filter(list), R.id.clear_filter);
		started.pause().resume();
		rows(list, "Urban Threads");
		assertEquals("1 Km.", text(filter(list), R.id.seekbar_text));
	}

	@Test
	public void offerDetailPicturesShareAndGetOffer() throws Exception {
		signIn();
		NearbyOfferListActivity list = offers();
		rows(list, "Urban Threads");
		// Clicking the first drawn row opens its offer's detail.
		list.offerListView.performItemClick(list.offerListView.getChildAt(0), 0, 0);
		NearbyOfferDetailActivity detail = next(NearbyOfferDetailActivity.class);
		assertEquals("Urban Threads", text(detail, R.id.storedetails_name_tv));
		assertEquals("Free tote bag", text(detail, R.id.storedetails_offer_heading_tv));
		// The test data gives this offer dates five days before and three days after today, shown
		// on two lines.
		assertEquals(LocalDate.now().minusDays(5) + "\n" + LocalDate.now().plusDays(3), text(detail, R.id.storedetails_point_desc_tv));
		assertEquals("Important Date", text(detail, R.id.store_details_points));

		// The arrow toggles the description between one line and twenty, so two clicks bring it
		// back to twenty.
		click(detail, R.id.storedetails_point_desc_iv);
		assertEquals(1, ((TextView) detail.findViewById(R.id.storedetails_point_desc_tv)).getMaxLines());
		click(detail, R.id.storedetails_point_desc_iv);
		assertEquals(20, ((TextView) detail.findViewById(R.id.storedetails_point_desc_tv)).getMaxLines());

		ViewFlipper flipper = (ViewFlipper) detail.findViewById(R.id.flipper);
		assertEquals(2, flipper.getChildCount());
		// A leftward swipe from x 400 to 50 shows the second picture; the reverse swipe returns to
		// the first.
		swipe(detail, 400, 50);
		assertEquals(1, flipper.getDisplayedChild());
		swipe(detail, 50, 400);
		assertEquals(0, flipper.getDisplayedChild());

		click(detail, R.id.share_iv);
		// The share button starts an intent that wraps the real share intent under EXTRA_INTENT,
		// as a chooser does; the text inside starts with the offer line.
		Intent share = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Offer:- Free tote bag"));

		// Get offer finishes the detail and starts ThankYou with its source screen, campaign and
		// store passed as string extras; nothing else is started after it.
		click(detail, R.id.nearbyoffer_getoffer_btn);
		assertTrue(detail.isFinishing());
		ThankYou thanks = next(ThankYou.class);
		assertEquals("OfferDetials", thanks.getIntent().getStringExtra("className"));
		assertEquals("2", thanks.getIntent().getStringExtra("campaion"));
		assertEquals("2", thanks.getIntent().getStringExtra("store_id"));
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	/** A failed load says so and closes its dialog; the rows shown before stay usable. */
	@Test
	public void failedLoadKeepsTheShownRows() throws Exception {
		// Requests to this address fail, so the first load ends in the server-down toast and a
		// closed progress dialog.
		AppConfig.setServer("http://127.0.0.1:1/");
		ActivityController<NearbyOfferListActivity> started = Robolectric.buildActivity(NearbyOfferListActivity.class).setup();
		NearbyOfferListActivity list = started.get();
		waitFor(() -> "Server Down, Please try later".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// With the real server address back, a resume loads the rows again.
		AppConfig.setServer("http://127.0.0.1:" + server.port() + "/");
		started.pause().resume();
		rows(list, "Urban Threads");
		AppConfig.setServer("http://127.0.0.1:1/");
		// The toast count is taken before the second failing load, so the wait ends on a new toast
		// and not on the earlier one.
		int toasts = ShadowToast.shownToastCount();
		started.pause().resume();
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		// The rows from the earlier load still open their detail after that failure.
		list.offerListView.performItemClick(list.offerListView.getChildAt(0), 0, 0);
		assertEquals("Urban Threads", text(next(NearbyOfferDetailActivity.class), R.id.storedetails_name_tv));
	}

	/** Sections hidden before the first draw open to their full height after being folded. */
	@Test
	public void hiddenSectionsUnfoldToTheirHeight() throws Exception {
		NearbyOfferListActivity list = offers();
		rows(list, "Urban Threads");
		list.offerListView.performItemClick(list.offerListView.getChildAt(0), 0, 0);
		// Building the detail from the started intent and only calling create() lets the test hide
		// both sections before start, resume and the first layout.
		ActivityController<NearbyOfferDetailActivity> started = Robolectric.buildActivity(NearbyOfferDetailActivity.class,
				shadowOf(app()).getNextStartedActivity()).create();
		NearbyOfferDetailActivity detail = started.get();
		detail.offerDescContainer.setVisibility(View.GONE);
		detail.pointDescContainer.setVisibility(View.GONE);
		started.start().resume().visible();
		// Each arrow folds and then unfolds its section, with a second of main-looper time after
		// each click so any slide finishes. A height above zero then shows the unfold measured the
		// content instead of keeping the zero height of a view hidden before layout.
		for (int arrow : new int[] { R.id.storedetails_offer_desc_iv, R.id.storedetails_point_desc_iv }) {
			click(detail, arrow);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			click(detail, arrow);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertTrue(detail.offerDescContainer.getHeight() > 0);
		assertTrue(detail.pointDescContainer.getHeight() > 0);
	}

	/**
	 * Sends down, move and up at y 300 over 40 ms of event time straight to the activity's
	 * onTouchEvent, with the move halfway; going from 400 to 50 turns the flipper forward.
	 */
	static void swipe(NearbyOfferDetailActivity detail, float from, float to) {
		long t = SystemClock.uptimeMillis();
		detail.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 300, 0));
		detail.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, 300, 0));
		detail.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, 300, 0));
	}
}
