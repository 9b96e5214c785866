/*
 * Sends a JSON array of extended profile answers to the server off the UI thread and reports the
 * result. onPreExecute shows a progress dialog and fills deviceId and securityHash. doInBackground
 * posts them with the serialized array through ApiClient and keeps the raw reply in response.
 * onPostExecute then dismisses the dialog, shows the reply's "message" and closes the activity.
 * The task must be started with execute so that onPreExecute fills the fields before
 * doInBackground reads them.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.obrolor.api.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

class ExtendedProfileSaveTask extends AsyncTask<Void, Void, Void> {
    final ExtendedProfileServaActivity activity;
    ProgressDialog dialog;

    String deviceId;
    String response;
    JSONArray profile;
    String securityHash;

    public ExtendedProfileSaveTask(ExtendedProfileServaActivity activity,
                                   JSONArray profile) {
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    protected Void doInBackground(Void... params) {
        ApiClient apiClient = new ApiClient();
        response = apiClient.saveExtendedProfileAnswer(securityHash, deviceId, profile.toString(), "");
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // dialog is set in onPreExecute, so this check only fails if that step did not run; in
        // that case the reply is not shown and the activity stays open.
        if (dialog != null) {
            dialog.dismiss();
            try {
                JSONObject jobj = new JSONObject(response);
                String message = jobj.getString("message");
                Toast.makeText(activity, "" + message,
                        Toast.LENGTH_LONG).show();
                activity.finish();
            } catch (Exception e) {
                // No reply or one that cannot be parsed: the screen stays open with its answers.
                e.printStackTrace();
                Toast.makeText(activity, "Server Down, Please try later", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Please wait..");
        dialog.show();
        deviceId = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        securityHash = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE).getString("user_security_hash", "").toString();
    }
}
