/*
 * Leaves the store details dialog for sign-up. The tapped view animates, the dialog is dismissed,
 * and SignUpActivity starts with "act_name" set to "StoreDetailActivity" and the enter transition.
 */
package com.obrolor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class DialogSignUpListener implements View.OnClickListener {
    final StoreDetailActivity activity;
    final Dialog dialog;

    DialogSignUpListener(StoreDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Animation animScale = AppUtils.getClickAnimation();
        v.startAnimation(animScale);
        // Only the dialog closes, and the store details activity stays open underneath.
        dialog.dismiss();
        Intent signupIntent = new Intent(activity, SignUpActivity.class);
        signupIntent.putExtra("act_name", "StoreDetailActivity");
        activity.startActivity(signupIntent);
        activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
    }
}
