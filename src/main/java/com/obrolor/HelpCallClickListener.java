/*
 * Forwards a tap on the call control to HelpActivity.callSupport, without any animation.
 */
package com.obrolor;

import android.view.View;

class HelpCallClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpCallClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Places the support call. This listener keeps no state of its own.
        activity.callSupport();
    }
}
