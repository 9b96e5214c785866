/*
 * Closes the store details screen when back is tapped. The click animation starts on the view,
 * then the activity finishes and the exit transition is applied.
 */
package com.obrolor;

import android.view.View;
import android.view.animation.Animation;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class StoreDetailBackListener implements View.OnClickListener {
    final StoreDetailActivity activity;

    StoreDetailBackListener(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Animation animScale = AppUtils.getClickAnimation();
        v.startAnimation(animScale);
        activity.finish();
        activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
    }
}
