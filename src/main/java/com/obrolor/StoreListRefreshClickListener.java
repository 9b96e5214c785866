/*
 * Returns the store list screen to its first tab and reloads the stores when the refresh control
 * is clicked. It writes directly to the activity's tab text views, underline layouts and view
 * pager, so those fields must be set up before this listener can fire.
 */
package com.obrolor;

import android.view.View;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class StoreListRefreshClickListener implements View.OnClickListener {
    final StoreListActivity activity;

    StoreListRefreshClickListener(StoreListActivity activity) {
        this.activity = activity;
    }


    /**
     * Refresh icon of the store list. Marks the first tab: its label and underline go white, and
     * the other tabs get dim text over the action bar color.
     */
    @Override
    public void onClick(View view) {
        // The animation plays only on the clicked view and does not hold back the color changes or
        // the reload below.
        view.startAnimation(AppUtils.getClickAnimation());
        activity.allTv.setTextColor(activity.getResources().getColor(R.color.white));
        activity.feedbackTv.setTextColor(activity.getResources().getColor(R.color.white_light));
        activity.offerTv.setTextColor(activity.getResources().getColor(R.color.white_light));
        activity.allBottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
        activity.feedbackBottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.actionbar_color));
        activity.offerBottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.actionbar_color));
        // The pager moves only after all six colors are set, so the tab styling already matches
        // page 0.
        activity.viewPager.setCurrentItem(0);

        // Unlike the tab listeners, this reloads stores instead of rebuilding allStores from the
        // cached lists.
        activity.loadStores();
    }
}
