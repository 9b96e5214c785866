/*
 * Lists the user's extended profile items, loaded for the stored state each time the screen
 * resumes, and sends the user to EditProfileActivity first when no state is stored. onCreate
 * registers this activity in AppConfig.extendedProfileActivity and wires the list, close and help
 * listeners, and onDestroy clears that reference.
 */
package com.obrolor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import obrolor.co.R;

import com.obrolor.api.AppConfig;

import java.util.ArrayList;
import com.obrolor.model.ExtendedProfileItem;

public class ExtendedProfileActivity extends Activity {

	ListView listView;
	LinearLayout layout;
	ArrayList<ExtendedProfileItem> items;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.finish_anmi,R.anim.finish_anmi2);
		finish();
	}
	
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extended_profile);
		
		listView = (ListView) findViewById(R.id.extednded_profile_listView);
		
		AppConfig.extendedProfileActivity = this;
		
		layout = (LinearLayout) findViewById(R.id.linear_lay);
		
		layout.setOnClickListener(new ExtendedProfileCloseListener(this));
		
		// Starts empty; onCreate adds nothing to it.
		items = new ArrayList();
		
		listView.setOnItemClickListener(new ExtendedProfileItemClickListener(this));
		
		ImageView helpIcon = (ImageView) findViewById(R.id.tips_iv);
        helpIcon.setOnClickListener(new ExtendedProfileOpenListener(this));
        
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		String stateId = getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE).getString("user_state_id", "");
		Log.e("","userStateID="+stateId);
		
		// Any non-empty state id starts LoadExtendedProfilesTask with the fixed argument "1".
		// Because this runs in onResume, the list reloads each time the screen comes back to the
		// front.
		if(stateId.length() >= 1){
			String deviceId = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
			String securityHash = getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE).getString("user_security_hash", "").toString();
			
			new LoadExtendedProfilesTask(this, stateId, "1", securityHash, deviceId).execute();
		}else{
			// Without a state the profile editor opens and this screen finishes, so it is built
			// again through onCreate when reopened.
			startActivity(new Intent(this, EditProfileActivity.class));
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets go of the finished screen stored in onCreate.
		if (AppConfig.extendedProfileActivity == this) {
			AppConfig.extendedProfileActivity = null;
		}
	}

}
