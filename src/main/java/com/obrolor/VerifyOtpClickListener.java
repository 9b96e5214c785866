/*
 * On a click, sends the entered code to VerifyOtpTask when it is exactly six characters long,
 * together with the stored email and mobile and the device id; otherwise it shows a toast.
 */
package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

class VerifyOtpClickListener implements View.OnClickListener {
	final VerifyNumberActivity activity;

	VerifyOtpClickListener(VerifyNumberActivity verifynumberactivity) {
		activity = verifynumberactivity;
	}

	public void onClick(View v) {
		if (activity.codeEdit.getText().length() == 6) {
			SharedPreferences prefs = activity.getSharedPreferences(
					"ObroLorUserDetails", Context.MODE_PRIVATE);
			String userEmail = prefs.getString("user_email", "");
			String userMobile = prefs.getString("user_mobile", "");

			TelephonyManager mTelephonyMgr = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = mTelephonyMgr.getDeviceId();

			// Concatenating "" turns a null device id into the string "null"; a 5- or 7-character
			// code never reaches this call.
			new VerifyOtpTask(activity, userEmail + "", userMobile + "",
					deviceId + "", activity.codeEdit.getText().toString() + "")
					.execute(new Void[0]);
		} else {
			Toast.makeText(activity, "Please enter valid OPT code",
					Toast.LENGTH_LONG).show();
		}
	}
}
