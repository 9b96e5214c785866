/*
 * Shows countries in the sign-up spinner by name. Both the closed view and the drop-down rows go
 * through getRowView, which inflates a new spinner_row on every call and puts the country's name
 * in spinner_text.
 */
package com.obrolor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import obrolor.co.R;

import com.obrolor.model.Country;

import java.util.ArrayList;

public class CountryAdapter extends ArrayAdapter {
    final SignUpActivity activity;
    /**
     * The same list handed to the superclass, so positions here match the adapter's items.
     */
    ArrayList<Country> array;

    public CountryAdapter(SignUpActivity signUpActivity, Context context, int resource, ArrayList<Country> countryList) {
        super(context, resource, countryList);
        activity = signUpActivity;
        this.array = countryList;
    }

    public View getRowView(int position, View convertView, ViewGroup parent) {
        View row;
        row = activity.getLayoutInflater().inflate(R.layout.spinner_row, parent, false);
        TextView label = (TextView) row.findViewById(R.id.spinner_text);
        // The position must lie within the list, and a null name makes toString throw.
        label.setText(array.get(position).getName().toString());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

}
