package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

/**
 * Handles the push switch. It records the choice on the activity and saves all three notification
 * flags, unless the change came from code.
 */
class CommunicationToggleListener implements CompoundButton.OnCheckedChangeListener {
    final CommunicationActivity activity;

    CommunicationToggleListener(CommunicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.lastIconIndex = 0;
        if (isChecked) {
            activity.pushNoti = 1;

        } else {
            activity.pushNoti = 0;
        }
        SharedPreferences securityhashPref = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
        String securityHash = securityhashPref.getString("user_security_hash", "").toString();
        // The flag suppresses one callback caused by setting the switch from code
        if (!activity.ignoreCheckChange) {
            activity.ignoreCheckChange = false;
            // The current sms and email values go along with the push value, so all three are
            // saved together. The progress layout replaces the content while the task runs.
            new SaveNotiTask(activity, activity.pushNoti, activity.smsNoti, activity.emailNoti, securityHash, activity.deviceId).execute(new Void[0]);
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.contentLayout.setVisibility(View.GONE);
        } else {
            activity.ignoreCheckChange = false;
        }
    }
}
