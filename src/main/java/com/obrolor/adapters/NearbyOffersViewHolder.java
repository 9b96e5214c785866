/*
 * Holds one nearby offer row's child views, stored as the row's tag by NearbyOffersAdapter so
 * recycled rows skip lookups.
 */
package com.obrolor.adapters;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class NearbyOffersViewHolder {
	TextView name;
	TextView description;
	TextView points;
	NetworkImageView image;
	final NearbyOffersAdapter adapter;

	NearbyOffersViewHolder(NearbyOffersAdapter adapter) {
		this.adapter = adapter;
	}
}
