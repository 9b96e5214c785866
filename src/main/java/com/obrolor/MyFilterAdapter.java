package com.obrolor;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import obrolor.co.R;

import com.obrolor.model.Card;

import java.util.ArrayList;

/**
 * Checkbox list of categories; each row shows the Card's selected flag and updates it when tapped.
 */
class MyFilterAdapter extends ArrayAdapter<Card> {
    final MyFilterActivity activity;
    ArrayList<Card> items = new ArrayList<>();

    public MyFilterAdapter(MyFilterActivity activity, Context context,
                           int textViewResourceId, ArrayList<Card> countryList) {
        super(context, textViewResourceId, countryList);
        this.activity = activity;
        // getView reads this copied list, not the list passed to super.
        this.items.addAll(countryList);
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
        Card country = items.get(position);
        holder.checkBox.setText(country.getImageUrl() + " ");
        // The checked state is set from the card on every bind, so a recycled row never keeps a
        // stale tick.
        holder.checkBox.setChecked(country.isSelected());
        // The tag is reset on every bind so the row's listener updates the card now shown, not one
        // from an earlier bind.
        holder.checkBox.setTag(country);
        return vi;
    }
}
