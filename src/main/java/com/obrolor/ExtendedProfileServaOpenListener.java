/*
 * Opens the extended profile survey link after the tapped view plays the click animation. The link
 * is read from the ObroLorUserDetails preferences under "extended_profile_survey".
 */
package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.obrolor.org.utils.AppUtils;

class ExtendedProfileServaOpenListener implements View.OnClickListener {

	final ExtendedProfileServaActivity activity;
	
	ExtendedProfileServaOpenListener(ExtendedProfileServaActivity activity) {
		this.activity=activity;
    }

	
	@Override
		public void onClick(View v) {
		v.startAnimation(AppUtils.clickAnimation());
		
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"ObroLorUserDetails", Context.MODE_PRIVATE);
		
    	// Reading here rather than in the constructor picks up a link stored after the screen was
    	// built.
    	String ExtendedProfileSurveyUrl=sharedPreferences.getString("extended_profile_survey","");		   
		AppUtils.openUrl(activity, ExtendedProfileSurveyUrl);
		}	
}
