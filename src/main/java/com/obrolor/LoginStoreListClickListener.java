/*
 * Opens the store list from the login screen. After the click animation it starts
 * StoreListActivity with empty search_text, search_type and className extras, applies the forward
 * transition and finishes the login activity.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class LoginStoreListClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginStoreListClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AppUtils.clickAnimation());
        Intent i = new Intent(activity, StoreListActivity.class);
        i.putExtra("search_text", "");
        i.putExtra("search_type", "");
        i.putExtra("className", "");
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
        activity.finish();
    }
}
