/*
 * Downloads the profile image from a URL in the background while a progress dialog is shown. It
 * then puts the bitmap in the editor's image view and saves it, encoded, to the user-details
 * preferences. onPreExecute creates the dialog that applyImage later dismisses, so applyImage
 * depends on that order.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class ProfileImageLoader extends AsyncTask {
	final EditProfileActivity activity;
	String url;
	ProgressDialog progressDialog;
	
	public ProfileImageLoader(EditProfileActivity aActivity, String aUrl) {
		super();
		this.activity = aActivity;
		this.url = aUrl;
	}

	/**
	 * The varargs argument is ignored and the URL given to the constructor is used. Any failure is
	 * logged and null is returned.
	 */
	protected Bitmap downloadBitmap(String... Url) {
		Bitmap bitmap = null;
		try {
			URL url = new URL(this.url);
			URLConnection connection = url.openConnection();
			connection.connect();
			InputStream inputStream = new BufferedInputStream(url.openStream(),
					8192);
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
			Log.e("Error: ", e.getMessage());
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Object result) {
		applyImage((Bitmap) result);

	}
	


	/**
	 * A null bitmap, or any error while dismissing or saving, is caught and printed. The encoded
	 * image is written with commit, which is synchronous.
	 */
	protected void applyImage(Bitmap result) {
		try {
			progressDialog.dismiss();
			activity.profileImage.setImageBitmap(result);
			SharedPreferences.Editor prefEdit = activity.getSharedPreferences("ObroLorUserDetails",
					Context.MODE_PRIVATE).edit();
			prefEdit.putString("user_profile_image", AppUtils.encodeBitmap(result));
			prefEdit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = AnimatedProgressDialog.create(activity, R.style.CustomAlertDialogStyle);
		progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// Runs on a worker thread, and its result reaches onPostExecute on the UI thread.
		return downloadBitmap();
	}
}
