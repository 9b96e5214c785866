/*
 * Opens HelpActivity when clicked: the clicked view plays the shared click animation, then the
 * coupon details activity starts help with its custom enter and exit transitions.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class HelpClickListener implements View.OnClickListener {
	final CouponDetails activity;

	HelpClickListener(CouponDetails activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		v.startAnimation(AppUtils.clickAnimation());
		Intent helpIntent = new Intent(activity, HelpActivity.class);
		activity.startActivity(helpIntent);
		activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
	}
}
