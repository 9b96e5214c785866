/*
 * Binds Store items to list_store rows: store name, translation value, a network image sized to
 * the screen width, and an icon picked by offer type. Child views are looked up once per inflated
 * row and kept in a ViewHolder tag. Every getView call also starts a slide animation whose
 * direction comes from comparing the position with lastPosition, which each call then updates.
 */
package com.obrolor.adapters;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import obrolor.co.R;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.obrolor.VolleyManager;
import com.obrolor.model.Store;

import java.util.ArrayList;

/**
 * Shows stores: store name, translation value, the first image URL, and
 * a type icon chosen by offer type.
 */
public class StoreListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<Store> items;
	ViewHolder holder;
	int screenWidth;
	/**
	 * Starting at -1 makes position 0 count as moving down, so the first row slides up from the
	 * bottom.
	 */
	private int lastPosition = -1;

	public StoreListAdapter(Activity a, ArrayList<Store> items1) {
		activity = a;
		items = items1;
		inflater = LayoutInflater.from(activity);
		DisplayMetrics metrics = new DisplayMetrics();
		a.getWindowManager().getDefaultDisplay().getMetrics(metrics);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_store, parent, false);
			holder = new ViewHolder();

			holder.firstText = (TextView) convertView
					.findViewById(R.id.list_store_name);
			holder.secondText = (TextView) convertView
					.findViewById(R.id.list_store_desc);
			holder.photo = (NetworkImageView) convertView
					.findViewById(R.id.list_store_image);			
			holder.thirdText = (TextView) convertView
					.findViewById(R.id.liststore_points);
			holder.icon = (ImageView) convertView.findViewById(R.id.storelist_type_iv);
			
			 
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
			// A null entry leaves a recycled row showing its old store's content, though the
			// animation below still runs.
			Store store = items
					.get(position);
			if (store != null) {
				holder.firstText.setText(""
						+ store.getStoreName().toString());
				holder.secondText.setText(""
						+ store.getTranslationValue().toString());
				ImageLoader imageLoader = VolleyManager
						.getInstance(activity).getImageLoader();
				// images needs at least one entry. On a 720-pixel-wide screen "&w=720" is
				// appended.
				holder.photo.setImageUrl(
						(items.get(position)).getImages()[0].toString()
								+ "&w=" + screenWidth, imageLoader);
				// "1", ignoring case, selects the gift icon and any other value the feedback icon.
				// A null offer type throws.
				if(store.getOfferType().equalsIgnoreCase("1")){
					holder.icon.setImageResource(R.drawable.offer_gift_icon);
				}else{
					holder.icon.setImageResource(R.drawable.feedback_icon);
				}
			}

		// slide in from the scroll direction
		Animation animation = AnimationUtils.loadAnimation(activity,
				(position > lastPosition) ? R.anim.up_from_bottom
						: R.anim.down_from_top);
		// Runs on every bind, recycled rows included.
		convertView.startAnimation(animation);
		lastPosition = position;
		return convertView;
	}

}
