/*
 * Handles the Skip button by hiding the soft keyboard, collecting whatever answers are present and
 * submitting them with the same arguments as Next, without any required-answer check.
 */
package com.obrolor;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obrolor.api.AppConfig;
import com.obrolor.org.utils.AppUtils;

class SkipClickListener implements View.OnClickListener {
    final StoreDetailQuestionActivity activity;

    SkipClickListener(StoreDetailQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AppUtils.clickAnimation());
        InputMethodManager imm = null;
        // If no view holds focus this throws, and the error is only logged, so skipping still goes
        // ahead.
        try {
            imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.collectAnswers();
        activity.submitAnswers(AppConfig.campaignId,
                activity.questionIndex + "",
                "1",
                activity.securityHash,
                activity.deviceId, activity.mainJsonArray.toString());

    }
}
