/*
 * Click handler that selects the third tab of StoreListActivity. It applies the same label colors,
 * underline colors and nearbyStores-only allStores list as page 2 of the page listener, then moves
 * the ViewPager to page 2.
 */
package com.obrolor;

import android.view.View;

import obrolor.co.R;

import java.util.ArrayList;

import com.obrolor.model.Store;

class ThirdTabClickListener implements View.OnClickListener {
    final StoreListActivity activity;

    ThirdTabClickListener(StoreListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.allTv.setTextColor(activity.getResources().getColor(R.color.white_light));
        activity.feedbackTv.setTextColor(activity.getResources().getColor(R.color.white_light));
        activity.offerTv.setTextColor(activity.getResources().getColor(R.color.white));

        activity.allBottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.actionbar_color));
        activity.feedbackBottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.actionbar_color));
        activity.offerBottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));

        StoreListActivity.allStores = new ArrayList<Store>();
        StoreListActivity.allStores.addAll(StoreListActivity.nearbyStores);
        // The colors and the list are set before the switch, so they hold even when the pager is
        // already on page 2 and reports no page change.
        activity.viewPager.setCurrentItem(2);
    }
}
