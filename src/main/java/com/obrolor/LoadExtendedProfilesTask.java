/*
 * Fetches the extended profile list for one state and language in the background. onPreExecute
 * shows a progress dialog, doInBackground keeps the raw server reply in response, and
 * onPostExecute parses it on the main thread. Only a reply whose code is "1" adds items. With any
 * other code the list stays empty, and the empty view is shown.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import obrolor.co.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.obrolor.api.ApiClient;
import com.obrolor.adapters.SurveyListAdapter;
import com.obrolor.model.ExtendedProfileItem;

//load extended profile items
		class LoadExtendedProfilesTask extends AsyncTask<Void, Void, Void> {
			/**
			 * Loads the extended profile list for the given state and language, and shows either
			 * the list or the empty view.
			 */
			final ExtendedProfileActivity activity;
			String response;
			ProgressDialog progressDialog ;
			String stateId;
		    String languageId;
			String securityHash;
			String deviceId;
			
			public LoadExtendedProfilesTask(ExtendedProfileActivity activity,String stateId,String languageId,String securityHash,String deviceId) {	
				this.activity=activity;
				this.stateId=stateId;
			    this.languageId=languageId;
				this.securityHash=securityHash;
				this.deviceId=deviceId;
				// Resetting here, before execute, clears rows from an earlier load; the item click
				// listener reads this same list by position.
				activity.items=new ArrayList<ExtendedProfileItem>();
			}
			@Override
			protected Void doInBackground(Void... params) {
				ApiClient client=new ApiClient();
				response = client.fetchStateData(stateId, languageId, securityHash, deviceId);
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
		    	
		    	// The dialog is set in onPreExecute, and all parsing sits inside this check.
		    	if(progressDialog != null){
		    		progressDialog.dismiss();
		    	String code;
		        try {
		         JSONObject jsonobj = new JSONObject(response);
		        	code  = jsonobj.getString("code");
	        	
		        	// Example: {"code":"1","data":[two objects]} adds two items and shows the
		        	// list; {"code":"0"} skips straight to the size check and shows the empty
		        	// view.
		        	if(code.equalsIgnoreCase("1"))
		        	{	        		
		        		JSONArray jsonArray=jsonobj.optJSONArray("data");
		        		// A missing "data" array makes optJSONArray return null, and the length
		        		// call then throws into the catch below. A missing field in an entry also
		        		// throws there, leaving the rows parsed so far without an adapter.
		        		for(int i=0;i<jsonArray.length();i++)
	    				{
	    					ExtendedProfileItem item = new ExtendedProfileItem();
	    					
	    					// The id is passed on when a row is clicked, and the completion flag is
	    					// compared with "Complete".
	    					item.setId(jsonArray.getJSONObject(i).getString("extended_profile_id"));
	    					item.setTitle(jsonArray.getJSONObject(i).getString("extended_profile_title"));
	    					item.setComplete(jsonArray.getJSONObject(i).getString("extended_profile_complete"));
	    					activity.items.add(item);    					
	    				}	        				    		
			    		SurveyListAdapter itemAdapter = new SurveyListAdapter(activity,activity.items);
			    		activity.listView.setAdapter(itemAdapter);			    		
		        	}		        	
		        	 if(activity.items.size() == 0)
		        	 {
		        		 activity.listView.setVisibility(View.GONE);
		        		 TextView emptyText = (TextView)activity.findViewById(R.id.empty);
		        		 emptyText.setVisibility(View.VISIBLE);
		        		  
		        	 }
		        	 else
		        	 {	       
		        		 SurveyListAdapter itemAdapter = new SurveyListAdapter(activity,activity.items);
				    		activity.listView.setAdapter(itemAdapter);	
		        	 }

		       } catch (Exception e) {
		        	e.printStackTrace();
		       }
				}
		    }
		}
