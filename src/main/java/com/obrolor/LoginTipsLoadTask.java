/*
 * Fetches the help tips on a background thread. On code 1 it copies twenty named strings from the
 * reply's message object into the ObroLorUserDetails preferences, marks isTipsFilled, and opens
 * TermandConditionActivity with the name extra trm_and_cond. onPreExecute shows the dialog,
 * doInBackground writes activity.tipsResponse, and onPostExecute dismisses the dialog and parses
 * that reply. Other screens read these keys back from the same preferences, as
 * EditProfileTipsClickListener does with edit_profile.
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
 * Fetches help tips, and the reply passes through activity.tipsResponse instead of a field of this
 * task.
 */
class LoginTipsLoadTask extends AsyncTask<Void, Void, Void> {
    /**
     * The login screen; it holds tipsResponse and starts the terms screen.
     */
    final LoginActivity activity;
    /**
     * Shown in onPreExecute and dismissed at the start of onPostExecute.
     */
    final ProgressDialog dialog;

    LoginTipsLoadTask(LoginActivity activity,
                                 ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // A new client is made for each run.
            ApiClient apiClient = new ApiClient();
            // onPostExecute parses this field as the tips reply.
            activity.tipsResponse = apiClient.fetchHelpTips();
        } catch (Exception e1) {
            e1.printStackTrace();
            // A failed call leaves no earlier reply behind.
            activity.tipsResponse = null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            // Guarded so that a failing dismiss does not stop the reply from being handled.
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("", ".......response====" + activity.tipsResponse);
        try {
            // A null reply, as left by a failed call, makes this throw and leads to the
            // server-down toast below.
            JSONObject jobj = new JSONObject(activity.tipsResponse);
            String code = jobj.getString("code");
            // Code "0" takes no action and the user stays on this screen.
            if (code.equalsIgnoreCase("0")) {

            }
            // Any code other than 0 or 1 is also ignored without a message.
            if (code.equalsIgnoreCase("1")) {
                try {
                    // With code "1", "message" must be an object that holds every key read below.
                    // getString throws on any missing key, and then nothing is committed and no
                    // screen opens.
                    JSONObject jobj1 = jobj.getJSONObject("message");

                    SharedPreferences sharedPreferences = activity
                            .getSharedPreferences("ObroLorUserDetails",
                                    Context.MODE_PRIVATE);

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("sign_up", jobj1.getString("sign_up"));
                    editor.putString("my_profile", jobj1.getString("my_profile"));
                    editor.putString("edit_profile", jobj1.getString("edit_profile"));
                    editor.putString("store_list", jobj1.getString("store_list"));
                    editor.putString("store_details", jobj1.getString("store_details"));
                    editor.putString("thankyou", jobj1.getString("thankyou"));
                    editor.putString("coupon_list", jobj1.getString("coupon_list"));
                    editor.putString("coupon_details", jobj1.getString("coupon_details"));
                    editor.putString("postal_address", jobj1.getString("postal_address"));
                    editor.putString("extended_profile", jobj1.getString("extended_profile"));
                    editor.putString("extended_profile_survey", jobj1.getString("extended_profile_survey"));

                    editor.putString("verify_otp", jobj1.getString("verify_otp"));

                    editor.putString("advance_search", jobj1.getString("advance_search"));
                    editor.putString("code_of_conduct", jobj1.getString("code_of_conduct"));
                    editor.putString("code_of_conduct_tips", jobj1.getString("code_of_conduct_tips"));
                    editor.putString("help", jobj1.getString("help"));
                    editor.putString("help_tips", jobj1.getString("help_tips"));
                    editor.putString("trm_and_cond", jobj1.getString("trm_and_cond"));
                    editor.putString("trm_and_cond_tips", jobj1.getString("trm_and_cond_tips"));
                    editor.putString("communication_tips", jobj1.getString("communication_tips"));
                    // isTipsFilled is written in the same commit as the tips, so it is only set
                    // when all of them were read.
                    editor.putBoolean("isTipsFilled", true);
                    // commit() writes synchronously, so the tips are stored before the terms
                    // screen starts.
                    editor.commit();

                    Intent i = new Intent(activity, TermandConditionActivity.class);
                    // The extra equals the preference key stored above.
                    i.putExtra("name", "trm_and_cond");
                    activity.startActivity(i);
                    // anmi and anmi2 are the enter transition for the terms screen.
                    activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when the reply is null, is not JSON, or has no string code.
            Toast.makeText(activity, "Server Down, Please try later", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown on the UI thread before the fetch starts.
        dialog.show();
    }
}
