/*
 * Lets the keyboard's Send action submit the verification code, with the same six-character check,
 * stored email and mobile, device id and VerifyOtpTask call as the button listener.
 */
package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class VerifyOtpEditorListener implements TextView.OnEditorActionListener {

	final VerifyNumberActivity activity;

	VerifyOtpEditorListener(VerifyNumberActivity verifynumberactivity) {
		activity = verifynumberactivity;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the Send action counts; other editor actions are ignored.
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			// Length counts characters of any kind, so six letters also pass the check.
			if (activity.codeEdit.getText().length() == 6) {
				SharedPreferences prefs = activity.getSharedPreferences(
						"ObroLorUserDetails", Context.MODE_PRIVATE);
				String userEmail = prefs.getString("user_email", "");
				String userMobile = prefs.getString("user_mobile", "");

				TelephonyManager mTelephonyMgr = (TelephonyManager) activity
						.getSystemService(Context.TELEPHONY_SERVICE);
				// getDeviceId may return null, which the concatenation below sends as "null".
				String deviceId = mTelephonyMgr.getDeviceId();

				new VerifyOtpTask(activity, userEmail + "", userMobile + "",
						deviceId + "", activity.codeEdit.getText().toString()
								+ "").execute(new Void[0]);
			} else {
				Toast.makeText(activity, "Please enter valid OPT code",
						Toast.LENGTH_LONG).show();
			}
		}
		// Returning false reports the action as not consumed, so the editor still applies its
		// default handling.
		return false;
	}
}
