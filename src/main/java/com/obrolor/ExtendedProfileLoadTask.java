/*
 * onPreExecute shows a progress dialog, doInBackground calls requestQuestions to fetch the raw
 * JSON through ApiClient off the UI thread, and onPostExecute hands it to populateForm on the UI
 * thread. populateForm parses the response into profileActivity.items and then turns every entry
 * of that list into a card in the activity's question container. The activity holds the shared
 * state: its lists, photoView, label and contentLayout are written here and read by the click
 * listeners and by ExtendedProfileSubmitListener. Each input's view id is its numeric question
 * code, which is how answers are later matched to questions.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import obrolor.co.R;

import com.obrolor.api.ApiClient;
import com.obrolor.model.Question;
import com.obrolor.model.CheckItem;
import com.obrolor.model.QuestionOption;

import java.lang.reflect.Array;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the extended profile questions in the background. It then builds one Question and
 * one view block per question. Each input widget is registered in the activity list that
 * ExtendedProfileSubmitListener reads on submit.
 */
class ExtendedProfileLoadTask extends AsyncTask<Void, Void, Void> {
	
	/**
	 * responseJson is written on the worker thread in requestQuestions and read on the UI thread
	 * in populateForm; AsyncTask runs the two in that order.
	 */
	String extendedProfileId,responseJson;
	/**
	 * Set in onPreExecute; populateForm parses the response only while this is non-null.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * Owns the lists this task fills and the listeners and submit listener read.
	 */
	final ExtendedProfileServaActivity profileActivity;
	
	public ExtendedProfileLoadTask(
			ExtendedProfileServaActivity activity, 
			String extendedProfileId) {
		this.profileActivity = activity;
		this.extendedProfileId = extendedProfileId;
	}
	
/**
 * Runs on the worker thread through doInBackground and only stores the raw response; it touches no
 * views.
 */
protected Void requestQuestions(Void... param) {
	 
	ApiClient client = new ApiClient();
	responseJson = client.fetchExtendedProfiles(extendedProfileId);
	
	return null;
}

/**
 * Runs on the UI thread through onPostExecute in two phases: parse the JSON into items, then build
 * one card for each entry of items.
 */
protected void populateForm(Void result) {
	super.onPostExecute(result);
	if (progressDialog != null) {
		progressDialog.dismiss();
		try {
			
			JSONObject mainObject = new JSONObject(responseJson);
			// A code of "1" means success; any other code shows the server's message as a toast
			// and adds no questions.
			final String resultCode = mainObject.getString("code");
			if (resultCode.equalsIgnoreCase("1")) {
				final String message = mainObject.getString("message");
				
				// optJSONArray gives null when "data" is absent. The length call then throws, and
				// the catch below leaves items unchanged and tells the user.
				final JSONArray jsonArray = mainObject.optJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject cObj = jsonArray.getJSONObject(i);
					// Each data entry pairs the question object with its option array.
					JSONObject extended_profile_question = cObj.getJSONObject("extended_profile_question");
					
					Question question = new Question();
					// The code is the question id, required is the required flag ("1" means
					// required), and the type is the question type name that picks the widget
					// below.
					question.setCode(extended_profile_question.getString("extended_profile_question_id"));
					question.setRequired(extended_profile_question.getString("extended_profile_question_required"));
					question.setName(extended_profile_question.getString("extended_profile_question_value"));
					question.setType(extended_profile_question.getString("campaign_question_type_value"));
					
					// getJSONArray throws when the option array is missing, which ends the whole
					// parse in the catch below; questions added before that point stay in items.
					JSONArray tags = cObj.getJSONArray("extended_profile_question_option");
					// A fresh list for each question, so every Question keeps its own options.
					profileActivity.questionOptions = new ArrayList<QuestionOption>();
					for(int v=0;v<tags.length();v++)
					{
						String val1 = tags.getJSONObject(v).getString("extended_profile_question_option_id");
						String val2 = tags.getJSONObject(v).getString("extended_profile_question_option_value");
						QuestionOption option = new QuestionOption();
						// first is the option id, second is the option text shown to the user, and
						// third is the id of the question the option belongs to, later used as the
						// CheckItem label.
						option.setFirst(tags.getJSONObject(v).getString("extended_profile_question_option_id"));
						option.setSecond(tags.getJSONObject(v).getString("extended_profile_question_option_value"));
						option.setThird(tags.getJSONObject(v).getString("extended_profile_question_id"));
						profileActivity.questionOptions.add(option);
					}
					
					question.setOptions(profileActivity.questionOptions);
					
					// Questions keep response order, and that order sets the card numbers below.
					profileActivity.items.add(question);
					
				}
			}else{
					String message = mainObject.getString("message");
					Toast.makeText(profileActivity, ""+message, Toast.LENGTH_LONG).show();
				}	
		}catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(profileActivity, "Server Down, Please try later", Toast.LENGTH_LONG).show();
		}	
	}
	
	LinearLayout linearLayout = (LinearLayout) profileActivity.findViewById(R.id.extendedprofile_serva_linear_la);
	Array shapeArrays[] = new Array[profileActivity.items.size()];
	for(int x=0;x<profileActivity.items.size();x++)
	{
		
	// Gathers this question's check boxes; only a non-empty list is registered with the activity.
	ArrayList<CheckItem> multiSelectedArray = new ArrayList();
	LinearLayout mainLL = new LinearLayout(profileActivity);				                     					    
	mainLL.setBackgroundResource(R.drawable.extendedprofile_qa_bg);
	mainLL.setPadding(25, 25, 25, 25);								  
	mainLL.setOrientation(LinearLayout.VERTICAL);
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	// A 5-pixel bottom margin separates one question card from the next.
	params.setMargins(0, 0, 0, 5);
	mainLL.setLayoutParams(params);				                     				    
								    
            LayoutInflater ll = 
		    (LayoutInflater)profileActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View questview = ll.inflate(R.layout.text_view, null);
	        TextView qno = (TextView) questview.findViewById(R.id.textView_num);
	        TextView question = (TextView) questview.findViewById(R.id.question_tv);
	        // Numbers are 1-based: x = 0 shows "1".
	        qno.setText((x+1)+"");
	        // A required flag of "1" puts a red asterisk before the question text through
	        // Html.fromHtml.
	        if(profileActivity.items.get(x).getRequired().toString().equalsIgnoreCase("1")){
	        	question.setText(Html.fromHtml("<font color='#EE0000'>*\n</font> "+profileActivity.items.get(x).getName().toString()));
	        }
	        else{
	        	question.setText(" "+profileActivity.items.get(x).getName().toString());
	        }
	        mainLL.addView(questview);
	        
	        // The type name is compared case-insensitively; a type that matches no branch gets
	        // only its question text, since just Single Select and Multi Select use options.
	        String name = profileActivity.items.get(x).getType().toString();
	        RadioGroup imageRadioGroup = null;
	        if (name.equalsIgnoreCase("Single Select")){
				imageRadioGroup = new RadioGroup(profileActivity);
				// The group id is the question code parsed as an int, so the code must be numeric;
				// ExtendedProfileSubmitListener matches the group to its question through this id.
				imageRadioGroup.setId(Integer.parseInt(profileActivity.items.get(x).getCode().toString()));
				// The group is filled in the options loop and only attached to the card after that
				// loop.
				profileActivity.singleSelectGroups.add(imageRadioGroup);
				imageRadioGroup.setOrientation(RadioGroup.VERTICAL);    
			}
	        
			// Comments, Email and Text all inflate edit_text and differ only in hint and in the
			// activity list they join, and that list decides which block of the submit listener
			// reads them.
			if (name.equalsIgnoreCase("Comments")){
			LayoutInflater code = 
				(LayoutInflater)profileActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View codeView = code.inflate(R.layout.edit_text, null);
				EditText codeField = (EditText) codeView.findViewById(R.id.editText);
				codeField.setId(Integer.parseInt(profileActivity.items.get(x).getCode().toString()));
				codeField.setHint("Enter your comments");
				codeField.setHintTextColor(Color.BLACK);
				mainLL.addView(codeView);
				profileActivity.commentFields.add(codeField);
			} 
		
			else if (name.equalsIgnoreCase("Email")){
			LayoutInflater fileL = 
				(LayoutInflater)profileActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			    View fileNameView = fileL.inflate(R.layout.edit_text, null);
				EditText field = (EditText) fileNameView.findViewById(R.id.editText);
				field.setHint("Enter your email id");
				field.setHintTextColor(Color.BLACK);
				field.setId(Integer.parseInt(profileActivity.items.get(x).getCode().toString()));
				mainLL.addView(fileNameView);
				profileActivity.emailFields.add(field);
			} 
			
			else if (name.equalsIgnoreCase("Multiple Image Upload")){
				// contentLayout is replaced for every Multiple Image Upload question and is not
				// attached here; AddPhotoClickListener attaches it on the first tap.
				profileActivity.contentLayout = new LinearLayout(profileActivity.getApplicationContext());
				LinearLayout.LayoutParams nameField = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				profileActivity.contentLayout.setOrientation(LinearLayout.HORIZONTAL);
				// The loop runs once, with k = 1, so each question starts with a single slot.
				for(int k=1;k<2;k++){
					LayoutInflater imageL = 
						(LayoutInflater)profileActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				    View imageNameView = imageL.inflate(R.layout.image_view, null);
				   
		            profileActivity.photoView = (ImageView) imageNameView.findViewById(R.id.imageView);
		            // The slot id is the code with k appended: code "12" gives 121, and the submit
		            // listener rebuilds it the same way to find the slot.
		            profileActivity.photoView.setId(Integer.parseInt(profileActivity.items.get(x).getCode().toString()+k));
		            // AddPhotoClickListener builds the ids of added slots from label.
		            profileActivity.label = profileActivity.items.get(x).getCode().toString();
		            
		            mainLL.addView(imageNameView);
		            profileActivity.multiPhotoSlots.add(profileActivity.photoView);
		            
		            // mainLL is handed over as the box that receives rows of added slots.
		            profileActivity.photoView.setOnClickListener(new AddPhotoClickListener(this, mainLL));
				}
			}
			else if (name.equalsIgnoreCase("Single Image Upload")){
				ImageView imageView = new ImageView(profileActivity);
				// A single image slot's id is the plain question code, which the submit listener
				// sends as the question id.
				imageView.setId(Integer.parseInt(profileActivity.items.get(x).getCode().toString()));
				imageView.setImageResource(R.drawable.image_placeholder);
				profileActivity.label =  profileActivity.items.get(x).getCode().toString();
				// The listener makes the tapped slot the activity's photoView before asking for a
				// photo source.
				imageView.setOnClickListener(new PhotoSourceClickListener(this));
				
				mainLL.addView(imageView);
				profileActivity.singlePhotoSlots.add(imageView);			
			}
			else if (name.equalsIgnoreCase("Text")){
			LayoutInflater lval = 
				(LayoutInflater)profileActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        View optionView = lval.inflate(R.layout.edit_text, null);
				EditText input = (EditText) optionView.findViewById(R.id.editText);
				input.setHint("Enter your text");
				input.setHintTextColor(Color.BLACK);
				input.setId(Integer.parseInt(profileActivity.items.get(x).getCode().toString()));
				mainLL.addView(optionView);
				profileActivity.textFields.add(input);
			}
			else if (name.equalsIgnoreCase("Star Rating")){
						LayoutInflater rating = 
							(LayoutInflater)profileActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					        View ratingView = rating.inflate(R.layout.star_rating, null);
					        RatingBar ratingBar = (RatingBar) ratingView.findViewById(R.id.ratingbar);
							mainLL.addView(ratingView);
							ratingBar.setId(Integer.parseInt(profileActivity.items.get(x).getCode().toString()));
							profileActivity.ratingBars.add(ratingBar);
							// The change listener only shows a toast; the rating is read again on
							// submit.
							ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
							}
			
			
			
			
			
	        // Option lists exist for every question, but only the two select types below turn
	        // options into widgets.
	        ArrayList<QuestionOption> items = profileActivity.items.get(x).getOptions();
	        for (int k = 0; k < items.size(); k++){
				
					
				 if (name.equalsIgnoreCase("Single Select")){
			                    LayoutInflater l = 
									(LayoutInflater)profileActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							        View radio = l.inflate(R.layout.radio_btn, null);
						            RadioButton radioButton = (RadioButton) radio.findViewById(R.id.radioButton);
						            radioButton.setText("  "+items.get(k).getSecond());
						            // Ids 805, 806, … restart for every group, so they are unique
						            // only inside one group.
						            radioButton.setId(805+k);
						            Log.e("..", "id  rb=="+extendedProfileId);
						            radioButton.setButtonDrawable(profileActivity.getResources().getDrawable(R.drawable.radio_button_selector));
						            imageRadioGroup.addView(radio);
						}
				 
				 else if  (name.equalsIgnoreCase("Multi Select")){
				    	
					 CheckItem checkItem = new CheckItem();
					 	LayoutInflater l = 
							(LayoutInflater)profileActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					        View radio = l.inflate(R.layout.check_box, null);
					        
					        CheckBox checkBox = (CheckBox) radio.findViewById(R.id.checkBox);
					        Log.e("","option id check box"+items.get(k).getFirst());
					        
					        // The check box id is the option id parsed as an int.
					        checkBox.setId(Integer.parseInt(items.get(k).getFirst()));
					        checkItem.setCheckBox(checkBox);
					        
					        // Label is the owning question id and value is that question's
					        // required flag, so the submit listener can send and check a
					        // multi-select answer without looking at items.
					        checkItem.setLabel(items.get(k).getThird());
					        checkItem.setValue(profileActivity.items.get(x).getRequired());
					        checkBox.setText(items.get(k).getSecond()+"");
					        checkBox.setButtonDrawable(profileActivity.getResources().getDrawable(R.drawable.checkbox_selector));
				            
					        multiSelectedArray.add(checkItem);
					        mainLL.addView(radio);
					        
					
				    }		             	
					
			 }
	              
				  
				  // Only Multi Select questions add a list, so multiSelectItems positions do not
				  // follow items positions.
				  if (multiSelectedArray != null && multiSelectedArray.size()>0){
			                    profileActivity.multiSelectItems.add(multiSelectedArray);
			             	}
				  
				  
				  // Added after the loop so the group already holds all its buttons.
				  if (name.equalsIgnoreCase("Single Select")){
						mainLL.addView(imageRadioGroup);
			              }
				  // Cards are added to the container in question order.
				  linearLayout.addView(mainLL);
		}
}

@Override
protected Void doInBackground(Void... params) {
	// Delegates the network fetch so it runs off the UI thread.
	return requestQuestions(params);
}

@Override
protected void onPostExecute(Void result) {
	// Delegates form building so it runs on the UI thread after the fetch.
	populateForm(result);
}

@Override
protected void onPreExecute() {
	super.onPreExecute();
	// Shown before the fetch starts; populateForm dismisses it.
	progressDialog = AnimatedProgressDialog.create(profileActivity, R.style.CustomAlertDialogStyle);
	progressDialog.show();
}
}
