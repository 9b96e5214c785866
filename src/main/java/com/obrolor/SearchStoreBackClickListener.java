/*
 * Handles back from the store search screen. It always finishes that screen, and when the saved
 * registration flag is false it first opens LoginActivity.
 */
package com.obrolor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import obrolor.co.R;

class SearchStoreBackClickListener implements View.OnClickListener {
    final SearchSuggestStoreActivity activity;

    SearchStoreBackClickListener(final SearchSuggestStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Registration state is read from the "ObroLor" preferences file, not ObroLorUserDetails,
        // and defaults to false when never set.
        SharedPreferences sPref = activity.getSharedPreferences("ObroLor", Context.MODE_PRIVATE);
        boolean isAlreadyRegister = sPref.getBoolean("RegisterSucessfully", false);
        Log.e("", "isAlreadyRegister===" + isAlreadyRegister);
        final Intent i;
        if (isAlreadyRegister) {
            // The finish_anmi pair is set just before finish in both branches, so closing the
            // search screen uses the same animation.
            activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
            activity.finish();
        } else {
            // LoginActivity is started before this screen finishes, so login takes the search
            // screen's place instead of showing whatever was below it.
            i = new Intent(activity, LoginActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
            activity.finish();
        }
    }
}
