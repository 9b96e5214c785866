/*
 * Sends a store suggestion to the server in the background and acts on the reply on the UI thread.
 * onPreExecute shows the given progress dialog. doInBackground reads the activity's location and
 * text fields and stores the raw reply in activity.response. onPostExecute dismisses the dialog,
 * reads code and message from that reply, and then either closes the screen or shows the message.
 * activity.response is the only channel between the background step and the UI step.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import obrolor.co.R;

import com.obrolor.api.ApiClient;

import org.json.JSONObject;

class AddStoreRegisterTask extends AsyncTask<Void, Void, Void>{

    final AddStoreActivity activity;
    final ProgressDialog progressDialog;
    final String userHash;
    final String deviceId;
    AddStoreRegisterTask(final AddStoreActivity addstoreactivity, final ProgressDialog progressdialog,final String userhash,final String deviceid){
        super();
        activity = addstoreactivity;
        progressDialog  = progressdialog;
        userHash   = userhash;
        deviceId    = deviceid;
    }

    /**
     * Each value becomes a string by appending it to an empty string, so a latitude of 12.5 is
     * sent as "12.5". Any exception, such as one from a null location, is printed and skips the
     * assignment, so activity.response keeps whatever it held before.
     */
    protected Void doInBackground(final Void[] asyncTaskParams){
        try{
            final ApiClient client = new ApiClient();
            activity.response = client.suggestStore(userHash,deviceId,(new StringBuilder()).append("").append(activity.location.getLatitude()).toString(),
                    (new StringBuilder()).append("").append(activity.location.getLongitude()).toString(),
                    (new StringBuilder()).append("").append(activity.storeNameEdit.getText().toString()).toString(),
                    (new StringBuilder()).append("").append(activity.stateEdit.getText().toString()).toString(),
                    (new StringBuilder()).append("").append(activity.cityEdit.getText().toString()).toString(),
                    (new StringBuilder()).append("").append(activity.addressEdit.getText().toString()).toString());
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    protected void onPostExecute(Void v) {
        super.onPostExecute(v);
        progressDialog.dismiss();
        Log.d("", (new StringBuilder()).append(".......response====").append(activity.response).toString());

        try{
            // A reply that is null, is not JSON, or lacks "code" or "message" ends in the catch,
            // which shows the server-down toast after the dialog has already been dismissed.
            JSONObject jsonObject = new JSONObject(activity.response);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");

            // Code "1", in any letter case, means success: the message is shown and the screen
            // closes. Any other code only shows the message and keeps the screen open.
            if(code.equalsIgnoreCase("1")){
                    Toast.makeText(activity, message,Toast.LENGTH_LONG).show();

                    // This flag lives in the "ObroLor" preferences file. Users who have not
                    // registered go to LoginActivity before this screen closes.
                    boolean value = activity.getSharedPreferences("ObroLor",Context.MODE_PRIVATE).getBoolean("RegisterSucessfully",false);
                    Log.e("","isAlreadyRegister===" + value);
                    if(value){
                        activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
                        activity.finish();
                    }else{
                        Intent intent = new Intent(activity,LoginActivity.class);
                        activity.startActivity(intent);
                        // In both branches the transition is set before finish, so the same
                        // closing animation plays whether or not LoginActivity was started.
                        activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
                        activity.finish();
                    }
            }else{
                Toast.makeText(activity, message,Toast.LENGTH_LONG).show();
            }
        }catch(Exception e){
            e.printStackTrace();
            Toast.makeText(activity, "Server Down, Please try later",Toast.LENGTH_LONG).show();
        }
    }

    protected void onPreExecute(){
        super.onPreExecute();
        progressDialog.show();
    }


}
