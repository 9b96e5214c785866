/*
 * Plays the click animation and calls showNext on the activity's viewFlipper to show its next
 * child; the screen itself stays open.
 */
package com.obrolor;

import android.view.View;

import com.obrolor.org.utils.AppUtils;

class InstructionNextClickListener implements View.OnClickListener {
    final InstructionActivity activity;

    InstructionNextClickListener(InstructionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AppUtils.clickAnimation());
        activity.viewFlipper.showNext();
    }
}
