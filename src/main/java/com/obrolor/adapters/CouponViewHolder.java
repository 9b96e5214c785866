/*
 * Caches one coupon row's child views, so CouponListAdapter looks them up only once per inflated
 * row.
 */
package com.obrolor.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class CouponViewHolder {
	TextView title;
	TextView description;
	ImageView image;
	TextView storeName;
	final CouponListAdapter adapter;

	CouponViewHolder(CouponListAdapter adapter) {
		this.adapter = adapter;
	}
}
