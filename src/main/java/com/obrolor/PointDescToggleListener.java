/*
 * Click handler that switches the point description panel between its two states through fields
 * shared with NearbyOfferDetailActivity. The height change itself is done by the activity's
 * collapsePointDesc and expandPointDesc.
 */
package com.obrolor;

import android.view.View;

import obrolor.co.R;

/**
 * Toggles pointDescContainer, with pointDescExpanded tracking its state. Collapsing shows a down
 * arrow and one line of text; expanding allows up to 20 lines.
 */
class PointDescToggleListener implements View.OnClickListener {
    final NearbyOfferDetailActivity activity;

    PointDescToggleListener(NearbyOfferDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pointDescExpanded) {
            activity.pointDescImage.setImageResource(R.drawable.down_arrow);
            activity.pointDescExpanded = false;
            activity.pointDescText.setMaxLines(1);
            activity.collapsePointDesc(activity.pointDescContainer);
        } else {

            // Expanding starts the activity's expansion before it raises the line limit and sets
            // the flag. The arrow image is not changed in this branch.
            activity.expandPointDesc(activity.pointDescContainer);
            activity.pointDescText.setMaxLines(20);
            activity.pointDescExpanded = true;
        }
    }
}
