/*
 * Search button handler that animates the tap, rejects an empty keyword with a short toast and
 * otherwise calls the activity's loadStores.
 */
package com.obrolor;

import android.view.View;
import android.widget.Toast;

import com.obrolor.org.utils.AppUtils;

class SearchButtonClickListener implements View.OnClickListener {
    final SearchSuggestStoreActivity activity;

    SearchButtonClickListener(final SearchSuggestStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        v.startAnimation(AppUtils.clickAnimation());
        // Only a zero-length field is rejected. A keyword of spaces such as "  " has length 2 and
        // still runs the search.
        if (activity.searchEdit.getText().length() == 0) {
            Toast.makeText(activity, "Please enter keyword", Toast.LENGTH_SHORT).show();
        } else {
            activity.loadStores();
        }
    }
}
