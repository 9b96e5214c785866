package com.obrolor;

import android.view.View;

/**
 * Retries Google sign-in directly; unlike DialogRetryListener, it closes no dialog.
 */
class StoreDetailRetryListener implements View.OnClickListener {
    final StoreDetailActivity activity;

    StoreDetailRetryListener(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestGoogleSignIn();
    }
}
