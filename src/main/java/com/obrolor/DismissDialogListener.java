/*
 * Closes the exit confirmation dialog when its No button is pressed, leaving the question screen
 * open and unchanged.
 */
package com.obrolor;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final CrossClickListener owner;

    DismissDialogListener(CrossClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
