/*
 * Forwards a tap to LoginActivity.connectGoogleClient, the same call
 * LoginGoogleSignInClickListener makes after its animation.
 */
package com.obrolor;

import android.view.View;

class LoginGooglePlusClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginGooglePlusClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Starts the Google connection without an animation.
        activity.connectGoogleClient();
    }
}
