package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.obrolor.org.utils.AppUtils;

class AdvanceSearchClickListener implements View.OnClickListener {
    final SearchSuggestStoreActivity activity;

    AdvanceSearchClickListener(final SearchSuggestStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        v.startAnimation(AppUtils.clickAnimation());
        final SharedPreferences sp = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
        // Link cached under "advance_search" by ProfileTipsFetchTask; it is the empty string until
        // that fetch has succeeded.
        final String link = sp.getString("advance_search", "");
        AppUtils.showTip(activity, link);
    }
}
