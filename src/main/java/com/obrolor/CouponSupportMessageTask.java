/*
 * Works through the AsyncTask life cycle in three steps. onPreExecute shows the dialog and reads
 * the device id into activity.deviceId on the UI thread. doInBackground sends the stored security
 * hash, that id, the subject and the text through ApiClient.sendMessage and stores the reply in
 * activity.response. onPostExecute dismisses the dialog and parses that reply.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.obrolor.api.ApiClient;

import org.json.JSONObject;

/**
 * Sends a help-desk subject and message text and toasts the
 * server's message. The device id and the response are passed through fields on the CouponDetails
 * activity.
 */
class CouponSupportMessageTask extends AsyncTask<Void, Void, Void> {
	final CouponDetails activity;
	final ProgressDialog pd;
	final String subject;
	final String messageText;
	

	CouponSupportMessageTask(CouponDetails activity, ProgressDialog progressDialog,
			String subject, String messageText) {
		this.activity=activity;
		pd=progressDialog;
		this.subject=subject;
		this.messageText=messageText;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd.show();
		try {
			final TelephonyManager tm = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Runs on the UI thread before doInBackground reads activity.deviceId. If the lookup
			// fails, the error is only logged and the earlier value stays.
			activity.deviceId = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// A new client is made for each send; none is kept on the task.
			ApiClient api = new ApiClient();
			String user_hash = activity.getSharedPreferences(
					"ObroLorUserDetails", Context.MODE_PRIVATE).getString("user_security_hash", "");
			activity.response = api.sendMessage(user_hash, activity.deviceId, subject,
					messageText);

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
		// Dismissed before parsing, so the dialog closes even when the reply cannot be read.
		pd.dismiss();
		try {
			String message = "";
			boolean success = false;
			// Expects a JSON object with string "code" and "message". A missing or unparsable
			// reply is told to the user.
			JSONObject jRoot = new JSONObject(activity.response.toString());
			String code = jRoot.getString("code");
			 message = jRoot.getString("message");
			 // The toast is shown before the code is checked, so the server's message appears
			 // whatever the code is.
			 Toast.makeText(activity, ""+message, Toast.LENGTH_LONG).show();
			 success = code.equalsIgnoreCase("1");
		} catch (Exception e) {
			e.printStackTrace();
			// A null response also ends up here, because calling toString on it throws.
			Toast.makeText(activity, "Server Down, Please try later", Toast.LENGTH_LONG).show();
		}
	}
}
