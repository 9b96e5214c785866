/*
 * Gets a push registration id for each sender and caches it. register reads any kept id on the
 * calling thread. An AsyncTask then either returns that id at once or calls the blocking
 * GoogleCloudMessaging registration on a background thread and saves the result. onPostExecute
 * hands the id to the callback on the main thread.
 */
package com.obrolor.gcm_pushnoti;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Gets a push registration id for one sender. The registration call blocks, so it runs in the
 * background; the id is kept in the "gcm_registration" preferences and reused on later calls.
 * On failure the callback is not called.
 */
public class GcmRegistrar {
	private final Context context;
	private final String senderId;

	public GcmRegistrar(Context context, String senderId) {
		this.context = context;
		this.senderId = senderId;
	}

	public void register(final GcmRegistrationBase callback) {
		final SharedPreferences prefs = context.getSharedPreferences("gcm_registration", Context.MODE_PRIVATE);
		// The key includes the sender id, so each sender keeps its own id. A missing key yields
		// "", which the length check below treats as no id.
		final String kept = prefs.getString("registration_id_" + senderId, "");
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				if (kept.length() > 0) {
					return kept;
				}
				try {
					String regId = GoogleCloudMessaging.getInstance(context).register(senderId);
					prefs.edit().putString("registration_id_" + senderId, regId).commit();
					return regId;
				} catch (Exception e) {
					Log.e("GcmRegistrar", "registration failed", e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(String regId) {
				if (regId != null) {
					// kept was read before the task ran, so isNewRegistration is true exactly when
					// this call had to register.
					callback.onRegistered(regId, kept.length() == 0);
				}
			}
		}.execute();
	}
}
