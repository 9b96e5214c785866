/*
 * Click handler that passes Google sign-in to StoreDetailActivity.requestGoogleSignIn; the tapped
 * view is neither animated nor read.
 */
package com.obrolor;

import android.view.View;

/**
 * Starts Google sign-in directly; unlike DialogGoogleSignInListener, it closes no dialog.
 */
class StoreDetailGoogleSignInListener implements View.OnClickListener {
    final StoreDetailActivity activity;

    StoreDetailGoogleSignInListener(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestGoogleSignIn();
    }
}
