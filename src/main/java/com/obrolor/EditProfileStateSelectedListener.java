package com.obrolor;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.obrolor.model.Attributes;

class EditProfileStateSelectedListener implements AdapterView.OnItemSelectedListener {
	final EditProfileActivity activity;
	
	EditProfileStateSelectedListener(EditProfileActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int pos,
			long id) {
		
		// The spinner position is assumed to index stateList directly. On any failure the
		// exception is swallowed and stateId keeps its previous value.
		try {
			Log.e("", "state id ="
					+ ((Attributes) activity.stateList.get(pos)).getKey()
							.toString());
			activity.stateId = (((Attributes) activity.stateList.get(pos)).getKey()
					.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> aV) {

	}
}
