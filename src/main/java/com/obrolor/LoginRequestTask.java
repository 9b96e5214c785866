/*
 * Sends the sign-up request off the UI thread and applies the server's reply on it. onPreExecute
 * reads the stored device_gcm_id and shows the animated dialog, doInBackground calls
 * ApiClient.signUp with the user fields and location and keeps the raw reply, and onPostExecute
 * dismisses the dialog, toasts the server message and acts on the returned code. Code "1" saves
 * the profile to shared preferences and opens VerifyNumberActivity. Code "2" saves the profile
 * plus the security hash, sets a registration flag and loads the profile image, without changing
 * screens.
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
import com.obrolor.org.utils.ContextHelper;
import com.facebook.Session;

import org.json.JSONObject;

class LoginRequestTask extends AsyncTask<Void, Void, Void> {
    /**
     * doInBackground only reads its helper; every other use of the activity happens on the UI
     * thread in onPreExecute and onPostExecute.
     */
    final LoginActivity activity;
    /**
     * Assigned in onPreExecute; onPostExecute handles the reply only while this is non-null.
     */
    ProgressDialog progressDialog;
    /**
     * gcmId is the one field the constructor does not set; onPreExecute fills it before
     * doInBackground reads it.
     */
    String name, mobile, email, deviceId, signupMode, socialId, gcmId;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs these one after the
     * other, so no extra locking is used.
     */
    String response;


    /**
     * The values are stored unchanged and not validated, so null or empty strings are passed to
     * signUp exactly as given.
     */
    public LoginRequestTask(LoginActivity activity, String name, String mobile, String email, String deviceId, String signupMode, String socialId) {
        this.activity = activity;

        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.deviceId = deviceId;
        this.signupMode = signupMode;
        this.socialId = socialId;

        // The helper is set on the activity here so that doInBackground can read the location
        // through activity.helper. It replaces any helper the activity already had.
        activity.helper = new ContextHelper(activity);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Nothing in this method touches widgets or toasts; all feedback to the user waits for
        // onPostExecute.
        ApiClient client = new ApiClient();
        // The raw result is only kept in response and is parsed later in onPostExecute.
        // Coordinates are sent as text, concatenated with "" like StoreDetailLoginTask does.
        response = client.signUp(name,
                mobile,
                email,
                deviceId,
                signupMode,
                socialId,
                "" + activity.helper.getLatitude(),
                "" + activity.helper.getLongitude(),
                gcmId);
        // The response carries the user's security hash, so it is not written to the log
        Log.e("", "server response received");
        // The result type is Void, so the outcome reaches onPostExecute through the response field
        // instead.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // When the task is started with execute(), onPreExecute has already set the dialog, so
        // this block runs.
        if (progressDialog != null) {
            // A failure to dismiss is printed and does not stop the reply from being handled
            // below.
            try {
                progressDialog.dismiss();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            try {
                // If the response is not a JSON object or lacks "code" or "message", every branch
                // below is skipped and the server-down toast is shown.
                JSONObject rootObject = new JSONObject(response);
                // The code is compared as text, so the branches below match the strings "0", "1"
                // and "2".
                String codeStr = rootObject.getString("code");
                String messageStr = rootObject.getString("message");
                // Once both code and message have been read, the message is toasted whatever the
                // code, including "0" and values that no branch handles.
                Toast.makeText(activity, "" + messageStr, Toast.LENGTH_LONG).show();
                if (codeStr.equalsIgnoreCase("0")) {
                }
                // Code "1": close any open Facebook session, save the profile and notification
                // settings, then go on to number verification.
                if (codeStr.equalsIgnoreCase("1")) {
                    // Any exception from looking up or closing the session is printed, and the
                    // profile is still saved.
                    try {
                        Session session = Session.getActiveSession();

                        if (session.isOpened()) {
                            session.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // optJSONObject returns null when "data" is missing or is not an object; every
                    // getString below then throws, the exception is caught, and the field keeps
                    // its default or is not written.
                    JSONObject infoObject = rootObject.optJSONObject("data");
                    // These four start as "", so a missing field overwrites the stored value with
                    // an empty string instead of leaving it unchanged.
                    String userFirstNameStr = "";
                    String userLastNameStr = "";
                    String userEmailStr = "";
                    String userMobileStr = "";
                    try {
                        userFirstNameStr = infoObject.getString("user_first_name");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userLastNameStr = infoObject.getString("user_last_name");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userEmailStr = infoObject.getString("user_email");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userMobileStr = infoObject.getString("user_mobile");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Only keys put on this editor change. Keys not written, such as
                    // user_security_hash in this branch, keep whatever value the file already
                    // held.
                    SharedPreferences userDetails = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
                    SharedPreferences.Editor userEditor = userDetails.edit();
                    userEditor.putString("user_first_name", userFirstNameStr);
                    try {
                        userEditor.putString("user_last_name", userLastNameStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    userEditor.putString("user_email", userEmailStr);
                    userEditor.putString("user_mobile", userMobileStr);

                    // Unlike the four name and contact fields, the keys from here on are written
                    // only when present; a missing key leaves the earlier stored value in place.
                    try {
                        userEditor.putString("user_gender", infoObject.getString("user_gender"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The stored key differs from the JSON name: user_dob is saved as
                        // user_date.
                        userEditor.putString("user_date", infoObject.getString("user_dob"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userEditor.putString("user_address_line1", infoObject.getString("user_address_line1"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userEditor.putString("user_address_line2", infoObject.getString("user_address_line2"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userEditor.putString("user_address_line3", infoObject.getString("user_address_line3"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userEditor.putString("user_country_id", infoObject.getString("country_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The location ids are renamed too: states_id becomes user_state_id,
                        // district_id becomes postal_district, city_id becomes postal_city,
                        // pincodes_id becomes pincodeStr and area_id becomes areaStr.
                        userEditor.putString("user_state_id", infoObject.getString("states_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userEditor.putString("postal_district", infoObject.getString("district_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userEditor.putString("postal_city", infoObject.getString("city_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userEditor.putString("pincodeStr", infoObject.getString("pincodes_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userEditor.putString("areaStr", infoObject.getString("area_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // commit writes synchronously, so the profile is on disk before the screen
                    // changes below.
                    userEditor.commit();

                    try {
                        // Notification flags go into a separate "profile_noti" file as ints, not
                        // into ObroLorUserDetails.
                        SharedPreferences notiSettings = activity.getSharedPreferences("profile_noti", Context.MODE_PRIVATE);
                        SharedPreferences.Editor notiEditor = notiSettings.edit();
                        try {
                            // Each flag is parsed as an int: "1" stores 1, while "yes" or a
                            // missing key throws, the exception is caught, and push_noti is left
                            // unchanged. The sms and email flags follow the same rule.
                            notiEditor.putInt("push_noti", Integer.parseInt(infoObject.getString("user_push_notification")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            notiEditor.putInt("sms_noti", Integer.parseInt(infoObject.getString("user_sms_notification")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            notiEditor.putInt("email_noti", Integer.parseInt(infoObject.getString("user_email_notification")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        notiEditor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Navigation comes only after both preference files are committed, so the
                    // saved values exist when VerifyNumberActivity starts.
                    Intent intent = new Intent(activity, VerifyNumberActivity.class);
                    activity.startActivity(intent);
                    // The custom transition is set right after startActivity so that it applies to
                    // this switch; finish then removes the login screen from the back stack.
                    activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
                    activity.finish();
                }
                // Code "2": the same profile saving as code "1" plus the security hash, a
                // registration flag and the profile image. This branch stays on the current
                // activity.
                if (codeStr.equalsIgnoreCase("2")) {

                    try {
                        Session session = Session.getActiveSession();

                        if (session.isOpened()) {
                            session.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JSONObject infoObject = rootObject.optJSONObject("data");
                    String userFirstNameStr = "";
                    String userLastNameStr = "";
                    String userEmailStr = "";
                    String userMobileStr = "";
                    // Only this branch reads user_security_hash; like the four name and contact
                    // fields, it is stored as "" when absent.
                    String userHashStr = "";
                    try {
                        userFirstNameStr = infoObject.getString("user_first_name");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userLastNameStr = infoObject.getString("user_last_name");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userEmailStr = infoObject.getString("user_email");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userMobileStr = infoObject.getString("user_mobile");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userHashStr = infoObject.getString("user_security_hash");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    SharedPreferences userDetails = activity.getSharedPreferences("ObroLorUserDetails",
                            activity.MODE_PRIVATE);
                    SharedPreferences.Editor userEditor = userDetails.edit();
                    userEditor.putString("user_first_name", userFirstNameStr);
                    userEditor.putString("user_last_name", userLastNameStr);
                    userEditor.putString("user_email", userEmailStr);
                    userEditor.putString("user_mobile", userMobileStr);
                    userEditor.putString("user_security_hash", userHashStr);

                    try {
                        userEditor.putString("user_gender", infoObject.getString("user_gender"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userEditor.putString("user_date", infoObject.getString("user_dob"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userEditor.putString("user_address_line1", infoObject.getString("user_address_line1"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userEditor.putString("user_address_line2", infoObject.getString("user_address_line2"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userEditor.putString("user_address_line3", infoObject.getString("user_address_line3"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userEditor.putString("user_country_id", infoObject.getString("country_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userEditor.putString("user_state_id", infoObject.getString("states_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userEditor.putString("postal_district", infoObject.getString("district_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userEditor.putString("postal_city", infoObject.getString("city_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userEditor.putString("pincodeStr", infoObject.getString("pincodes_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userEditor.putString("areaStr", infoObject.getString("area_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    userEditor.commit();

                    // The flag goes into the separate "ObroLor" file, not ObroLorUserDetails. It is
                    // set to true no matter which profile fields were present.
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("ObroLor", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("RegisterSucessfully", true);
                    editor.commit();

                    try {
                        // If the image key is missing, the load is skipped; otherwise
                        // ProfileImageLoadTask starts with the value as text, and any error while
                        // starting it is printed.
                        String profileImage = infoObject.getString("user_profile_image");
                        new ProfileImageLoadTask(activity,"" + profileImage).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Same int parsing and per-flag fallback as in the code "1" branch.
                        SharedPreferences notiSettings = activity.getSharedPreferences("profile_noti", Context.MODE_PRIVATE);
                        SharedPreferences.Editor notiEditor = notiSettings.edit();
                        try {
                            notiEditor.putInt("push_noti", Integer.parseInt(infoObject.getString("user_push_notification")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            notiEditor.putInt("sms_noti", Integer.parseInt(infoObject.getString("user_sms_notification")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            notiEditor.putInt("email_noti", Integer.parseInt(infoObject.getString("user_email_notification")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        notiEditor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception ee) {
                // Any exception not caught inside a branch also ends here, so the user sees this
                // toast instead of the app crashing.
                ee.printStackTrace();
                Toast.makeText(activity, "Server Down, Please try later", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The id is read on the UI thread before doInBackground starts, so the request sends it;
        // if no id was ever stored, gcmId is "".
        SharedPreferences userDetails = activity.getSharedPreferences("ObroLorUserDetails",
                activity.MODE_PRIVATE);
        gcmId = ""
                + userDetails.getString("device_gcm_id", "").toString();

        // The dialog appears before the request starts and stays up, impossible to cancel, until
        // onPostExecute dismisses it.
        progressDialog = AnimatedProgressDialog.create(activity, R.style.CustomAlertDialogStyle);
        progressDialog.show();

    }
}
