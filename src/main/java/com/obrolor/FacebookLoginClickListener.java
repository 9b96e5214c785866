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
        // A session that is not open is opened for read with the activity callback. An open one
        // goes through openActiveSession with login UI allowed.
        if (!session.isOpened()) {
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
