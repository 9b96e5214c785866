/*
 * Handles taps on rows of the extended profile list by reading the tapped row from the activity's
 * items list by position. Completed rows only get a toast, and other rows open the survey screen
 * with that row's id.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class ExtendedProfileItemClickListener implements AdapterView.OnItemClickListener { 
	final ExtendedProfileActivity activity;
	
	ExtendedProfileItemClickListener(ExtendedProfileActivity activity) {
		this.activity=activity;
    }

	
	@Override
		public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
			view.startAnimation(AppUtils.clickAnimation());
			
			
			 // Rows whose completion flag reads "Complete", ignoring case, only show a toast. Any other row
			 // opens the survey screen.
			 if(activity.items.get(pos).getComplete().toString().equalsIgnoreCase("Complete"))
			 {
				 Toast.makeText(activity, "Survey already filled", Toast.LENGTH_LONG).show();
			 }
			 else
			 {
				 Intent intentServa=new Intent(activity,ExtendedProfileServaActivity.class);
			    	// The id travels as a string extra under the key "id" for the survey screen to
			    	// read.
			    	intentServa.putExtra("id", (activity.items.get(pos).getId()).toString());
			    	activity.startActivity(intentServa);
			    	activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);//animation
			 }
		}
}
