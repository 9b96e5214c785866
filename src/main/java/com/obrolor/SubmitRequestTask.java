package com.obrolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.obrolor.api.ApiClient;

import org.json.JSONObject;

/**
 * Sends activity.deviceId, the subject and the message with the stored security hash, then toasts
 * the server's message.
 */
class SubmitRequestTask extends AsyncTask<Void, Void, Void> {
	final ProgressDialog pd;
	final String subject;
	final String message;
	final ThankYou activity;

	SubmitRequestTask(ThankYou thankYou, ProgressDialog dialog, String subject, String message) {
		this.activity = thankYou;
		this.pd = dialog;
		this.subject = subject;
		this.message = message;
	}
    
	@Override
	protected Void doInBackground(Void... params) {
		try { 
			ApiClient client = new ApiClient();
			SharedPreferences prefs = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
			String userSecurityHash = prefs.getString("user_security_hash", "");
			// The response is handed over through activity.response and read back in
			// onPostExecute on the UI thread.
			activity.response = client.sendMessage(userSecurityHash, activity.deviceId, subject, message);
		} catch (Exception e) {
			e.printStackTrace();
			// A failed send is not read as the earlier reply.
			activity.response = null;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		pd.dismiss();
		try {
			// A null or unparsable response, or a missing "code" or "message", is told to the user.
			// The toast shows whatever the code value is.
			JSONObject jsonObj = new JSONObject(activity.response);
			String value = jsonObj.getString("code");
			Toast.makeText(activity, "" + jsonObj.getString("message"),Toast.LENGTH_LONG).show();
			if (value.equalsIgnoreCase("1")) {
			}

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "Server Down, Please try later", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd.show();
		// The device id is sent along with the request
		try {
			TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			// Runs before doInBackground, so the request carries the device id. If this throws,
			// deviceId keeps its previous value.
			activity.deviceId = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
