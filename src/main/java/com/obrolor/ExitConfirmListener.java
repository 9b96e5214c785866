/*
 * Handles the Yes button of the exit dialog by dismissing it, then closing the question activity
 * reached through the owning listener with the exit transition.
 */
package com.obrolor;

import android.content.DialogInterface;

import obrolor.co.R;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final CrossClickListener owner;

    ExitConfirmListener(CrossClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
        owner.activity.finish();
    }
}
