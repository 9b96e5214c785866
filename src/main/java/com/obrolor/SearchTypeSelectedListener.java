/*
 * Keeps the search screen's searchType in step with the spinner. Each selection copies the string
 * form of the searchTypes entry at the same position, and NearbyStoreSearchTask later sends that
 * value.
 */
package com.obrolor;

import android.view.View;
import android.widget.AdapterView;

class SearchTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final SearchSuggestStoreActivity activity;

    SearchTypeSelectedListener(final SearchSuggestStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        activity.searchType = activity.searchTypes.get(position).toString();
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
    }
}
