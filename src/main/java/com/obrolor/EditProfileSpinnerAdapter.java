/*
 * Array adapter that draws both the closed spinner and its drop-down rows with the same
 * spinner_row layout, showing each list item as text.
 */
package com.obrolor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import obrolor.co.R;

import java.util.ArrayList;

public class EditProfileSpinnerAdapter extends ArrayAdapter {
	final EditProfileActivity activity;
	/**
	 * This is the same list given to the superclass, kept here so createView can look up items by
	 * position.
	 */
	ArrayList items;

	public EditProfileSpinnerAdapter(EditProfileActivity activity,
			Context context, int textViewResourceId, ArrayList objects) {
		super(context, textViewResourceId, objects);
		this.activity = activity;
		this.items = objects;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createView(position, convertView, parent);
	}

	/**
	 * A fresh row is inflated on every call, and convertView is never reused. Each item is cast to
	 * CharSequence, so an item of another type throws. The error is printed and the row keeps the
	 * text the layout gives it.
	 */
	public View createView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.spinner_row, parent, false);
		TextView textView = (TextView) view.findViewById(R.id.spinner_text);
		try {
			textView.setText((CharSequence) items.get(position));
		} catch (Exception rEx) {
			rEx.printStackTrace();
		}

		return view;
	}
}
