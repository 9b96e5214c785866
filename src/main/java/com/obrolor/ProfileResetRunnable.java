/*
 * Clears ProfileActivity's backPressedOnce flag when run and does nothing else.
 */
package com.obrolor;

class ProfileResetRunnable implements Runnable {
    final ProfileActivity activity;

    ProfileResetRunnable(final ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
