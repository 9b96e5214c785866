/*
 * Saves the push, SMS and email notification flags for CommunicationActivity. The constructor
 * snapshots the three flags, the hash and the device id. doInBackground sends them through
 * ApiClient.saveNotificationSettings. onPostExecute shows the server's message and, on code "1",
 * stores the same flags in the "profile_noti" preferences.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import obrolor.co.R;

import com.obrolor.api.ApiClient;

import org.json.JSONObject;

class SaveNotiTask extends AsyncTask {
	ProgressDialog progressDialog;
	String response;

	int pushNoti;
	int smsNoti;
	int emailNoti;
	String securityHash;
	String deviceId;

	final CommunicationActivity activity;

	/**
	 * The flags are ints copied at construction, so later changes on the activity do not alter
	 * this request.
	 */
	public SaveNotiTask(CommunicationActivity communicationactivity,
			int pushNoti, int smsNoti, int emailNoti, String securityHash,
			String deviceId) {
		activity = communicationactivity;
		this.pushNoti = pushNoti;
		this.smsNoti = smsNoti;
		this.emailNoti = emailNoti;
		this.securityHash = securityHash;
		this.deviceId = deviceId;
	}

	@SuppressWarnings("unchecked")
	protected Void fetchData(Void[] params) {
		ApiClient apiClient = new ApiClient();
		int push = pushNoti;
		int sms = smsNoti;
		int email = emailNoti;
		String userSecurityHash = securityHash;

		Log.e("", "...........data" + push + "....." + sms + ".." + email);
		response = apiClient.saveNotificationSettings(push, sms, email,
				userSecurityHash, deviceId);
		Log.e("", "server response=" + response);
		return null;
	}

	protected void handleResult(Void result) {
		super.onPostExecute(result);
		// Nothing is handled unless onPreExecute created the dialog.
		if (progressDialog != null) {
			progressDialog.dismiss();

			try {
				JSONObject jobj = new JSONObject(response);
				String code = jobj.getString("code");
				// Only a "1" code persists the flags; any other code just shows the message. A
				// reply without "code" or "message" falls into the catch, with no toast.
				if (code.equalsIgnoreCase("1")) {

					String message = jobj.getString("message");
					jobj.optJSONObject("data");
					Toast.makeText(activity, message + "", Toast.LENGTH_SHORT)
							.show();

					SharedPreferences settings = activity
							.getSharedPreferences("profile_noti", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					// These are the flags sent in this request, not the activity's possibly newer
					// values.
					editor.putInt("push_noti", pushNoti);
					editor.putInt("sms_noti", smsNoti);
					editor.putInt("email_noti", emailNoti);
					editor.commit();

				} else {

					String message = jobj.getString("message");
					Toast.makeText(activity, message + "", Toast.LENGTH_SHORT)
							.show();

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] arg0) {
		return fetchData((Void[]) arg0);

	}

	protected void onPostExecute(Object result) {
		handleResult((Void) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = AnimatedProgressDialog.create(activity,
				R.style.CustomAlertDialogStyle);

		progressDialog.show();
	}

}
