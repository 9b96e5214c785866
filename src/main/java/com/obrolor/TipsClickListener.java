/*
 * Click handler for StoreDetailsTextActivity that animates the tapped view and shows a tip chosen
 * by the activity's "name" intent extra.
 */
package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.obrolor.org.utils.AppUtils;

class TipsClickListener implements android.view.View.OnClickListener {
    final StoreDetailsTextActivity activity;

    TipsClickListener(StoreDetailsTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AppUtils.getClickAnimation());

        // Tip texts come from the "ObroLorUserDetails" preferences; a missing key yields an empty
        // string, which is still passed to showTips.
        SharedPreferences prefs = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
        String restoredText;
        try {
            // A missing extra makes getStringExtra return null, and toString then throws. The
            // catch prints the trace, and no tip is shown.
            final String name = activity.getIntent().getStringExtra("name").toString();
            // Names are matched ignoring case, so "HELP" maps to help_tips. A name that matches
            // none of the three shows nothing.
            if (name.equalsIgnoreCase("trm_and_cond")) {
                restoredText = prefs.getString("trm_and_cond_tips", "");
                AppUtils.showTips(activity, restoredText);
            } else if (name.equalsIgnoreCase("help")) {
                restoredText = prefs.getString("help_tips", "");
                AppUtils.showTips(activity, restoredText);
            } else if (name.equalsIgnoreCase("code_of_conduct")) {
                restoredText = prefs.getString("code_of_conduct_tips", "");
                AppUtils.showTips(activity, restoredText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
