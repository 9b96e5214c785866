/*
 * Opens the ThankYou screen from the offer detail screen, passing the campaign id, the store id
 * and a caller name as string extras, then closes the detail screen.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;

class OfferDetailThankYouListener implements View.OnClickListener {
    final NearbyOfferDetailActivity activity;

    OfferDetailThankYouListener(NearbyOfferDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity, ThankYou.class);
        // Concatenating with "" sends each id as a String whatever its field type; a null field
        // arrives as the text "null".
        i.putExtra("campaion", "" + activity.compainId);
        i.putExtra("store_id", "" + activity.storeId);
        i.putExtra("className", "OfferDetials");
        activity.startActivity(i);
        activity.finish();
    }
}
