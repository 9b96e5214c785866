/*
 * Leaves the survey screen when its close control is tapped, with the same click animation, finish
 * and exit transition as its back control.
 */
package com.obrolor;

import android.view.View;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class ExtendedProfileServaCloseListener implements View.OnClickListener {

	final ExtendedProfileServaActivity activity;
	
	ExtendedProfileServaCloseListener(ExtendedProfileServaActivity activity) {
		this.activity=activity;
    }
	
	@Override
		public void onClick(View v) {
			v.startAnimation(AppUtils.clickAnimation());
			activity.finish();
			
			activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);//animation
		}	
}
