/*
 * Fetches the help tips and stores them in preferences. onPreExecute shows the caller's dialog.
 * doInBackground calls ApiClient.fetchHelpTips on a worker thread and leaves the raw text in
 * activity.tipsResponse. onPostExecute dismisses the dialog and parses that text; when the code is
 * "1", it writes every tip string from "message" under its own key in a single commit. The
 * activity field is the only link between the two threads.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

/**
 * Loads the tip links and caches them in ObroLorUserDetails for the tip buttons on other screens.
 */
class ProfileTipsFetchTask extends AsyncTask<Void, Void, Void> {
    final ProfileActivity activity;
    /**
     * Created by the caller, shown before the request and dismissed after it.
     */
    final ProgressDialog dialog;

    ProfileTipsFetchTask(final ProfileActivity activity, final ProgressDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected Void doInBackground(final Void... params) {
        // The varargs are ignored and the result is always null, so the outcome travels only
        // through activity.tipsResponse.
        return loadTips(params);
    }

    private Void loadTips(final Void... params) {
        try {
            final com.obrolor.api.ApiClient apiClient = new com.obrolor.api.ApiClient();
            // The raw response is kept in activity.tipsResponse; an exception leaves the previous
            // value in place.
            activity.tipsResponse = apiClient.fetchHelpTips();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.show();
    }

    @Override
    protected void onPostExecute(final Void result) {
        handleResult(result);
    }

    /**
     * Runs on the UI thread after loadTips. The super call is made here rather than in
     * onPostExecute itself.
     */
    private void handleResult(final Void result) {
        super.onPostExecute(result);
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();

        Log.d("", ".......response====" + activity.tipsResponse.toString());
        try {
            // A response that is not JSON is caught below, and nothing is cached.
            final JSONObject jsonObject = new JSONObject(activity.tipsResponse);
            // The code is read as a string, so getString also turns a numeric 1 in the JSON into
            // "1" for the checks below.
            final String code = jsonObject.getString("code");

            if (code.equalsIgnoreCase("0")) {
            }

            // Only code "1" stores anything. Any other code leaves the cached tips and
            // isTipsFilled as they were.
            if (code.equalsIgnoreCase("1")) {
                try {
                    // Every key must be present. getString throws on the first missing one and
                    // commit is skipped, so no tips and no isTipsFilled flag are written.
                    final JSONObject msgObj = jsonObject.getJSONObject("message");
                    final SharedPreferences sharedPreferences = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor editor = sharedPreferences.edit();

                    // Each key here is read by name elsewhere, for example "store_list" by
                    // OfferListTipsClickListener and "postal_address" by
                    // PostalAddressTipsListener. Renaming a key here leaves that reader with its
                    // "" default.
                    editor.putString("sign_up", msgObj.getString("sign_up"));
                    editor.putString("my_profile", msgObj.getString("my_profile"));
                    editor.putString("edit_profile", msgObj.getString("edit_profile"));
                    editor.putString("store_list", msgObj.getString("store_list"));
                    editor.putString("store_details", msgObj.getString("store_details"));
                    editor.putString("thankyou", msgObj.getString("thankyou"));
                    editor.putString("coupon_list", msgObj.getString("coupon_list"));
                    editor.putString("coupon_details", msgObj.getString("coupon_details"));
                    editor.putString("postal_address", msgObj.getString("postal_address"));
                    editor.putString("extended_profile", msgObj.getString("extended_profile"));
                    editor.putString("extended_profile_survey", msgObj.getString("extended_profile_survey"));
                    editor.putString("verify_otp", msgObj.getString("verify_otp"));
                    editor.putString("advance_search", msgObj.getString("advance_search"));
                    editor.putString("code_of_conduct", msgObj.getString("code_of_conduct"));
                    editor.putString("code_of_conduct_tips", msgObj.getString("code_of_conduct_tips"));
                    editor.putString("help", msgObj.getString("help"));
                    editor.putString("help_tips", msgObj.getString("help_tips"));
                    editor.putString("trm_and_cond", msgObj.getString("trm_and_cond"));
                    editor.putString("trm_and_cond_tips", msgObj.getString("trm_and_cond_tips"));
                    editor.putString("communication_tips", msgObj.getString("communication_tips"));

                    // isTipsFilled is only written together with the full set of twenty tip keys,
                    // in the same commit.
                    editor.putBoolean("isTipsFilled", true);
                    // commit blocks the UI thread until the write is done, so the next reader sees
                    // the new tips.
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
