/*
 * Checks the sign-up form when the keyboard's send action fires. If the checks pass, it starts
 * SignUpTask with the form values and the device id.
 */
package com.obrolor;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class SignUpEditorActionListener implements TextView.OnEditorActionListener {
    final SignUpActivity activity;

    SignUpEditorActionListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // A name is required, then at least one of email or mobile, so an empty email with a
            // filled mobile passes.
            if (activity.nameEdit.getText().length() < 1) {
                Toast.makeText(activity, "Please enter full name", Toast.LENGTH_SHORT).show();
            } else if (activity.emailEdit.getText().length() < 1 && activity.mobileEdit.getText().length() < 1) {
                Toast.makeText(activity, "Please enter email id or mobile number for register", Toast.LENGTH_SHORT).show();
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = telephonyManager.getDeviceId();
                String number = activity.mobileEdit.getText().toString();
                SignUpTask signUpTask = new SignUpTask(activity, activity.nameEdit.getText().toString(),
                        "" + number, activity.emailEdit.getText().toString(), "" + imei, "form", "");
                signUpTask.execute();
            }
        }
        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs.
        return false;
    }
}
