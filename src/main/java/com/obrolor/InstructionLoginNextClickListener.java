/*
 * Handles a tap on the instruction screen that leads to login. After the click animation it starts
 * LoginActivity, applies the forward transition and finishes the instruction activity.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class InstructionLoginNextClickListener implements View.OnClickListener {
    final InstructionActivity activity;

    InstructionLoginNextClickListener(InstructionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AppUtils.clickAnimation());
        Intent i = new Intent(activity, LoginActivity.class);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.anmi,
                R.anim.anmi2);
        activity.finish();
    }
}
