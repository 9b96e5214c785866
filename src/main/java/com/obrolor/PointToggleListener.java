package com.obrolor;

import android.view.View;

import obrolor.co.R;

/**
 * Toggles offerDescContainer, with pointDescExpanded tracking its state. Expanding also makes
 * offerDescLayout visible; collapsing sets the down arrow.
 */
class PointToggleListener implements View.OnClickListener {
    final NearbyOfferDetailActivity activity;

    PointToggleListener(NearbyOfferDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.pointDescExpanded) {
            activity.offerDescImage.setImageResource(R.drawable.down_arrow);
            activity.collapsePointDesc(activity.offerDescContainer);
            activity.pointDescExpanded = false;
        } else {

            activity.expandPointDesc(activity.offerDescContainer);
            activity.offerDescLayout.setVisibility(View.VISIBLE);
            activity.pointDescExpanded = true;
        }
    }
}
