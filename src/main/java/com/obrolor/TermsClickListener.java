/*
 * Opens the terms and conditions screen from store details after the click animation, and keeps
 * the details screen open underneath.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class TermsClickListener implements View.OnClickListener {
    final StoreDetailActivity activity;

    TermsClickListener(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Animation animScale = AppUtils.getClickAnimation();
        v.startAnimation(animScale);
        Intent intent = new Intent(activity, TermandConditionActivity.class);
        // The same "trm_and_cond" key that the details action sends to StoreDetailsTextActivity
        // under "name".
        intent.putExtra("name", "trm_and_cond");
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
    }
}
