/*
 * Downloads a profile picture, saves it to preferences and then moves on to the store list.
 * onPreExecute shows an animated progress dialog, and doInBackground fetches and decodes the image
 * at imageUrl. onPostExecute dismisses the dialog, stores the encoded bitmap under
 * "user_profile_image" in "ObroLorUserDetails" and starts StoreListActivity. A failed download or
 * save never stops the move to the store list.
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
import java.net.URLConnection;

class ProfileImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    final LoginActivity activity;
    ProgressDialog dialog;
    String imageUrl;

    public ProfileImageLoadTask(LoginActivity activity,
                                String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    protected Bitmap doInBackground(String... args) {

        // bitmap stays null if the URL is malformed, the connection fails or the data cannot be
        // decoded, because decodeStream returns null for undecodable data.
        Bitmap bitmap = null;
        try {
            URL url = new URL(imageUrl);
            URLConnection connection = url.openConnection();
            connection.connect();
            InputStream input = new BufferedInputStream(url.openStream(),
                    8192);
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap image) {
        try {
            // Wrapped so that a failure to dismiss the dialog cannot block the steps that follow.
            dialog.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SharedPreferences sharedPreferences = activity
                    .getSharedPreferences("ObroLorUserDetails",
                            Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Any exception from encoding or saving is caught, so the earlier stored image, if
            // any, stays and navigation still happens.
            String encodeBitmap = AppUtils
                    .encodeBitmap(image);
            editor.putString("user_profile_image", encodeBitmap);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(activity, StoreListActivity.class);
        intent.putExtra("search_text", "");
        intent.putExtra("search_type", "");
        intent.putExtra("className", "");
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anmi,
                R.anim.anmi2);
        activity.finish();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = AnimatedProgressDialog.create(activity, R.style.CustomAlertDialogStyle);
        dialog.show();
    }
}
