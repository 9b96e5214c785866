/*
 * Handles a check box change as the email channel: it records email as the last touched channel,
 * sets emailNoti to 1 or 0, and, unless suppressChange is set, sends all three flags to the server
 * and swaps in the progress layout.
 */
package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

class NotificationCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final CommunicationActivity activity;

	NotificationCheckedListener(CommunicationActivity communicationactivity) {
		activity = communicationactivity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.lastIconIndex = 2;
		if (isChecked)
			activity.emailNoti = 1;
		else
			activity.emailNoti = 0;

		SharedPreferences userSec = activity.getSharedPreferences(
				"ObroLorUserDetails", Context.MODE_PRIVATE);
		String userSecurityHash = userSec
				.getString("user_security_hash", "").toString();

		// suppressChange works as a one-shot skip: a change made while it is true is not sent, and
		// the flag is cleared either way.
		if (!activity.suppressChange) {
			activity.suppressChange = false;
			new SaveNotiTask(activity, activity.pushNoti, activity.smsNoti, activity.emailNoti, userSecurityHash, activity.deviceId).execute(new Void[0]);
			// The progress layout stays up until CommunicationCloseListener or
			// CommunicationIconListener swaps the content back.
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.contentLayout.setVisibility(View.GONE);
		} else {
			activity.suppressChange = false;
		}

	}
}
