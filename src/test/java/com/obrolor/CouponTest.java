/*
 * Checks My coupons and a coupon's detail. A user with no coupons gets an empty list. A coupon
 * earned through a campaign shows in the list and in its detail, with a status icon that depends
 * on the end date. coupons opens the list from the profile, open taps the first row and waits for
 * the detail, and status reads which drawable the icon was made from. Sign-in and the campaign run
 * reuse CampaignTest's helpers.
 */
package com.obrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import obrolor.co.R;

import java.time.LocalDate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

/** My coupons, a coupon's detail and support from a coupon. */
public class CouponTest extends AppTest {

	/**
	 * Clears the Facebook id and email that CampaignTest.member sets.
	 */
	@After
	public void defaultUser() {
		System.clearProperty("stub.facebook.id");
		System.clearProperty("stub.facebook.email");
	}

	/** From the app's start through the profile to My coupons, once the list has loaded. */
	static CouponActivity coupons() throws Exception {
		// Backing out of the screen that launch returns lands on the profile.
		launch().onBackPressed();
		click(next(ProfileActivity.class), R.id.mycoupons);
		CouponActivity screen = next(CouponActivity.class);
		// The list loads asynchronously and ends either in the empty layout or with an adapter
		// set.
		waitFor(() -> shown(screen, R.id.coupon_empty_lay) || screen.couponListView.getAdapter() != null);
		return screen;
	}

	static CouponDetails open(CouponActivity screen) throws Exception {
		ListView rows = screen.couponListView;
		// Always the first row, the only coupon these tests earn.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		CouponDetails detail = next(CouponDetails.class);
		// The detail fields are filled from a fetch, so an empty gift name means the detail has
		// not loaded yet.
		waitFor(() -> text(detail, R.id.thankyou_giftname_tv).length() > 0);
		return detail;
	}

	static int status(CouponDetails detail) {
		// The resource id the status icon's background was created from, compared with the barcode
		// drawables.
		return shadowOf(detail.statusIcon.getBackground()).getCreatedFromResId();
	}

	@Test
	public void emptyCouponList() throws Exception {
		// A new user without a state has no coupons.
		CampaignTest.member(false);
		CouponActivity screen = coupons();
		assertTrue(shown(screen, R.id.empty));
		assertFalse(shown(screen, R.id.coupon_listView));
		click(screen, R.id.tips_iv);
		assertEquals("All your coupons. Tap one to see its codes.", CampaignTest.latestDialog());
		click(screen, R.id.coupon_storelist_btn);
		assertEquals(StoreListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void couponListDetailStatesAndSupport() throws Exception {
		String user = CampaignTest.member(true);
		StoreDetailQuestionActivity q = CampaignTest.questions("Gadget Hub");
		click(q, R.id.ratingbar_five);
		click(q, R.id.store_activity_next_btn);
		click(CampaignTest.question(q, 2), R.id.store_activity_skip_btn);
		next(ThankYou.class);
		// The coupon the server issued, against which the list row and the detail are checked.
		JSONObject coupon = server.user(user).getJSONArray("coupons").getJSONObject(0);

		CouponActivity screen = coupons();
		View row = screen.couponListView.getAdapter().getView(0, null, screen.couponListView);
		assertEquals("Rs 200 shopping voucher", ((android.widget.TextView) row.findViewById(R.id.ext_list_title_tv)).getText().toString());
		assertEquals("Expiry Date - " + coupon.getString("important_end_date"),
				((android.widget.TextView) row.findViewById(R.id.ext_list_desc_tv)).getText().toString());
		assertEquals("Gadget Hub", ((android.widget.TextView) row.findViewById(R.id.ext_list_storename_tv)).getText().toString());

		CouponDetails detail = open(screen);
		// The coupon as issued shows a green status.
		assertEquals(R.drawable.barcode_icon_green, status(detail));
		assertEquals("Rs 200 shopping voucher", text(detail, R.id.thankyou_giftname_tv));
		assertEquals(coupon.getString("coupon_code"), text(detail, R.id.thankyou_secouritycode_tv));
		assertEquals(coupon.getString("ref"), text(detail, R.id.thankyou_ref_tv));
		assertEquals(coupon.getString("coupon_security_hash"), text(detail, R.id.thankyou_verificationcode_tv));
		assertEquals(coupon.getString("important_start_date"), text(detail, R.id.thankyou_sdates_text_tv));
		assertEquals("Terms", text(detail, R.id.thankyou_imterms_hearding_tv));
		click(detail, R.id.thankyou_imterms_arrow_iv);
		assertEquals(View.VISIBLE, detail.impTermsWebView.getVisibility());
		assertEquals(R.drawable.up_arrow, shadowOf(detail.impTermsArrowIcon.getDrawable()).getCreatedFromResId());
		click(detail, R.id.tips_iv);
		assertEquals("Show these codes at the store before the end date.", CampaignTest.latestDialog());
		CampaignTest.contactSupport(detail);
		// A send that cannot reach the server says so.
		com.obrolor.api.AppConfig.SEND_MESSAGE_URL = "http://127.0.0.1:1/send_message";
		// The successful send cleared both fields, so they are typed again.
		type(detail, R.id.thankyou_subject_edt, "Coupon");
		type(detail, R.id.thankyou_message_edt, "Again");
		click(detail, R.id.thankyou_send_btn);
		waitFor(() -> "Server Down, Please try later".equals(CampaignTest.toast()));
		// Leaving the detail finishes it.
		click(detail, R.id.linear_lay);
		assertTrue(detail.isFinishing());

		// Three days before the end date the status turns yellow, and a day after it the status
		// turns red. Each state is read from a newly opened detail, which fetches the changed
		// date.
		coupon.put("important_end_date", LocalDate.now().plusDays(3).toString());
		assertEquals(R.drawable.barcode_icon_yellow, status(open(screen)));
		coupon.put("important_end_date", LocalDate.now().minusDays(1).toString());
		assertEquals(R.drawable.barcode_icon_red, status(open(screen)));
		// Leaving the list finishes it.
		click(screen, R.id.linear_lay);
		assertTrue(screen.isFinishing());
	}
}
