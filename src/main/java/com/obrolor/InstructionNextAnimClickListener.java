package com.obrolor;

import android.view.View;

class InstructionNextAnimClickListener implements View.OnClickListener {
    final InstructionActivity activity;

    InstructionNextAnimClickListener(InstructionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same as the next button, but without the tap animation.
        activity.viewFlipper.showNext();
    }
}
