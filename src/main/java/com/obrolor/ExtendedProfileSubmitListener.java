/*
 * Collects the extended profile answers when the submit view is tapped and sends them with
 * ExtendedProfileSaveTask. onClick clears attributesArray and requiredMissing, then reads the
 * activity's widget lists in a fixed order: text, email, comments, ratings, single select, multi
 * select and photos. Widgets are paired with questions by comparing the view id with the question
 * code parsed as an int. Each pair adds an object holding extended_profile_questions_id and an
 * extended_profile_answer_value array. Required checks call showRequiredFieldsError on the
 * activity, and the save task starts only if requiredMissing is still false at the end.
 */
package com.obrolor;

import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.obrolor.model.CheckItem;
import com.obrolor.org.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ExtendedProfileSubmitListener implements View.OnClickListener {
	
	final ExtendedProfileServaActivity profileActivity;
	
	ExtendedProfileSubmitListener(ExtendedProfileServaActivity activity) {
		this.profileActivity = activity;
	}
	
    @Override
    public void onClick(View v) {
	
	v.startAnimation(AppUtils.clickAnimation());
	
	// A fresh array and flag on every tap, so repeated taps never resend earlier entries.
	profileActivity.attributesArray = new JSONArray();
	profileActivity.requiredMissing = false;
	
	// extra text options	
	
	if (profileActivity.textFields.size()>0){
		// Every text field is compared against every question; a match adds one entry whose answer
		// array holds that field's text.
		for(int j=0;j<profileActivity.textFields.size();j++)
		{
			ArrayList opArray = new ArrayList();
			for(int k=0;k<profileActivity.items.size();k++){
				
				int questionId = Integer.parseInt(profileActivity.items.get(k).getCode().toString());
				int widgetId = profileActivity.textFields.get(j).getId();
				
				if(widgetId==questionId)
				{
					JSONObject mainJsonObj = null;
					 try {
						opArray.add(""+profileActivity.textFields.get(j).getText().toString());
						mainJsonObj = new JSONObject();
						mainJsonObj.put("extended_profile_questions_id", profileActivity.items.get(k).getCode().toString());
					    mainJsonObj.put("extended_profile_answer_value", new JSONArray(opArray));
					    // Fewer than two characters counts as missing, so a required answer "a"
					    // (length 1) raises the error; the entry is still added below.
					    if(profileActivity.items.get(k).getRequired().toString().equalsIgnoreCase("1") & profileActivity.textFields.get(j).getText().length()<2)
					{
						profileActivity.showRequiredFieldsError();
						 		 
					}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					profileActivity.attributesArray.put(mainJsonObj);
					
				}
			}
		
		}
	    
		
	}
	
	// email answers
	
	if (profileActivity.emailFields.size()>0){
		// Email answers get the same length check as text, with no check of the address format.
		for(int j=0;j<profileActivity.emailFields.size();j++)
		{
			ArrayList opArray = new ArrayList();
			for(int k=0;k<profileActivity.items.size();k++){
				
				int questionId = Integer.parseInt(profileActivity.items.get(k).getCode().toString());
				int widgetId = profileActivity.emailFields.get(j).getId();
				
				if(widgetId==questionId){
					opArray.add(profileActivity.emailFields.get(j).getText().toString());
					JSONObject mainJsonObj = null;
					 try {
						mainJsonObj = new JSONObject();
						mainJsonObj.put("extended_profile_questions_id", ""+profileActivity.items.get(k).getCode().toString());
					    mainJsonObj.put("extended_profile_answer_value", new JSONArray(opArray));
					    if(profileActivity.items.get(k).getRequired().toString().equalsIgnoreCase("1") & profileActivity.emailFields.get(j).getText().length()<2)
					{
						profileActivity.showRequiredFieldsError();
						 		 
					}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					profileActivity.attributesArray.put(mainJsonObj);
					
				}
				
			}
	    
		}
	
	}
	
	// Comment answers follow the same pairing and length rule as text answers.
	if (profileActivity.commentFields.size()>0){
		for(int j=0;j<profileActivity.commentFields.size();j++)
		{
			ArrayList opArray = new ArrayList();
			for(int k=0;k<profileActivity.items.size();k++){
				int questionId = Integer.parseInt(profileActivity.items.get(k).getCode().toString());
				int widgetId = profileActivity.commentFields.get(j).getId();
				if(widgetId==questionId)
				{
					Log.e("","Comments question id="+profileActivity.items.get(k).getCode().toString());
					Log.e("","answer="+profileActivity.commentFields.get(j).getText().toString());
					opArray.add(profileActivity.commentFields.get(j).getText().toString());
					JSONObject mainJsonObj = null;
					 try {
						mainJsonObj = new JSONObject();
						mainJsonObj.put("extended_profile_questions_id", ""+profileActivity.items.get(k).getCode().toString());
					    mainJsonObj.put("extended_profile_answer_value", new JSONArray(opArray));
					    if(profileActivity.items.get(k).getRequired().toString().equalsIgnoreCase("1") & profileActivity.commentFields.get(j).getText().length()<2)
    					{
    						profileActivity.showRequiredFieldsError();
    						 		 
    					}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					profileActivity.attributesArray.put(mainJsonObj);
				}
			}
	    
		}
	
	}
	
	if (profileActivity.ratingBars.size()>0){
		for(int j=0;j<profileActivity.ratingBars.size();j++)
		{
			ArrayList opArray = new ArrayList();
			for(int k=0;k<profileActivity.items.size();k++){
				
				int questionId = Integer.parseInt(profileActivity.items.get(k).getCode().toString());
				int widgetId = profileActivity.ratingBars.get(j).getId();
				if(widgetId==questionId){
					Log.e("","question id="+profileActivity.items.get(k).getCode().toString());
					// The rating goes out as text, for example 3.5 becomes "3.5"; an untouched bar
					// sends "0.0".
					float ratingActual = profileActivity.ratingBars.get(j).getRating();
					Log.e("","Rating="+ratingActual);
					float[] rating = {ratingActual};
					JSONObject mainJsonObj = null;
					 try {
						opArray.add(rating[0]+"");
						mainJsonObj = new JSONObject();
						mainJsonObj.put("extended_profile_questions_id", ""+profileActivity.items.get(k).getCode().toString());
					    mainJsonObj.put("extended_profile_answer_value", new JSONArray(opArray));
					    if(profileActivity.items.get(k).getRequired().toString().equalsIgnoreCase("1"))
					    {
					    	// A rating of exactly zero on a required question counts as missing.
					    	if(rating[0]==0.0)
					    	{
					    		profileActivity.showRequiredFieldsError();
					    	}
					    }
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					profileActivity.attributesArray.put(mainJsonObj);
			}
			
			
		}
			
		}
	}
	
	if (profileActivity.singleSelectGroups.size()>0){
		for(int j=0;j<profileActivity.singleSelectGroups.size();j++)
		{
			ArrayList opArray = new ArrayList();
			
			for(int k=0;k<profileActivity.items.size();k++){
				// With no option checked, getCheckedRadioButtonId returns -1: the question adds no
				// entry, and a required one raises the required-field error.
				try{
					int questionId = Integer.parseInt(profileActivity.items.get(k).getCode().toString());
					int widgetId = profileActivity.singleSelectGroups.get(j).getId();
					
					if(widgetId==questionId){
						String text = "";
						int id = profileActivity.singleSelectGroups.get(j).getCheckedRadioButtonId();
						if(id == -1){
							if(profileActivity.items.get(k).getRequired().toString().equalsIgnoreCase("1"))
								profileActivity.showRequiredFieldsError();
							continue;
						}
						// option ids repeat across groups, so look the button up in its own group
						RadioButton radioButton = (RadioButton)profileActivity.singleSelectGroups.get(j).findViewById(id);
						// The button text includes the two leading spaces the load task put before
						// the option text, and that text is sent as the answer.
						text = radioButton.getText().toString();
						opArray.add(""+text);
						
						try{
							JSONObject mainJsonObj = null;
							mainJsonObj = new JSONObject();
							mainJsonObj.put("extended_profile_questions_id", ""+profileActivity.items.get(k).getCode().toString());
							mainJsonObj.put("extended_profile_answer_value", new JSONArray(opArray));
							if(profileActivity.items.get(k).getRequired().toString().equalsIgnoreCase("1") )
							{
								if(radioButton.getText().toString().isEmpty())
								{
									profileActivity.showRequiredFieldsError();
								}
							}
						 
							profileActivity.attributesArray.put(mainJsonObj);
						}
						catch(Exception e){
						  e.printStackTrace();	
						}
					}
					
				}
				catch (Exception e){
					
				}
			}
		}
	}
	
	
	
	
	
	
	if (profileActivity.multiSelectItems.size()>0){
		for(int j=0;j<profileActivity.multiSelectItems.size();j++)
		{
			String questionID = null;
			
			ArrayList opArray = new ArrayList();
			// Each multiSelectItems entry holds the check boxes of one Multi Select question.
			// Every CheckItem label is that question's id.
			ArrayList<CheckItem> checkArray = profileActivity.multiSelectItems.get(j);
			for(int k=0;k<checkArray.size();k++){
		    	
		    	
		    	
		    	if(checkArray.get(k).getCheckBox().isChecked())
		    	{
		    		
		    		// Every check box in one list carries the same question id, so any checked one
		    		// supplies it.
		    		questionID = checkArray.get(k).getLabel();
		    		
		    		opArray.add(checkArray.get(k).getCheckBox().getText()+"");		    		
		    	}
		     }
		    
		    // A Multi Select question with nothing checked adds no entry, and a required one raises
		    // the required-field error.
		    if(opArray.size()==0 && checkArray.get(0).getValue().toString().equalsIgnoreCase("1"))
		    {
		    	profileActivity.showRequiredFieldsError();
		    }
		    if(opArray.size()>0)
		    {
		    	JSONObject mainJsonObj = null;
		    	
				 try {
					mainJsonObj = new JSONObject();
					mainJsonObj.put("extended_profile_questions_id", questionID+"");
				    mainJsonObj.put("extended_profile_answer_value", new JSONArray(opArray));
				    if(checkArray.get(0).getValue().toString().equalsIgnoreCase("1") & mainJsonObj.getString("extended_profile_answer_value").toString().isEmpty())
					{
						profileActivity.showRequiredFieldsError();
						 		 
					}
				    profileActivity.attributesArray.put(mainJsonObj);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			    
			
		    }
		}
		
	}
	Log.e("", "mainJsonArray="+profileActivity.attributesArray.toString());
	
	// photo upload: each photo question's picked photos, read from the slots that show them
	
	for(int j=0;j<profileActivity.singlePhotoSlots.size();j++)
	{
		ImageView slot = profileActivity.singlePhotoSlots.get(j);
		putPhotos(slot.getId()+"", slot);
	}
	
	for(int j=0;j<profileActivity.multiPhotoSlots.size();j++)
	{
		ImageView slot = profileActivity.multiPhotoSlots.get(j);
		for(int k=0;k<profileActivity.items.size();k++){
			String code = profileActivity.items.get(k).getCode().toString();
			// The first slot's id is the code with "1" appended; the slots added by its taps
			// sit in the same question box.
			if(Integer.parseInt(code+"1") == slot.getId()){
				// The view two levels above the first slot is searched, so every bitmap under it
				// is sent under this one question code.
				putPhotos(code, (View) slot.getParent().getParent());
			}
		}
	}
	
	
	
	// api request 
	if(!profileActivity.requiredMissing)
	{
	// The save task gets the array built above and runs only when no required check failed.
	new ExtendedProfileSaveTask(profileActivity, profileActivity.attributesArray).execute(); 
	}
      }

	/** Adds the question's entry when the view, or one inside it, shows a picked photo. */
	void putPhotos(String questionId, View view) {
		// No entry is added when the walk finds no bitmap.
		JSONArray photos = new JSONArray();
		addPhotos(view, photos);
		if (photos.length() > 0) {
			try {
				JSONObject mainJsonObj = new JSONObject();
				mainJsonObj.put("extended_profile_questions_id", questionId);
				mainJsonObj.put("extended_profile_answer_value", photos);
				profileActivity.attributesArray.put(mainJsonObj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Walks the view tree depth-first in child order; every ImageView whose drawable is a
	 * BitmapDrawable is encoded with AppUtils.bitmapToString and appended.
	 */
	static void addPhotos(View view, JSONArray photos) {
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				addPhotos(((ViewGroup) view).getChildAt(i), photos);
			}
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
			photos.put(AppUtils.bitmapToString(((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap()));
		}
	}
   }
