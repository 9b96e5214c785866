/*
 * Each spinner selection records the chosen id and starts a LoadLocationsTask at the "state"
 * level. This includes the selection a Spinner reports on its own once its adapter is laid out.
 */
package com.obrolor;

import android.view.View;
import android.widget.AdapterView;

import com.obrolor.model.Country;

/**
 * When a spinner item is picked, stores its id as activity.countryId and loads the "state" list
 * for it.
 */
class EditProfileCountrySelectedListener implements AdapterView.OnItemSelectedListener {
	final EditProfileActivity activity;

	EditProfileCountrySelectedListener(EditProfileActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int pos,
			long id) {
		// pos indexes activity.countryList directly. A bad index or element type is caught and
		// logged.
		try {
			activity.countryId=activity.countryList.get(pos).getId().toString();
			// Reads the id from the list again instead of reusing countryId; both give the same
			// string.
			new LoadLocationsTask(activity,activity.countryList.get(pos).getId().toString(),"state").execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clearing the selection leaves the previous countryId and state list in place.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
