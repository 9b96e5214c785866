/*
 * On a click, restores the content view and switches on the notification channel named by the
 * activity's lastIconIndex: 0 push, 1 SMS, 2 email. It ticks that channel's check box and sends
 * all three current flags, the stored security hash and the device id to the server through
 * SaveNotiTask. Any other index value only swaps the layouts.
 */
package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

class CommunicationIconListener implements View.OnClickListener {
	final CommunicationActivity activity;

	CommunicationIconListener(CommunicationActivity communicationactivity) {
		activity = communicationactivity;
	}

	public void onClick(View v) {

		activity.progressLayout.setVisibility(View.GONE);
		activity.contentLayout.setVisibility(View.VISIBLE);
		Log.e("", "lastIconOff==" + activity.lastIconIndex);
		// No branch changes lastIconIndex, so at most one of the three blocks runs per click.
		if (activity.lastIconIndex == 0) {
			activity.lastIconIndex = 0;
			activity.pushNoti = 1;
			activity.pushCheckBox.setChecked(true);

			// The hash is "" when none has been stored yet, and that empty value is still sent.
			SharedPreferences userSec = activity.getSharedPreferences(
					"ObroLorUserDetails", Context.MODE_PRIVATE);
			String userSecurityHash = userSec
					.getString("user_security_hash", "")
					.toString();
			new SaveNotiTask(activity, activity.pushNoti, activity.smsNoti, activity.emailNoti, userSecurityHash, activity.deviceId)
					.execute(new Void[0]);

		}

		if (activity.lastIconIndex == 1) {
			activity.lastIconIndex = 1;
			activity.smsNoti = 1;
			activity.smsCheckBox.setChecked(true);

			SharedPreferences userSec = activity.getSharedPreferences(
					"ObroLorUserDetails", Context.MODE_PRIVATE);
			String userSecurityHash = userSec
					.getString("user_security_hash", "")
					.toString();
			new SaveNotiTask(activity, activity.pushNoti, activity.smsNoti, activity.emailNoti, userSecurityHash, activity.deviceId)
					.execute(new Void[0]);

		}

		if (activity.lastIconIndex == 2) {
			activity.lastIconIndex = 2;
			activity.emailNoti = 1;
			activity.emailCheckBox.setChecked(true);

			SharedPreferences userSec = activity.getSharedPreferences(
					"ObroLorUserDetails", Context.MODE_PRIVATE);
			String userSecurityHash = userSec
					.getString("user_security_hash", "")
					.toString();
			new SaveNotiTask(activity, activity.pushNoti, activity.smsNoti, activity.emailNoti, userSecurityHash, activity.deviceId)
					.execute(new Void[0]);

		}

		activity.progressLayout.setVisibility(View.GONE);
		activity.contentLayout.setVisibility(View.VISIBLE);

	}
}
