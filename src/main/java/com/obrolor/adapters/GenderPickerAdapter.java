/*
 * Adapts a list of Gender objects to a spinner, showing each one's label in a spinner_row layout.
 * The constructor overwrites slot 0 of the caller's list with the chosen item and saves the old
 * item in originalItem. getDropDownView writes the saved item back once, before the first dropdown
 * row is built. The list is shared with the superclass and the caller, so each swap shows in
 * getCount, getItem and the caller's list. Both getView and getDropDownView build their rows
 * through createView.
 */
package com.obrolor.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import obrolor.co.R;

import com.obrolor.model.Gender;

import java.util.ArrayList;

/**
 * Spinner adapter whose first slot shows a chosen item until the dropdown first opens.
 */
public class GenderPickerAdapter extends ArrayAdapter<Gender> {

	Context context;
	ArrayList<Gender> items;
	boolean needsReset;
	Gender originalItem;

	public GenderPickerAdapter(Context context, int textViewResourceId,
			ArrayList<Gender> objects,Gender selectedItem, boolean needsReset) {
		super(context, textViewResourceId, objects);

		this.context = context;
		this.items = objects;
		this.needsReset = needsReset;

		Log.e("", "======objects==size="+objects.size());

		// Changes the caller's list in place: slot 0 becomes selectedItem. An empty list throws
		// here.
		replaceFirstItem(selectedItem);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// When needsReset is set, the first dropdown opening restores slot 0 to its original item.
		// This happens once only.
		if (needsReset) {
			items.set(0, originalItem);
			needsReset = false;
		}
		return createView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		notifyDataSetChanged();		
		return createView(position, convertView, parent);
		
	}

	/**
	 * Inflates a new row on every call and does not use convertView. A null label leaves the
	 * inflated text.
	 */
	public View createView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 
		View v = inflater.inflate(R.layout.spinner_row, parent, false);
		TextView row = (TextView) v.findViewById(R.id.spinner_text);
		try {
			row.setText(items.get(position).getLabel().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}

	/**
	 * Keeps the replaced item so getDropDownView can restore it.
	 */
	public void replaceFirstItem(Gender selectedItem) {
		// Example: the list [A, B, C] with selectedItem S becomes [S, B, C], and originalItem is
		// A. The first dropdown opening turns it back into [A, B, C]. A second call to this method
		// would save S as originalItem, so A could no longer be restored.
		originalItem = items.get(0);
		items.set(0, selectedItem);
	}

}
