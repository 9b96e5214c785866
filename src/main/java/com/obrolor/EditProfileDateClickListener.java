/*
 * Plays the click animation, then calls the activity's showDialog with id 999, which routes
 * through its onCreateDialog.
 */
package com.obrolor;

import android.view.View;

import com.obrolor.org.utils.AppUtils;

class EditProfileDateClickListener implements View.OnClickListener {
	final EditProfileActivity activity;

	EditProfileDateClickListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		view.startAnimation(AppUtils.getClickAnimation());
		activity.showDialog(999);
	}
}
