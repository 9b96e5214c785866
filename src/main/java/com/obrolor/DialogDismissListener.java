/*
 * Closes the given dialog when the attached view is tapped, with no animation or navigation.
 */
package com.obrolor;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final StoreDetailActivity activity;
    final Dialog dialog;

    DialogDismissListener(StoreDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
