/*
 * Array adapter that draws each spinner entry, both in the closed spinner and in the drop-down, by
 * inflating a fresh spinner_row layout and putting the item into its spinner_text view. Items are
 * cast to CharSequence, so it suits lists of strings such as the single "Select state" placeholder
 * row.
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

public class PostalAddressSpinnerAdapter extends ArrayAdapter
{

    ArrayList items;
    final PostalAddressActivity activity;


    public PostalAddressSpinnerAdapter(PostalAddressActivity postaladdressactivity, Context context, int i, ArrayList arraylist)
    {
        super(context, i, arraylist);
        this.activity = postaladdressactivity;
        this.items = arraylist;
    }

    public View getItemView(int i, View view, ViewGroup viewgroup)

    {
        LayoutInflater layoutinflater = activity.getLayoutInflater();
        // The recycled view argument is ignored, so every call inflates a new row.
        View rowView = layoutinflater.inflate(R.layout.spinner_row, viewgroup, false);

        TextView textViewEnumItem = (TextView)rowView.findViewById(R.id.spinner_text);
        try{
            // An item that is not a CharSequence throws a ClassCastException here. It is printed,
            // and the row is returned without its text being set.
            textViewEnumItem.setText((CharSequence)this.items.get(i));
        }catch(Exception e){
            e.printStackTrace();
        }
        return rowView;
    }

    public View getDropDownView(int i, View view, ViewGroup viewgroup)
    {
        return getItemView(i, view, viewgroup);
    }
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        return getItemView(i, view, viewgroup);
    }

}
