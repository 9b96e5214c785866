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
        if (activity.drawerLayout.isDrawerOpen(activity.leftDrawer)) {
            activity.drawerLayout.closeDrawer(activity.leftDrawer);
        } else {
            activity.drawerLayout.openDrawer(activity.leftDrawer);
        }
    }
}
