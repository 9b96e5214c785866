/*
 * Moves from the instruction screen to LoginActivity with the forward transition, finishing the
 * instruction activity so back does not return to it.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class InstructionLoginDoubleAnimClickListener implements View.OnClickListener {
    final InstructionActivity activity;

    InstructionLoginDoubleAnimClickListener(InstructionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AppUtils.clickAnimation());
        // Starting an animation on a view replaces the one set just before, so only one click
        // animation plays.
        v.startAnimation(AppUtils.clickAnimation());
        Intent i = new Intent(activity, LoginActivity.class);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.anmi,
                R.anim.anmi2);
        activity.finish();
    }
}
