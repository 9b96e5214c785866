/*
 * Passes every Facebook session state change, with its status and any exception, straight to
 * LoginActivity.onSessionStateChanged, which does all the handling.
 */
package com.obrolor;

import com.facebook.Session;
import com.facebook.SessionState;

class FacebookSessionCallback implements Session.StatusCallback {
    final LoginActivity activity;

    FacebookSessionCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Session session, SessionState status,
                     Exception exception) {
        activity.onSessionStateChanged(session, status, exception);
    }
}
