/*
 * Tips icon handler for EditProfileActivity. It animates the tap and passes the edit_profile text,
 * which LoginTipsLoadTask writes to ObroLorUserDetails, to AppUtils.showTip.
 */
package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.obrolor.org.utils.AppUtils;

class EditProfileTipsClickListener implements View.OnClickListener {
	final EditProfileActivity activity;
	
	EditProfileTipsClickListener(EditProfileActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View view) {
		view.startAnimation(AppUtils.getClickAnimation());
		// Shows the tip text saved under "edit_profile"; an empty string when none was stored.
		SharedPreferences pref = activity.getSharedPreferences("ObroLorUserDetails",
				Context.MODE_PRIVATE);
		String strFilePath = pref.getString("edit_profile", "");
		AppUtils.showTip(activity, strFilePath);
	}
}
