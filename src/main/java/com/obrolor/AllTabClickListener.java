/*
 * Handles a tap on the first of StoreListActivity's three tabs. It brightens that tab's text and
 * underline, dims the feedback and offer tabs, rebuilds the shared static allStores list and moves
 * the pager to page 0. The tab state lives entirely in the activity's views and static lists, so
 * this listener keeps nothing of its own.
 */
package com.obrolor;

import android.view.View;

import obrolor.co.R;

import com.obrolor.model.Store;

import java.util.ArrayList;

class AllTabClickListener implements View.OnClickListener {
	final StoreListActivity activity;

	AllTabClickListener(StoreListActivity storeListActivity) {
		this.activity = storeListActivity;
	}	

	/**
	 * Highlights the first tab and shows page 0. allStores is rebuilt as offerStores followed by
	 * nearbyStores, so click positions index that order.
	 */
	public void onClick(View v) {
		activity.allTv.setTextColor(activity.getResources().getColor(R.color.white));
		activity.feedbackTv.setTextColor(activity.getResources().getColor(R.color.white_light));
		activity.offerTv.setTextColor(activity.getResources().getColor(R.color.white_light));
		activity.allBottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
		activity.feedbackBottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.actionbar_color));
		activity.offerBottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.actionbar_color));
		// A fresh list is assigned, so an adapter already built over the previous allStores still
		// holds that older list.
		StoreListActivity.allStores = new ArrayList<Store>();
		// Offers come first. With 3 offer stores and 5 nearby stores, positions 0 to 2 are offers
		// and 3 to 7 are nearby stores.
		StoreListActivity.allStores.addAll(StoreListActivity.offerStores);
		StoreListActivity.allStores.addAll(StoreListActivity.nearbyStores);
		activity.viewPager.setCurrentItem(0);
	}
}
