/*
 * Sends the edited profile fields to the server and acts on the reply's "code". The constructor
 * only captures values; doInBackground passes them to ApiClient.updateProfile and keeps the reply
 * string. In onPostExecute, "1" saves and navigates, while "0" only shows the server's message.
 * Some stored values come from the captured fields, and others are read again from the activity's
 * views (email, mobile, date text) and its countryId field, so the activity must still hold them
 * when the reply arrives.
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
import com.obrolor.api.AppConfig;

import org.json.JSONObject;

 // edit profile task values
class SaveProfileTask extends AsyncTask<Void, Void, Void> {
	
	/**
	 * Runs the profile update off the main thread, then copies the saved values into the
	 * ObroLorUserDetails preferences and leaves the edit screen.
	 */
	final EditProfileActivity activity;
	String response;
	ProgressDialog progressDialog ;
	String securityHash;
	String deviceId; 
	String firstName;
	String lastName; 
	String email; 
	String mobile;
	String stateId;
	String dateOfBirth; 
	String gender; 
	
	public SaveProfileTask(EditProfileActivity activity,String securityHash,String deviceId,String firstName
			,String lastName,String email,String mobile,String stateId,String dateOfBirth, String gender
			) {	
		this.activity=activity;
		this.securityHash=securityHash;
		this.deviceId=deviceId;
		this.firstName=firstName;
		this.lastName=lastName;
		this.email=email;
		this.mobile=mobile;
		this.stateId=stateId;
		this.dateOfBirth=dateOfBirth;
		this.gender=gender;
	}
	@Override
	protected Void doInBackground(Void... params) {
		ApiClient client=new ApiClient();
		response = client.updateProfile(securityHash, deviceId, firstName, lastName, email, mobile, stateId, dateOfBirth, gender);
		Log.e("","server response="+response);	
    	return null;
	}
	 @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        progressDialog = AnimatedProgressDialog.create(activity, R.style.CustomAlertDialogStyle);
	        progressDialog.show();
	 }
    @Override
    protected void onPostExecute(Void result) {
    	super.onPostExecute(result);
    	
    	// Parsing and saving happen only inside this check; the dialog is created in onPreExecute
    	// before the request.
    	if(progressDialog != null){
    		progressDialog.dismiss();
        try {
        	JSONObject jsonobj = new JSONObject(response);
        	String code  = jsonobj.getString("code");
        	
        	if(code.equalsIgnoreCase("1"))
        	{
        		Log.e("","jsonObject profile information="+jsonobj);
        		Toast.makeText(activity, ""+jsonobj.getString("message").toString(), Toast.LENGTH_LONG).show();
        		
        		// All writes go through one editor and are committed together below, so an
        		// exception outside the inner try stops everything from being stored.
        		SharedPreferences sharedPreferences = activity.getSharedPreferences("ObroLorUserDetails",Context.MODE_PRIVATE);//0-private,1-world readable,2-world writable
				SharedPreferences.Editor editor = sharedPreferences.edit();
        		editor.putString("user_first_name", firstName);
        		editor.putString("user_last_name", lastName);
                
                try {
                	 String savedStateId;
                     SharedPreferences sharedpreferences = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
                     // Example: stored "4" and new stateId "4" just rewrite the same id; a new
                     // stateId "7" also sets the four postal keys to "0".
                     savedStateId = sharedpreferences.getString("user_state_id", "0"); 
                     // A null stateId throws here; the inner catch swallows it, and the remaining
                     // fields are still saved.
                     if(stateId.equalsIgnoreCase(savedStateId)) {
                         editor.putString("user_state_id",stateId);
                     } else {
                         // state changed: reset the stored postal data
                         editor.putString("user_state_id",stateId);
                         editor.putString("postal_city","0");
                         editor.putString("postal_district","0");
                         editor.putString("pincodeStr","0");
                         editor.putString("areaStr","0");
                     }

                 } catch (Exception e) {
                     e.printStackTrace();
                 }
            	
            	// countryId is read from the activity at this point, not captured by the
            	// constructor.
            	editor.putString("user_country_id", activity.countryId);
            	
            	// Email and mobile are stored only when the field holds at least two characters;
            	// shorter text keeps the value saved before.
            	if( activity.emailEdit.getText().length()>1 )
            		editor.putString("user_email", activity.emailEdit.getText().toString());
            	
            	if( activity.mobileEdit.getText().length()>1 )
            		editor.putString("user_mobile", activity.mobileEdit.getText().toString());
            	
            	// Gender and date are skipped when the captured values are empty, but the date
            	// written is the text now in dateText, not dateOfBirth.
            	if(!gender.isEmpty())
            		editor.putString("user_gender", gender);
            	
            	if(!dateOfBirth.isEmpty())
            		editor.putString("user_date", activity.dateText.getText().toString());
            	
				// commit writes synchronously, before any navigation below.
				editor.commit();//for posting all values in saved pref data
				 
				// When finishWithoutProfile is false, the profile screen is started and this one
				// finished; when true, the edit screen simply closes.
				if(!AppConfig.finishWithoutProfile){					
        			activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
        			Intent profileIntent = new Intent(activity, ProfileActivity.class);
        			activity.startActivity(profileIntent);					
        			activity.finish();	
				}
        		else
        		{
        			activity.finish();
        		}
        	}
        	// Codes other than "1" and "0" fall through with no message.
        	if(code.equalsIgnoreCase("0"))
        	{
        		Toast.makeText(activity, ""+jsonobj.getString("message").toString(), Toast.LENGTH_LONG).show();
        	}
        	
        } catch (Exception e) {
        	// A null or malformed response, or a missing code or message, ends here after the
        	// dialog has already been dismissed, and the user is told.
        	e.printStackTrace();
        	Toast.makeText(activity, "Server Down, Please try later", Toast.LENGTH_LONG).show();
        }
		}
        
    }

}
