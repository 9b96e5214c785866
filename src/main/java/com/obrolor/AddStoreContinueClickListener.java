/*
 * Handles the continue tap on the add-store screen. It plays the click animation and reads a
 * registration flag from the "ObroLor" preferences. It then either just closes the activity, or
 * opens the login screen first and then closes.
 */
package com.obrolor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class AddStoreContinueClickListener implements View.OnClickListener {
    final AddStoreActivity activity;

    AddStoreContinueClickListener(AddStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AppUtils.clickAnimation());
        SharedPreferences preferences = activity.getSharedPreferences(
                "ObroLor", Context.MODE_PRIVATE);
        // This flag is read from the "ObroLor" file, not "ObroLorUserDetails". It defaults to false,
        // so when it is unset the user is sent to login.
        boolean isAlreadyRegister = preferences.getBoolean(
                "RegisterSucessfully", false);
        Log.e("", "isAlreadyRegister===" + isAlreadyRegister);
        // Both branches finish with the same closing transition. Only the unregistered branch
        // starts LoginActivity before finishing, so the add-store screen never stays on the back
        // stack.
        if (isAlreadyRegister) {
            activity.overridePendingTransition(R.anim.finish_anmi,
                    R.anim.finish_anmi2);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.finish_anmi,
                    R.anim.finish_anmi2);
            activity.finish();
        }
    }
}
