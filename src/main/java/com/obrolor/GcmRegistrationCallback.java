/*
 * Stores the push registration id given to onRegistered in the "ObroLorUserDetails" preferences
 * under "device_gcm_id", where later code can read it.
 */
package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.obrolor.gcm_pushnoti.GcmRegistrationBase;

class GcmRegistrationCallback extends GcmRegistrationBase {
    final LoginActivity activity;

    GcmRegistrationCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegistered(String registrationId, boolean isNewRegistration) {
        Log.e("", "GCM register id=" + registrationId);
        SharedPreferences sharedPreferences = activity
                .getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Each registration overwrites the previously stored id. The isNewRegistration flag is not used.
        editor.putString("device_gcm_id", registrationId);
        // commit writes synchronously on the calling thread, so the id is saved by the time this
        // method returns.
        editor.commit();
    }
}
