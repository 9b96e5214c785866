/*
 * Selects the second tab. It highlights the middle label and its underline in white and dims the
 * other two, replaces the shared static allStores with a copy of offerStores, and moves the pager
 * to page 1.
 */
package com.obrolor;

import android.view.View;

import obrolor.co.R;

import com.obrolor.model.Store;

import java.util.ArrayList;

class SecondTabClickListener implements View.OnClickListener {
	final StoreListActivity activity;

	SecondTabClickListener(StoreListActivity storeListActivity) {
		this.activity = storeListActivity;
	}

	public void onClick(View v) {
		activity.allTv.setTextColor(activity.getResources().getColor(R.color.white_light));
		activity.feedbackTv.setTextColor(activity.getResources().getColor(R.color.white));
		activity.offerTv.setTextColor(activity.getResources().getColor(R.color.white_light));
		activity.allBottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.actionbar_color));
		activity.feedbackBottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
		activity.offerBottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.actionbar_color));
		// After this, a position lookup in allStores resolves against the offer stores. With 3
		// offers, positions 0-2 map to them.
		StoreListActivity.allStores = new ArrayList<Store>();
		StoreListActivity.allStores.addAll(StoreListActivity.offerStores);
		activity.viewPager.setCurrentItem(1);
	}

}
