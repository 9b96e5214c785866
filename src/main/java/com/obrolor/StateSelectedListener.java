package com.obrolor;

import android.view.View;
import android.widget.AdapterView;

import com.obrolor.model.OfferDetails;

/**
 * When a spinner item is picked, stores its code as activity.countryId and loads the "state" list
 * for it.
 */
class StateSelectedListener implements AdapterView.OnItemSelectedListener {
	final EditProfileActivity activity;

	StateSelectedListener(EditProfileActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int pos,
			long id) {
		// pos indexes activity.countryList directly. A bad index or element type is caught and
		// logged.
		try {
			activity.countryId=((OfferDetails) activity.countryList.get(pos)).getCode().toString();
			new LoadLocationsTask(activity,((OfferDetails) activity.countryList.get(pos)).getCode().toString(),"state").execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
