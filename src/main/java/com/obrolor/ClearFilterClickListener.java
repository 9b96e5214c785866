/*
 * Resets the filter values kept in AppConfig when tapped: both ID strings become empty, distance
 * returns to 1 km, both item lists are replaced with new empty lists, and the filter screen
 * closes.
 */
package com.obrolor;

import android.view.View;

import com.obrolor.api.AppConfig;

import java.util.ArrayList;

class ClearFilterClickListener implements View.OnClickListener {

    final MyFilterActivity activity;
    ClearFilterClickListener(MyFilterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        AppConfig.offerCategoryIds = "";
        AppConfig.offerTypeCategoryIds = "";
        AppConfig.filterDistanceKm = 1;
        AppConfig.categoryFilterItems = new ArrayList<>();
        AppConfig.offerTypeCategories = new ArrayList<>();
        activity.finish();
    }
}
