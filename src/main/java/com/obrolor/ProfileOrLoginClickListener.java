/*
 * Sends the user from the offer list to the profile screen when a saved registration flag is set,
 * and to the login screen otherwise. The flag is read from the app's private preferences on every
 * tap, so a change stored elsewhere applies on the next tap. Both paths play the click animation,
 * use the same custom transition and finish the current activity.
 */
package com.obrolor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import obrolor.co.R;

import com.obrolor.api.AppConfig;
import com.obrolor.org.utils.AppUtils;

class ProfileOrLoginClickListener implements View.OnClickListener {
    final NearbyOfferListActivity activity;

    ProfileOrLoginClickListener(NearbyOfferListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AppUtils.getClickAnimation());
        SharedPreferences preferences = activity.getSharedPreferences("ObroLor", Context.MODE_PRIVATE);
        // A missing key reads as false, so a user with no stored flag is sent to LoginActivity.
        boolean isAlreadyRegister = preferences.getBoolean("RegisterSucessfully", false);
        Log.e("", "isAlreadyRegister===" + isAlreadyRegister);
        if (isAlreadyRegister) {
            try {
                AppConfig.offerListActivity.finish();
                Intent intent = new Intent(activity, ProfileActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
                activity.finish();
            } catch (Exception e) {
                // As in the normal path, a failure finishing the stored list activity still ends
                // on the profile screen.
                Intent intent = new Intent(activity, ProfileActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
                activity.finish();
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
            activity.finish();
        }
    }
}
