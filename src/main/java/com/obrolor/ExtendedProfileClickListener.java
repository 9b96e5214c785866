/*
 * Opens ExtendedProfileActivity from the profile screen with the anmi/anmi2 transition. Unlike the
 * other profile listeners here, it plays no click animation on the tapped view.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;

import obrolor.co.R;

class ExtendedProfileClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ExtendedProfileClickListener(final ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(activity, ExtendedProfileActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
    }
}
