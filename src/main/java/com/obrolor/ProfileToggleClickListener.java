/*
 * Profile-screen listener that flips the left drawer between open and closed. It asks the drawer
 * layout for the current state on every tap instead of keeping its own flag.
 */
package com.obrolor;

import android.view.View;

class ProfileToggleClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileToggleClickListener(final ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Closes the left drawer when it is open, otherwise opens it.
        if (activity.drawerLayout.isDrawerOpen(activity.leftDrawer)) {
            activity.drawerLayout.closeDrawer(activity.leftDrawer);
        } else {
            activity.drawerLayout.openDrawer(activity.leftDrawer);
        }
    }
}
