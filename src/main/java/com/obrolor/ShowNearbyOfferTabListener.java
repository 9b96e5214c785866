/*
 * Switches the filter screen to the nearby-offers tab. It hides the seek bar, highlights the
 * offers header with its gray icon, and styles the category and distance headers as unselected. It
 * then fills the shared list view with a new adapter over AppConfig.offerTypeCategories, and
 * tapping a row toasts that item's label.
 */
package com.obrolor;

import android.view.View;
import android.widget.ListView;

import obrolor.co.R;

import com.obrolor.api.AppConfig;

class ShowNearbyOfferTabListener implements View.OnClickListener {

    final MyFilterActivity activity;

    ShowNearbyOfferTabListener(MyFilterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // The seek bar is visible only after the distance tab is chosen, so switching here hides
        // it again.
        activity.seekBarLayout.setVisibility(View.GONE);
        activity.offersLayout.setBackgroundColor(activity.getResources().getColor(R.color.category_sel));
        activity.offerText.setTextColor(activity.getResources().getColor(R.color.category_unsel));
        activity.categoryLayout.setBackgroundColor(activity.getResources().getColor(R.color.category_unsel));
        activity.categoryText.setTextColor(activity.getResources().getColor(R.color.category_sel));
        activity.categoryText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.category_white_icon, 0, 0);
        // The selected offers header uses nearby_offer_gray_icon, while the other two tabs show
        // nearby_offer_icon on it.
        activity.offerText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nearby_offer_gray_icon, 0, 0);

        activity.distanceLayout.setBackgroundColor(activity.getResources().getColor(R.color.category_unsel));
        activity.distanceText.setTextColor(activity.getResources().getColor(R.color.category_sel));
        activity.distanceText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.distance_icon, 0, 0);

        // A new adapter over the current AppConfig.offerTypeCategories is created on every tap and
        // replaces the activity's previous offerTypeAdapter.
        activity.offerTypeAdapter = new OfferFilterAdapter(activity, activity, R.layout.list_myfilter, AppConfig.offerTypeCategories);
        ListView listView = ((ListView) activity.findViewById(R.id.listView1));
        listView.setAdapter(activity.offerTypeAdapter);
        // Passing this gives the row listener a way to reach the activity for the toast's
        // application context.
        listView.setOnItemClickListener(
                new RowClickToastListener(this)
        );
    }
}
