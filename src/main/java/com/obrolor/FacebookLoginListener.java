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
        // A session that is not open is opened with read permissions. An open one is reopened as
        // the active session, with login UI allowed.
        if (!fbsession.isOpened()) {
            Session.OpenRequest openrequest = new Session.OpenRequest(activity);
            openrequest.setCallback(activity.sessionCallback);
            fbsession.openForRead(openrequest);
        } else {
            Session.openActiveSession(activity, true, activity.sessionCallback);
        }
    }
}
