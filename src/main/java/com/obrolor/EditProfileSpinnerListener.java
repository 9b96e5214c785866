/*
 * Item-selection listener whose two callbacks are both empty, so selecting or clearing an item
 * through it does nothing beyond the spinner's own behaviour.
 */
package com.obrolor;

import android.view.View;
import android.widget.AdapterView;

class EditProfileSpinnerListener implements AdapterView.OnItemSelectedListener {
	final EditProfileActivity activity;
	
	EditProfileSpinnerListener(EditProfileActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
