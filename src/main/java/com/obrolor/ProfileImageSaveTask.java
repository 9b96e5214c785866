/*
 * Downloads the profile image at imageUrl off the UI thread, saves it as text under
 * "user_profile_image", then routes away from the store details screen by profile state. A stored
 * "user_state_id" leads to ProfileActivity and an empty one to EditProfileActivity. Both paths
 * finish AppConfig.mainActivity first and then the store details activity. progressDialog is
 * created in onPreExecute and must exist when saveAndNavigate dismisses it.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.obrolor.api.AppConfig;
import com.obrolor.org.utils.AppUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;

class ProfileImageSaveTask extends AsyncTask<String, String, Bitmap> {
    final StoreDetailActivity activity;
    ProgressDialog progressDialog;
    String imageUrl;

    public ProfileImageSaveTask(StoreDetailActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    protected Bitmap downloadImage(String... args) {
        try {
            URL url = new URL(imageUrl);
            url.openConnection().connect();
            // Uses an 8 KB buffer; a stream that is not an image decodes to null.
            InputStream input = new BufferedInputStream(url.openStream(), 8192);
            Bitmap bmp = BitmapFactory.decodeStream(input);
            input.close();
            return bmp;
        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
            return null;
        }
    }

    protected void saveAndNavigate(Bitmap bitmap) {
        progressDialog.dismiss();
        try {
            SharedPreferences appSharedPrefs = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
            prefsEditor.putString("user_profile_image", AppUtils.bitmapToString(bitmap));
            prefsEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences preferences = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
        String stateid = preferences.getString("user_state_id", "");
        Log.e("", "userStateID=" + stateid);
        // For example, "" has length 0 and goes to EditProfileActivity, while any stored id such
        // as "12" goes to ProfileActivity.
        if (stateid.length() >= 1) {
            // Closes the activity held in AppConfig.mainActivity before the profile screen opens.
            AppConfig.mainActivity.finish();
            Intent intent = new Intent(activity, ProfileActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            AppConfig.mainActivity.finish();
            Intent intent = new Intent(activity, EditProfileActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        return downloadImage(strings);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        saveAndNavigate(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // ProgressDialog.show creates and displays the dialog in one call on the UI thread.
        progressDialog = ProgressDialog.show(activity, "Wait", "Downloading...");
    }
}
