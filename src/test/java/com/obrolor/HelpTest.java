package com.obrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import obrolor.co.R;

import com.facebook.Session;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Help desk, terms pages, screen tips, the tip download and communication preferences (jobs 43-48). */
public class HelpTest extends AppTest {

	/** Login screens of earlier tests stay resumed and keep their callbacks on the shared session. */
	@Before
	public void newFacebookSession() {
		Session.setActiveSession(null);
	}

	static SharedPreferences user() {
		return app().getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
	}

	static String tip(String key) throws Exception {
		return server.texts().getString(key);
	}

	/** Signs in, opens the store list (which downloads the tips) and its profile icon. */
	static ProfileActivity profile() throws Exception {
		signIn();
		click(launch(), R.id.profile_iv);
		ProfileActivity profile = next(ProfileActivity.class);
		waitFor(() -> user().getBoolean("isTipsFilled", false));
		return profile;
	}

	static <T extends Activity> T row(ProfileActivity profile, int position, Class<T> screen) throws Exception {
		ListView list = profile.drawerList;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return next(screen);
	}

	/** Taps the screen's "i" icon and returns the text of the dialog it opens. */
	static String tips(Activity activity) {
		click(activity, R.id.tips_iv);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void helpDeskSendsSubjectAndMessageAndCalls() throws Exception {
		HelpActivity help = row(profile(), 2, HelpActivity.class);
		click(help, R.id.lin_call);
		Intent call = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0123456789", call.getDataString());

		int sent = server.messages().length();
		click(help, R.id.btnSend);
		assertEquals("Please enter subject", ShadowToast.getTextOfLatestToast());
		type(help, R.id.edtMsgSubject, "Coupon missing");
		click(help, R.id.btnSend);
		assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, server.messages().length());

		type(help, R.id.edtMsg, "My coupon did not arrive.");
		click(help, R.id.btnSend);
		waitFor(help::isFinishing);
		JSONObject message = server.messages().getJSONObject(sent);
		assertEquals("Coupon missing", message.getString("message_subject"));
		assertEquals("My coupon did not arrive.", message.getString("message_body"));
		assertEquals("Your message has been sent", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void termsPagesFromLoginLinkAndDrawer() throws Exception {
		prefs("ObroLor", "instruction_read", true);
		click(launch(), R.id.terms);
		TermandConditionActivity terms = next(TermandConditionActivity.class);
		assertTrue(user().getBoolean("isTipsFilled", false));
		assertEquals("Terms and Privacy policy", text(terms, R.id.termandcond_heading_tv));
		String page = shadowOf(terms.contentWebView).getLastLoadData().data;
		assertTrue(page, page.contains("text-align:justify") && page.contains(tip("trm_and_cond")));
		assertEquals(tip("trm_and_cond_tips"), tips(terms));
		click(terms, R.id.linear_lay);
		assertTrue(terms.isFinishing());

		ProfileActivity profile = profile();
		TermandConditionActivity conduct = row(profile, 4, TermandConditionActivity.class);
		assertEquals("Code of Conduct", text(conduct, R.id.termandcond_heading_tv));
		assertTrue(shadowOf(conduct.contentWebView).getLastLoadData().data.contains(tip("code_of_conduct")));
		assertEquals(tip("code_of_conduct_tips"), tips(conduct));
		assertEquals(tip("trm_and_cond_tips"), tips(row(profile, 3, TermandConditionActivity.class)));
	}

	@Test
	public void tipsDownloadOnStoreListAndProfileAndLackingKey() throws Exception {
		signIn();
		String kept = server.texts().getString("communication_tips");
		server.texts().remove("communication_tips");
		StoreListActivity list;
		try {
			list = (StoreListActivity) launch();
			waitFor(() -> list.searchText != null);
		} finally {
			server.texts().put("communication_tips", kept);
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(user().getBoolean("isTipsFilled", false));
		assertFalse(user().contains("my_profile"));

		click(list, R.id.profile_iv);
		ProfileActivity profile = next(ProfileActivity.class);
		waitFor(() -> user().getBoolean("isTipsFilled", false));
		assertEquals(kept, user().getString("communication_tips", null));
		assertEquals(tip("my_profile"), user().getString("my_profile", null));

		prefs("ObroLorUserDetails", "isTipsFilled", false);
		user().edit().remove("store_list").commit();
		click(profile, R.id.prof);
		next(StoreListActivity.class);
		waitFor(() -> user().getBoolean("isTipsFilled", false));
		assertEquals(tip("store_list"), user().getString("store_list", null));
	}
}
