/*
 * Click handler on the profile screen that opens StoreListActivity with no search applied. It
 * plays AppUtils.clickAnimation on the tapped view and the anmi/anmi2 transition.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class ProfileStoreListClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileStoreListClickListener(final ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        v.startAnimation(AppUtils.clickAnimation());
        final Intent i = new Intent(activity, StoreListActivity.class);
        // All three extras are sent empty rather than left out, so StoreListActivity reads ""
        // instead of null for each key.
        i.putExtra("search_text", "");
        i.putExtra("search_type", "");
        i.putExtra("className", "");
        activity.startActivity(i);
        // overridePendingTransition applies to the launch just made, so it has to follow
        // startActivity.
        activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
    }
}
