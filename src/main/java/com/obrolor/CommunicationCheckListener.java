/*
 * Handles the SMS notification checkbox on CommunicationActivity. It stores the new state in
 * smsNoti. Unless the change is flagged to be ignored, it starts SaveNotiTask with the push, SMS
 * and email flags, the stored security hash and the device id, and swaps the content for the
 * progress view.
 */
package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

class CommunicationCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final CommunicationActivity activity;

	CommunicationCheckListener(CommunicationActivity communicationActivity) {
		this.activity = communicationActivity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// lastIconIndex is set to 1 on every change, whether the change is ignored or not.
		activity.lastIconIndex = 1;
		if (isChecked) 
			activity.smsNoti = 1;
		else 
			activity.smsNoti = 0;

		SharedPreferences prefs = activity.getSharedPreferences(
				"ObroLorUserDetails", Context.MODE_PRIVATE);
		String userSecurityHash = prefs.getString("user_security_hash", "")
				.toString();
		// ignoreSmsChange lets code set the checkbox without a save. One event is swallowed and the
		// flag is reset either way.
		if (!activity.ignoreSmsChange) {
			activity.ignoreSmsChange = false;
			new SaveNotiTask(activity, activity.pushNoti,
					activity.smsNoti, 
					activity.emailNoti, userSecurityHash,
					activity.deviceId).execute(new Void[0]);
			// The progress view is shown after the task is queued, and the content is hidden while
			// the save runs.
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.contentLayout.setVisibility(View.GONE);
		} else   
			activity.ignoreSmsChange = false;
	}
}
