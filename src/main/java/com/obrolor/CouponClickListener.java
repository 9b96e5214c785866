/*
 * Opens CouponActivity from the profile screen after animating the tapped view, using the
 * anmi/anmi2 transition. The profile activity stays open underneath, so back returns to it.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class CouponClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    CouponClickListener(final ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        v.startAnimation(AppUtils.clickAnimation());
        final Intent i = new Intent(activity, CouponActivity.class);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);

    }
}
