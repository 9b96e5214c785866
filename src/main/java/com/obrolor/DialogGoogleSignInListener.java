/*
 * Bound to a button inside a dialog on StoreDetailActivity. A tap plays the shared click
 * animation, dismisses the dialog and then calls requestGoogleSignIn.
 */
package com.obrolor;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;

import com.obrolor.org.utils.AppUtils;

/**
 * Closes the dialog, then starts Google sign-in on the store-detail activity.
 */
class DialogGoogleSignInListener implements View.OnClickListener {
    final StoreDetailActivity activity;
    final Dialog dialog;

    DialogGoogleSignInListener(StoreDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Animation animScale = AppUtils.getClickAnimation();
        v.startAnimation(animScale);
        // Dismissed before sign-in is requested, so the dialog does not stay over whatever
        // requestGoogleSignIn opens.
        dialog.dismiss();
        activity.requestGoogleSignIn();
    }
}
