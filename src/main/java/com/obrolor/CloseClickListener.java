/*
 * Click handler for StoreDetailsTextActivity that plays the shared click animation on the tapped
 * view and then finishes the activity.
 */
package com.obrolor;

import android.view.View;

import com.obrolor.org.utils.AppUtils;

class CloseClickListener implements android.view.View.OnClickListener {
    final StoreDetailsTextActivity activity;

    CloseClickListener(StoreDetailsTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AppUtils.getClickAnimation());
        activity.finish();
    }
}
