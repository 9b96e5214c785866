package com.obrolor;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Three pages: 0 all stores, 1 filtered stores, 2 other stores. The count returned by getCount must
 * match the cases in getItem.
 */
public class StoreListPagerAdapter extends FragmentPagerAdapter {

	final StoreListActivity activity;
	private Context context;

	public StoreListPagerAdapter(StoreListActivity storeListActivity,Context context, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = storeListActivity;
		this.context = context;
	}

	// Returns the fragment for the given tab position
	@Override
	public Fragment getItem(int index) {
		// Any index outside 0 to 2 gets this blank Fragment.
		Fragment fragment = new Fragment();
		switch (index) {
		case 0:
			fragment = new AllStoresFragment().newInstance(context);
			break;
		case 1:
			fragment = new FilteredStoresFragment().newInstance(context);
			break;
		case 2:
			fragment = new OtherStoresFragment().newInstance(context);
			break;
		}
		return fragment;
	}

	// Number of tabs
	@Override
	public int getCount() {
		return 3;
	}
}
