/*
 * Caches an offer-type row's checkbox, kept in the row view's tag.
 */
package com.obrolor;

import android.widget.CheckBox;

class OfferViewHolder {
    CheckBox checkBox;
    final OfferFilterAdapter adapter;

    OfferViewHolder(OfferFilterAdapter adapter) {
        this.adapter = adapter;
    }
}
