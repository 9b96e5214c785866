/*
 * Dialog button handler for StoreDetailQuestionActivity: it dismisses the dialog first, then sets
 * the finish_anmi transition pair and finishes the activity.
 */
package com.obrolor;

import android.content.DialogInterface;

import obrolor.co.R;

class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final StoreDetailQuestionActivity activity;

    DismissAndFinishListener(StoreDetailQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
        activity.finish();
    }
}
