/*
 * Binds ExtendedProfileItem surveys to list_extended_profile rows: the title text plus a status
 * icon picked from the completion value. Rows are reused through a SurveyViewHolder kept as the
 * tag, and both the icon and the title are overwritten on every call.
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

import com.obrolor.model.ExtendedProfileItem;

import java.util.ArrayList;

/**
 * Shows extended profile surveys: the title and a status icon.
 */
public class SurveyListAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<ExtendedProfileItem> items;

	public SurveyListAdapter(Activity a, ArrayList<ExtendedProfileItem> items1) {
		activity = a;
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
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		SurveyViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_extended_profile,
					parent, false);
			holder = new SurveyViewHolder(this);
			holder.title = (TextView) convertView
					.findViewById(R.id.ext_list_title_tv);
			holder.description = (TextView) convertView
					.findViewById(R.id.ext_list_desc_tv);
			holder.image = (ImageView) convertView
					.findViewById(R.id.ext_list_image_iv);

			convertView.setTag(holder);
		} else {
			holder = (SurveyViewHolder) convertView.getTag();
		}

		// Matching ignores case: "complete" gets the filled icon, "Unattended" the empty one, and
		// any other value, such as "Partial", the half icon. A null completion value throws.
		if (items.get(position).getComplete().toString()
				.equalsIgnoreCase("Complete")) {
			holder.image.setBackgroundResource(R.drawable.survay_filled);
		} else if (items.get(position).getComplete().toString()
				.equalsIgnoreCase("Unattended")) {
			holder.image.setBackgroundResource(R.drawable.survay_empty);
		} else {
			holder.image.setBackgroundResource(R.drawable.survay_half);
		}

		holder.title.setText(items.get(position).getTitle());

		return convertView;
	}

}
