/*
 * Checks the help desk, the terms pages, the tips that each screen's "i" icon shows, the download
 * that stores those tips, and the communication preferences. Tip texts come from the test server
 * and are saved in the ObroLorUserDetails preferences, where isTipsFilled marks a complete
 * download. tip reads the expected text from the server, and tips reads what a screen shows. Most
 * tests start from profile, which signs in and waits for that download; row then opens drawer
 * entries by position. Each preference toggle is checked both in the profile_noti preferences and
 * in the server's user record.
 */
package com.obrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.ListView;

import java.util.ArrayList;

import obrolor.co.R;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Help desk, terms pages, screen tips, the tip download and communication preferences. */
public class HelpTest extends AppTest {

	/**
	 * The preferences holding the downloaded tips, the tips flag and the user's security hash.
	 */
	static SharedPreferences user() {
		return app().getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
	}

	/**
	 * The server's text for a tip key, which the screens should show unchanged.
	 */
	static String tip(String key) throws Exception {
		return server.texts().getString(key);
	}

	/** Signs in, opens the store list (which downloads the tips) and its profile icon. */
	static ProfileActivity profile() throws Exception {
		signIn();
		click(launch(), R.id.profile_iv);
		ProfileActivity profile = next(ProfileActivity.class);
		// The flag is set only when a download is complete, so the tests wait on it before
		// checking tips.
		waitFor(() -> user().getBoolean("isTipsFilled", false));
		return profile;
	}

	static <T extends Activity> T row(ProfileActivity profile, int position, Class<T> screen) throws Exception {
		ListView list = profile.drawerList;
		// Positions used in these tests: 1 postal address, 2 help, 3 terms, 4 code of conduct.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return next(screen);
	}

	/** Taps the screen's "i" icon and returns the text of the dialog it opens. */
	static String tips(Activity activity) {
		// Only AlertDialogs are read here, so the icon must open one.
		click(activity, R.id.tips_iv);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void helpDeskSendsSubjectAndMessageAndCalls() throws Exception {
		HelpActivity help = row(profile(), 2, HelpActivity.class);
		// The manifest's phone-call permission, granted at install; without it the dialer opens.
		shadowOf(app()).grantPermissions(android.Manifest.permission.CALL_PHONE);
		click(help, R.id.lin_call);
		Intent call = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0123456789", call.getDataString());
		// Once the permission is denied, the same button falls back to the dialer.
		shadowOf(app()).denyPermissions(android.Manifest.permission.CALL_PHONE);
		click(help, R.id.lin_call);
		assertEquals(Intent.ACTION_DIAL, shadowOf(app()).getNextStartedActivity().getAction());

		int sent = server.messages().length();
		// The subject is checked before the message, each with its own toast, and neither refused
		// send reaches the server.
		click(help, R.id.btnSend);
		assertEquals("Please enter subject", ShadowToast.getTextOfLatestToast());
		type(help, R.id.edtMsgSubject, "Coupon missing");
		click(help, R.id.btnSend);
		assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, server.messages().length());

		type(help, R.id.edtMsg, "My coupon did not arrive.");
		click(help, R.id.btnSend);
		// A good send finishes the screen, and the new message sits at the index counted before.
		waitFor(help::isFinishing);
		JSONObject message = server.messages().getJSONObject(sent);
		assertEquals("Coupon missing", message.getString("message_subject"));
		assertEquals("My coupon did not arrive.", message.getString("message_body"));
		assertEquals("Your message has been sent", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void termsPagesFromLoginLinkAndDrawer() throws Exception {
		// Without signing in, the terms link on the start screen opens the terms page, and by then
		// the tips are already downloaded.
		prefs("ObroLor", "instruction_read", true);
		click(launch(), R.id.terms);
		TermandConditionActivity terms = next(TermandConditionActivity.class);
		assertTrue(user().getBoolean("isTipsFilled", false));
		assertEquals("Terms and Privacy policy", text(terms, R.id.termandcond_heading_tv));
		// The page is loaded as HTML data, styled as justified text around the server's terms.
		String page = shadowOf(terms.contentWebView).getLastLoadData().data;
		assertTrue(page, page.contains("text-align:justify") && page.contains(tip("trm_and_cond")));
		assertEquals(tip("trm_and_cond_tips"), tips(terms));
		click(terms, R.id.linear_lay);
		assertTrue(terms.isFinishing());

		ProfileActivity profile = profile();
		// The drawer's code-of-conduct and terms rows open the same screen with different text and
		// tips.
		TermandConditionActivity conduct = row(profile, 4, TermandConditionActivity.class);
		assertEquals("Code of Conduct", text(conduct, R.id.termandcond_heading_tv));
		assertTrue(shadowOf(conduct.contentWebView).getLastLoadData().data.contains(tip("code_of_conduct")));
		assertEquals(tip("code_of_conduct_tips"), tips(conduct));
		assertEquals(tip("trm_and_cond_tips"), tips(row(profile, 3, TermandConditionActivity.class)));
	}

	@Test
	public void tipsDownloadOnStoreListAndProfileAndLackingKey() throws Exception {
		signIn();
		// Removing one key makes the store list's download incomplete. The finally block puts the
		// key back even if the wait fails.
		String kept = server.texts().getString("communication_tips");
		server.texts().remove("communication_tips");
		StoreListActivity list;
		try {
			list = (StoreListActivity) launch();
			waitFor(() -> list.tipsResponse != null);
		} finally {
			server.texts().put("communication_tips", kept);
		}
		// Idling lets the response be handled before the check that nothing was stored: the flag
		// stays false, and even keys that were present, such as my_profile, are not saved.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(user().getBoolean("isTipsFilled", false));
		assertFalse(user().contains("my_profile"));

		// The profile screen downloads the tips again, now that the key is back.
		click(list, R.id.profile_iv);
		ProfileActivity profile = next(ProfileActivity.class);
		waitFor(() -> user().getBoolean("isTipsFilled", false));
		assertEquals(kept, user().getString("communication_tips", null));
		assertEquals(tip("my_profile"), user().getString("my_profile", null));

		// Clearing the flag and one key shows that the store list downloads the tips again when
		// opened from the profile.
		prefs("ObroLorUserDetails", "isTipsFilled", false);
		user().edit().remove("store_list").commit();
		click(profile, R.id.prof);
		next(StoreListActivity.class);
		waitFor(() -> user().getBoolean("isTipsFilled", false));
		assertEquals(tip("store_list"), user().getString("store_list", null));
	}

	static Intent to(Class<?> screen, String... extras) {
		Intent intent = new Intent(app(), screen);
		// Extras come in name-value pairs, so an odd count throws on the missing value.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return intent;
	}

	@Test
	public void eachScreensTipsIconShowsItsText() throws Exception {
		ProfileActivity profile = profile();
		// Each screen shows the tip under its own key. Store detail and nearby offer detail share
		// one key, and the nearby offer list uses the store list's.
		assertEquals(tip("my_profile"), tips(profile));
		click(profile, R.id.mycoupons);
		assertEquals(tip("coupon_list"), tips(next(CouponActivity.class)));
		click(profile, R.id.tap_to_edit);
		assertEquals(tip("edit_profile"), tips(next(EditProfileActivity.class)));
		assertEquals(tip("postal_address"), tips(row(profile, 1, PostalAddressActivity.class)));
		assertEquals(tip("verify_otp"), tips(open(VerifyNumberActivity.class, to(VerifyNumberActivity.class))));
		assertEquals(tip("advance_search"), tips(open(SearchSuggestStoreActivity.class, to(SearchSuggestStoreActivity.class))));
		// NearbyOfferDetailActivity is given imagesList as a string array list, while
		// StoreDetailActivity gets it as a string.
		assertEquals(tip("store_details"), tips(open(StoreDetailActivity.class, to(StoreDetailActivity.class,
				"name", "Chai Point", "id", "1", "compain_id", "1", "imagesList", "[]"))));
		assertEquals(tip("store_details"), tips(open(NearbyOfferDetailActivity.class, to(NearbyOfferDetailActivity.class,
				"name", "Chai Point", "id", "1", "compain_id", "1").putStringArrayListExtra("imagesList", new ArrayList<String>()))));
		assertEquals(tip("store_list"), tips(open(NearbyOfferListActivity.class, to(NearbyOfferListActivity.class))));
		assertEquals(tip("thankyou"), tips(open(ThankYou.class, to(ThankYou.class,
				"className", "OfferDetials", "campaion", "1", "store_id", "1"))));
		assertEquals(tip("coupon_details"), tips(open(CouponDetails.class, to(CouponDetails.class, "gift_id", "1"))));
		// Sign-up and add-store show fixed placeholder text instead of a server tip.
		assertTrue(tips(open(SignUpActivity.class, to(SignUpActivity.class))).startsWith("lorem ipsum"));
		assertTrue(tips(open(AddStoreActivity.class, to(AddStoreActivity.class))).startsWith("lorem ipsum"));

		// The extended-profile tips are addresses of pages, opened in the browser.
		prefs("ObroLorUserDetails", "user_state_id", "1");
		// With a state id stored, the tips icon on these screens starts a browser intent for a
		// page on the test server.
		String base = "http://127.0.0.1:" + server.port();
		click(profile, R.id.extend_prof);
		click(next(ExtendedProfileActivity.class), R.id.tips_iv);
		assertEquals(base + "/page?name=extended_profile", shadowOf(app()).getNextStartedActivity().getDataString());
		click(open(ExtendedProfileServaActivity.class, to(ExtendedProfileServaActivity.class, "id", "1")), R.id.tips_iv);
		assertEquals(base + "/page?name=extended_profile_survey", shadowOf(app()).getNextStartedActivity().getDataString());
	}

	static int noti(String key) {
		// A value of -1 means the key was never saved.
		return app().getSharedPreferences("profile_noti", Context.MODE_PRIVATE).getInt(key, -1);
	}

	/** Switches a box and waits until its new value is kept on the server and in profile_noti. */
	static void toggle(CompoundButton box, String key, String flag, int value) throws Exception {
		// The click saves asynchronously. The local value is awaited first, then the server field,
		// which is kept as a string, is compared.
		box.performClick();
		waitFor(() -> noti(key) == value);
		assertEquals("" + value, server.user(user().getString("user_security_hash", "")).getString(flag));
	}

	@Test
	public void communicationPreferencesSavedAndRestored() throws Exception {
		ProfileActivity profile = profile();
		click(profile, R.id.communication_tv);
		CommunicationActivity screen = next(CommunicationActivity.class);
		// All three channels start switched on.
		assertTrue(screen.pushCheckBox.isChecked() && screen.smsCheckBox.isChecked() && screen.emailCheckBox.isChecked());
		assertEquals(tip("communication_tips"), tips(screen));

		String hash = user().getString("user_security_hash", "");
		toggle(screen.pushCheckBox, "push_noti", "user_push_notification", 0);
		assertEquals("Your notification settings have been saved", ShadowToast.getTextOfLatestToast());
		// After a save, the progress layout stays until the close button is tapped.
		assertTrue(shown(screen, R.id.communication_progress_lay));
		click(screen, R.id.communication_close_btn);
		assertTrue(shown(screen, R.id.communication_content_lay) && !shown(screen, R.id.communication_progress_lay));

		toggle(screen.smsCheckBox, "sms_noti", "user_sms_notification", 0);
		// Switching SMS off and on again checks both directions.
		toggle(screen.smsCheckBox, "sms_noti", "user_sms_notification", 1);
		toggle(screen.emailCheckBox, "email_noti", "user_email_notification", 0);
		// The icon turns the channel switched off last back on.
		click(screen, R.id.communication_icon_btn);
		waitFor(() -> noti("email_noti") == 1 && server.user(hash).getString("user_email_notification").equals("1"));
		assertTrue(screen.emailCheckBox.isChecked() && shown(screen, R.id.communication_content_lay));
		click(screen, R.id.linear_lay);
		assertTrue(screen.isFinishing());

		// Reopening restores the boxes from the saved values. The unchanged toast count and the
		// server value show that restoring sent no save.
		int toasts = ShadowToast.shownToastCount();
		click(profile, R.id.communication_tv);
		CommunicationActivity again = next(CommunicationActivity.class);
		assertFalse(again.pushCheckBox.isChecked());
		assertTrue(again.smsCheckBox.isChecked() && again.emailCheckBox.isChecked());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertEquals("0", server.user(hash).getString("user_push_notification"));
	}
}
