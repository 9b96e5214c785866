/*
 * Switches the filter screen to the category tab. It hides the distance seek bar, highlights the
 * category header while styling the offers and distance headers as unselected, and fills the
 * shared list view with a new adapter over AppConfig.categoryFilterItems whose row taps do
 * nothing.
 */
package com.obrolor;

import android.view.View;
import android.widget.ListView;

import obrolor.co.R;

import com.obrolor.api.AppConfig;

class ShowCategoryTabListener implements View.OnClickListener {
    final MyFilterActivity activity;

    ShowCategoryTabListener(MyFilterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.seekBarLayout.setVisibility(View.GONE);
        // A selected header is drawn with a category_sel background and category_unsel text;
        // unselected headers use the reverse pair, so the two colours swap between the tabs.
        activity.categoryLayout.setBackgroundColor(activity.getResources().getColor(R.color.category_sel));
        activity.categoryText.setTextColor(activity.getResources().getColor(R.color.category_unsel));
        activity.categoryText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.category_icon, 0, 0);

        activity.offersLayout.setBackgroundColor(activity.getResources().getColor(R.color.category_unsel));
        activity.offerText.setTextColor(activity.getResources().getColor(R.color.category_sel));
        activity.offerText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nearby_offer_icon, 0, 0);

        activity.distanceLayout.setBackgroundColor(activity.getResources().getColor(R.color.category_unsel));
        activity.distanceText.setTextColor(activity.getResources().getColor(R.color.category_sel));
        activity.distanceText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.distance_icon, 0, 0);

        // A new adapter is built from the current AppConfig.categoryFilterItems on every tap and
        // replaces the activity's previous categoryAdapter.
        activity.categoryAdapter = new MyFilterAdapter(activity, activity, R.layout.list_myfilter, AppConfig.categoryFilterItems);
        // listView1 is shared with the offers tab, so the adapter and click listener set here
        // replace whatever that tab installed.
        ListView listView = ((ListView) activity.findViewById(R.id.listView1));
        listView.setAdapter(activity.categoryAdapter);
        listView.setOnItemClickListener(
                new EmptyItemClickListener(this)
        );
    }
}
