/*
 * Dialog button handler that dismisses the dialog it belongs to and does nothing else, whatever
 * button index arrives.
 */
package com.obrolor;

import android.content.DialogInterface;

class QuestionExitDismissListener implements DialogInterface.OnClickListener {
    final StoreDetailQuestionActivity activity;

    QuestionExitDismissListener(StoreDetailQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
