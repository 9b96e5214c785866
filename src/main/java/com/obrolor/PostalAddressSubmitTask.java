/*
 * Submits the postal address form through ApiClient.updateAddress off the UI thread and applies
 * the reply on the UI thread. The constructor captures the address lines, city, state id and
 * credentials. The pincode is read from the form when the request is sent. onPreExecute creates
 * and shows a progress dialog, and onPostExecute dismisses it before parsing the reply. The
 * server's message is toasted for both codes "1" and "0".
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import obrolor.co.R;

import com.obrolor.api.ApiClient;

import org.json.JSONObject;

/**
 * Sends the postal address form in the background. On code "1" it copies the entered values into
 * the ObroLorUserDetails preferences, then closes the form.
 */
class PostalAddressSubmitTask extends AsyncTask<Void, Void, Void> {
	/**
	 * Raw reply from updateAddress. It stays null until doInBackground has run.
	 */
	String response;
	final PostalAddressActivity activity;
	/**
	 * Set in onPreExecute. showResult handles the reply only while this is non-null.
	 */
	ProgressDialog progressDialog;
	String securityHash;
	String deviceId;
	String addressLine1;
	String addressLine2;
	String addressLine3;
	String city;
	String stateId;

	public PostalAddressSubmitTask(final PostalAddressActivity activity, final String securityHash, final String deviceId, final String addressLine1, final String addressLine2, final String addressLine3, final String city, final String stateId) {
		super();
		this.activity = activity;
		this.securityHash = securityHash;
		this.deviceId = deviceId;
		this.addressLine1 = addressLine1;
		this.addressLine2 = addressLine2;
		this.addressLine3 = addressLine3;
		this.city = city;
		this.stateId = stateId;
	}

	@Override
	protected Void doInBackground(final Void... params) {
		return sendRequest(params);
	}

	private Void sendRequest(final Void... params) {
		final ApiClient apiClient = new ApiClient();
		String pincode = activity.pincodeEdit.getText().toString();
		response = apiClient.updateAddress(securityHash, deviceId, addressLine1, addressLine2, addressLine3, city, "" + pincode, stateId);
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = AnimatedProgressDialog.create(activity, R.style.CustomAlertDialogStyle);
		progressDialog.show();
	}

	@Override
	protected void onPostExecute(final Void result) {
		showResult(result);
	}

	private void showResult(final Void result) {
		super.onPostExecute(result);
		// Since onPreExecute always assigns the dialog, this normally passes. If it were null, the
		// reply would be ignored entirely.
		if (progressDialog != null) {
			progressDialog.dismiss();

			try {
				// A null or malformed reply throws here and is caught below, so nothing is
				// toasted, saved or closed.
				JSONObject jsonObject = new JSONObject(response);
				final String code = jsonObject.getString("code");
				if (code.equalsIgnoreCase("1")) {

					Toast.makeText(activity, "" + jsonObject.getString("message").toString(), Toast.LENGTH_LONG).show();
					SharedPreferences sharedPreferences = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					// Each key is written in its own try block, so a failure on one field, such as
					// a spinner index with no list entry, still lets the others be saved.
					try {
						editor.putString("user_address_line1", activity.addressOneEdit.getText().toString());
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						// The saved line-2 and line-3 values are read from the edit fields, so a
						// cleared line is saved empty.
						editor.putString("user_address_line2", activity.addressTwoEdit.getText().toString());
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						editor.putString("user_address_line3", activity.addressThreeEdit.getText().toString());
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						// The id is taken from the countries entry at the spinner's selected
						// position. If that position has no entry, get throws and only this key is
						// skipped.
						editor.putString("user_country_id", activity.countries.get(activity.countrySpinner.getSelectedItemPosition()).getId());
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						// Same lookup as the country, using the states list and the state spinner.
						editor.putString("user_state_id", activity.states.get(activity.stateSpinner.getSelectedItemPosition()).getId());
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						editor.putString("postal_city", activity.cityEdit.getText().toString());
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						editor.putString("pincodeStr", activity.pincodeEdit.getText().toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// commit writes synchronously, so the keys are stored before finish closes the
					// form.
					editor.commit();

					activity.finish();
				}

				// Code "0" only shows the message and leaves the form open. Other codes do
				// nothing.
				if (code.equalsIgnoreCase("0")) {
					Toast.makeText(activity, "" + jsonObject.getString("message").toString(), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
