/*
 * Opens SignUpActivity from the login screen. The click animation runs first, then the forward
 * transition, and the login activity is finished so it leaves the back stack.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class LoginSignUpClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSignUpClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AppUtils.clickAnimation());
        Intent intent = new Intent(activity, SignUpActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anmi,
                R.anim.anmi2);
        activity.finish();
    }
}
