/*
 * Finds the coupon list and its empty layout and wires the item, back, tips and store-list
 * controls to listeners that each get this activity. It then starts LoadCouponsTask with the
 * device id and the stored security hash. coupons is never assigned in onCreate.
 */
package com.obrolor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import obrolor.co.R;

import com.obrolor.model.Coupon;

import java.util.ArrayList;

/**
 * The user's coupons; a row opens CouponDetails. With no coupons the empty layout offers the store
 * list.
 */
public class CouponActivity extends Activity {

	ArrayList<Coupon> coupons;
	ListView couponListView;
	LinearLayout emptyLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);

		couponListView = (ListView) findViewById(R.id.coupon_listView);
		emptyLayout = (LinearLayout) findViewById(R.id.coupon_empty_lay);
		// Attached before loading starts, so rows respond as soon as the list has an adapter.
		couponListView.setOnItemClickListener(new CouponItemClickListener(this));

		((LinearLayout) findViewById(R.id.linear_lay)).setOnClickListener(new CouponCloseListener(this));
		((ImageView) findViewById(R.id.tips_iv)).setOnClickListener(new CouponListHelpListener(this));
		((Button) findViewById(R.id.coupon_storelist_btn)).setOnClickListener(new CouponStoreListListener(this));

		String deviceId = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
		String securityHash = getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE).getString("user_security_hash", "");
		// Started last, after every view and listener has been set up.
		new LoadCouponsTask(this, deviceId, securityHash).execute(new Void[0]);
	}
}
