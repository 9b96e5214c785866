/*
 * Tap handler on LoginActivity. It plays the shared click animation on the tapped view and then
 * calls connectGoogleClient, the same entry point LoginGooglePlusClickListener uses.
 */
package com.obrolor;

import android.view.View;

import com.obrolor.org.utils.AppUtils;

class LoginGoogleSignInClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginGoogleSignInClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AppUtils.clickAnimation());
        // Starts the Google client connection after the tap animation.
        activity.connectGoogleClient();
    }
}
