/*
 * Closes the filter screen on a tap after playing the click animation; unlike
 * MyFilterSaveListener, it writes no ids to AppConfig.
 */
package com.obrolor;

import android.view.View;

import com.obrolor.org.utils.AppUtils;

class MyFilterFinishListener implements View.OnClickListener {
    final MyFilterActivity activity;

    MyFilterFinishListener(MyFilterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        arg0.startAnimation(AppUtils.getClickAnimation());
        activity.finish();
    }
}
