/*
 * Tap handler on LoginActivity for the terms control. It plays the shared click animation on the
 * tapped view and calls loadTips.
 */
package com.obrolor;

import android.view.View;

import com.obrolor.org.utils.AppUtils;

class LoginTermsClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginTermsClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AppUtils.clickAnimation());
        // The tap animation starts first, then the work is handed to loadTips.
        activity.loadTips();
    }
}
