/*
 * Opens CommunicationActivity from the profile screen after animating the tapped view. The profile
 * activity is not finished, so back returns to it, and anmi/anmi2 set the enter and exit
 * animations.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class CommunicationClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    CommunicationClickListener(final ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        v.startAnimation(AppUtils.clickAnimation());
        final Intent i = new Intent(activity, CommunicationActivity.class);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
    }
}
