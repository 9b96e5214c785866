/*
 * Binds NearbyOffer items to list_nearby_offers rows: the store name, the offer value, and a
 * network image loaded through the shared Volley image loader. Child views are looked up once per
 * inflated row and kept in a NearbyOffersViewHolder stored as the tag. The screen width is
 * measured once in the constructor and appended to each image URL, so the server can size the
 * image.
 */
package com.obrolor.adapters;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import obrolor.co.R;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.obrolor.VolleyManager;
import com.obrolor.model.NearbyOffer;

import java.util.ArrayList;

/**
 * Shows nearby offers: store name as name, offer value as description, the
 * first image as image URL.
 */
public class NearbyOffersAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<NearbyOffer> items;
	/**
	 * Kept as a field, it ends up pointing at the holder of the row bound last.
	 */
	NearbyOffersViewHolder holder;
	int screenWidth;

	public NearbyOffersAdapter(Activity a, ArrayList<NearbyOffer> items1) {
		activity = a;
		items = items1;
		inflater = LayoutInflater.from(activity);
		DisplayMetrics metrics = new DisplayMetrics();
		a.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Measured once here and never updated afterwards in this class.
		screenWidth = metrics.widthPixels;
		Log.e("", "width====" + screenWidth);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_nearby_offers, parent,
					false);
			holder = new NearbyOffersViewHolder(this);
			holder.name = (TextView) convertView
					.findViewById(R.id.list_store_name);
			holder.description = (TextView) convertView
					.findViewById(R.id.list_store_desc);
			holder.image = (NetworkImageView) convertView
					.findViewById(R.id.list_store_image);
			holder.points = (TextView) convertView
					.findViewById(R.id.liststore_points);

			convertView.setTag(holder);
		} else {
			holder = (NearbyOffersViewHolder) convertView.getTag();
		}

		 
		// A null store name or offer value throws when toString is called.
		holder.name.setText("" + items.get(position).getStoreName().toString());
		holder.description.setText(""
				+ items.get(position).getOfferValue().toString());

		// getImages() needs at least one entry. Example: "…?id=7" becomes "…?id=7&w=1080" on a
		// screen 1080 pixels wide.
		ImageLoader imageLoader = VolleyManager.getInstance(activity)
				.getImageLoader();

		// the image URL takes the screen width as a sizing parameter
		holder.image.setImageUrl(
				items.get(position).getImages()[0].toString() + "&w=" + screenWidth,
				imageLoader);

		return convertView;
	}

}
