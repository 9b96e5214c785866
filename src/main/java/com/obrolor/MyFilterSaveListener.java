/*
 * Saves the filter screen's choices and then closes it. It walks the category adapter's items and
 * then the offer-type adapter's items, joins the ids of the selected ones into bracketed,
 * comma-separated strings, and stores them in AppConfig.offerCategoryIds and
 * AppConfig.offerTypeCategoryIds.
 */
package com.obrolor;

import android.view.View;

import com.obrolor.api.AppConfig;
import com.obrolor.model.FilterItem;

import java.util.ArrayList;

class MyFilterSaveListener implements View.OnClickListener {
    final MyFilterActivity activity;

    MyFilterSaveListener(MyFilterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {

        try {
            // Example: selected ids "3" and "7" give "[3,7]"; with nothing selected the
            // result is "[]".
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("[");
            // once records whether an id was already written, so a comma goes before every id
            // except the first.
            boolean once = false;
            // This is the adapter's own list, which holds the same FilterItem objects that the
            // checkbox listeners update through the row tags.
            ArrayList<FilterItem> filterItems = activity.categoryAdapter.items;
            for (int i = 0; i < filterItems.size(); i++) {
                FilterItem item = filterItems.get(i);
                if (item.isSelected()) {
                    if (once == false) {
                        stringBuffer.append("" + item.getCategoryId());
                        once = true;
                    } else {
                        stringBuffer.append("," + item.getCategoryId());
                    }
                }
            }
            stringBuffer.append("]");
            try {
                AppConfig.offerCategoryIds = stringBuffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each half has its own try, so an exception while building the category string still lets
        // the offer-type string be built.
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("[");
            boolean once = false;
            // Offer-type items carry their id in offerTypeId, so that is joined here instead
            // of categoryId.
            ArrayList<FilterItem> filterItems = activity.offerTypeAdapter.items;
            for (int i = 0; i < filterItems.size(); i++) {
                FilterItem item = filterItems.get(i);
                if (item.isSelected()) {
                    if (once == false) {
                        stringBuffer.append("" + item.getOfferTypeId());
                        once = true;
                    } else {
                        stringBuffer.append("," + item.getOfferTypeId());
                    }
                }
            }
            stringBuffer.append("]");
            try {
                AppConfig.offerTypeCategoryIds = stringBuffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // finish runs after both halves whatever their outcome, because every exception inside
        // them is caught and printed.
        activity.finish();
    }
}
