package com.obrolor;

import android.view.View;

class HelpRetryClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpRetryClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Retries the support call. This listener keeps no state of its own.
        activity.callSupport();
    }
}
