/*
 * Opens the filter screen from the nearby offer list; the list activity is not finished, so it
 * stays open underneath.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;

class OpenFilterClickListener implements View.OnClickListener {
    final NearbyOfferListActivity activity;

    OpenFilterClickListener(NearbyOfferListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MyFilterActivity.class);
        activity.startActivity(intent);
    }
}
