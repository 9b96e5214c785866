/*
 * Downloads the profile image at imageUrl on a worker thread and stores it as text in the
 * "ObroLorUserDetails" preferences. It then opens the store list and closes sign-up. onPreExecute
 * creates the progress dialog that openStoreList dismisses, so that order must hold. A failed
 * download gives a null bitmap, and navigation still happens.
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

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;

class ProfileImageDownloadTask extends AsyncTask<String, String, Bitmap> {
    final SignUpActivity activity;
    ProgressDialog progressDialog;
    String imageUrl;

    public ProfileImageDownloadTask(SignUpActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    protected Bitmap downloadImage(String... args) {
        try {
            URL url = new URL(imageUrl);
            url.openConnection().connect();
            // Reads through an 8 KB buffer; decodeStream returns null when the bytes are not an
            // image.
            InputStream input = new BufferedInputStream(url.openStream(), 8192);
            Bitmap bmp = BitmapFactory.decodeStream(input);
            input.close();
            return bmp;
        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
            return null;
        }
    }

    protected void openStoreList(Bitmap bitmap) {
        // Guarded so that a failed dismiss cannot stop the save and navigation below.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SharedPreferences appSharedPrefs = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
            prefsEditor.putString("user_profile_image", AppUtils.bitmapToString(bitmap));
            // commit writes synchronously on the UI thread, before the store list starts.
            prefsEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(activity, StoreListActivity.class);
        intent.putExtra("search_text", "");
        intent.putExtra("search_type", "");
        intent.putExtra("className", "");
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
        // Finished after the new activity starts, so sign-up is not left on the back stack.
        activity.finish();
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        return downloadImage(strings);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        openStoreList(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = AnimatedProgressDialog.create(activity, R.style.CustomAlertDialogStyle);
        progressDialog.show();
    }
}
