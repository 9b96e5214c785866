package com.obrolor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obrolor.model.FilterItem;

class RowClickToastListener implements AdapterView.OnItemClickListener {

    final ShowNearbyOfferTabListener parent;

    RowClickToastListener(ShowNearbyOfferTabListener parent) {
        this.parent = parent;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Every item at a tapped position must be a FilterItem, or this cast throws ClassCastException.
        // The toast shows the item's label.
        FilterItem item = (FilterItem) adapterView.getItemAtPosition(position);
        Toast.makeText(parent.activity.getApplicationContext(), "Clicked on Row: " + item.getLabel(),
                Toast.LENGTH_LONG).show();
    }
}
