/*
 * Loads either countries or states from the location API in the background and fills the matching
 * spinner on EditProfileActivity. The type string decides which branch of onPostExecute runs.
 * "country" rebuilds countryList and the country spinner, "state" rebuilds stateList and the state
 * spinner, and any other value only dismisses the dialog. Each branch then preselects the row
 * whose id equals the id stored in ObroLorUserDetails, where "0" means none is stored. parentId is
 * passed to the API unchanged alongside type.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import obrolor.co.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.obrolor.adapters.StatePickerAdapter;
import com.obrolor.adapters.CountryPickerAdapter;
import com.obrolor.api.ApiClient;
import com.obrolor.model.State;
import com.obrolor.model.Country;

//location api get country values		
	class LoadLocationsTask extends AsyncTask<Void, Void, Void> {
		final EditProfileActivity activity;
		String response;
		ProgressDialog progressDialog ;
		String type;
		String parentId;
		
		/**
		 * type is compared case-insensitively in onPostExecute, so "Country" and "country" pick
		 * the same branch.
		 */
		public LoadLocationsTask(EditProfileActivity activity,String parentId,String type) {	
			this.activity=activity;
			this.parentId=parentId;
			this.type=type;
		}
		@Override
		protected Void doInBackground(Void... params) {
			ApiClient client=new ApiClient();
			response = client.fetchLocations(parentId,type);
			Log.e("","server response="+"......"+response);	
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
	    	
	    	if(progressDialog != null){
	    		progressDialog.dismiss();
	        try {
	        	JSONObject jsonobj = new JSONObject(response);
	        	String code  = jsonobj.getString("code");
	        	
	        	// Both the type and a code of "1" are needed; a reply with any other code fills
	        	// nothing and leaves the spinners as they were.
	        	if(type.equalsIgnoreCase("country") && code.equalsIgnoreCase("1"))
	        	{    				     
	        		// The old list is replaced before parsing, so a failure partway leaves a
	        		// partly filled list and no new adapter.
	        		activity.countryList=new ArrayList<Country>();
					JSONArray JsonArray=jsonobj.optJSONArray("data");
					for(int i=0;i<JsonArray.length();i++)
					{
						// The country id is matched against user_country_id below.
						Country country = new Country(); 
						country.setId(JsonArray.getJSONObject(i).getString("country_id")); //eg.1,2,3..					    
						country.setName(JsonArray.getJSONObject(i).getString("country_name"));
						country.setCreated(JsonArray.getJSONObject(i).getString("country_created"));
						country.setStatus(JsonArray.getJSONObject(i).getString("country_status"));
						country.setSlug(JsonArray.getJSONObject(i).getString("country_slug"));
						country.setRegionId(JsonArray.getJSONObject(i).getString("regions_id"));
						country.setModified(JsonArray.getJSONObject(i).getString("country_modified"));
						activity.countryList.add(country);						
					}	
					SharedPreferences sharedPreferences  = activity.getSharedPreferences("ObroLorUserDetails",Context.MODE_PRIVATE);
					// A missing key reads as "0", the same as no country chosen.
					String userCountry=sharedPreferences.getString("user_country_id","0");
					Log.e("","userCountry="+userCountry);

					// With no stored country, the adapter gets a "Select country" placeholder and
					// true, and the state spinner gets a single "Select state" row.
					if(userCountry.equalsIgnoreCase("0"))
					{
				        Country country = new Country();    
				        country.setName("Select country");
			    		CountryPickerAdapter ca = new CountryPickerAdapter(activity , R.layout.spinner_row ,activity.countryList,country, true);					    
						activity.countrySpinner.setAdapter(ca);
					    
					    ArrayList <String> stateRows = new ArrayList<String>();
					    stateRows.add("Select state");
					    EditProfileSpinnerAdapter stateAdapter = new EditProfileSpinnerAdapter(activity,activity, R.layout.spinner_row ,stateRows);
					    
					    activity.stateSpinner.setAdapter(stateAdapter);
					}
					else
					{
				        Country country = new Country();
				        // The new Country is replaced at once by the first list entry, which goes
				        // to the adapter with false; an empty list makes get(0) throw into the
				        // outer catch and its "Server Down" toast.
				        country = activity.countryList.get(0);
			    		CountryPickerAdapter ca = new CountryPickerAdapter(activity , R.layout.spinner_row ,activity.countryList,country, false);					    
						activity.countrySpinner.setAdapter(ca);
						
					}
					
					// Example: stored id "3" and ids ["1","3","5"] select index 1 and stop. With
					// no match, setSelection is never called. A row whose id throws is skipped by
					// the inner catch rather than ending the search.
					for(int i=0;i<activity.countryList.size();i++)
			    	{
			    		try
			    		{
					    	String id = activity.countryList.get(i).getId().toString();
					    	
					    	if(id.equalsIgnoreCase(userCountry))
					    	{
					    		activity.countrySpinner.setSelection(i);
					    		break;
					    	}
			    		}
			    		catch(Exception e)
			    		{
			    			e.printStackTrace();
			    		}
			    	}
					
	        	}
	        	// This is a separate check, not an else-if, but type holds one value, so at most
	        	// one branch runs.
	        	if(type.equalsIgnoreCase("state") && code.equalsIgnoreCase("1"))
	        	{	        				    
					 // The state id is matched below, and the name is shown.
					 activity.stateList=new ArrayList<State>();
					JSONArray jsonArray=jsonobj.optJSONArray("data");
					for(int i=0;i<jsonArray.length();i++)
					{
						State state = new State(); 
						
						state.setId(jsonArray.getJSONObject(i).getString("state_id")); //eg.1,2,3..					    
						state.setName(jsonArray.getJSONObject(i).getString("state_name")); // name eg.state1,state2,..		
						state.setSlug(jsonArray.getJSONObject(i).getString("state_slug")); 
						state.setCountryId(jsonArray.getJSONObject(i).getString("countries_id")); 
						state.setStatus(jsonArray.getJSONObject(i).getString("state_status")); 
						state.setCreated(jsonArray.getJSONObject(i).getString("state_created")); 
						state.setModified(jsonArray.getJSONObject(i).getString("state_modified")); 						
						activity.stateList.add(state);						
					}					
					SharedPreferences sharedPreferences  = activity.getSharedPreferences("ObroLorUserDetails",Context.MODE_PRIVATE);					
					// Same "0" default as the country branch, read from user_state_id.
					String userState=sharedPreferences.getString("user_state_id","0");					
					Log.e("","user state rogerrrr="+userState);
					
					if(userState.equalsIgnoreCase("0"))
					{
				        State state = new State();				
				        state.setName("Select state");
						StatePickerAdapter ca = new StatePickerAdapter(activity , R.layout.spinner_row ,activity.stateList,state, true);					    
						activity.stateSpinner.setAdapter(ca);
					}
					else
					{
				        State state = new State();
				        // Same rule as for countries: the first entry goes with false, and an
				        // empty list throws into the outer catch.
				        state = activity.stateList.get(0);
						StatePickerAdapter ca = new StatePickerAdapter(activity , R.layout.spinner_row ,activity.stateList,state, false);					    
						activity.stateSpinner.setAdapter(ca);
					}
					
					// Same matching as for countries, against the stored state id, stopping at the
					// first match.
					for(int i=0;i<activity.stateList.size();i++)
			    	{
			    		try
			    		{
					    	String id = activity.stateList.get(i).getId().toString();
					    	
					    	if(id.equalsIgnoreCase(userState))
					    	{
					    		activity.stateSpinner.setSelection(i);
					    		break;
					    	}
			    		}
			    		catch(Exception e)
			    		{
			    			e.printStackTrace();
			    		}
			    	}
					
		    	}
	       } catch (Exception e) {
	        	e.printStackTrace();
	        	// A null or malformed reply, a missing field, or an empty list hitting get(0) all
	        	// end in this toast after the dialog has been dismissed.
	        	Toast.makeText(activity, "Server Down, Please try later", Toast.LENGTH_LONG).show();
	       }
			}
	        
	    }

	}
