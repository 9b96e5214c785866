/*
 * Receives Volley image loads for the store details screen and puts each bitmap into networkImage;
 * failures are only logged.
 */
package com.obrolor;

import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ImageLoadListener implements ImageLoader.ImageListener {
    final StoreDetailActivity activity;

    ImageLoadListener(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("MainActivity",
                "Image Load Error: " + error.getMessage());
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
        // Volley can call this first with a null bitmap while the request is still running, so
        // only a real bitmap is shown.
        if (response.getBitmap() != null) {
            activity.networkImage.setImageBitmap(response.getBitmap());
        }

    }
}
