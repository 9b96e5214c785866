/*
 * Click handler that plays the shared click animation on the tapped view and then shows the
 * "store_list" text, which ProfileTipsFetchTask caches in ObroLorUserDetails, through
 * AppUtils.showInfo on top of the activity.
 */
package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.obrolor.org.utils.AppUtils;

class OfferListTipsClickListener implements View.OnClickListener {
    final NearbyOfferListActivity activity;

    OfferListTipsClickListener(NearbyOfferListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AppUtils.getClickAnimation());
        SharedPreferences prefs = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
        // Shows the saved "store_list" text; if nothing has been saved, an empty string is shown.
        String infoString = prefs.getString("store_list", "");
        AppUtils.showInfo(activity, infoString);

    }
}
