// Stand-in for the outside Facebook SDK 3.x (com.facebook.UiLifecycleHelper): ties an activity's
// lifecycle to the active Session and its StatusCallback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
    private final Session.StatusCallback callback;

    /**
     * Makes sure there is an active session, so callers can read and open it right away.
     */
    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.callback = callback;
        if (Session.getActiveSession() == null) {
            Session.setActiveSession(new Session(activity));
        }
    }

    /**
     * Empty here: the SDK makes or restores the active session in onCreate, from the bundle too,
     * while this stub makes it in the constructor.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        Session session = Session.getActiveSession();
        if (session != null && callback != null) {
            session.addCallback(callback);
        }
    }

    public void onPause() {
        Session session = Session.getActiveSession();
        if (session != null && callback != null) {
            session.removeCallback(callback);
        }
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * There is no login screen in this stand-in, so no result ever belongs to it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
