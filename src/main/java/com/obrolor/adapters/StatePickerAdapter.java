/*
 * Adapts a list of State objects to a spinner, showing each one's name in a spinner_row layout.
 * The constructor puts the chosen state in slot 0 of the caller's own list and remembers what was
 * there. getDropDownView puts that remembered item back once, the first time the dropdown builds a
 * row. The list object is the one the superclass holds, so these changes show in getCount and
 * getItem. Rows for both the closed spinner and the dropdown come from createView.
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

import com.obrolor.model.State;

import java.util.ArrayList;

/**
 * Spinner adapter whose first slot shows a chosen item until the dropdown first opens.
 */
public class StatePickerAdapter extends ArrayAdapter<State> {

	Context context;
	ArrayList<State> items;
	boolean needsReset;
	State originalItem;

	public StatePickerAdapter(Context context, int textViewResourceId,
			ArrayList<State> objects,State selectedItem, boolean needsReset) {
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
		// When needsReset is true, the first dropdown opening puts the original item back in slot
		// 0. After that the flag stays false.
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
	 * Inflates a new row on every call and does not reuse convertView. A null name leaves the
	 * inflated text.
	 */
	public View createView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 
		View v = inflater.inflate(R.layout.spinner_row, parent, false);
		TextView row = (TextView) v.findViewById(R.id.spinner_text);
		try {
			row.setText(items.get(position).getName().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}

	/**
	 * Keeps the replaced item so getDropDownView can restore it.
	 */
	public void replaceFirstItem(State selectedItem) {
		// Example: the list [X, Y] with selectedItem Z becomes [Z, Y], and originalItem is X. The
		// first dropdown opening restores [X, Y]. Calling this method again before that would save
		// Z and lose X.
		originalItem = items.get(0);
		items.set(0, selectedItem);
	}

}
