/*
 * Verifies the one-time code for the user's email, mobile and device. onPreExecute shows a plain
 * progress dialog, doInBackground calls ApiClient.verifyOtp, and onPostExecute shows the server's
 * message. On code "1" it saves the returned profile and security hash, marks registration as done
 * and moves on to the store list.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import obrolor.co.R;

import com.obrolor.api.ApiClient;

import org.json.JSONObject;

class VerifyOtpTask extends AsyncTask {

	ProgressDialog progressDialog;
	String email;
	String mobile;
	String deviceId;
	String otp;
	String response;
	final VerifyNumberActivity activity;

	public VerifyOtpTask(VerifyNumberActivity verifynumberactivity, String email,
			String mobile, String deviceId, String otp) {
		activity = verifynumberactivity;
		this.email = email;
		this.mobile = mobile;
		this.deviceId = deviceId;
		this.otp = otp;
	}

	@SuppressWarnings("unchecked")
	protected Void fetchData(Void[] params) {
		ApiClient apiClient = new ApiClient();

		response = apiClient.verifyOtp(email, mobile, deviceId, otp);
		return null;
	}

	protected void handleResult(Void result) {
		super.onPostExecute(result);
		// Result handling is skipped if no dialog was created in onPreExecute.
		if (progressDialog != null) {
			progressDialog.dismiss();

			try {
				JSONObject jobj = new JSONObject(response);
				String code = jobj.getString("code");
				// The message is read and shown before the code is acted on, so a reply lacking
				// "message" goes to the catch and shows the server-down toast instead.
				String message = jobj.getString("message");
				Toast.makeText(activity, message + "", Toast.LENGTH_LONG)
						.show();
				if (code.equalsIgnoreCase("0")) {

				}

				if (code.equalsIgnoreCase("1")) {
					// optJSONObject gives null when "data" is absent; each read below then throws,
					// is caught, and leaves its field as "".
					JSONObject jobData = jobj.optJSONObject("data");

					String user_first_name = "";
					String user_last_name = "";
					String user_email = "";
					String user_mobile = "";
					String user_security_hash = "";

					// Each field has its own try, so one missing key stores "" for that field
					// instead of dropping the whole login.
					try {
						user_first_name = jobData.getString("user_first_name");
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						user_last_name = jobData.getString("user_last_name");
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						user_email = jobData.getString("user_email");
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						user_mobile = jobData.getString("user_mobile");
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						user_security_hash = jobData
								.getString("user_security_hash");
					} catch (Exception e) {
						e.printStackTrace();
					}

					SharedPreferences storeInfo = activity
							.getSharedPreferences("ObroLorUserDetails",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor e = storeInfo.edit();
					e.putString("user_first_name", user_first_name);
					e.putString("user_last_name", user_last_name);
					e.putString("user_email", user_email);
					e.putString("user_mobile", user_mobile);
					e.putString("user_security_hash", user_security_hash);
					// commit writes synchronously, so the hash is on disk before the next screen
					// starts.
					e.commit();

					SharedPreferences register = activity
							.getSharedPreferences("ObroLor", Context.MODE_PRIVATE);
					SharedPreferences.Editor e2 = register.edit();
					// The registration flag lives in the "ObroLor" file, separate from the user
					// details.
					e2.putBoolean("RegisterSucessfully", true);
					e2.commit();

					Intent i = new Intent(activity, StoreListActivity.class);
					i.putExtra("search_text", "");
					i.putExtra("search_type", "");
					i.putExtra("className", "");

					// The store list opens with empty search extras, and this screen is finished
					// so Back skips verification.
					activity.startActivity(i);
					activity.overridePendingTransition(R.anim.finish_anmi,
							R.anim.finish_anmi2);

					activity.finish();

				}

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity, "Server Down, Please try later", Toast.LENGTH_LONG).show();
			}
		}
	}

	protected Object doInBackground(Object[] arg0) {
		return fetchData((Void[]) arg0);

	}

	protected void onPostExecute(Object result) {
		handleResult((Void) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		// This task uses a plain ProgressDialog with a fixed message, unlike the animated dialog
		// in the other tasks.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Please wait..");
		progressDialog.show();
	}

}
