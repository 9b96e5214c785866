/*
 * On a click on the number verification screen, shows the help text saved under "verify_otp" in
 * the ObroLorUserDetails preferences, or "" if none is saved.
 */
package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.obrolor.org.utils.AppUtils;

class ShowOtpListener implements View.OnClickListener {
	final VerifyNumberActivity activity;

	ShowOtpListener(VerifyNumberActivity verifynumberactivity) {
		activity = verifynumberactivity;
	}

	public void onClick(View v) {
		v.startAnimation(AppUtils.clickAnimation());
		SharedPreferences storeInfo = activity.getSharedPreferences(
				"ObroLorUserDetails", Context.MODE_PRIVATE);
		String data = storeInfo.getString("verify_otp", "");
		AppUtils.showInfo(activity, data);
	}
}
