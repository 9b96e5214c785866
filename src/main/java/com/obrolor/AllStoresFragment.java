/*
 * Shows every store in one list. Each time the view is created it rebuilds the shared static
 * StoreListActivity.allStores as offerStores followed by nearbyStores, binds that list through
 * StoreListAdapter, and sends row clicks to AllStoresItemClickListener, which reads the same list
 * by position.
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
import com.obrolor.model.Store;

import java.util.ArrayList;

public class AllStoresFragment extends Fragment {
	ListView listView;
	
	public Fragment newInstance(Context context) {
		return new AllStoresFragment();
	}

	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_store_list, null);
		listView = (ListView) rootView.findViewById(R.id.listView);
		// A new list replaces allStores on each call, so earlier contents are dropped. With 3
		// offer stores and 2 nearby ones, rows 0-2 are offers and rows 3-4 are nearby.
		StoreListActivity.allStores = new ArrayList<Store>();
		StoreListActivity.allStores.addAll(StoreListActivity.offerStores);
		StoreListActivity.allStores.addAll(StoreListActivity.nearbyStores);
		StoreListAdapter adapter = new StoreListAdapter(getActivity(),StoreListActivity.allStores);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new AllStoresItemClickListener(this));
		return rootView;
	}
}
