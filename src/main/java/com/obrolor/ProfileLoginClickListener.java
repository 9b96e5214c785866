/*
 * Click handler on StoreListActivity that sends the user to ProfileActivity when the stored
 * registration flag is set, and to LoginActivity otherwise. In both cases it animates the tapped
 * view, uses the finish_anmi transition pair and finishes StoreListActivity.
 */
package com.obrolor;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import obrolor.co.R;

import com.obrolor.api.AppConfig;
import com.obrolor.org.utils.AppUtils;

class ProfileLoginClickListener implements View.OnClickListener {
    final StoreListActivity activity;

    ProfileLoginClickListener(StoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AppUtils.getClickAnimation());
        Intent intent;
        // The flag is read from the "ObroLor" preferences under this exact key spelling; changing
        // the key sends every user down the login path.
        boolean isAlreadyRegister = activity.getSharedPreferences("ObroLor",
                Context.MODE_PRIVATE).getBoolean("RegisterSucessfully", false);
        Log.e("", "isAlreadyRegister===" + isAlreadyRegister);
        if (isAlreadyRegister) {
            try {
                // The activity stored in AppConfig.previousActivity is finished first. If that
                // call throws, the catch still opens ProfileActivity the same way and prints the
                // trace afterwards.
                AppConfig.previousActivity.finish();
                intent = new Intent(activity,
                        ProfileActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
                activity.finish();
            } catch (Exception e) {
                intent = new Intent(activity,
                        ProfileActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
                activity.finish();
                e.printStackTrace();
            }
        } else {
            // An unregistered user gets only LoginActivity, and previousActivity is not touched on
            // this path.
            intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
            activity.finish();
        }

    }

}
