/*
 * Shows the offer stores page. The list is bound to StoreListActivity.offerStores only when
 * allStores is non-empty, and row clicks go to FilteredStoresItemClickListener, which looks rows
 * up by position in allStores.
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

public class FilteredStoresFragment extends Fragment {
	ListView listView;

	public Fragment newInstance(Context context) {
		return new FilteredStoresFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_store_list, null);
		listView = (ListView) rootView.findViewById(R.id.listView);

		// When allStores is empty, no adapter is set, so the list shows no rows and keeps the
		// visibility the layout gives it.
		if (StoreListActivity.allStores.size() != 0) {
			listView.setVisibility(View.VISIBLE);
			StoreListAdapter adapter = new StoreListAdapter(getActivity(),
					StoreListActivity.offerStores);
			listView.setAdapter(adapter);
		}

		listView.setOnItemClickListener(new FilteredStoresItemClickListener(this));

		return rootView;
	}
}
