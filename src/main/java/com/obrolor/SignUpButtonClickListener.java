/*
 * Validates the sign-up form and starts SignUpTask. A full name is required, plus at least one of
 * email or mobile number. When both hold, it reads the telephony device id and passes the name,
 * mobile, email and that id, together with the fixed values "form" and "".
 */
package com.obrolor;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Toast;

import com.obrolor.org.utils.AppUtils;

class SignUpButtonClickListener implements View.OnClickListener {
    final SignUpActivity activity;

    SignUpButtonClickListener(final SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        v.playSoundEffect(SoundEffectConstants.CLICK);
        v.startAnimation(AppUtils.clickAnimation());
        // Any non-empty name passes, even a single space.
        if (activity.nameEdit.getText().length() < 1) {
            Toast.makeText(activity, "Please enter full name", Toast.LENGTH_SHORT).show();
        } else if (activity.emailEdit.getText().length() < 1 && activity.mobileEdit.getText().length() < 1) {
            Toast.makeText(activity, "Please enter email id or mobile number for register", Toast.LENGTH_SHORT).show();
        } else {
            // If getDeviceId returns null, the "" + below turns it into the four-letter text
            // "null" before it is passed on.
            String imeiNumber = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            String mobile = activity.mobileEdit.getText().toString();
            new SignUpTask(activity, activity.nameEdit.getText().toString(), "" + mobile, activity.emailEdit.getText().toString(), "" + imeiNumber, "form", "").execute(new Void[0]);
        }
    }
}
