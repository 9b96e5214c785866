/*
 * Asks the user to confirm leaving an incomplete feedback screen. A tap builds a dialog whose yes
 * button hands off to ExitConfirmListener and whose no button hands off to DismissDialogListener,
 * and both are given this listener.
 */
package com.obrolor;

import android.app.AlertDialog;
import android.view.View;

import com.obrolor.org.utils.AppUtils;

import obrolor.co.R;

class CrossClickListener implements View.OnClickListener {
    final StoreDetailQuestionActivity activity;

    CrossClickListener(StoreDetailQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AppUtils.clickAnimation());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The dialog is not cancelable, so back or an outside tap cannot close it and the user has
        // to pick one of the two buttons.
        builder.setTitle("Hey there")
                .setIcon(R.drawable.alert_warrning)
                .setCancelable(false)
                .setMessage("Your feedback is not complete. Do you want to exit?")
                .setPositiveButton("yes", new ExitConfirmListener(this));
        builder.setNegativeButton("No", new DismissDialogListener(this));
        AlertDialog exitDialog = builder.create();
        exitDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_fade;
        exitDialog.show();
    }
}
