/*
 * Fetches the help tips on a background thread. On the UI thread it parses them and writes each
 * text to the "ObroLorUserDetails" preferences, under the same key the server uses inside
 * "message". The raw reply passes between threads through activity.tipsResponse, so only one run
 * should be in progress at a time. Other screens read these keys; for example,
 * StoreDetailTipsClickListener reads "store_details". The "isTipsFilled" flag shows that a
 * complete set was stored at least once.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.obrolor.api.ApiClient;

import org.json.JSONObject;

/**
 * Fetches the tips texts in the background and caches them in the "ObroLorUserDetails" preferences,
 * with the dialog shown for the whole run.
 */
class StoreListTipsTask extends AsyncTask<Void, Void, Void> {
	final StoreListActivity activity;
	final ProgressDialog dialog;
	
	/**
	 * The caller supplies the dialog. This task shows it and dismisses it but never creates it.
	 */
	StoreListTipsTask(StoreListActivity activity, ProgressDialog progressDialog) {
		this.activity = activity;
		this.dialog = progressDialog;
	}

	/**
	 * Runs off the UI thread and touches no views. It only sets the response field.
	 */
	@Override
	protected Void doInBackground(Void... params) {
		try {
			ApiClient client = new ApiClient();
			// The response is handed over through activity.tipsResponse and read back on the UI
			// thread; if the call throws, the field keeps its previous value.
			activity.tipsResponse = client.fetchHelpTips();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}        
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The dialog is dismissed before parsing, so it closes even when the response cannot be
		// parsed.
		try {
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.dismiss();
		try {
			// A null or non-JSON response throws here and the outer catch swallows it, so nothing
			// is stored.
			JSONObject jsonObj = new JSONObject(activity.tipsResponse);
			String value = jsonObj.getString("code");
			if (value.equalsIgnoreCase("0")) {
			}
			// Only code "1" (case-insensitive) stores tips; "0" and any other code leave the
			// preferences unchanged.
			if (value.equalsIgnoreCase("1")) {
				// Store the tips texts sent by the server
				try {
					// getString throws on any missing key, so tips are stored all-or-nothing: one
					// absent field means nothing is committed.
					JSONObject msgObj = jsonObj.getJSONObject("message");
					SharedPreferences prefs = activity.getSharedPreferences(
							"ObroLorUserDetails", Context.MODE_PRIVATE);
					// The editor holds every put until commit, so an exception before commit
					// leaves the stored tips exactly as they were.
					SharedPreferences.Editor editor = prefs.edit();
					// Keys are copied as they are: each preferences key equals its JSON key in
					// "message".
					editor.putString("sign_up", msgObj.getString("sign_up"));
					editor.putString("my_profile",
							msgObj.getString("my_profile"));
					editor.putString("edit_profile",
							msgObj.getString("edit_profile"));
					editor.putString("store_list",
							msgObj.getString("store_list"));
					editor.putString("store_details",
							msgObj.getString("store_details"));
					editor.putString("thankyou", msgObj.getString("thankyou"));
					editor.putString("coupon_list",
							msgObj.getString("coupon_list"));
					editor.putString("coupon_details",
							msgObj.getString("coupon_details"));
					editor.putString("postal_address",
							msgObj.getString("postal_address"));
					editor.putString("extended_profile",
							msgObj.getString("extended_profile"));
					editor.putString("extended_profile_survey",
							msgObj.getString("extended_profile_survey"));
					editor.putString("verify_otp",
							msgObj.getString("verify_otp"));
					editor.putString("advance_search",
							msgObj.getString("advance_search"));
					editor.putString("code_of_conduct",
							msgObj.getString("code_of_conduct"));
					editor.putString("code_of_conduct_tips",
							msgObj.getString("code_of_conduct_tips"));
					editor.putString("help", msgObj.getString("help"));
					editor.putString("help_tips",
							msgObj.getString("help_tips"));
					editor.putString("trm_and_cond",
							msgObj.getString("trm_and_cond"));
					editor.putString("trm_and_cond_tips",
							msgObj.getString("trm_and_cond_tips"));
					editor.putString("communication_tips",
							msgObj.getString("communication_tips"));
					// Set only after every field was read, so this flag means all tips are
					// present.
					editor.putBoolean("isTipsFilled", true);
					// commit writes synchronously, on the UI thread here.
					editor.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override 
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the UI thread before doInBackground, so the dialog is visible during the whole
		// network call.
		dialog.show();
	}
}
