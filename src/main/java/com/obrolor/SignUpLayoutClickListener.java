/*
 * Leaves the sign-up screen on tap. When sourceActivity is "StoreDetailActivity" in any case, it
 * just finishes and returns there. Otherwise it opens LoginActivity before finishing.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class SignUpLayoutClickListener implements View.OnClickListener {
    final SignUpActivity activity;

    SignUpLayoutClickListener(final SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            v.startAnimation(AppUtils.clickAnimation());
            final Intent i;
            // A null sourceActivity throws NullPointerException here. The catch below then takes
            // the login path, so login is the default.
            if (activity.sourceActivity.equalsIgnoreCase("StoreDetailActivity")) {
                activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
                activity.finish();
            } else {
                i = new Intent(activity, LoginActivity.class);
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
                activity.finish();
            }
        } catch (final Exception e) {
            e.printStackTrace();
            final Intent i = new Intent(activity, LoginActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
            activity.finish();

        }
    }
}
