/*
 * Click handler on the store list that opens SearchSuggestStoreActivity with no extras and the
 * anmi/anmi2 transition, without finishing StoreListActivity.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;

import obrolor.co.R;

class SearchClickListener implements android.view.View.OnClickListener {
    final StoreListActivity activity;

    SearchClickListener(StoreListActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the store search; the list stays below it.
     */
    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, SearchSuggestStoreActivity.class));
        // This transition applies to the launch just above, so it must come after startActivity.
        activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
    }

}
