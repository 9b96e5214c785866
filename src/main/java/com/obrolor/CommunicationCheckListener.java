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

	/**
	 * Records the SMS choice as 1 or 0, then sends all three notification flags with the stored
	 * security hash, which is empty if none was saved.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.notiChanged = 1;
		if (isChecked) 
			activity.smsNoti = 1;
		else 
			activity.smsNoti = 0;

		SharedPreferences prefs = activity.getSharedPreferences(
				"ObroLorUserDetails", Context.MODE_PRIVATE);
		String userSecurityHash = prefs.getString("user_security_hash", "")
				.toString();
		// isRunning toggles. A change while it is false starts a save and hides the content. A
		// change while it is true only clears the flag and sends nothing.
		if (!activity.isRunning) {
			activity.isRunning = true;
			new SaveNotiTask(activity, activity.pushNoti,
					activity.smsNoti, 
					activity.emailNoti, userSecurityHash,
					activity.extraData).execute();
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.contentLayout.setVisibility(View.GONE);
		} else   
			activity.isRunning = false;
	}
}
