package com.obrolor;

import android.view.View;
import android.widget.CheckBox;

import com.obrolor.model.Card;

class OfferCheckListener implements View.OnClickListener {
    final OfferFilterAdapter adapter;

    OfferCheckListener(OfferFilterAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Copies the checkbox state to the card that the adapter's getView tagged on it.
     */
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        Card country = (Card) cb.getTag();

        country.setSelected(cb.isChecked());
    }
}
