package com.obrolor;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;

import com.obrolor.org.utils.AppUtils;
import com.facebook.Session;

/**
 * Starts Facebook login from the store-detail dialog. Results arrive through the activity's
 * sessionCallback.
 */
class FacebookLoginListener implements View.OnClickListener {
    final StoreDetailActivity activity;
    final Dialog dialog;

    FacebookLoginListener(StoreDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Animation animScale = AppUtils.getClickAnimation();
        v.startAnimation(animScale);
        dialog.dismiss();
        Session fbsession = Session.getActiveSession();
        // Each tap is a new sign-in, so the user read it brings is submitted again.
        activity.autoLogin = true;
        // A new session is opened with read permissions. An open or closed one is replaced by a
        // new active session, with login UI allowed.
        if (!fbsession.isOpened() && !fbsession.isClosed()) {
            Session.OpenRequest openrequest = new Session.OpenRequest(activity);
            openrequest.setCallback(activity.sessionCallback);
            fbsession.openForRead(openrequest);
        } else {
            Session.openActiveSession(activity, true, activity.sessionCallback);
        }
    }
}
