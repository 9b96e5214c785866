package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.obrolor.org.utils.AppUtils;

class MyProfileClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    MyProfileClickListener(final ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        v.startAnimation(AppUtils.clickAnimation());
        final SharedPreferences sp = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
        // Link cached under "my_profile" by ProfileTipsFetchTask; it is the empty string until that
        // fetch succeeds.
        String link = sp.getString("my_profile", "");
        AppUtils.showTip(activity, link);
    }
}
