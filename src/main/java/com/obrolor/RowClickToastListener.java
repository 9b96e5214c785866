package com.obrolor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obrolor.model.Card;

class RowClickToastListener implements AdapterView.OnItemClickListener {

    final ShowNearbyOfferTabListener parent;

    RowClickToastListener(ShowNearbyOfferTabListener parent) {
        this.parent = parent;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Every item at a tapped position must be a Card, or this cast throws ClassCastException.
        // The toast shows the card's image URL.
        Card card = (Card) adapterView.getItemAtPosition(position);
        Toast.makeText(parent.activity.getApplicationContext(), "Clicked on Row: " + card.getImageUrl(),
                Toast.LENGTH_LONG).show();
    }
}
