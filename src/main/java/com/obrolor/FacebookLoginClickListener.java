package com.obrolor;

import android.view.View;

import com.facebook.Session;

class FacebookLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    FacebookLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Session session = Session.getActiveSession();
        // Each tap is a new sign-in, so the user read it brings is sent again.
        activity.autoLogin = true;
        // A new session is opened for read with the activity callback. An open or closed one is
        // replaced through openActiveSession with login UI allowed.
        if (!session.isOpened() && !session.isClosed()) {
            Session.OpenRequest openRequest = new Session.OpenRequest(
                    activity);
            openRequest.setCallback(activity.sessionCallback);
            session.openForRead(openRequest);

        } else {
            Session.openActiveSession(activity, true,
                    activity.sessionCallback);
        }
    }
}
