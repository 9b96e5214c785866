/*
 * Opens the profile from the store details screen, after first closing the activities held in
 * AppConfig.mainActivity and AppConfig.previousActivity.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import obrolor.co.R;

import com.obrolor.api.AppConfig;
import com.obrolor.org.utils.AppUtils;

class ProfileNavigationListener implements View.OnClickListener {
    final StoreDetailActivity activity;

    ProfileNavigationListener(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Animation animScale = AppUtils.getClickAnimation();
        v.startAnimation(animScale);
        // If either finish throws, for example on a null reference, the catch still opens the
        // profile and closes this screen. A main activity finished before the failure stays
        // finished.
        try {
            AppConfig.mainActivity.finish();
            AppConfig.previousActivity.finish();
            Intent profileIntent = new Intent(activity, ProfileActivity.class);
            activity.startActivity(profileIntent);
            // Applied before finish so that the switch uses the exit animations.
            activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
            activity.finish();
        } catch (Exception e) {
            Intent profileIntent = new Intent(activity, ProfileActivity.class);
            activity.startActivity(profileIntent);
            activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
            activity.finish();
            e.printStackTrace();
        }
    }
}
