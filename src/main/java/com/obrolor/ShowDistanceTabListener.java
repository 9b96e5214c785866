/*
 * Switches the filter screen to the distance tab. It shows the seek bar, gives the distance header
 * the selected colours and white icon, and returns the category and offers headers to their
 * unselected look. Unlike the other two tabs, it leaves the shared list's adapter and click
 * listener as they were.
 */
package com.obrolor;

import android.view.View;

import obrolor.co.R;

class ShowDistanceTabListener implements View.OnClickListener {
    final MyFilterActivity activity;
    ShowDistanceTabListener(MyFilterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.seekBarLayout.setVisibility(View.VISIBLE);
        activity.distanceLayout.setBackgroundColor(activity.getResources().getColor(R.color.category_sel));
        activity.distanceText.setTextColor(activity.getResources().getColor(R.color.category_unsel));
        activity.distanceText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.distance_white_icon, 0, 0);


        activity.categoryText.setTextColor(activity.getResources().getColor(R.color.category_sel));
        // Here the unselected category header uses category_white_icon, as the offers tab also
        // sets; only the category tab itself sets category_icon.
        activity.categoryText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.category_white_icon, 0, 0);
        activity.categoryLayout.setBackgroundColor(activity.getResources().getColor(R.color.category_unsel));


        activity.offersLayout.setBackgroundColor(activity.getResources().getColor(R.color.category_unsel));
        activity.offerText.setTextColor(activity.getResources().getColor(R.color.category_sel));
        activity.offerText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nearby_offer_icon, 0, 0);
    }
}
