/*
 * Fills the profile form from the "ObroLorUserDetails" preferences and lets the user change the
 * photo and birth date. onCreate binds the views, shows the stored photo, fills the fields and
 * gender spinner, then attaches the country and state listeners and starts LoadLocationsTask for
 * the country list. A photo picked from the gallery or taken with the camera arrives in
 * onActivityResult, is shown at once and kept in profileBitmap before UploadProfileImageTask runs.
 * The date picker opens from the birth fields that populateFields parsed, and saving and other
 * taps go to listener classes given this activity.
 */
package com.obrolor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import obrolor.co.R;

import com.obrolor.adapters.GenderPickerAdapter;
import com.obrolor.api.AppConfig;
import com.obrolor.model.Gender;
import com.obrolor.org.utils.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import com.obrolor.model.State;
import com.obrolor.model.Country;

/**
 * Lets the user edit the profile stored in the "ObroLorUserDetails" preferences, including date of
 * birth, gender, location and photo.
 */
public class EditProfileActivity extends Activity {
	MySpiner countrySpinner;
	/**
	 * Both start as empty strings rather than null.
	 */
	String stateId = "", countryId = "";
	MySpiner stateSpinner;
	TextView dateText;
    String genderCode;
    /**
     * Defaults for the date picker until a stored date is parsed. birthMonth holds a 0-based
     * month, as the picker does.
     */
    int birthYear = 1960;
    int birthMonth = 0;
    int birthDay = 1;
    /**
     * Both are read in bindViews: the hash from the "user_security_hash" preference, empty when
     * absent, and the id from TelephonyManager.getDeviceId, which needs the READ_PHONE_STATE
     * permission.
     */
    String securityHash;
    String deviceId;     
	
	LinearLayout profileLayout;
	
	TextView nameText;
	EditText mobileEdit;
	EditText emailEdit;
	EditText firstNameEdit;
	EditText lastNameEdit;
	EditText secondaryEmailEdit;
	EditText secondaryMobileEdit;
	
	ImageView overflowIcon;
	ImageView profileImage;
	
    /**
     * Holds the last picked or taken photo, set in onActivityResult just before the upload task
     * starts.
     */
    Bitmap profileBitmap;
	
	MySpiner genderSpinner;
	
	ArrayList<Country> countryList;
	ArrayList<State> stateList;
	
	Button saveButton;

    /**
     * Request codes compared in onActivityResult: gallery results use 0 and camera results use 1.
     */
    int galleryRequestCode = 0, cameraRequestCode = 1;
    
    /**
     * The stored photo is a Base64 string decoded by AppUtils.decodeImage. Strings shorter than 5
     * characters, including the empty default, count as no photo, and any decoding failure is
     * printed and leaves the layout's image in place.
     */
    private void loadProfileImage(){
    	try {
    		String base64Image = getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE).getString("user_profile_image", "");
    		
   		 	if(base64Image.length() >= 5){
   		 		Bitmap bitmap = AppUtils.decodeImage(base64Image);
   		 		profileImage.setImageBitmap(bitmap);
   		 	}
        } catch (Exception e) {
			e.printStackTrace();
		}
    }

	private void populateFields() {
		String email, mobile;
		try {
			SharedPreferences prefs = getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
			String fName = prefs.getString("user_first_name", "");
			String lName = prefs.getString("user_last_name", "");
			nameText.setText(fName + " " + lName);
			firstNameEdit.setText(fName);
			lastNameEdit.setText(lName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		SharedPreferences prefs = getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
		email = prefs.getString("user_email", "");
		mobile = prefs.getString("user_mobile", "");

		// A value of one character or less counts as absent and leaves the field as the layout
		// defines it. A stored address or number is shown but made read-only by dropping its key
		// listener and disabling the field.
		if (email.length() > 1) {
			emailEdit.setVisibility(View.VISIBLE);
			emailEdit.setText(email);
			emailEdit.setOnClickListener(null);
			emailEdit.setKeyListener(null);
			emailEdit.setEnabled(false);
		}
		if (mobile.length() > 1) {
			mobileEdit.setVisibility(View.VISIBLE);
			mobileEdit.setText(mobile);
			mobileEdit.setOnClickListener(null);
			mobileEdit.setKeyListener(null);
			mobileEdit.setEnabled(false);
		}
		
		try {
			// The stored date is day-month-year joined by "-": "15-08-1990" gives birthDay 15,
			// birthMonth 7 and birthYear 1990. If a part is missing or not a number, the exception
			// is printed; parts parsed before it keep their new values and the rest keep their
			// defaults.
			String date = prefs.getString("user_date", "").toString();
			
			if(!date.equalsIgnoreCase("")){
				dateText.setText(date);
				
				String[] dobs = date.split("-");
				
				birthDay = Integer.parseInt(dobs[0]);
				birthMonth = Integer.parseInt(dobs[1]) - 1;
				birthYear = Integer.parseInt(dobs[2]);
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// "0" means no gender has been chosen. Otherwise the value is matched against the codes
		// below: 1 for Male, 2 for Female.
		String userGender = prefs.getString("user_gender", "0");
		Log.e("", "..userGender="+userGender);
		Gender maleItem, genderItem, selected;
		
		ArrayList<Gender> genders = new ArrayList<Gender>();
		
		maleItem = new Gender();
		maleItem.setLabel("Male");
		maleItem.setCode(1);
		
		genderItem = new Gender();
		genderItem.setLabel("Female");
		genderItem.setCode(2);
		
		genders.add(maleItem);
		genders.add(genderItem);
		
		// The "Select Gender" placeholder has no code set and is handed to the adapter as the
		// selected item, with a different listener class than the stored-gender branch uses.
		if (userGender.equalsIgnoreCase("0")) {
			genderItem = new Gender();
			genderItem.setLabel("Select Gender");
			
			GenderPickerAdapter adapter = new GenderPickerAdapter(this, R.layout.spinner_row, genders, genderItem, true);
			genderSpinner.setAdapter(adapter);
			genderSpinner.setOnItemSelectedListener(new EditProfileGenderSelectedListener(this));
		}else{
			genderItem = new Gender();
			selected = genders.get(0);
			GenderPickerAdapter adapter = new GenderPickerAdapter(this, R.layout.spinner_row, genders, selected, true);
			genderSpinner.setAdapter(adapter);
			genderSpinner.setOnItemSelectedListener(new EditProfileSpinnerListener(this));
			// Selects the entry whose code equals the stored gender code. If nothing matches, the
			// first entry stays selected.
			for (int i=0; i < genders.size(); i ++) {
				// parseInt runs outside any try block, so the stored value must be numeric here.
				if (Integer.parseInt(userGender) == genders.get(i).getCode()) {
					genderSpinner.setSelection(i);
				}
			}
		}
	}
	
	/**
	 * Must run after setContentView, as each lookup searches that layout; the photo, date, help,
	 * close and save taps all go to listener classes that receive this activity.
	 */
	private void bindViews(){
		firstNameEdit = (EditText) findViewById(R.id.editprofile_fname_tv);
		lastNameEdit = (EditText) findViewById(R.id.editprofile_lname_tv);
		secondaryEmailEdit = (EditText) findViewById(R.id.editprofile_smail_edt);
		secondaryMobileEdit = (EditText) findViewById(R.id.editprofile_smobile_edt);
		mobileEdit = (EditText) findViewById(R.id.editprofile_mobile_edt);
		emailEdit = (EditText) findViewById(R.id.editprofile_email_edt);
		dateText = (TextView) findViewById(R.id.date);
		overflowIcon = (ImageView) findViewById(R.id.overflow);
		genderSpinner = (MySpiner) findViewById(R.id.gender_spr);
		profileImage = (ImageView) findViewById(R.id.profileedit_image_iv);
		nameText = (TextView) findViewById(R.id.profileedit_name_tv);
		countrySpinner = (MySpiner) findViewById(R.id.editprofile_country_spr);
		stateSpinner = (MySpiner) findViewById(R.id.editprofile_state_spr);
		
		ImageView helpIcon = (ImageView) findViewById(R.id.tips_iv);
        helpIcon.setOnClickListener(new EditProfileTipsClickListener(this));
        
        profileLayout = (LinearLayout) findViewById(R.id.linear_lay);
        profileLayout.setOnClickListener(new EditProfileCloseClickListener(this));
        
        profileImage.setOnClickListener(new EditProfilePhotoClickListener(this));
        dateText.setOnClickListener(new EditProfileDateClickListener(this));
        
        saveButton = (Button) findViewById(R.id.save);
        saveButton.setOnClickListener(new EditProfileSubmitClickListener(this));
		
		deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		securityHash = getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE).getString("user_security_hash", "").toString();
                        	            
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a cancelled pick, leaves the current photo
		// unchanged; data is read only inside this branch.
		if (resultCode == RESULT_OK) {
			Bitmap bitmap = null;
			if (requestCode == cameraRequestCode) {
				Bundle extras = data.getExtras();
                // The camera result carries its bitmap in the "data" extra.
                bitmap = (Bitmap) extras.get("data");
                
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        		// A JPEG copy at quality 90 is written to the external storage root, named by the
        		// current time in milliseconds. Write failures are only printed, and the photo is
        		// still shown and kept.
        		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        		
                File f = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
                FileOutputStream fo;
				try {
					f.createNewFile();
					fo = new FileOutputStream(f);
					try {
						fo.write(bytes.toByteArray());
					} finally {
						fo.close();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
                
                profileImage.setImageBitmap(bitmap);
                profileBitmap = bitmap;
			} else if (requestCode == galleryRequestCode) {
				Uri selectedImage = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                // The content URI is turned into a file path through the MediaStore DATA column,
                // read from the cursor's first row.
                Cursor cursor = managedQuery(selectedImage, filePathColumn, null, null, null);
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String filePath = cursor.getString(columnIndex);
                
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass decodes only the bounds. The loop doubles scale while both
                // dimensions, halved once more, stay at 200 or above: a 1600x1200 image stops at
                // scale 4, since 1600/4/2 is 200 but 1200/4/2 is 150, and decodes at 400x300.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath , options);
                final int REQUIRED_SIZE = 200;
                int scale = 1;
                while (options.outWidth / scale / 2 >= REQUIRED_SIZE && options.outHeight / scale / 2 >= REQUIRED_SIZE)
                    scale *= 2;
                options.inSampleSize = scale;
                options.inJustDecodeBounds = false;
               
                bitmap = BitmapFactory.decodeFile(filePath , options);
                
				profileImage.setImageBitmap(bitmap);
				profileBitmap = bitmap;
			}
			
			// Runs for every OK result whatever the request code, always with the fixed arguments
			// "1" and "hm1.jpg".
			new UploadProfileImageTask(this).execute(1+"", "hm"+1+".jpg");
            
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// super.onBackPressed has already begun finishing; when AppConfig.profileComplete is false
		// ProfileActivity is opened, with the transition set before startActivity.
		if(AppConfig.profileComplete){
			finish();
		}else{
			overridePendingTransition(R.anim.finish_anmi,R.anim.finish_anmi2);	         
			startActivity(new Intent(this, ProfileActivity.class));		
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_edit_profile);
		
		bindViews();
		loadProfileImage();
		populateFields();

		countrySpinner.setOnItemSelectedListener(new EditProfileCountrySelectedListener(this));
		stateSpinner.setOnItemSelectedListener(new EditProfileStateSelectedListener(this));
		
			new LoadLocationsTask(this, "country", "country").execute();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    switch (id) {
	    // Id 999 builds the birth-date picker seeded from birthYear, birthMonth and birthDay, so a
	    // parsed stored date becomes its starting value and 1 January 1960 applies otherwise.
	    // Every other id returns null.
	    case 999:
	        return new DatePickerDialog(this, 
	                new EditProfileDateSetListener(this), 
	                birthYear, birthMonth, birthDay);
	    }
	    return null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Only warns; the location load started in onCreate is not retried here.
		if(!AppUtils.isNetworkAvailable(this)){
			AppUtils.showNetworkError(this);
		}
	}

	
}
