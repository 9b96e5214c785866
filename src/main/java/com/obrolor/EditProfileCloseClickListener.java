/*
 * Closes the profile editor on click: it plays the shared click animation, finishes the activity
 * and swaps in the app's closing transition.
 */
package com.obrolor;

import android.view.View;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class EditProfileCloseClickListener implements View.OnClickListener {
	final EditProfileActivity activity;
	
	EditProfileCloseClickListener(EditProfileActivity activity) {
        this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		view.startAnimation(AppUtils.getClickAnimation());
		activity.finish();
		// The transition is set right after finish() so that it applies to this exit.
		activity.overridePendingTransition(R.anim.finish_anmi,
				R.anim.finish_anmi2);
	}
}
