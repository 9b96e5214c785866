/*
 * On a click, shows the help text saved under "coupon_list" in the ObroLorUserDetails preferences
 * via AppUtils.showInfo, passing "" when nothing is stored.
 */
package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.obrolor.org.utils.AppUtils;

class CouponListHelpListener implements View.OnClickListener{
	final CouponActivity activity;
	
	CouponListHelpListener(CouponActivity couponactivity){
		activity = couponactivity;
	}
	
	public void onClick(View v) {
		v.startAnimation(AppUtils.clickAnimation());
		SharedPreferences prefs = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
		String data = prefs.getString("coupon_list", "");
		AppUtils.showInfo(activity, data);
	}
}
