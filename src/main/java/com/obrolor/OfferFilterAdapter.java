/*
 * Shows offer-type filter items as a list of checkboxes and keeps each item's selected flag in
 * step with its row. getView inflates a row only when no recycled view is given, caches its
 * checkbox in an OfferViewHolder stored as the row's tag, and attaches one OfferCheckListener per
 * inflated row. Each bind then writes the item's label, checked state and the item itself onto the
 * checkbox, and the listener reads that item back on a tap.
 */
package com.obrolor;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import obrolor.co.R;

import com.obrolor.model.FilterItem;

import java.util.ArrayList;

/**
 * Checkbox list of offer-type items, built from the same row layout and checkbox id as
 * MyFilterAdapter.
 */
class OfferFilterAdapter extends ArrayAdapter<FilterItem> {
    final MyFilterActivity activity;
    /**
     * A separate list holding the same FilterItem objects that were passed in; getView and
     * MyFilterSaveListener both read from it.
     */
    ArrayList<FilterItem> items = new ArrayList<>();

    public OfferFilterAdapter(MyFilterActivity activity, Context context,
                              int textViewResourceId, ArrayList<FilterItem> filterItems) {
        super(context, textViewResourceId, filterItems);
        this.activity = activity;
        this.items.addAll(filterItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        OfferViewHolder holder;
        Log.v("ConvertView", String.valueOf(position));

        if (vi == null) {
            LayoutInflater vinflater = (LayoutInflater) activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            vi = vinflater.inflate(R.layout.list_myfilter, null);

            holder = new OfferViewHolder(this);
            holder.checkBox = (CheckBox) vi.findViewById(R.id.checkBox1);
            vi.setTag(holder);
            holder.checkBox.setOnClickListener(new OfferCheckListener(OfferFilterAdapter.this));

        } else {
            holder = (OfferViewHolder) vi.getTag();
        }
        FilterItem item = items.get(position);
        holder.checkBox.setText(item.getLabel() + " ");
        // The checked state and tag are reset on every bind so recycled rows show and update the
        // right item.
        holder.checkBox.setChecked(item.isSelected());
        holder.checkBox.setTag(item);
        return vi;
    }
}
