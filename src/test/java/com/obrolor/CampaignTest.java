/*
 * Drives the campaign flow end to end against the test server: signing in fresh users, opening a
 * store's campaign from the store list, answering each kind of question, and checking the reward
 * and its support form. The static helpers chain together: member signs in, and questions uses
 * tapCampaign and question to reach the first question. CouponTest reuses these helpers. Each test
 * starts from a new user made by member, so server records such as answers, progress and coupons
 * never carry over between tests. Most checks go through waitFor because network replies and image
 * loads arrive asynchronously.
 */
package com.obrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import obrolor.co.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A campaign from the store list to its reward, and support from the reward screen. */
public class CampaignTest extends AppTest {

	/**
	 * Clears the Facebook id and email that member sets, so a later test does not sign in again as
	 * the last generated user.
	 */
	@After
	public void defaultUser() {
		System.clearProperty("stub.facebook.id");
		System.clearProperty("stub.facebook.email");
	}

	/**
	 * Signs in with Facebook as a new user. With a state, the user has set one on another device:
	 * the server record holds it and the next sign-in's reply brings it, as for a returning user.
	 */
	static String member(boolean withState) throws Exception {
		// The nanosecond clock gives each call a distinct id within the run, and the email built
		// from it is the key of the user's server record.
		String id = "" + System.nanoTime();
		System.setProperty("stub.facebook.id", id);
		System.setProperty("stub.facebook.email", id + "@example.com");
		signIn();
		if (withState) {
			// The state is put only into the server record, so the sign-in above ran as a user
			// without one.
			server.user(id + "@example.com").put("states_id", "1");
			// Clearing the registered flag and the active Facebook session makes the second signIn
			// run the whole sign-in again instead of reusing the first one, so its reply carries
			// the state.
			prefs("ObroLor", "RegisterSucessfully", false);
			com.facebook.Session.setActiveSession(null);
			signIn();
		}
		return id + "@example.com";
	}

	/** Taps the campaign row of the named store on the store list's first page. */
	static void tapCampaign(Activity list, String store) throws Exception {
		// A one-slot array, because the lambda can only assign into an effectively final local.
		ListView[] rows = new ListView[1];
		waitFor(() -> {
			List<Fragment> pages = ((StoreListActivity) list).getSupportFragmentManager().getFragments();
			// getFragments may return null before any fragment is attached, so it is read as an
			// empty list until then.
			for (Fragment f : pages == null ? new ArrayList<Fragment>() : pages)
				if (f instanceof AllStoresFragment && ((AllStoresFragment) f).listView != null
						&& ((AllStoresFragment) f).listView.getAdapter().getCount() > 0)
					rows[0] = ((AllStoresFragment) f).listView;
			return rows[0] != null;
		});
		// Indexes of the static allStores list are used as adapter positions, so this relies on
		// the first page listing the stores in that order. The first entry with the name and offer
		// type "2" wins.
		for (int i = 0; i < StoreListActivity.allStores.size(); i++)
			if (StoreListActivity.allStores.get(i).getStoreName().equals(store)
					&& StoreListActivity.allStores.get(i).getOfferType().equals("2")) {
				// The row view is made fresh by the adapter, and the position doubles as the item
				// id.
				rows[0].performItemClick(rows[0].getAdapter().getView(i, null, rows[0]), i, i);
				return;
			}
		// Reached when no entry matched, for example when the store name is misspelled.
		throw new AssertionError("no campaign row for " + store);
	}

	/** From the app's start to the first question of the store's campaign. */
	static StoreDetailQuestionActivity questions(String store) throws Exception {
		// The path runs from store detail through its bee tab and the details text page to
		// question 1.
		tapCampaign(launch(), store);
		click(next(StoreDetailActivity.class), R.id.bee_tab);
		click(next(StoreDetailsTextActivity.class), R.id.store_details_next_la);
		return question(next(StoreDetailQuestionActivity.class), 1);
	}

	/** Waits until the screen shows the question of this order. */
	static StoreDetailQuestionActivity question(StoreDetailQuestionActivity q, int order) throws Exception {
		// The slash in the prefix keeps orders apart: order 1 waits for "1/3" but does not match
		// "11/3".
		waitFor(() -> text(q, R.id.store_question_count_tv).startsWith(order + "/"));
		return q;
	}

	/** Taps the view showing this text (an option of a select question). */
	static boolean tap(View v, String label) {
		// A depth-first search. A matching TextView (buttons included) is clicked and its
		// performClick result returned. If that result is false, the search goes on among the
		// following siblings. Other views return false.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(label))
			return v.performClick();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (tap(((ViewGroup) v).getChildAt(i), label))
				return true;
		return false;
	}

	static String latestDialog() {
		// The message of the newest AlertDialog, which both the tip icons and the validation
		// alerts open.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static String toast() {
		// The newest toast may be left over from an earlier step, so the waits compare it with the
		// exact text they expect.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Empty subject or message is refused; a full one reaches the help desk. */
	static void contactSupport(Activity screen) throws Exception {
		// With the subject alone, the send is refused with a toast.
		type(screen, R.id.thankyou_subject_edt, "Coupon");
		click(screen, R.id.thankyou_send_btn);
		assertEquals("Please enter subject or message", toast());
		// The messages already on the server are counted, so the one sent next is found at that
		// index.
		int sent = server.messages().length();
		type(screen, R.id.thankyou_message_edt, "The till did not take it");
		click(screen, R.id.thankyou_send_btn);
		// Sending is asynchronous, and the success toast marks its end.
		waitFor(() -> "Your message has been sent".equals(toast()));
		JSONObject m = server.messages().getJSONObject(sent);
		assertEquals("Coupon", m.getString("message_subject"));
		assertEquals("The till did not take it", m.getString("message_body"));
		// Joining both fields checks that each one was emptied after the send.
		assertEquals("", text(screen, R.id.thankyou_subject_edt) + text(screen, R.id.thankyou_message_edt));
		// The call button starts an activity with a tel: URI, and the support button opens the
		// help desk.
		click(screen, R.id.thankyou_call_btn);
		assertEquals("tel:0123456789", shadowOf(screen).getNextStartedActivity().getData().toString());
		click(screen, R.id.thankyou_contactsupport_btn);
		assertEquals(HelpActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void campaignDetailShareAndDetailsText() throws Exception {
		// The user is signed in with a state, so the bee tab later leads to the details text and
		// the questions.
		member(true);
		tapCampaign(launch(), "Sea View Cafe");
		StoreDetailActivity detail = next(StoreDetailActivity.class);
		assertEquals("Sea View Cafe", text(detail, R.id.storedetails_name_tv));
		assertEquals("Free cappuccino", text(detail, R.id.storedetails_offer_desc_tv));
		assertEquals("Rate your coffee", text(detail, R.id.storedetails_offer_heading_tv));
		// the image loader hands pictures over after a short delay
		waitFor(() -> {
			// Each poll moves the main looper clock on by 100 ms, so the image loader's delayed
			// hand-over gets to run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return detail.networkImage.getDrawable() != null;
		});
		assertTrue(shown(detail, R.id.profile_iv));
		click(detail, R.id.tips_iv);
		assertEquals("Answer the survey of this store to get its gift.", latestDialog());

		// The share button starts a chooser, and the actual share intent travels inside it as
		// EXTRA_INTENT.
		click(detail, R.id.share_iv);
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("ObroLor Offer", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Offer:- Rate your coffee\n\nOffer Description:- Free cappuccino"));

		click(detail, R.id.bee_tab);
		StoreDetailsTextActivity details = next(StoreDetailsTextActivity.class);
		assertEquals("Store Details", text(details, R.id.termandcond_heading_tv));
		click(details, R.id.tips_iv);
		assertEquals("Please read our terms.", latestDialog());
		click(details, R.id.store_details_next_la);
		// This campaign's first question is shown with a single question item.
		assertEquals(1, question(next(StoreDetailQuestionActivity.class), 1).questionItems.size());

		// The detail screen is still alive behind the question screen, so its profile icon can be
		// tapped: it opens the profile and finishes the detail.
		click(detail, R.id.profile_iv);
		assertEquals(ProfileActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertTrue(detail.isFinishing());
	}

	@Test
	public void participateAsGuestOrWithoutState() throws Exception {
		// Skipping sign-in from the start screen leads to the store list as a guest.
		prefs("ObroLor", "instruction_read", true);
		click(launch(), R.id.mobile_skip_for_now_btn);
		tapCampaign(next(StoreListActivity.class), "Sea View Cafe");
		StoreDetailActivity detail = next(StoreDetailActivity.class);
		// A guest sees no profile icon, and the bee tab opens a dialog holding the Facebook login
		// button instead of starting another screen.
		assertFalse(shown(detail, R.id.profile_iv));
		click(detail, R.id.bee_tab);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.fb_login_btn) != null);
		assertNull(shadowOf(detail).getNextStartedActivity());

		// A signed-in user without a state is sent from the bee tab to edit the profile, and the
		// detail finishes.
		member(false);
		tapCampaign(launch(), "Sea View Cafe");
		StoreDetailActivity registered = next(StoreDetailActivity.class);
		click(registered, R.id.bee_tab);
		assertEquals(EditProfileActivity.class.getName(), shadowOf(registered).getNextStartedActivity().getComponent().getClassName());
		assertTrue(registered.isFinishing());
	}

	@Test
	public void answerEveryKindToTheRewardAndContactSupport() throws Exception {
		// This campaign has three questions: a required text answer, an optional one and a
		// multi-select.
		String user = member(true);
		StoreDetailQuestionActivity q = questions("Urban Threads");
		assertEquals("1/3", text(q, R.id.store_question_count_tv));
		assertEquals("*", text(q, R.id.store_detailquestion_questionrequired_tv));
		assertEquals("What did you buy today?", text(q, R.id.store_detailquestion_question_tv));
		assertEquals("Required", text(q, R.id.store_activity_skip_btn));
		// On a required question, the skip button becomes a "Required" label that cannot be
		// clicked.
		assertFalse(q.skipButton.isClickable());
		// The answer field is found by the same number that keys its answer in the stored JSON
		// checked below.
		type(q, 201, "Shoes");
		click(q, R.id.store_activity_next_btn);
		question(q, 2);
		assertEquals("", text(q, R.id.store_detailquestion_questionrequired_tv));
		assertEquals("SKIP/NEXT", text(q, R.id.store_activity_skip_btn));
		type(q, 202, "me@example.com");
		click(q, R.id.store_activity_next_btn);
		question(q, 3);
		tap(q.findViewById(R.id.storedetails_show_question_la), "Shirts");
		tap(q.findViewById(R.id.storedetails_show_question_la), "Accessories");
		click(q, R.id.store_activity_next_btn);

		ThankYou reward = next(ThankYou.class);
		assertTrue(q.isFinishing());
		// Answers are stored under the campaign's key as one array per question, and multi-select
		// values keep their tap order.
		assertEquals("{\"201\":[\"Shoes\"],\"202\":[\"me@example.com\"],\"203\":[\"Shirts\",\"Accessories\"]}",
				server.user(user).getJSONObject("campaign_answers").getJSONObject("2").toString());
		// The gift name arrives after the reward screen opens, so the coupon fields are read only
		// once it is shown.
		waitFor(() -> text(reward, R.id.thankyou_giftname_tv).equals("Rs 200 shopping voucher"));
		// The user is new, so their first coupon is the one this campaign just earned.
		JSONObject coupon = server.user(user).getJSONArray("coupons").getJSONObject(0);
		assertEquals(coupon.getString("coupon_code"), text(reward, R.id.thankyou_secouritycode_tv));
		assertEquals(coupon.getString("ref"), text(reward, R.id.thankyou_ref_tv));
		assertEquals(coupon.getString("coupon_security_hash"), text(reward, R.id.thankyou_verificationcode_tv));
		assertEquals(coupon.getString("important_end_date"), text(reward, R.id.thankyou_edates_text_tv));
		assertEquals("How to redeem", text(reward, R.id.thankyou_redeem_hearding_tv));
		// The first tap opens the how-to-redeem page and turns the arrow up; the next tap on the
		// arrow turns it back down.
		click(reward, R.id.thankyou_redeem_arrow_ivl);
		assertEquals(View.VISIBLE, reward.redeemWebView.getVisibility());
		assertEquals(R.drawable.up_arrow, shadowOf(reward.redeemArrow.getDrawable()).getCreatedFromResId());
		click(reward, R.id.thankyou_redeem_arrow_iv);
		assertEquals(R.drawable.down_arrow, shadowOf(reward.redeemArrow.getDrawable()).getCreatedFromResId());
		click(reward, R.id.tips_iv);
		assertEquals("Here is your gift. Show the coupon code at the store.", latestDialog());

		contactSupport(reward);

		// Leaving the reward finishes it together with the two screens held in AppConfig's
		// stacked-activity fields.
		click(reward, R.id.linear_lay);
		assertTrue(reward.isFinishing());
		for (Activity stacked : new Activity[] { com.obrolor.api.AppConfig.firstStackedActivity,
				com.obrolor.api.AppConfig.secondStackedActivity })
			assertTrue(stacked.isFinishing());
	}

	@Test
	public void rewardThatCannotBeFetchedSaysSo() throws Exception {
		member(true);
		// This campaign has a rating, then a question that can be skipped.
		StoreDetailQuestionActivity q = questions("Gadget Hub");
		click(q, R.id.ratingbar_five);
		click(q, R.id.store_activity_next_btn);
		// The campaign address is broken only after the first answer has gone through. It now
		// points at a port nothing listens on, so the reward fetch that follows fails, while the
		// reward screen still opens and reports the failure by toast.
		com.obrolor.api.AppConfig.CAMPAIGN_URL = "http://127.0.0.1:1/campaign";
		click(question(q, 2), R.id.store_activity_skip_btn);
		next(ThankYou.class);
		waitFor(() -> "Server Down, Please try later".equals(toast()));
	}

	@Test
	public void requiredAnswersSkipAndAlreadyParticipated() throws Exception {
		String user = member(true);
		StoreDetailQuestionActivity q = questions("Sea View Cafe");
		// Next on an unanswered required question is refused with an alert, and the screen stays
		// on question 1.
		click(q, R.id.store_activity_next_btn);
		assertEquals("Please answer this question before continuing.", latestDialog());
		// A four-star rating is stored as "4.0".
		click(q, R.id.ratingbar_four);
		click(q, R.id.store_activity_next_btn);
		question(q, 2);
		click(q, R.id.store_activity_next_btn);
		assertEquals("Please answer this question before continuing.", latestDialog());
		// The server's progress under the same key still reads 1, because the refused attempt on
		// question 2 sent nothing.
		assertEquals(1, server.user(user).getJSONObject("progress").getInt("1"));
		tap(q.findViewById(R.id.storedetails_show_question_la), "Weekly");
		click(q, R.id.store_activity_next_btn);
		question(q, 3);
		// Skipping the last question ends the survey, and the skipped question leaves no key in
		// the answers.
		click(q, R.id.store_activity_skip_btn);
		next(ThankYou.class);
		assertEquals("{\"101\":[\"4.0\"],\"102\":[\"Weekly\"]}",
				server.user(user).getJSONObject("campaign_answers").getJSONObject("1").toString());

		// A second try at the same campaign only shows a toast and starts no screen.
		tapCampaign(launch(), "Sea View Cafe");
		assertEquals("You Have Already Participated In This Campaign . Thank You", toast());
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	/** A refused answer stays typed in its question and is sent once when tried again. */
	@Test
	public void refusedAnswerStaysTyped() throws Exception {
		String user = member(true);
		StoreDetailQuestionActivity q = questions("Urban Threads");
		type(q, 201, "Shoes");
		// finished meanwhile on another device
		server.user(user).put("completed", new JSONObject().put("2", true));
		// The server refuses the answer with a toast, and the typed text must stay in its field.
		click(q, R.id.store_activity_next_btn);
		waitFor(() -> "You have already participated in this campaign".equals(toast()));
		assertEquals("Shoes", text(q, 201));
		// With the flag removed, the retry goes through, and the stored answers hold a single
		// "Shoes" rather than one per attempt.
		server.user(user).getJSONObject("completed").remove("2");
		click(q, R.id.store_activity_next_btn);
		question(q, 2);
		assertEquals("{\"201\":[\"Shoes\"]}", server.user(user).getJSONObject("campaign_answers").getJSONObject("2").toString());
	}

	@Test
	public void leaveUnfinishedSurvey() throws Exception {
		member(true);
		StoreDetailQuestionActivity q = questions("Gadget Hub");
		// On an unfinished survey, the cross icon asks before leaving.
		click(q, R.id.question_ind_cross_iv);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your feedback is not complete. Do you want to exit?", latestDialog());
		// Declining closes the dialog and keeps the screen. Idling runs the work the click posted
		// before the check.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing() || q.isFinishing());
		// Back asks the same question, and accepting finishes the screen.
		q.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(q.isFinishing());
	}
}
