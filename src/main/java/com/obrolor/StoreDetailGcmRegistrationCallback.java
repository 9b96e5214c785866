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
    public void onRegistered(String gcm_regId, boolean new_registration) {
        Log.e("", "GCM register id=" + gcm_regId);
        SharedPreferences appSharedPrefs = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("device_gcm_id", gcm_regId);
        // commit() writes synchronously on the calling thread.
        prefsEditor.commit();
    }
}
