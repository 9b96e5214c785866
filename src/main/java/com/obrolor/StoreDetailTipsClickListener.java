/*
 * Plays the shared click animation on the tapped view, then reads the text cached under
 * "store_details" in the "ObroLorUserDetails" preferences and passes it to
 * AppUtils.showDetailsDialog. StoreListTipsTask writes that key only after a successful fetch, so
 * until then the dialog gets an empty string.
 */
package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;

import com.obrolor.org.utils.AppUtils;

/**
 * Shows the stored store details in a dialog.
 */
class StoreDetailTipsClickListener implements View.OnClickListener {
    final StoreDetailActivity activity;

    StoreDetailTipsClickListener(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Animation anim = AppUtils.getClickAnimation();
        v.startAnimation(anim);
        SharedPreferences preferences = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
        // Read from preferences rather than from the intent; a missing entry yields an empty
        // string.
        String storeDetails = preferences.getString("store_details", "");
        AppUtils.showDetailsDialog(activity, storeDetails);
    }
}
