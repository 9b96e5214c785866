/*
 * Plays the shared click animation on the tapped view, then ends CouponDetails with finish_anmi
 * and finish_anmi2 as the exit transition.
 */
package com.obrolor;

import android.view.View;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

/**
 * Closes CouponDetails. overridePendingTransition follows finish() so the exit animation applies.
 */
class CouponDetailsCloseListener implements View.OnClickListener {
	final CouponDetails activity;

	CouponDetailsCloseListener(CouponDetails activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		v.startAnimation(AppUtils.clickAnimation());
		activity.finish();
		activity.overridePendingTransition(R.anim.finish_anmi,
				R.anim.finish_anmi2);
	}
}
