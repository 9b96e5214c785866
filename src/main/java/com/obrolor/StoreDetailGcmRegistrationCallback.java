/*
 * Push registration callback for the store detail screen. StoreDetailLoginTask reads the saved id
 * in onPreExecute and sends it with the sign-up request, so the id is included only if it was
 * stored before that task starts.
 */
package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.obrolor.gcm_pushnoti.GcmRegistrationBase;

/**
 * Saves each push registration id under "device_gcm_id" in "ObroLorUserDetails", replacing any
 * earlier id.
 */
class StoreDetailGcmRegistrationCallback extends GcmRegistrationBase {
    final StoreDetailActivity activity;

    StoreDetailGcmRegistrationCallback(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegistered(String registrationId, boolean isNewRegistration) {
        Log.e("", "GCM register id=" + registrationId);
        // The id is saved the same way whether isNewRegistration is true or false.
        SharedPreferences appSharedPrefs = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("device_gcm_id", registrationId);
        // commit() writes synchronously on the calling thread.
        prefsEditor.commit();
    }
}
