/*
 * Closes TermandConditionActivity when the close view is tapped. The shared button animation is
 * started just before finish.
 */
package com.obrolor;

import android.view.View;

import com.obrolor.org.utils.AppUtils;

class TermsCloseListener implements View.OnClickListener {
	final TermandConditionActivity activity;

	TermsCloseListener(TermandConditionActivity termandConditionActivity) {
		this.activity = termandConditionActivity;
	}
	
	@Override
	public void onClick(View v) {
		v.startAnimation(AppUtils.getButtonAnimation());
		activity.finish();
	} 
}
