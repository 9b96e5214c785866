package com.obrolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.obrolor.api.ApiClient;

import org.json.JSONObject;

/**
 * Posts a help message. The server reply passes from the background thread to the UI thread
 * through activity.reply.
 */
class HelpSubmitTask extends AsyncTask<Void, Void, Void> {
	final ProgressDialog dialog;
	final HelpActivity activity;
	final String subject;
	final String message;

	HelpSubmitTask(HelpActivity activity, ProgressDialog dialog,
					   String subject, String message) {
		this.activity = activity;
		this.dialog = dialog;
		this.subject = subject;
		this.message = message;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			ApiClient apiClient = new ApiClient();
			// The reply overwrites activity.reply, which onPostExecute then parses as JSON.
			activity.reply = apiClient.sendMessage(activity.getSharedPreferences(
					"ObroLorUserDetails", Context.MODE_PRIVATE)
					.getString("user_security_hash", "").toString(), activity.deviceId, subject, this.message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		dialog.dismiss();
		try {
			JSONObject jobj = new JSONObject(activity.reply);
			String code = jobj.getString("code");
			String message = jobj.getString("message");
			Toast.makeText(activity, "" + message,
					Toast.LENGTH_LONG).show();
			// Only code "1" closes the screen. Any other code leaves it open with the server
			// message shown.
			if (code.equalsIgnoreCase("1")) {
				activity.finish();
			}
		} catch (Exception e) {
			// No reply (or the send failed and reply still holds an earlier one): the user is told.
			e.printStackTrace();
			Toast.makeText(activity, "Server Down, Please try later", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.show();
		try {
			TelephonyManager systemService = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The device id is kept in activity.deviceId, and doInBackground sends it as the
			// second argument.
			activity.deviceId = systemService.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
}
