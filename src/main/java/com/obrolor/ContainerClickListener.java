/*
 * Closes the question screen when its container view is tapped, playing the shared click animation
 * on the view and then the custom exit transition.
 */
package com.obrolor;

import android.view.View;

import com.obrolor.org.utils.AppUtils;

import obrolor.co.R;

class ContainerClickListener implements View.OnClickListener {
    final StoreDetailQuestionActivity activity;

    ContainerClickListener(StoreDetailQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AppUtils.clickAnimation());
        activity.finish();
        activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
    }
}
