/*
 * Registers a new user from the sign-up screen. onPreExecute reads the stored push id into gcmId
 * and shows an animated dialog. doInBackground sends the form with the current latitude and
 * longitude as text and keeps the reply in response. onPostExecute parses the reply, shows the
 * server message as a toast and passes the "data" object to storeProfile. The tables ALWAYS_KEYS,
 * PROFILE_KEYS and NOTI_KEYS drive every preference write, so a new stored field needs a row
 * there.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import obrolor.co.R;

import com.obrolor.api.ApiClient;

import org.json.JSONObject;

/**
 * Sends the sign-up form through ApiClient.signUp and stores the returned profile according to
 * "code", as LoginRequestTask does for the login screen: code "1" goes on to VerifyNumberActivity,
 * code "2" marks registration done and loads the profile image.
 */
class SignUpTask extends AsyncTask<Void, Void, Void> {
    final SignUpActivity activity;
    ProgressDialog progressDialog;
    /**
     * Form values are fixed at construction. gcmId is filled only in onPreExecute, before the
     * request uses it.
     */
    String name, mobile, email, imei, mode, socialId, gcmId;
    /**
     * Written on the worker thread and read on the UI thread. AsyncTask runs doInBackground to
     * completion before onPostExecute, so no locking is needed.
     */
    String response;

    /** Written on every success, "" when the reply lacks them (the hash only for code "2"). */
    static final String[] ALWAYS_KEYS = {"user_first_name", "user_last_name", "user_email", "user_mobile", "user_security_hash"};
    /** Preference key, reply key: written only when present. */
    static final String[][] PROFILE_KEYS = {{"user_gender", "user_gender"}, {"user_date", "user_dob"},
            {"user_address_line1", "user_address_line1"}, {"user_address_line2", "user_address_line2"},
            {"user_address_line3", "user_address_line3"}, {"user_country_id", "country_id"},
            {"user_state_id", "states_id"}, {"postal_district", "district_id"}, {"postal_city", "city_id"},
            {"pincodeStr", "pincodes_id"}, {"areaStr", "area_id"}};
    /**
     * Preference key, reply key. The reply value must parse as an int, or that flag keeps its
     * earlier stored value.
     */
    static final String[][] NOTI_KEYS = {{"push_noti", "user_push_notification"},
            {"sms_noti", "user_sms_notification"}, {"email_noti", "user_email_notification"}};

    public SignUpTask(SignUpActivity activity, String name, String mobile, String email, String imei, String mode, String socialId) {
        this.activity = activity;
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.imei = imei;
        this.mode = mode;
        this.socialId = socialId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // It is "" when no push id was ever saved, and that empty id is still sent.
        gcmId = "" + activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE).getString("device_gcm_id", "").toString();
        progressDialog = AnimatedProgressDialog.create(activity, R.style.CustomAlertDialogStyle);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        ApiClient client = new ApiClient();
        response = client.signUp(name, mobile, email, imei, mode, socialId,
                "" + activity.utils.getLatitude(), "" + activity.utils.getLongitude(), gcmId);
        Log.e("", "server response received");
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject rootObject = new JSONObject(response);
            String codeStr = rootObject.getString("code");
            String messageStr = rootObject.getString("message");
            Toast.makeText(activity, "" + messageStr, Toast.LENGTH_LONG).show();
            JSONObject infoObject = rootObject.optJSONObject("data");
            if (codeStr.equalsIgnoreCase("1")) {
                // Passing 4 writes only the first four ALWAYS_KEYS, so user_security_hash is left
                // untouched on this path.
                storeProfile(infoObject, 4);
                Intent intent = new Intent(activity, VerifyNumberActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
                // finish removes the sign-up screen, so leaving verification does not return to
                // it.
                activity.finish();
            }
            if (codeStr.equalsIgnoreCase("2")) {
                // Passing 5 also writes user_security_hash, or "" if the reply lacks it.
                storeProfile(infoObject, 5);
                SharedPreferences.Editor editor = activity.getSharedPreferences("ObroLor", Context.MODE_PRIVATE).edit();
                // The flag goes to the separate "ObroLor" file and is committed after
                // storeProfile's writes.
                editor.putBoolean("RegisterSucessfully", true);
                editor.commit();
                try {
                    // The image task stores the picture and opens the store list.
                    String profileImage = infoObject.getString("user_profile_image");
                    new ProfileImageDownloadTask(activity, "" + profileImage).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the first alwaysCount of ALWAYS_KEYS, the present PROFILE_KEYS in
     * "ObroLorUserDetails" and the notification flags in "profile_noti".
     */
    private void storeProfile(JSONObject infoObject, int alwaysCount) {
        SharedPreferences.Editor userEditor = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE).edit();
        // alwaysCount must be between 0 and ALWAYS_KEYS.length. For example, 4 visits indexes 0 to
        // 3, first name through mobile, and 5 adds index 4, the hash.
        for (int i = 0; i < alwaysCount; i++) {
            String value = "";
            try {
                value = infoObject.getString(ALWAYS_KEYS[i]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null infoObject makes every getString throw, so all of these keys are then
            // overwritten with "".
            userEditor.putString(ALWAYS_KEYS[i], value);
        }
        for (String[] key : PROFILE_KEYS) {
            try {
                // A missing key is skipped and keeps what was stored before, unlike the
                // ALWAYS_KEYS entries.
                userEditor.putString(key[0], infoObject.getString(key[1]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        userEditor.commit();

        SharedPreferences.Editor notiEditor = activity.getSharedPreferences("profile_noti", Context.MODE_PRIVATE).edit();
        for (String[] key : NOTI_KEYS) {
            try {
                // For example, "1" stores 1, while "yes" makes parseInt throw and that flag is
                // skipped.
                notiEditor.putInt(key[0], Integer.parseInt(infoObject.getString(key[1])));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notiEditor.commit();
    }
}
