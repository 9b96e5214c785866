/*
 * Back tap on the help screen: plays the click animation, finishes the activity and then applies
 * the closing transition for that finish.
 */
package com.obrolor;

import android.view.View;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class HelpBackClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpBackClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AppUtils.clickAnimation());
        activity.finish();
        activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
    }
}
