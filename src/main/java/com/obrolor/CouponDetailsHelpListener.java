/*
 * On a click, shows the help text saved under "coupon_details" in the ObroLorUserDetails
 * preferences via AppUtils.showInfo; an absent entry gives "".
 */
package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.obrolor.org.utils.AppUtils;

class CouponDetailsHelpListener implements View.OnClickListener{
	final CouponDetails details;
	
	CouponDetailsHelpListener(CouponDetails coupondetails){
		details = coupondetails;
	}
	
	public void onClick(View v) {
		v.startAnimation(AppUtils.clickAnimation());
		
		SharedPreferences prefs = details.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
		String data = prefs.getString("coupon_details", "");
		AppUtils.showInfo(details, data);
	}
}
