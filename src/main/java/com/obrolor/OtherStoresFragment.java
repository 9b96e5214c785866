/*
 * Shows the nearby stores page. Each time the view is created, it binds a new StoreListAdapter
 * over StoreListActivity.nearbyStores and sends row clicks to OtherStoresItemClickListener.
 */
package com.obrolor;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import obrolor.co.R;

import com.obrolor.adapters.StoreListAdapter;

public class OtherStoresFragment extends Fragment {
	ListView listView;

	/**
	 * The context argument is ignored. StoreListPagerAdapter calls this on a throwaway instance to
	 * get the page 2 fragment.
	 */
	public Fragment newInstance(Context context) {
		return new OtherStoresFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_store_list, null);
		listView = (ListView) rootView.findViewById(R.id.listView);
		// Rows show nearbyStores only, and the click listener resolves positions there too.
		StoreListAdapter adapter = new StoreListAdapter(getActivity(),
				StoreListActivity.nearbyStores);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new OtherStoresItemClickListener(this));

		return rootView;
	}
}
