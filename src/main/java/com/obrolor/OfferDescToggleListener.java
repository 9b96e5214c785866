/*
 * Tap handler that switches NearbyOfferDetailActivity's offer description between open and closed.
 * It calls collapseOfferDesc or expandOfferDesc on offerDescContainer and then sets
 * offerDescExpanded to match.
 */
package com.obrolor;

import android.view.View;

import obrolor.co.R;

/**
 * Toggles offerDescContainer, with offerDescExpanded tracking its state. Expanding also makes
 * offerDescLayout visible; collapsing sets the down arrow.
 */
class OfferDescToggleListener implements View.OnClickListener {
    final NearbyOfferDetailActivity activity;

    OfferDescToggleListener(NearbyOfferDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.offerDescExpanded) {
            activity.offerDescImage.setImageResource(R.drawable.down_arrow);
            activity.collapseOfferDesc(activity.offerDescContainer);
            activity.offerDescExpanded = false;
        } else {

            // Expanding does not change the arrow image; only collapsing sets it here.
            activity.expandOfferDesc(activity.offerDescContainer);
            activity.offerDescLayout.setVisibility(View.VISIBLE);
            activity.offerDescExpanded = true;
        }
    }
}
