/*
 * Checks the add-store form when the keyboard's send action fires. If any required field is empty
 * it shows a toast; once all four fields have text it asks the owning activity to submit the
 * store.
 */
package com.obrolor;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class AddStoreEditorActionListener implements TextView.OnEditorActionListener {
	final AddStoreActivity activity;
	
	AddStoreEditorActionListener(AddStoreActivity activity) {
        this.activity = activity;
	}
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			Log.e("", "...="+activity.storeNameEdit.getText().length());
			
			// Fields are checked in the order store name, state, city, address. Only the first
			// empty one gets a toast, and submitStore runs only when all four have text.
			if (activity.storeNameEdit.getText().length() == 0) {
				Toast.makeText(activity, "Please enter store name", Toast.LENGTH_LONG).show();
			} else if (activity.stateEdit.getText().length() == 0) {
				Toast.makeText(activity, "Please enter state",
						Toast.LENGTH_LONG).show();
			} else if (activity.cityEdit.getText().length() == 0) {
				Toast.makeText(activity, "Please enter city",
						Toast.LENGTH_LONG).show();
			} else if (activity.addressEdit.getText().length() == 0) {
				Toast.makeText(activity, "Please enter address",
						Toast.LENGTH_LONG).show();
			} else {
				activity.submitStore();
			}
		}
		// Returning false marks the action as not handled, so the framework may still apply its
		// default editor behaviour.
		return false;	
	}
}
