/*
 * Handles a tap on the store search screen by animating the view and opening AddStoreActivity with
 * the anmi/anmi2 transition.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class AddStoreClickListener implements View.OnClickListener {
    final SearchSuggestStoreActivity activity;

    AddStoreClickListener(final SearchSuggestStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        v.startAnimation(AppUtils.clickAnimation());
        String storeName = activity.searchEdit.getText().toString();
        final Intent i = new Intent(activity, AddStoreActivity.class);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
        // Finishing after startActivity removes the search screen from the back stack, so back
        // from AddStoreActivity does not return to it.
        activity.finish();
    }
}
