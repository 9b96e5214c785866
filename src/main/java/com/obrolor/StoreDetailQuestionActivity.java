/*
 * Store campaign survey screen. onCreate binds the views and listeners, reads the saved security
 * hash and the telephony device id, and finally calls checkRegistration, which either submits at
 * once through SubmitAnswersTask or sends the user to EditProfileActivity. collectAnswers rebuilds
 * mainJsonArray from six lists of answer views. It matches each view to a Question by comparing
 * the view id with the question code parsed as an int, and emits one object per match holding
 * campaign_questions_id and a campaign_answer_value array. onBackPressed does not leave directly;
 * it asks for confirmation first. questionItems and the answer lists must be filled before
 * collectAnswers runs.
 */
package com.obrolor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import obrolor.co.R;

import com.obrolor.api.AppConfig;
import com.obrolor.model.Question;
import com.obrolor.model.CheckItem;
import com.obrolor.org.utils.ContextHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreDetailQuestionActivity extends Activity {

	LinearLayout linearLay, buttonLayout;
	Button		nextButton,skipButton;
	ContextHelper	locationHelper;
	TextView	questionCountTv;

	/**
	 * Replaced by a fresh array at the start of each collectAnswers call, so answers never
	 * accumulate across calls.
	 */
	JSONArray mainJsonArray;
	/**
	 * Read in onCreate and again in checkRegistration, then passed into SubmitAnswersTask with
	 * each submission.
	 */
	String		securityHash, deviceId;
	ImageView	crossIv;
	Animation	buttonAnimation;
	TextView	question1Tv, question2Tv, question3Tv, question4Tv, question5Tv, question6Tv, question7Tv, question8Tv,
			question9Tv, question10Tv;
	/**
	 * imagesList comes from the "imagesList" string-list extra in onCreate and is null when the
	 * intent lacks that extra.
	 */
	ArrayList questionOptions, imagesList;
	/**
	 * Each Question code must parse as an int, because collectAnswers compares it with view ids;
	 * outside the radio section a non-numeric code throws NumberFormatException uncaught.
	 */
	ArrayList<Question> questionItems;

	/**
	 * Raw lists of answer views: the text, edit-text and comment lists hold EditText,
	 * ratingAnswers holds RatingBar, radioAnswers holds RadioGroup, and checkBoxAnswers holds one
	 * ArrayList of CheckItem per question.
	 */
	ArrayList	textAnswers					= new ArrayList();
	ArrayList	editTextAnswers				= new ArrayList();
	ArrayList	commentAnswers				= new ArrayList();
	ArrayList	ratingAnswers				= new ArrayList();
	ArrayList	radioAnswers				= new ArrayList();
	ArrayList	checkBoxAnswers			= new ArrayList();

	int questionIndex = 0;
	/**
	 * Checks the user registration; a registered user without a state id is redirected to the edit profile activity.
	 */
	private void checkRegistration() {
		SharedPreferences sharedPreferences = getSharedPreferences("ObroLor", MODE_PRIVATE);
		boolean isAlreadyRegister = sharedPreferences.getBoolean("RegisterSucessfully", false);
		Log.e("", "isAlreadyRegister===" + isAlreadyRegister);
		// An unregistered user gets no redirect and no submission, so the activity simply stays
		// open with its listeners.
		if (isAlreadyRegister) {
			SharedPreferences userPreferences = getSharedPreferences("ObroLorUserDetails", MODE_PRIVATE);
			String userStateID = userPreferences.getString("user_state_id", "");
			Log.e("", "userStateID=" + userStateID);
			// An empty stored state id sends the user to EditProfileActivity. Any non-empty id
			// submits at once with questionOrder "0", languageId "1" and empty answerData.
			if (userStateID.length() >= 1) {
				securityHash = getSharedPreferences("ObroLorUserDetails", MODE_PRIVATE).getString("user_security_hash","").toString();
				TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
				deviceId = telephonyManager.getDeviceId();
				submitAnswers(AppConfig.campaignId, "0", "1", securityHash, deviceId, "");
			} else {
				Intent intent = new Intent(StoreDetailQuestionActivity.this, EditProfileActivity.class);
				startActivity(intent);
				// Finishing keeps the back button from returning to this survey after the profile
				// screen opens.
				finish();
			}
		}
	}

	/**
	 * Sections run in a fixed order (edit text, text, comment, rating, radio, checkbox), which is
	 * also the order of entries in mainJsonArray. Each view scans all questionItems, so an
	 * EditText with id 42, question code "42" and text "good" yields
	 * {"campaign_questions_id":"42","campaign_answer_value":["good"]}.
	 */
	public void collectAnswers() {

		mainJsonArray = new JSONArray();

		if (editTextAnswers.size() > 0) {
			for (int i = 0; i < editTextAnswers.size(); i++) {
				// answersId is created per view, not per matching question, and the value is
				// appended inside the match.
				ArrayList answersId = new ArrayList();
				int id = ((EditText) editTextAnswers.get(i)).getId();
				for (int k = 0; k < questionItems.size(); k++) {
					if (id == Integer.parseInt(questionItems.get(k).getCode().toString())) {
						JSONObject jsonobject = null;
						try {
							answersId.add(""
									+ ((EditText) editTextAnswers.get(i)).getText().toString());
							jsonobject = new JSONObject();
							jsonobject.put("campaign_questions_id", ""
									+ questionItems.get(k).getCode().toString());
							jsonobject.put("campaign_answer_value", new JSONArray(answersId));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						mainJsonArray.put(jsonobject);
					}
				}
			}
		}

		if (textAnswers.size() > 0) { 
			for (int i = 0; i < textAnswers.size(); i++) {
				ArrayList answersId = new ArrayList();
				int id = ((EditText) textAnswers.get(i)).getId();
				for (int k = 0; k < questionItems.size(); k++) {
					if (id == Integer.parseInt(questionItems.get(k).getCode().toString())) {
						answersId.add(((EditText) textAnswers.get(i)).getText().toString());
						JSONObject jsonobject = null;
						try {
							jsonobject = new JSONObject();
							jsonobject.put("campaign_questions_id", ""
									+ questionItems.get(k).getCode().toString());
							jsonobject.put("campaign_answer_value", new JSONArray(answersId));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						mainJsonArray.put(jsonobject);
					}
				}
			}
		}

		if (commentAnswers.size() > 0) {
			for (int i = 0; i < commentAnswers.size(); i++) {
				ArrayList answersId = new ArrayList();
				int id = ((EditText) commentAnswers.get(i)).getId();
				for (int k = 0; k < questionItems.size(); k++) {
					if (id == Integer.parseInt(questionItems.get(k).getCode().toString())) {
						Log.e("", "Comments question id="+questionItems.get(k).getCode().toString());
						Log.e("", "answer="+((EditText) commentAnswers.get(i)).getText().toString());
						answersId.add(""
								+ ((EditText) commentAnswers.get(i)).getText().toString());
						JSONObject jsonobject = null;
						try {
							jsonobject = new JSONObject();
							jsonobject.put("campaign_questions_id", ""
									+ questionItems.get(k).getCode().toString());
							jsonobject.put("campaign_answer_value", new JSONArray(answersId));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						mainJsonArray.put(jsonobject);
					}
				}
			}
		}

		if (ratingAnswers.size() > 0) {
			for (int i = 0; i < ratingAnswers.size(); i++) {
				ArrayList answersId = new ArrayList();
				int id = ((RatingBar) ratingAnswers.get(i)).getId();
				for (int k = 0; k < questionItems.size(); k++) {
					if (id == Integer.parseInt(questionItems.get(k).getCode().toString())) {
						Log.e("", "question id="+questionItems.get(k).getCode().toString());
						// The rating is sent as a float string, so 4 stars becomes "4.0" and 3.5
						// stars "3.5".
						float totalStars = ((RatingBar) ratingAnswers.get(i)).getRating();
						Log.e("", "Rating="+totalStars);
						JSONObject jsonobject = null;
						try {
							answersId.add("" + totalStars);
							jsonobject = new JSONObject();
							jsonobject.put("campaign_questions_id", ""
									+ questionItems.get(k).getCode().toString());
							jsonobject.put("campaign_answer_value", new JSONArray(answersId));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						mainJsonArray.put(jsonobject);
					}
				}
			}
		}

		if (radioAnswers.size() > 0) {
			for (int i = 0; i < radioAnswers.size(); i++) {
				ArrayList answersId = new ArrayList();
				int id = ((RadioGroup) radioAnswers.get(i)).getId();
				for (int k = 0; k < questionItems.size(); k++) {
					try {
						if (id == Integer.parseInt(questionItems.get(k).getCode().toString())) {

							// With no option checked this returns -1, findViewById(-1) gives null,
							// and rb.getText throws a NullPointerException that the outer catch
							// absorbs, so no entry is added.
							int selectedId = ((RadioGroup) radioAnswers.get(i)).getCheckedRadioButtonId();
							RadioButton rb = (RadioButton) findViewById(selectedId);

							answersId.add(""
									+ rb.getText());

							try {
								JSONObject jsonobject = null;
								jsonobject = new JSONObject();
								jsonobject.put("campaign_questions_id", ""
										+ questionItems.get(k).getCode().toString());
								jsonobject.put("campaign_answer_value", new JSONArray(answersId));
								mainJsonArray.put(jsonobject);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					} catch (Exception ex) {
						// questions without a checked option are skipped
					}
				}
			}
		}

		if (checkBoxAnswers.size() > 0) {
			for (int i = 0; i < checkBoxAnswers.size(); i++) {
				ArrayList answersId = new ArrayList();
				String questionId = null;

				// For checkboxes the question id comes from the CheckItem value of the last
				// checked box, not from questionItems. With "Clean" and "Fast" checked under value
				// "7", the entry is
				// {"campaign_questions_id":"7","campaign_answer_value":["Clean","Fast"]}.
				ArrayList answerCb = (ArrayList) checkBoxAnswers.get(i);
				for (int k = 0; k < answerCb.size(); k++) {
					if (((CheckItem) answerCb.get(k)).getCheckBox().isChecked()) {
						questionId = ((CheckItem) answerCb.get(k)).getValue();
						answersId.add(""
								+ ((CheckItem) answerCb.get(k)).getCheckBox().getText());
					}
				}
				// Only questions with at least one box checked produce an entry, so questionId is
				// never null here.
				if (answersId.size() > 0) {
					try {
						JSONObject jsonobject = null;
						jsonobject = new JSONObject();
						jsonobject.put("campaign_questions_id", "" + questionId);
						jsonobject.put("campaign_answer_value", new JSONArray(answersId));
						mainJsonArray.put(jsonobject);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		Log.e("", "mainJsonArray=" + mainJsonArray.toString());
	}

	/**
	 * Each call builds and starts a new SubmitAnswersTask bound to this activity;
	 * checkRegistration passes empty answerData.
	 */
	public void submitAnswers(String campaignId, String questionOrder, String languageId, String userSecurityHash,
			String deviceId, String answerData) {
		SubmitAnswersTask submitAnswersTask = new SubmitAnswersTask(this, campaignId, questionOrder, languageId,
				userSecurityHash, deviceId, answerData);
		submitAnswersTask.execute();
	}

	@Override
	public void onBackPressed() {
		// The dialog is not cancelable, so only "yes" (DismissAndFinishListener) or "No"
		// (QuestionExitDismissListener) closes it. super.onBackPressed is never called, so back
		// alone never finishes the activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Hey there").setIcon(R.drawable.alert_warrning).setCancelable(false)
				.setMessage("Your feedback is not complete. Do you want to exit?")
				.setPositiveButton("yes", new DismissAndFinishListener(this));
		builder.setNegativeButton("No", new QuestionExitDismissListener(this));

		AlertDialog alert = builder.create();
		// The fade animation is set on the window attributes after create and before show, so it
		// applies to this dialog.
		alert.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_fade;
		alert.show();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_detail_question);
		// Both static AppConfig fields keep a reference to this activity so other classes can
		// reach it.
		AppConfig.thirdStackedActivity = this;
		locationHelper = new ContextHelper(StoreDetailQuestionActivity.this);
		buttonLayout = (LinearLayout) findViewById(R.id.storedetails_question_la_btn);
		buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_button_scale);
		AppConfig.currentActivity = StoreDetailQuestionActivity.this;
		linearLay = (LinearLayout) findViewById(R.id.linear_lay);
		linearLay.setOnClickListener(new ContainerClickListener(this));

		question1Tv = (TextView) findViewById(R.id.question_ind_1);
		question2Tv = (TextView) findViewById(R.id.question_ind_2);
		question3Tv = (TextView) findViewById(R.id.question_ind_3);
		question4Tv = (TextView) findViewById(R.id.question_ind_4);
		question5Tv = (TextView) findViewById(R.id.question_ind_5);
		question6Tv = (TextView) findViewById(R.id.question_ind_6);
		question7Tv = (TextView) findViewById(R.id.question_ind_7);
		question8Tv = (TextView) findViewById(R.id.question_ind_8);
		question9Tv = (TextView) findViewById(R.id.question_ind_9);
		question10Tv = (TextView) findViewById(R.id.question_ind_10);
		crossIv = (ImageView) findViewById(R.id.question_ind_cross_iv);
		crossIv.setOnClickListener(new CrossClickListener(this));
		securityHash = getSharedPreferences("ObroLorUserDetails", MODE_PRIVATE).getString("user_security_hash","").toString();
		TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
		deviceId = telephonyManager.getDeviceId();
		questionCountTv = (TextView) findViewById(R.id.store_question_count_tv);
		skipButton=(Button)findViewById(R.id.store_activity_skip_btn);
		nextButton=(Button)findViewById(R.id.store_activity_next_btn);
		
		nextButton.setOnClickListener(new NextClickListener(this));
		skipButton.setOnClickListener(new SkipClickListener(this));
		
		imagesList = getIntent().getStringArrayListExtra("imagesList");
		// Runs last because it may finish the activity or start a submission, which needs the
		// views and listeners already bound.
		checkRegistration();

	}

}
