// Stand-in for the outside Google Play services library (com.google.android.gms.common.ConnectionResult).
// Its resolution stands for the account chooser: it runs, then the activity gets RESULT_OK.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;

    private final int statusCode;
    private final Runnable resolution;

    /**
     * Takes a Runnable, where the library's result carries a PendingIntent as its resolution.
     */
    public ConnectionResult(int statusCode, Runnable resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public int getErrorCode() {
        return statusCode;
    }

    /**
     * Runs the resolution on the main looper and hands RESULT_OK to the activity's
     * onActivityResult with the given request code, as the chooser screen would.
     */
    public void startResolutionForResult(final Activity activity, final int requestCode)
            throws IntentSender.SendIntentException {
        if (!hasResolution()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                resolution.run();
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    // Always RESULT_OK with no data; the real chooser can also return
                    // RESULT_CANCELED when the user backs out.
                    onActivityResult.invoke(activity, requestCode, Activity.RESULT_OK, null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
