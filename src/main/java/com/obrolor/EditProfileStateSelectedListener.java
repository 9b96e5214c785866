/*
 * Copies the id of the chosen state into the activity's stateId, which the submit listener later
 * sends with the profile.
 */
package com.obrolor;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.obrolor.model.State;

class EditProfileStateSelectedListener implements AdapterView.OnItemSelectedListener {
	final EditProfileActivity activity;
	
	EditProfileStateSelectedListener(EditProfileActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int pos,
			long id) {
		
		// The position indexes stateList, so that list must line up with the spinner's items. Any
		// failure, such as an out-of-range position or a null id, is printed and stateId keeps its
		// previous value.
		try {
			Log.e("", "state id ="
					+ activity.stateList.get(pos).getId()
							.toString());
			activity.stateId = (activity.stateList.get(pos).getId()
					.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> aV) {

	}
}
