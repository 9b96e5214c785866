/*
 * Click handler that animates the tapped view and opens StoreDetailQuestionActivity from
 * StoreDetailsTextActivity with the anmi transition pair.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class OpenQuestionClickListener implements android.view.View.OnClickListener {
    final StoreDetailsTextActivity activity;

    OpenQuestionClickListener(StoreDetailsTextActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        view.startAnimation(AppUtils.getClickAnimation());
        Intent intent;
        // The current activity is not finished, so going back returns to the store details text.
        intent = new Intent(activity, StoreDetailQuestionActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
    }
}
