/*
 * Advances InstructionActivity's view flipper by one page when tapped. showNext wraps back to the
 * first page after the last one.
 */
package com.obrolor;

import android.view.View;

class InstructionPageTwoNextClickListener implements View.OnClickListener {
    final InstructionActivity activity;

    InstructionPageTwoNextClickListener(InstructionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same as the next button, but without the tap animation.
        activity.viewFlipper.showNext();
    }
}
