/*
 * Ends the survey flow when the done control is tapped: it finishes the activity held in
 * AppConfig.previousActivity, opens the profile screen and finishes the survey screen. The catch
 * repeats the navigation, so the user still leaves this screen.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;

import obrolor.co.R;

import com.obrolor.api.AppConfig;
import com.obrolor.org.utils.AppUtils;

class ExtendedProfileServaDoneListener implements View.OnClickListener {

	final ExtendedProfileServaActivity activity;
	
	ExtendedProfileServaDoneListener(ExtendedProfileServaActivity activity) {
		this.activity=activity;
    }
	
	@Override
		public void onClick(View v) {
			v.startAnimation(AppUtils.clickAnimation());
		
			try
			{
			
			// If previousActivity is null or finishing it throws, the profile screen is opened
			// from the catch instead.
			AppConfig.previousActivity.finish();					
			Intent intentOption=new Intent(activity,ProfileActivity.class);
			activity.startActivity(intentOption);
			activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);//animation
			activity.finish();
			}
			catch(Exception e)
			{
				Intent intentOption=new Intent(activity,ProfileActivity.class);
				activity.startActivity(intentOption);
				activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);//animation
				activity.finish();
				e.printStackTrace();
			}
		}	
}
