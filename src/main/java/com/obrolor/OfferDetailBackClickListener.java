/*
 * Closes the offer detail screen on a tap after the click animation, then replaces the default
 * exit animation with the app's own pair.
 */
package com.obrolor;

import android.view.View;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class OfferDetailBackClickListener implements View.OnClickListener {
    final NearbyOfferDetailActivity activity;

    OfferDetailBackClickListener(NearbyOfferDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AppUtils.getClickAnimation());
        activity.finish();
        // overridePendingTransition must come right after finish to apply to this closing
        // transition.
        activity.overridePendingTransition(R.anim.finish_anmi,
                R.anim.finish_anmi2);

    }
}
