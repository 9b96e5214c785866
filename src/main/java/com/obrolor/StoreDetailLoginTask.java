/*
 * Signs in or registers a user from the store detail screen after a social sign-in, such as the
 * Facebook flow in StoreDetailFacebookUserCallback. The request result travels from doInBackground
 * to onPostExecute through serverResponse, which is then branched on "code". Code "1" stores the
 * profile and moves to VerifyNumberActivity. Code "2" stores it with the security hash, sets
 * RegisterSucessfully and starts ProfileImageSaveTask. Other codes only show the message.
 * SignUpTask writes the same preference keys, so the two must stay in step.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.obrolor.api.ApiClient;
import com.facebook.Session;

import org.json.JSONObject;

/**
 * Sends the signed-in user's details through ApiClient.signUp and stores the
 * returned profile according to the response code. onPreExecute and onPostExecute run on the UI
 * thread; doInBackground runs on a worker thread.
 */
class StoreDetailLoginTask extends AsyncTask<Void, Void, Void> {
    final StoreDetailActivity activity;
    /**
     * Created and shown in onPreExecute, and dismissed as the first step of onPostExecute.
     */
    ProgressDialog progressDialog;
    /**
     * Raw reply from ApiClient.signUp. It is set on the worker thread and parsed on the UI thread
     * after doInBackground returns.
     */
    String serverResponse;
    /**
     * Push id taken from ObroLorUserDetails, where StoreDetailGcmRegistrationCallback saves it.
     */
    String deviceGcmId;
    /**
     * Fixed at construction. StoreDetailFacebookUserCallback passes mobile as "" and signupMode as
     * "facebook".
     */
    String name, mobile, email, deviceId, signupMode, socialId;

    public StoreDetailLoginTask(StoreDetailActivity activity, String name, String mobile, String email,
                           String deviceId, String signupMode, String socialId) {
        this.activity = activity;
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.deviceId = deviceId;
        this.signupMode = signupMode;
        this.socialId = socialId;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The GCM id is read on the UI thread before the request starts. It defaults to an empty
        // string if it was never stored.
        deviceGcmId = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE).getString("device_gcm_id", "").toString();
        // A plain ProgressDialog with a text message, where SignUpTask uses
        // AnimatedProgressDialog.create.
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setMessage("Please wait..");
        this.progressDialog.show();

    }

    @Override
    protected Void doInBackground(Void... params) {
        // A new ApiClient for each run. This is the same signUp call SignUpTask makes, with
        // deviceId in the position where SignUpTask passes imei.
        ApiClient apiClient = new ApiClient();
        // Coordinates are sent as text. For example, 12.5 concatenated with "" becomes "12.5".
        serverResponse = apiClient.signUp(name, mobile, email, deviceId, signupMode, socialId, "" + activity.utils.getLatitude(), "" + activity.utils.getLongitude(), deviceGcmId);
        // Always null; serverResponse is the only output of the background step.
        return null;
    }


    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (this.progressDialog != null) {
            // Dismissed before any parsing, so the dialog closes even when the reply is rejected.
            this.progressDialog.dismiss();
            // A null or malformed response makes the JSONObject constructor throw. The outer catch
            // shows the server-down toast, and nothing is stored.
            try {
                JSONObject jsonObject;
                // For example, {"code":"1","message":"OK","data":{...}} parses here and takes the
                // code "1" branch.
                jsonObject = new JSONObject(serverResponse);
                // Both "code" and "message" are required. If either is missing, getString throws
                // and every branch below is skipped.
                String str_code = jsonObject.getString("code");
                String str_message = jsonObject.getString("message");
                // The server message is shown for every code, before the code is examined.
                Toast.makeText(activity, "" + str_message, Toast.LENGTH_LONG).show();
                if (str_code.equalsIgnoreCase("0")) {
                }
                // Code "1" stores the profile, then opens VerifyNumberActivity and finishes this
                // screen. Unlike code "2", it writes no security hash and no RegisterSucessfully
                // flag.
                if (str_code.equalsIgnoreCase("1")) {
                    // Locals for the fields read below. The three notification strings are parsed
                    // to ints later.
                    String userFirstName = "";
                    String userLastName = "";
                    String usermobile = "";
                    String useremail = "";
                    String email_notification = "";
                    String push_notification = "";
                    String sms_notification = "";

                    // optJSONObject returns null when "data" is absent or is not an object. Each
                    // read below then throws, and that read's own catch absorbs the error.
                    JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                    try {
                        // Any open Facebook session is closed. If getActiveSession returns null,
                        // the resulting exception is caught here.
                        Session session = Session.getActiveSession();
                        if (session.isOpened()) {
                            session.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Each field is read in its own try, so one missing key does not stop the
                    // rest. These four keep their "" default when missing.
                    try {
                        // For example, data holding "user_first_name":"A" gives userFirstName "A".
                        userFirstName = dataJsonObject.getString("user_first_name");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userLastName = dataJsonObject.getString("user_last_name");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        useremail = dataJsonObject.getString("user_email");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        usermobile = dataJsonObject.getString("user_mobile");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The four basic fields are always written, even when the response lacks them.
                    SharedPreferences.Editor editor = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE).edit();
                    // These four are stored under the same names the reply uses, unlike several of
                    // the optional fields below.
                    editor.putString("user_first_name", userFirstName);
                    editor.putString("user_last_name", userLastName);
                    editor.putString("user_email", useremail);
                    editor.putString("user_mobile", usermobile);


                    // The fields from here on are written only when the key is present. When a key
                    // is missing, any value already stored under it stays unchanged.
                    try {
                        // A reply value is stored as is, so an empty string in the reply replaces
                        // the stored value with an empty one.
                        editor.putString("user_gender", dataJsonObject.getString("user_gender"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The stored key differs from the reply key: "user_dob" is saved as
                        // "user_date".
                        editor.putString("user_date", dataJsonObject.getString("user_dob"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        editor.putString("user_address_line1", dataJsonObject.getString("user_address_line1"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        editor.putString("user_address_line2", dataJsonObject.getString("user_address_line2"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        editor.putString("user_address_line3", dataJsonObject.getString("user_address_line3"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {

                        // Reply ids are renamed when stored: country_id to user_country_id,
                        // states_id to user_state_id, district_id to postal_district, city_id to
                        // postal_city, pincodes_id to pincodeStr and area_id to areaStr.
                        editor.putString("user_country_id", dataJsonObject.getString("country_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        editor.putString("user_state_id", dataJsonObject.getString("states_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        editor.putString("postal_district", dataJsonObject.getString("district_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        editor.putString("postal_city", dataJsonObject.getString("city_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        editor.putString("pincodeStr", dataJsonObject.getString("pincodes_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        editor.putString("areaStr", dataJsonObject.getString("area_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // commit() writes synchronously, so the stored profile is on disk before
                    // navigation happens below.
                    editor.commit();
                    try {
                        // Notification flags are stored as ints. A value that is missing or not
                        // numeric makes getString or parseInt throw, and that flag keeps its
                        // earlier stored value.
                        SharedPreferences.Editor editor2 = activity.getSharedPreferences("profile_noti", Context.MODE_PRIVATE).edit();
                        // Each flag has its own try, so a bad sms value does not block the push or
                        // email flags.
                        try {
                            push_notification = dataJsonObject.getString("user_push_notification");
                            // For example, "0" stores 0 and "1" stores 1, while an empty string
                            // makes parseInt throw and leaves the old value.
                            editor2.putInt("push_noti", Integer.parseInt(push_notification));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            sms_notification = dataJsonObject.getString("user_sms_notification");
                            editor2.putInt("sms_noti", Integer.parseInt(sms_notification));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            email_notification = dataJsonObject.getString("user_email_notification");
                            editor2.putInt("email_noti", Integer.parseInt(email_notification));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A single commit for all three flags. If every flag failed, it commits no
                        // changes.
                        editor2.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Navigation comes after both commits, so the next screen reads the updated
                    // preferences.
                    Intent intent = new Intent(activity, VerifyNumberActivity.class);
                    // No overridePendingTransition follows this launch, so the default transition
                    // plays, unlike SignUpTask's code "1" path.
                    activity.startActivity(intent);
                    // finish takes the store detail screen off the back stack.
                    activity.finish();
                }
                // Code "2" stores the same profile plus the security hash, marks registration, and
                // starts the profile image download. This screen stays open.
                if (str_code.equalsIgnoreCase("2")) {
                    try {
                        Session session = Session.getActiveSession();
                        if (session.isOpened()) {
                            session.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The same defaults as code "1", plus usersevurityhash for the hash this
                    // branch also stores.
                    String userFirstName = "";
                    String userLastName = "";
                    String usermobile = "";
                    String useremail = "";
                    String usersevurityhash = "";
                    String email_notification = "";
                    String push_notification = "";
                    String sms_notification = "";

                    // Read again because each branch keeps its own locals. If "data" is missing,
                    // every field keeps its default.
                    JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                    try {
                        userFirstName = dataJsonObject.getString("user_first_name");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userLastName = dataJsonObject.getString("user_last_name");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        useremail = dataJsonObject.getString("user_email");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        usermobile = dataJsonObject.getString("user_mobile");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Unlike the optional fields below, the hash is written even when the
                        // response lacks it.
                        usersevurityhash = dataJsonObject.getString("user_security_hash");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // These are the same ObroLorUserDetails keys as in code "1", so the two
                    // branches must change together.
                    SharedPreferences.Editor editor = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE).edit();
                    editor.putString("user_first_name", userFirstName);
                    editor.putString("user_last_name", userLastName);
                    editor.putString("user_email", useremail);
                    editor.putString("user_mobile", usermobile);
                    // A reply without user_security_hash stores "" here, replacing any earlier
                    // hash.
                    editor.putString("user_security_hash", usersevurityhash);
                    try {

                        editor.putString("user_gender", dataJsonObject.getString("user_gender"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        editor.putString("user_date", dataJsonObject.getString("user_dob"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        editor.putString("user_address_line1", dataJsonObject.getString("user_address_line1"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        editor.putString("user_address_line2", dataJsonObject.getString("user_address_line2"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        editor.putString("user_address_line3", dataJsonObject.getString("user_address_line3"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {

                        editor.putString("user_country_id", dataJsonObject.getString("country_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        editor.putString("user_state_id", dataJsonObject.getString("states_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        editor.putString("postal_district", dataJsonObject.getString("district_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        editor.putString("postal_city", dataJsonObject.getString("city_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        editor.putString("pincodeStr", dataJsonObject.getString("pincodes_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        editor.putString("areaStr", dataJsonObject.getString("area_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // The user details are committed before the flag, so RegisterSucessfully is
                    // set only after the profile is written.
                    editor.commit();
                    // The registration flag lives in the separate "ObroLor" preferences file, not
                    // in ObroLorUserDetails.
                    SharedPreferences.Editor editor1 = activity.getSharedPreferences("ObroLor", Context.MODE_PRIVATE).edit();
                    editor1.putBoolean("RegisterSucessfully", true);
                    // Synchronous, like the commits above. SignUpTask sets the same flag in the
                    // same file.
                    editor1.commit();

                    try {
                        // A missing image key skips the download. ProfileImageSaveTask runs as its
                        // own asynchronous task.
                        String imageLink = dataJsonObject.getString("user_profile_image");
                        // execute returns before the download's background work is done, and the
                        // notification flags below are written without waiting for it.
                        new ProfileImageSaveTask(activity, imageLink + "").execute();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // This editor has no outer try, unlike the code "1" branch. A failure here
                    // falls through to the outer catch.
                    SharedPreferences.Editor editor2 = activity.getSharedPreferences("profile_noti", Context.MODE_PRIVATE).edit();
                    // The same per-flag try as in code "1": a missing or non-numeric value keeps
                    // the previous int.
                    try {
                        push_notification = dataJsonObject.getString("user_push_notification");
                        editor2.putInt("push_noti", Integer.parseInt(push_notification));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        sms_notification = dataJsonObject.getString("user_sms_notification");
                        editor2.putInt("sms_noti", Integer.parseInt(sms_notification));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        email_notification = dataJsonObject.getString("user_email_notification");
                        editor2.putInt("email_noti", Integer.parseInt(email_notification));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Committed last in this branch, after the image task has started.
                    editor2.commit();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Also reached after the server message toast when a later step throws, so both
                // toasts can appear.
                Toast.makeText(activity, "Server Down, Please try later", Toast.LENGTH_LONG).show();
            }
        }

    }

}
