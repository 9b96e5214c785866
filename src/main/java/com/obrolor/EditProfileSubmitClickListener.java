/*
 * Checks the profile form on submit and starts SaveProfileTask with the stored security hash, the
 * device id, the typed fields, the state id, the date text and a gender code. The first name must
 * be non-empty and the state spinner must not be on its "Select state" placeholder. Each failure
 * shows a toast and sends nothing. The device id read here is also stored on the activity.
 */
package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import com.obrolor.model.State;
import com.obrolor.model.Gender;
import com.obrolor.org.utils.AppUtils;

class EditProfileSubmitClickListener implements View.OnClickListener {
	final EditProfileActivity activity;

	EditProfileSubmitClickListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		view.startAnimation(AppUtils.getClickAnimation());
		TelephonyManager telephonyManager = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		activity.deviceId = telephonyManager.getDeviceId();

		SharedPreferences prefs = activity.getSharedPreferences(
				"ObroLorUserDetails", Context.MODE_PRIVATE);

		String securityHash = prefs.getString("user_security_hash", "")
				.toString();

		State selectedState = null;
		try {
			// If the spinner has no selection, selectedState is null and getName throws. The outer
			// catch then shows the same state prompt.
			selectedState = (State) activity.stateSpinner.getSelectedItem();

			if (activity.firstNameEdit.getText().length() < 1) {
				Toast.makeText(activity, "Please enter first name",
						Toast.LENGTH_SHORT).show();

			} else if (selectedState.getName().toString()
					.equalsIgnoreCase("Select state")) {
				Toast.makeText(activity, "Please select state",
						Toast.LENGTH_LONG).show();
			} else {
				try {
					Gender selectedGender = (Gender) activity.genderSpinner
							.getSelectedItem();
					// The gender placeholder sends "0". Otherwise the item's code is sent, stored
					// in genderCode.
					if (selectedGender.getLabel().equalsIgnoreCase(
							"Select Gender")) {
						activity.genderCode = "0";
					} else {
						activity.genderCode = selectedGender.getCode() + "";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The state sent is activity.stateId, set by the state selection listener.
				// selectedState is used here only for the placeholder check.
				new SaveProfileTask(activity, securityHash, activity.deviceId,
						activity.firstNameEdit.getText().toString(), activity.lastNameEdit
								.getText().toString(), activity.emailEdit.getText()
								.toString(), activity.mobileEdit.getText()
								.toString(), activity.stateId,
						activity.dateText.getText().toString(),
						activity.genderCode).execute();
			}
		} catch (Exception e) {
			Toast.makeText(activity, "Please select state", Toast.LENGTH_LONG)
					.show();
			e.printStackTrace();
		}

	}
}
