/*
 * On a click, closes the coupon list screen with the finish transition after playing the shared
 * click animation on the tapped view.
 */
package com.obrolor;

import android.view.View;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class CouponCloseListener implements View.OnClickListener{
	final CouponActivity activity;
	
	CouponCloseListener(CouponActivity couponactivity){
		activity = couponactivity;
	}
	
	public void onClick(View v) {
		v.startAnimation(AppUtils.clickAnimation());
		activity.finish();
		activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
	}
}
