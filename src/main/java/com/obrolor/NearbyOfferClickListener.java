/*
 * Click listener bound to a NearbyOfferListActivity whose onClick is empty, so clicks on its view
 * have no effect.
 */
package com.obrolor;

import android.view.View;

class NearbyOfferClickListener implements View.OnClickListener {

    final NearbyOfferListActivity activity;

    NearbyOfferClickListener(NearbyOfferListActivity nearbyofferlist) {
        activity = nearbyofferlist;
    }

    public void onClick(View view) {
    }
}
