/*
 * Robolectric tests that drive the login screen and a store detail's sign-in dialog through guest,
 * Facebook, Google and form sign-up. They then check the registration flag, the stored user
 * details and the record the test server keeps. Accounts come from System properties set by
 * account() and cleared after each test. Failure cases point AppConfig at port 1 on the loopback
 * address, where connections are refused, then back at server.port().
 */
package com.obrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.facebook.Session;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obrolor.api.AppConfig;

import obrolor.co.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Push registration, guest, Facebook/Google sign-in, sign-up form, OTP, terms. */
public class SignInTest extends AppTest {

	/**
	 * Runs after every test, so the next one starts with no open Facebook session, no default
	 * Google account and no account properties set.
	 */
	@After
	public void forgetAccounts() {
		Session.setActiveSession(null);
		new GoogleApiClient.Builder(app()).build().clearDefaultAccount();
		for (String key : new String[] { "stub.facebook.id", "stub.facebook.email", "stub.google.id", "stub.google.email" }) {
			System.clearProperty(key);
		}
	}

	static SharedPreferences user() {
		return app().getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
	}

	/**
	 * The registration flag, spelled as the app stores it; a missing key reads false, as it does
	 * for a guest.
	 */
	static boolean registered() {
		return app().getSharedPreferences("ObroLor", Context.MODE_PRIVATE).getBoolean("RegisterSucessfully", false);
	}

	static LoginActivity login() throws Exception {
		// With the tutorial marked read and no registration, the splash screen opens
		// LoginActivity, hence the cast.
		prefs("ObroLor", "instruction_read", true);
		LoginActivity login = (LoginActivity) launch();
		// Sign-ups send the id from push registration as user_device_id, so nothing is clicked
		// before that id is stored.
		waitFor(() -> user().getString("device_gcm_id", "").length() > 0);
		return login;
	}

	/** R-detail as a guest: login → skip → store list → first open campaign row → participate. */
	static Dialog signInDialog() throws Exception {
		LoginActivity login = login();
		click(login, R.id.mobile_skip_for_now_btn);
		login.onPause(); // left behind, as the system would pause it
		StoreListActivity list = next(StoreListActivity.class);
		// A one-element array lets the lambda hand back the list it finds, since captured locals
		// must be effectively final.
		ListView[] rows = new ListView[1];
		waitFor(() -> (rows[0] = allPage(list.getWindow().getDecorView())) != null && rows[0].getCount() > 0);
		int pos = 0;
		// Finds the first row with offer type "2" and complete status "0"; with no match, get
		// throws IndexOutOfBoundsException and the test fails.
		while (!StoreListActivity.allStores.get(pos).getOfferType().equals("2")
				|| !StoreListActivity.allStores.get(pos).getCompleteStatus().equals("0")) {
			pos++;
		}
		// The row view is built from the adapter, so the row need not be laid out; the position
		// doubles as the id.
		rows[0].performItemClick(rows[0].getAdapter().getView(pos, null, rows[0]), pos, pos);
		StoreDetailActivity detail = next(StoreDetailActivity.class);
		click(detail, R.id.bee_tab);
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Depth-first search that tells the All page from the other lists by its
	 * AllStoresItemClickListener; for a view that is not a ViewGroup the loop test fails at once
	 * and null comes back.
	 */
	static ListView allPage(View view) {
		if (view instanceof ListView && ((ListView) view).getOnItemClickListener() instanceof AllStoresItemClickListener) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = allPage(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void tap(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		// Runs what the click posted to the main looper, such as the Facebook stub's answer,
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void account(String service, String id, String email) {
		System.setProperty("stub." + service + ".id", id);
		System.setProperty("stub." + service + ".email", email);
	}

	@Test
	public void guestSkipsToStoreList() throws Exception {
		LoginActivity login = login();
		click(login, R.id.mobile_skip_for_now_btn);
		next(StoreListActivity.class);
		assertTrue(login.isFinishing());
		assertFalse(registered());
	}

	@Test
	public void facebookFromLoginSignsIn() throws Exception {
		account("facebook", "200000000000006", "fb6@example.com");
		click(login(), R.id.fb_login_btn);
		next(StoreListActivity.class);
		assertTrue(registered());
		JSONObject record = server.user("fb6@example.com");
		assertEquals(record.getString("user_security_hash"), user().getString("user_security_hash", ""));
		assertEquals("facebook", record.getString("signup_mode"));
		assertEquals("19.06", record.getString("user_latitude"));
		assertEquals("72.83", record.getString("user_longitude"));
	}

	@Test
	public void facebookAgainAfterFailedSignIn() throws Exception {
		account("facebook", "200000000000016", "fb16@example.com");
		LoginActivity login = login();
		// The first press meets a refused connection, and settle lets that attempt end; after the
		// server is restored, the second press must still sign in.
		AppConfig.setServer("http://127.0.0.1:1/");
		click(login, R.id.fb_login_btn);
		settle();
		AppConfig.setServer("http://127.0.0.1:" + server.port() + "/");
		click(login, R.id.fb_login_btn);
		next(StoreListActivity.class);
		assertTrue(registered());
	}

	@Test
	public void googleFromLoginSignsIn() throws Exception {
		account("google", "300000000000007", "g7@example.com");
		click(login(), R.id.btn_sign_in);
		next(StoreListActivity.class);
		assertTrue(registered());
		JSONObject record = server.user("g7@example.com");
		assertEquals("google", record.getString("signup_mode"));
		assertEquals("19.06", record.getString("user_latitude"));
	}

	@Test
	public void formRegistersThroughOtp() throws Exception {
		// Checks run in order: full name first, then email or mobile number, each with its own
		// toast.
		click(login(), R.id.email_login_btn);
		SignUpActivity form = next(SignUpActivity.class);
		// The country list loads after the form opens; index 1 fills the code field with +94.
		waitFor(() -> ((Spinner) form.findViewById(R.id.country_spr)).getCount() == 2);
		((Spinner) form.findViewById(R.id.country_spr)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("+94", text(form, R.id.signup_countrycode_edt));

		click(form, R.id.signUp);
		assertEquals("Please enter full name", ShadowToast.getTextOfLatestToast());
		// A Devanagari first name and a Latin surname: the server record keeps only the part
		// before the space as user_first_name.
		type(form, R.id.signup_name_edt, "\u0906\u0936\u093e Rao");
		click(form, R.id.signUp);
		assertEquals("Please enter email id or mobile number for register", ShadowToast.getTextOfLatestToast());
		type(form, R.id.signup_email_edt, "asha9@example.com");
		click(form, R.id.signUp);
		VerifyNumberActivity verify = next(VerifyNumberActivity.class);
		assertFalse(registered());
		JSONObject record = server.user("asha9@example.com");
		assertEquals("\u0906\u0936\u093e", record.getString("user_first_name"));
		assertEquals(user().getString("device_gcm_id", ""), record.getString("user_device_id"));
		assertEquals("19.06", record.getString("user_latitude"));

		// Three digits are refused by the screen itself, with the toast below spelled as the app
		// shows it.
		type(verify, R.id.verify_code_edt, "123");
		click(verify, R.id.conti);
		assertEquals("Please enter valid OPT code", ShadowToast.getTextOfLatestToast());
		String otp = server.lastOtp("asha9@example.com");
		// Types a six-digit code that is sure to be wrong: if the server sent 000000 this types
		// 111111, otherwise 000000, and the flag must stay false.
		type(verify, R.id.verify_code_edt, otp.equals("000000") ? "111111" : "000000");
		click(verify, R.id.conti);
		waitFor(() -> "The verification code is not correct".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(registered());
		type(verify, R.id.verify_code_edt, otp);
		click(verify, R.id.conti);
		next(StoreListActivity.class);
		assertTrue(registered());
		assertEquals(record.getString("user_security_hash"), user().getString("user_security_hash", ""));

		// A verified user registering again is signed in at once (code 2).
		prefs("ObroLor", "RegisterSucessfully", false);
		click(login(), R.id.email_login_btn);
		SignUpActivity again = next(SignUpActivity.class);
		type(again, R.id.signup_name_edt, "Asha Rao");
		type(again, R.id.signup_email_edt, "asha9@example.com");
		click(again, R.id.signUp);
		next(StoreListActivity.class);
		assertTrue(registered());
	}

	@Test
	public void leavingFormFromLoginReturnsToLogin() throws Exception {
		click(login(), R.id.mobile_login_btn);
		SignUpActivity form = next(SignUpActivity.class);
		// From the login screen, back leads to LoginActivity again, unlike the same step from the
		// dialog in storeDetailDialogActions.
		form.onBackPressed();
		next(LoginActivity.class);
	}

	@Test
	public void termsFromLogin() throws Exception {
		click(login(), R.id.terms);
		TermandConditionActivity terms = next(TermandConditionActivity.class);
		assertEquals("Terms and Privacy policy", text(terms, R.id.termandcond_heading_tv));
		// Opening the terms also sets isTipsFilled in the user preferences.
		assertTrue(user().getBoolean("isTipsFilled", false));
	}

	@Test
	public void facebookFromStoreDetail() throws Exception {
		account("facebook", "200000000000013", "fb13@example.com");
		tap(signInDialog(), R.id.fb_login_btn);
		next(EditProfileActivity.class);
		assertTrue(registered());
		// A sign-in from the dialog leads to profile editing and finishes the activity held in
		// AppConfig.mainActivity.
		assertTrue(AppConfig.mainActivity.isFinishing());
		assertEquals("facebook", server.user("fb13@example.com").getString("signup_mode"));
	}

	@Test
	public void googleFromStoreDetail() throws Exception {
		account("google", "300000000000014", "g14@example.com");
		tap(signInDialog(), R.id.btn_sign_in);
		next(EditProfileActivity.class);
		assertTrue(registered());
		assertTrue(AppConfig.mainActivity.isFinishing());
		assertEquals("google", server.user("g14@example.com").getString("signup_mode"));
	}

	@Test
	public void storeDetailSignInAgainAfterFailure() throws Exception {
		account("facebook", "200000000000015", "fb15@example.com");
		account("google", "300000000000015", "g15@example.com");
		// Sets a known device id, so the last check can find it sent as user_mobile_imei.
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		Dialog dialog = signInDialog();
		StoreDetailActivity detail = (StoreDetailActivity) AppConfig.firstStackedActivity;
		AppConfig.setServer("http://127.0.0.1:1/");
		tap(dialog, R.id.fb_login_btn);
		settle();
		// With the server still refused, each button is tried on a freshly opened dialog, and no
		// failure may block a later sign-in.
		for (int button : new int[] { R.id.fb_login_btn, R.id.btn_sign_in }) {
			click(detail, R.id.bee_tab);
			tap(ShadowDialog.getLatestDialog(), button);
			settle();
		}
		// The chosen Google account signs in as the offer opens again; its button there does no harm.
		StoreDetailActivity again = open(StoreDetailActivity.class, detail.getIntent());
		settle();
		click(again, R.id.bee_tab);
		tap(ShadowDialog.getLatestDialog(), R.id.btn_sign_in);
		AppConfig.setServer("http://127.0.0.1:" + server.port() + "/");
		// With the server back, opening the offer again completes the Google sign-in and leads to
		// profile editing.
		open(StoreDetailActivity.class, detail.getIntent());
		next(EditProfileActivity.class);
		assertEquals("356938035643809", server.user("g15@example.com").getString("user_mobile_imei"));
	}

	@Test
	public void storeDetailDialogActions() throws Exception {
		Dialog dialog = signInDialog();
		tap(dialog, R.id.terms);
		next(TermandConditionActivity.class);
		// The terms screen opened while the dialog stayed up, so the dialog's cancel icon can
		// still dismiss it.
		tap(dialog, R.id.dialog_cancel_iv);
		assertFalse(dialog.isShowing());

		StoreDetailActivity detail = (StoreDetailActivity) AppConfig.firstStackedActivity;
		click(detail, R.id.bee_tab);
		tap(ShadowDialog.getLatestDialog(), R.id.mobile_login_btn);
		SignUpActivity form = next(SignUpActivity.class);
		form.onBackPressed();
		assertTrue(form.isFinishing());
		// From the dialog, back only finishes the form and starts no other screen.
		assertNull(shadowOf(app()).getNextStartedActivity());
	}
}
