/*
 * Checks the saved user in with the server while the splash screen is showing. The task shares
 * state with SplashScreen through checkInResponse: fetchResponse fills it on the worker thread
 * through ApiClient.checkInLocation, and handleResponse reads it on the UI thread after dismissing
 * the dialog. Success raises a notification with the server message and may refresh isTipsFilled;
 * any other outcome closes the splash screen.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.obrolor.api.ApiClient;

import org.json.JSONObject;

/**
 * Sends the stored credentials and the current location to the server behind a progress dialog,
 * then reports the result.
 */
class SplashCheckInTask extends AsyncTask<Void, Void, Void> {
    final SplashScreen screen;
    /**
     * Supplied by the caller. It is shown in onPreExecute and dismissed as the first step of
     * handleResponse.
     */
    final ProgressDialog dialog;
    final String securityHash;
    final String deviceId;

    SplashCheckInTask(SplashScreen screen, ProgressDialog dialog, String securityHash, String deviceId) {
        this.screen = screen;
        this.dialog = dialog;
        this.securityHash = securityHash;
        this.deviceId = deviceId;
    }

    /**
     * Background thread. On an exception checkInResponse keeps its previous value, and handleResponse
     * then judges whatever it holds.
     */
    protected Void fetchResponse(Void... args) {
        try {
            ApiClient client = new ApiClient();
            // The coordinates are joined to "" so they travel as text, for example 12.5 as "12.5".
            screen.checkInResponse = client.checkInLocation(securityHash, deviceId,
                    "" + screen.utils.getLatitude(), "" + screen.utils.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Main thread. Every failure path shows the server-down toast and closes the splash screen.
     */
    protected void handleResponse(Void result) {
        // The super call lives in this helper, and onPostExecute delegates to it.
        super.onPostExecute(result);
        try {
            // A failed dismissal is swallowed so the response is still handled.
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A null checkInResponse throws here and falls into the server-down path below.
            Log.d("", ".......response====" + screen.checkInResponse.toString());
            JSONObject jsonObject = new JSONObject(screen.checkInResponse);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            // Only code "1" counts as success, compared case-insensitively.
            if (code.equalsIgnoreCase("1")) {
                screen.showNotification("ObroLor", message);
                try {
                    // tips_status is optional. If it is missing or not a boolean, the stored flag
                    // stays unchanged and the login still succeeds.
                    boolean tipsStatus = jsonObject.getBoolean("tips_status");
                    SharedPreferences.Editor prefsEditor =
                            screen.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE).edit();
                    // This overwrites the isTipsFilled value that ProfileTipsFetchTask sets after
                    // it caches the tips.
                    prefsEditor.putBoolean("isTipsFilled", tipsStatus);
                    prefsEditor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(screen, "Server Down, Please try later", Toast.LENGTH_LONG).show();
                screen.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(screen, "Server Down, Please try later", Toast.LENGTH_LONG).show();
            screen.finish();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // These overrides only delegate, so fetchResponse runs on the worker thread and
        // handleResponse on the UI thread.
        return fetchResponse(voids);
    }

    @Override
    protected void onPostExecute(Void result) {
        handleResponse(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.show();
    }
}
