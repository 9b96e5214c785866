package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.obrolor.org.utils.AppUtils;

class ThankYouTipsListener implements View.OnClickListener {
	final ThankYou activity;

	ThankYouTipsListener(ThankYou thankYou) {
		this.activity = thankYou;
	}

	@Override
	public void onClick(View v) {
		v.startAnimation(AppUtils.getButtonAnimation());
		SharedPreferences prefs = activity.getSharedPreferences(
				"ObroLorUserDetails", Context.MODE_PRIVATE);
		// Shows the "thankyou" text cached by StoreListTipsTask, or an empty string if the tips
		// were never stored.
		String tipsMsg = prefs.getString("thankyou", "");
		AppUtils.showTips(activity, tipsMsg);
	}
}
