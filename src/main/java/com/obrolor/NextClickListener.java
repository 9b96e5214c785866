/*
 * Handles the Next button on a question screen. It hides the soft keyboard, has the activity
 * gather answers into mainJsonArray, and submits them. When the first question item is required,
 * its answer value is checked first, and a blank value shows an alert instead of submitting.
 */
package com.obrolor;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obrolor.api.AppConfig;
import com.obrolor.org.utils.AppUtils;

class NextClickListener implements View.OnClickListener {
    final StoreDetailQuestionActivity activity;

    NextClickListener(StoreDetailQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AppUtils.clickAnimation());
        InputMethodManager imm = null;
        // Any failure here, such as no view holding focus, is only logged, so the answers are
        // still collected and checked.
        try {
            imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.collectAnswers();
        // The required flag is read from the first question item only and compared as the string
        // "1".
        if (activity.questionItems.get(0).getRequired().toString().equalsIgnoreCase("1")) {
            Log.e("", "mainJsonArray=" + activity.mainJsonArray.toString());
            try {
                String valueStr = "";
                valueStr = activity.mainJsonArray.getJSONObject(0).get("campaign_answer_value").toString();
                Log.e("", "........===value==" + valueStr);
                // An empty value, an array holding one empty string, and an array holding "0.0"
                // all count as unanswered.
                if (valueStr.isEmpty()) {
                    AppUtils.showAnswerRequiredAlert(activity);
                } else if (valueStr.equalsIgnoreCase("[\"\"]")) {
                    AppUtils.showAnswerRequiredAlert(activity);
                } else if (valueStr.equalsIgnoreCase("[\"0.0\"]")) {
                    AppUtils.showAnswerRequiredAlert(activity);
                } else {
                    activity.submitAnswers(AppConfig.campaignId,
                            activity.questionIndex + "",
                            "1",
                            activity.securityHash,
                            activity.deviceId, activity.mainJsonArray.toString());
                }

            } catch (Exception e) {
                // A missing first entry or a missing answer key also counts as unanswered.
                e.printStackTrace();
                AppUtils.showAnswerRequiredAlert(activity);
            }
        } else {
            activity.submitAnswers(AppConfig.campaignId,
                    activity.questionIndex + "",
                    "1",
                    activity.securityHash,
                    activity.deviceId, activity.mainJsonArray.toString());
        }
    }
}
