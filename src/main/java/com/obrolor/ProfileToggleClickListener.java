package com.obrolor;

import android.view.View;

class ProfileToggleClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileToggleClickListener(final ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Calls i when j reports true for the left drawer, otherwise h.
        if (activity.drawerLayout.j(activity.leftDrawer)) {
            activity.drawerLayout.i(activity.leftDrawer);
        } else {
            activity.drawerLayout.h(activity.leftDrawer);
        }
    }
}
