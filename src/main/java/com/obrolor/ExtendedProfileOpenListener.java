/*
 * Opens the extended profile link stored in the ObroLorUserDetails preferences under
 * "extended_profile" when its view is tapped, after playing the click animation.
 */
package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.obrolor.org.utils.AppUtils;

class ExtendedProfileOpenListener implements View.OnClickListener {

	final ExtendedProfileActivity activity;
	
	ExtendedProfileOpenListener(ExtendedProfileActivity activity) {
		this.activity=activity;
    }

	
	@Override
		public void onClick(View v) {
			v.startAnimation(AppUtils.clickAnimation());
			
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"ObroLorUserDetails", Context.MODE_PRIVATE);
			
	    	// The link is read at each tap, so a value saved after the screen opened is still
	    	// picked up.
	    	String ExtendedProfileUrl=sharedPreferences.getString("extended_profile","");		   
			AppUtils.openUrl(activity, ExtendedProfileUrl);
			
		}	
}
