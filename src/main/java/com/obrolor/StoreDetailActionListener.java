/*
 * Handles the store details action button by registration and profile state. An unregistered user
 * goes to the login dialog. A registered user with a stored state id sees the campaign description
 * in StoreDetailsTextActivity. A registered user without one is sent to EditProfileActivity, and
 * the details screen closes.
 */
package com.obrolor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class StoreDetailActionListener implements View.OnClickListener {
    final StoreDetailActivity activity;

    StoreDetailActionListener(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Animation animScale = AppUtils.getClickAnimation();
        v.startAnimation(animScale);
        // The registration flag is in "ObroLor", while the profile fields are read from
        // "ObroLorUserDetails".
        SharedPreferences preferences = activity.getSharedPreferences("ObroLor", Context.MODE_PRIVATE);
        boolean isRegister = preferences.getBoolean("RegisterSucessfully", false);
        Log.e("", "isAlreadyRegister===" + isRegister);
        if (isRegister) {
            SharedPreferences userpreferences = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
            String stateid = userpreferences.getString("user_state_id", "");
            Log.e("", "userStateID=" + stateid);
            // Any non-empty id counts; the default "" has length 0 and leads to profile editing.
            if (stateid.length() >= 1) {
                Intent intent = new Intent(activity, StoreDetailsTextActivity.class);
                // If the extra is missing, concatenation passes the text "null" rather than null.
                intent.putExtra("store_details",
                        "" + activity.getIntent().getStringExtra("campaign_translation_description"));
                // The tips icon of the details text shows the terms tip stored under this key.
                intent.putExtra("name", "trm_and_cond");
                activity.startActivity(intent);
                // The details screen stays open under the text screen, unlike in the edit-profile
                // branch.
                activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
            } else {
                Intent intent = new Intent(activity, EditProfileActivity.class);
                activity.startActivity(intent);
                activity.finish();
                activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
            }
        } else {
            // Unregistered users go to the activity's showLoginDialog, and no screen is started
            // here.
            activity.showLoginDialog();
        }
    }
}
