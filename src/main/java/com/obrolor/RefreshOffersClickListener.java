/*
 * Reloads the nearby offer list on a tap: it plays the shared click animation, then calls the list
 * activity's loadNearbyStores.
 */
package com.obrolor;

import android.view.View;

import com.obrolor.org.utils.AppUtils;

class RefreshOffersClickListener implements View.OnClickListener {
    final NearbyOfferListActivity activity;

    RefreshOffersClickListener(NearbyOfferListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AppUtils.getClickAnimation());
        activity.loadNearbyStores();
    }
}
