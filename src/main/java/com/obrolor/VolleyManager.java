/*
 * Holds one app-wide Volley request queue and an ImageLoader backed by BitmapLruCache, created
 * lazily on the first getInstance call.
 */
package com.obrolor;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleyManager {
	private static VolleyManager instance;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	private VolleyManager(Context context) {
		requestQueue = Volley.newRequestQueue(context);
		imageLoader = new ImageLoader(requestQueue, new BitmapLruCache(this));
	}

	public static VolleyManager getInstance(Context context) {
		// Only the first call's context builds the queue; later calls ignore their argument and
		// return the same instance.
		if (instance == null)
			instance = new VolleyManager(context);
		return instance;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

}
