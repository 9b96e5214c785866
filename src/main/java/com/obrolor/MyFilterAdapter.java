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
 * Checkbox list of categories; each row shows the FilterItem's selected flag and updates it when tapped.
 */
class MyFilterAdapter extends ArrayAdapter<FilterItem> {
    final MyFilterActivity activity;
    ArrayList<FilterItem> items = new ArrayList<>();

    public MyFilterAdapter(MyFilterActivity activity, Context context,
                           int textViewResourceId, ArrayList<FilterItem> filterItems) {
        super(context, textViewResourceId, filterItems);
        this.activity = activity;
        // getView reads this copied list, not the list passed to super.
        this.items.addAll(filterItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        MyFilterViewHolder holder;
        Log.v("ConvertView", String.valueOf(position));

        // New rows get a holder and one click listener; recycled rows reuse both.
        if (vi == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.list_myfilter, null);

            holder = new MyFilterViewHolder(this);
            holder.checkBox = (CheckBox) vi.findViewById(R.id.checkBox1);
            vi.setTag(holder);
            holder.checkBox.setOnClickListener(new MyFilterCheckListener(MyFilterAdapter.this));

        } else {
            holder = (MyFilterViewHolder) vi.getTag();
        }
        FilterItem item = items.get(position);
        holder.checkBox.setText(item.getLabel() + " ");
        // The checked state is set from the item on every bind, so a recycled row never keeps a
        // stale tick.
        holder.checkBox.setChecked(item.isSelected());
        // The tag is reset on every bind so the row's listener updates the item now shown, not one
        // from an earlier bind.
        holder.checkBox.setTag(item);
        return vi;
    }
}
