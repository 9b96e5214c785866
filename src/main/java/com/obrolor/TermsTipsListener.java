/*
 * Shows a tips dialog on TermandConditionActivity. The text is read from preferences, and the key
 * is chosen by the intent's "name" extra, which must be trm_and_cond, help or code_of_conduct,
 * compared without regard to case.
 */
package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.obrolor.org.utils.AppUtils;

class TermsTipsListener implements View.OnClickListener {
	final TermandConditionActivity activity;

	TermsTipsListener(TermandConditionActivity termandConditionActivity) {
		this.activity = termandConditionActivity;
	}

	public void onClick(View v) {
		v.startAnimation(AppUtils.getButtonAnimation());
		SharedPreferences prefs = activity.getSharedPreferences(
				"ObroLorUserDetails", Context.MODE_PRIVATE);
		try {
			// A missing name extra throws on toString and is caught, so no tips appear. Any other
			// key also shows nothing.
			String key = activity.getIntent().getStringExtra("name").toString();
			if (key.equalsIgnoreCase("trm_and_cond")) {
				// A stored key that is absent gives an empty string, which is still passed to
				// showTips.
				String tipsMsg = prefs.getString("trm_and_cond_tips", "");
				AppUtils.showTips(activity, tipsMsg);
			} else if (key.equalsIgnoreCase("help")) {
				String tipsMsg = prefs.getString("help_tips", "");
				AppUtils.showTips(activity, tipsMsg);
			} else if (key.equalsIgnoreCase("code_of_conduct")) {
				String tipsMsg = prefs.getString("code_of_conduct_tips", "");
				AppUtils.showTips(activity, tipsMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
