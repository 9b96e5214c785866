/*
 * Profile-screen listener whose only effect is to close the activity's left drawer; it opens
 * nothing and plays no animation.
 */
package com.obrolor;

import android.view.View;

class ProfileActionClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileActionClickListener(final ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Closes the left drawer whichever view was tapped.
        activity.drawerLayout.closeDrawer(activity.leftDrawer);

    }
}
