/*
 * Builds the survey form's state and wiring in onCreate, where every listener and
 * ExtendedProfileLoadTask get this activity as their context. The many package-visible lists and
 * layouts are shared state that those helper classes can fill and read through that reference.
 * Photo results come back through onActivityResult, which decodes a downsized bitmap, appends it
 * to bitmaps and shows it in photoView. Each onResume first checks the network and then shows or
 * hides profileImage from the stored registration flag.
 */
package com.obrolor;

import android.app.Activity;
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import obrolor.co.R;

import java.io.File;
import java.util.ArrayList;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import com.obrolor.model.Question;
import com.obrolor.model.CheckItem;
import com.obrolor.model.QuestionOption;

import org.json.JSONArray;

import com.obrolor.org.utils.AppUtils;

/**
 * Survey of the extended profile whose id arrives in the "id" extra. It loads the questions in
 * a background task and lets the user attach photos from the camera or the gallery.
 */
public class ExtendedProfileServaActivity extends Activity {

	/**
	 * Last image decoded from the gallery; the same bitmap is also appended to bitmaps.
	 */
	Bitmap selectedBitmap;
	ImageView photoView,profileImage;
	LinearLayout contentLayout,mainLayout,formLayout;
	int unusedCount;
	Button cancelButton,saveButton;
	JSONArray attributesArray;
	LinearLayout firstRow,secondRow,thirdRow;
	ArrayList<Question> items;
	ArrayList<QuestionOption> questionOptions;

	String label;

	int resultCount=0;

	ArrayList<EditText> emailFields;	
	ArrayList<ImageView> singlePhotoSlots = new ArrayList<ImageView>();
	ArrayList<ImageView> multiPhotoSlots = new ArrayList<ImageView>();
	ArrayList<EditText> textFields = new ArrayList<EditText>();
	ArrayList<EditText> commentFields = new ArrayList<EditText>();
	ArrayList<RatingBar> ratingBars = new ArrayList<RatingBar>();
	ArrayList<RadioGroup> singleSelectGroups = new ArrayList<RadioGroup>();
	ArrayList<ArrayList<CheckItem>> multiSelectItems = new ArrayList<ArrayList<CheckItem>>();

	/**
	 * Set to true by showRequiredFieldsError; nothing in this class sets it back to false.
	 */
	boolean requiredMissing = false;

	/**
	 * onActivityResult compares requestCode with galleryRequestCode and cameraRequestCode to tell
	 * the two photo sources apart.
	 */
	int galleryRequestCode=0;
	int pickRequestCode=1;
	final int cameraRequestCode = 1777;

	/**
	 * Every decoded photo, camera or gallery, is appended here in the order the results arrive.
	 */
	ArrayList <Bitmap> bitmaps=new ArrayList<Bitmap>();
	public ExtendedProfileServaActivity() {
		emailFields = new ArrayList();
	}



	/**
	 * Besides the toast, raises requiredMissing so the caller can see that the check failed.
	 */
	final void showRequiredFieldsError() {
		Toast.makeText(ExtendedProfileServaActivity.this, "Please fill required question's (*)", Toast.LENGTH_SHORT).show();
		requiredMissing = true;
	}
	/**
	 * Reads only the image bounds first, picks a sample size from them, then decodes for real.
	 * Example for 1000x800 with a 100x100 target: height 800 > 100 gives round(8.0) = 8; width
	 * 1000/8 = 125 is still > 100, so the width ratio round(10.0) = 10 replaces it.
	 */
	public static Bitmap decodeSampledBitmap(String pathName,
			int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);

		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;

		// RGB_565 stores 2 bytes per pixel with no alpha, half the memory of the default
		// ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		int inSampleSize = 1;

		if (height > reqHeight ) {
			inSampleSize = Math.round((float)height / (float)reqHeight);
		}	

		// The width test uses the width already divided by the height-based factor, and a larger
		// width ratio overwrites that factor rather than combining with it.
		if (width/inSampleSize > reqWidth) {
			inSampleSize = Math.round((float)width / (float)reqWidth);
		}
		options.inSampleSize = inSampleSize;

		// The same Options object is reused, so the second decode keeps the sample size and the
		// RGB_565 config.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(pathName, options);
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Counts every result delivered here, including cancelled ones and those for other request
		// codes.
		resultCount++;

		Bitmap bitmap = null;
		// A taken camera photo is read from the fixed path image.jpg at the root of external
		// storage and decoded toward 100x100; a cancelled capture leaves the slot as it was.
		if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
			File f = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "image.jpg");
			String path = f.getAbsolutePath();
			bitmap=decodeSampledBitmap(path, 100, 100);
			bitmaps.add(bitmap);
			photoView.setImageBitmap(bitmap);
		}

		// This branch tests only that data is present, not resultCode.
		if (galleryRequestCode == requestCode && data != null) {

			Uri uri = data.getData();

			String[] projection = { MediaStore.MediaColumns.DATA };
			// managedQuery is the deprecated call that the @SuppressWarnings on this method
			// covers; the file path is read from the DATA column of the first row.
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
			cursor.moveToFirst();
			String path = cursor.getString(column_index);

			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;    
			BitmapFactory.decodeFile(path, o);      

			final int REQUIRED_SIZE = 400; 

			int scale = 1;
			// Doubles the scale while both halved sides stay at least 400. Example for 3000x2000:
			// scale 2 (1500, 1000), then 4 (750, 500), then 375 < 400 stops, so the image is
			// decoded at 750x500.
			while( ( o.outWidth / scale/2 ) >= REQUIRED_SIZE &&
					( o.outHeight / scale/2 ) >= REQUIRED_SIZE) {
				scale *= 2;
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			o2.inJustDecodeBounds = false;  

			selectedBitmap = BitmapFactory.decodeFile(path, o2);
			bitmaps.add(selectedBitmap);
			photoView.setImageBitmap(selectedBitmap);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.finish_anmi,
				R.anim.finish_anmi2);
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extended_profile_serva);
		
		attributesArray = new JSONArray();
		items = new ArrayList();

		mainLayout = (LinearLayout) findViewById(R.id.linear_lay);
		mainLayout.setOnClickListener(new ExtendedProfileServaCloseListener(
				ExtendedProfileServaActivity.this));

		profileImage = (ImageView) findViewById(R.id.profile_iv);

		profileImage.setOnClickListener(new ExtendedProfileServaDoneListener(
				ExtendedProfileServaActivity.this));

		ImageView helpIcon = (ImageView) findViewById(R.id.tips_iv);
		helpIcon.setOnClickListener(new ExtendedProfileServaOpenListener(
				ExtendedProfileServaActivity.this));

		// The three horizontal rows are built on the application context and are not attached to
		// any layout in this class.
		firstRow = new LinearLayout(getApplicationContext());
		firstRow.setOrientation(LinearLayout.HORIZONTAL);

		secondRow = new LinearLayout(getApplicationContext());
		secondRow.setOrientation(LinearLayout.HORIZONTAL);

		thirdRow = new LinearLayout(getApplicationContext());
		thirdRow.setOrientation(LinearLayout.HORIZONTAL);

		Intent intent = getIntent();
		String extendedProfileId = intent.getStringExtra("id");
		// The task is started even when the "id" extra is absent, in which case the id is null.
		new ExtendedProfileLoadTask(ExtendedProfileServaActivity.this, extendedProfileId).execute();

		formLayout = (LinearLayout) findViewById(R.id.extendedprofile_serva_linear_la);

		cancelButton = (Button) findViewById(R.id.extendedprofile_cancel_btn);
		cancelButton
		.setOnClickListener(new ExtendedProfileServaBackListener(
				ExtendedProfileServaActivity.this));

		saveButton = (Button) findViewById(R.id.extendedprofile_save_btn);
		saveButton
		.setOnClickListener(new ExtendedProfileSubmitListener(ExtendedProfileServaActivity.this));

	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!AppUtils.isNetworkAvailable(ExtendedProfileServaActivity.this)) {
			AppUtils.showNoNetworkDialog(ExtendedProfileServaActivity.this);
		} 
		else {

			// profileImage is shown only when "RegisterSucessfully" in the "ObroLor" prefs is true.
			// A missing key counts as false and hides it.
			SharedPreferences settings = getSharedPreferences("ObroLor", Context.MODE_PRIVATE);		
			boolean isAlreadyRegister = settings.getBoolean("RegisterSucessfully", false);
			// Logs the flag with an empty tag at error level.
			Log.e("", "isAlreadyRegister==="+isAlreadyRegister);
			if (isAlreadyRegister) {
				profileImage.setVisibility(View.VISIBLE);
			}
			else {
				profileImage.setVisibility(View.GONE);
			}
	
		}

	}

}
