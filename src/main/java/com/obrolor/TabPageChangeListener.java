/*
 * Keeps the StoreListActivity tab header in step with its ViewPager and points the static
 * allStores list at the stores for the selected page. Each page makes one label white and the
 * other two white_light. It also gives the matching bottom layout white and the others
 * actionbar_color. Only onPageSelected does any work; the scroll callbacks are empty.
 */
package com.obrolor;

import obrolor.co.R;

import java.util.ArrayList;

import com.obrolor.model.Store;

class TabPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final StoreListActivity activity;

    TabPageChangeListener(StoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 highlights allTv and lists offerStores then nearbyStores. Page 1 highlights
        // feedbackTv with offerStores only, and page 2 highlights offerTv with nearbyStores only.
        // Any other position changes nothing.
        switch (position) {
            case 0:
                activity.allTv.setTextColor(activity.getResources().getColor(R.color.white));
                activity.feedbackTv.setTextColor(activity.getResources().getColor(R.color.white_light));
                activity.offerTv.setTextColor(activity.getResources().getColor(R.color.white_light));

                activity.allBottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
                activity.feedbackBottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.actionbar_color));
                activity.offerBottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.actionbar_color));
                // allStores is replaced by a new list rather than cleared, so anything holding the
                // previous list keeps its old contents. The order matches NearbyStoreRefreshTask,
                // with offer stores first.
                StoreListActivity.allStores = new ArrayList<Store>();
                StoreListActivity.allStores.addAll(StoreListActivity.offerStores);
                StoreListActivity.allStores.addAll(StoreListActivity.nearbyStores);
                break;
            case 1:
                activity.allTv.setTextColor(activity.getResources().getColor(R.color.white_light));
                activity.feedbackTv.setTextColor(activity.getResources().getColor(R.color.white));
                activity.offerTv.setTextColor(activity.getResources().getColor(R.color.white_light));

                activity.allBottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.actionbar_color));
                activity.feedbackBottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
                activity.offerBottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.actionbar_color));
                // The entries are copied into a new list, not shared, so later changes to
                // offerStores do not reach allStores until a page is selected again.
                StoreListActivity.allStores = new ArrayList<Store>();
                StoreListActivity.allStores.addAll(StoreListActivity.offerStores);
                break;
            case 2:
                activity.allTv.setTextColor(activity.getResources().getColor(R.color.white_light));
                activity.feedbackTv.setTextColor(activity.getResources().getColor(R.color.white_light));
                activity.offerTv.setTextColor(activity.getResources().getColor(R.color.white));
                activity.allBottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.actionbar_color));
                activity.feedbackBottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.actionbar_color));
                activity.offerBottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
                StoreListActivity.allStores = new ArrayList<Store>();
                // Page 2 pairs the offerTv label with nearbyStores, the same pairing that
                // ThirdTabClickListener uses.
                StoreListActivity.allStores.addAll(StoreListActivity.nearbyStores);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
