/*
 * Opens ProfileActivity from the store list when the profile control is clicked, after closing
 * whatever activity AppConfig.previousActivity holds. Both paths apply the finish_anmi and
 * finish_anmi2 transition and then finish the store list.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;

import obrolor.co.R;

import com.obrolor.api.AppConfig;
import com.obrolor.org.utils.AppUtils;

class StoreListProfileClickListener implements View.OnClickListener {
    final StoreListActivity activity;

    StoreListProfileClickListener(StoreListActivity activity) {
        this.activity = activity;
    }

    /**
     * Same as the registered branch of ProfileLoginClickListener, without checking the
     * registration flag.
     */
    @Override
    public void onClick(View view) {
        view.startAnimation(AppUtils.getClickAnimation());
        Intent intent;
        try {
            // A failure closing previousActivity is caught, and the catch runs the same navigation
            // again.
            AppConfig.previousActivity.finish();
            intent = new Intent(activity, ProfileActivity.class);
            activity.startActivity(intent);
            // overridePendingTransition must come right after startActivity to apply to this
            // switch.
            activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
            // Finishing after startActivity removes the store list from the back stack, so Back
            // from the profile does not return here.
            activity.finish();
        } catch (Exception e) {
            // This path also runs when previousActivity is null, because calling finish on null
            // throws.
            intent = new Intent(activity, ProfileActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
            activity.finish();
            e.printStackTrace();
        }
    }
}
