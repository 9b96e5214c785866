/*
 * Backs Volley's ImageLoader with an in-memory bitmap cache; a miss returns null, so the loader
 * fetches the image instead.
 */
package com.obrolor;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

class BitmapLruCache implements ImageLoader.ImageCache {
	final VolleyManager owner;
	private final LruCache<String, Bitmap> cache;

	BitmapLruCache(VolleyManager volleymanager) {
		owner = volleymanager;
		// With no sizeOf override, LruCache counts entries, so at most 20 bitmaps are kept and the
		// least recently used one is evicted first.
		cache = new LruCache<String, Bitmap>(20);
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
