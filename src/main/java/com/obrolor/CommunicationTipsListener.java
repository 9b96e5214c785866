/*
 * On a click, shows the help text stored under "communication_tips" in the ObroLorUserDetails
 * preferences through AppUtils.showInfo; if nothing is stored the text passed is "".
 */
package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.obrolor.org.utils.AppUtils;

class CommunicationTipsListener implements View.OnClickListener {
	final CommunicationActivity activity;

	CommunicationTipsListener(CommunicationActivity communicationactivity) {
		activity = communicationactivity;
	}

	public void onClick(View v) {
		v.startAnimation(AppUtils.clickAnimation());
		SharedPreferences storeInfo = activity.getSharedPreferences(
				"ObroLorUserDetails", Context.MODE_PRIVATE);
		String data = storeInfo.getString("communication_tips", "");
		AppUtils.showInfo(activity, data);
	}
}
