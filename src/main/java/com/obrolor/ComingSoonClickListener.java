/*
 * Shows a long "coming soon" toast for whichever profile view it is attached to, then plays the
 * shared click animation on that view.
 */
package com.obrolor;

import android.view.View;
import android.widget.Toast;

import com.obrolor.org.utils.AppUtils;

class ComingSoonClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ComingSoonClickListener(final ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Toast.makeText(activity, "coming soon", Toast.LENGTH_LONG).show();
        v.startAnimation(AppUtils.clickAnimation());

    }
}
