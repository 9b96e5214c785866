/*
 * Binds a list of Coupon objects to list_coupon rows. A new row is inflated only when no recycled
 * view is offered; its child views are looked up once and kept in a CouponViewHolder stored as the
 * row's tag. Each call then overwrites the title, expiry and store name texts, so a recycled row
 * shows nothing of its earlier coupon.
 */
package com.obrolor.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import obrolor.co.R;

import com.obrolor.model.Coupon;

import java.util.ArrayList;

/**
 * Shows coupons: the gift name as title, the expiry date, and the store name.
 */
public class CouponListAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<Coupon> items;

	public CouponListAdapter(Activity a, ArrayList<Coupon> items1) {
		activity = a;
		// The list is kept by reference, not copied.
		items = items1;
		inflater = LayoutInflater.from(activity);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		CouponViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_coupon, parent, false);
			holder = new CouponViewHolder(this);
			holder.title = (TextView) convertView
					.findViewById(R.id.ext_list_title_tv);

			holder.description = (TextView) convertView
					.findViewById(R.id.ext_list_desc_tv);
			holder.image = (ImageView) convertView
					.findViewById(R.id.ext_list_image_iv);
			holder.storeName = (TextView) convertView
					.findViewById(R.id.ext_list_storename_tv);
			// Storing the holder as the tag lets recycled rows skip findViewById.
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}

		holder.title.setText(items.get(position).getGiftName());
		// A date of 2024-01-31 is shown as "Expiry Date - 2024-01-31".
		holder.description.setText("Expiry Date - "
				+ items.get(position).getExpiryDate());
		holder.storeName.setText(items.get(position).getStoreName());

		return convertView;
	}

}
