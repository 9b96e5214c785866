// Stand-in for the outside Google Play services GCM library (com.google.android.gms.gcm.GoogleCloudMessaging).
// No network: register() hands back an id made from the package name, the sender ids and a
// random id kept for this install, so it stays the same until the app's data is cleared.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.UUID;

public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * A new object each call; the library's getInstance keeps one.
     */
    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /**
     * Runs without network or thread check; the library's register blocks and throws IOException
     * MAIN_THREAD on the main thread.
     */
    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IOException("INVALID_SENDER");
        }
        SharedPreferences prefs = context.getSharedPreferences("gcm_stand_in", Context.MODE_PRIVATE);
        String installId = prefs.getString("install_id", null);
        if (installId == null) {
            installId = UUID.randomUUID().toString();
            prefs.edit().putString("install_id", installId).commit();
        }
        StringBuilder source = new StringBuilder(context.getPackageName()).append('|').append(installId);
        for (String senderId : senderIds) {
            source.append('|').append(senderId);
        }
        try {
            StringBuilder regId = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(source.toString().getBytes("UTF-8"))) {
                regId.append(String.format("%02x", b));
            }
            return regId.toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
