/*
 * Feeds the navigation drawer list, pairing titles[i] with icons[i] in list_drawer rows. The row
 * count comes from titles, so icons must be at least as long or getView throws for the extra
 * positions. Each getView call inflates a fresh row and ignores convertView.
 */
package com.obrolor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import obrolor.co.R;

public class DrawerAdapter extends BaseAdapter {

	Context context; 
	String[] titles;
	int[] icons;
	LayoutInflater inflater;

	public DrawerAdapter(Context context, String[] titles, int[] icons) {
		this.context = context;
		this.titles = titles;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is fetched again on every call and kept in the field.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.list_drawer, parent, false);
		TextView txtTitle = (TextView) itemView.findViewById(R.id.title);
		ImageView imgIcon = (ImageView) itemView.findViewById(R.id.icon);
		txtTitle.setText(titles[position]);
		imgIcon.setImageResource(icons[position]);
		return itemView;
	}
}
