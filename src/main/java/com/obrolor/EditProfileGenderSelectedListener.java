/*
 * Listens for spinner item selection but reacts to nothing, because both callbacks are empty.
 * EditProfileSubmitClickListener reads the gender spinner's selection itself at submit time.
 */
package com.obrolor;

import android.view.View;
import android.widget.AdapterView;

class EditProfileGenderSelectedListener implements AdapterView.OnItemSelectedListener {
	final EditProfileActivity activity;
	
	EditProfileGenderSelectedListener(EditProfileActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
