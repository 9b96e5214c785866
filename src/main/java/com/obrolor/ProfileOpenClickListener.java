/*
 * Moves from the offer detail screen to the profile screen: it first finishes both the detail and
 * list screens stored in AppConfig so that neither is left behind, then starts ProfileActivity
 * with the custom transition and finishes the current activity.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;

import obrolor.co.R;

import com.obrolor.api.AppConfig;
import com.obrolor.org.utils.AppUtils;

class ProfileOpenClickListener implements View.OnClickListener {
    final NearbyOfferDetailActivity activity;

    ProfileOpenClickListener(NearbyOfferDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AppUtils.getClickAnimation());
        try {
            AppConfig.offerDetailActivity.finish();
            AppConfig.offerListActivity.finish();
            Intent intent = new Intent(activity, ProfileActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
            activity.finish();
        } catch (Exception e) {
            Intent intent = new Intent(activity, ProfileActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
            activity.finish();
            e.printStackTrace();
        }
    }
}
