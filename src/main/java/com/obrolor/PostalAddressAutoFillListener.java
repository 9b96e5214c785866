package com.obrolor;

import android.view.View;

import com.obrolor.org.utils.AppUtils;

class PostalAddressAutoFillListener implements View.OnClickListener
{

    final PostalAddressActivity activity;

    PostalAddressAutoFillListener(final PostalAddressActivity postaladdressactivity)
    {
        this.activity = postaladdressactivity;
    }
    public void onClick(View view)
    {
        view.startAnimation(AppUtils.getClickAnimation());
        // Mode 0 is MODE_PRIVATE. If no postal_address was saved, an empty message is shown.
        String autoFill = activity.getSharedPreferences("ObroLorUserDetails", 0).getString("postal_address", "");
        AppUtils.showMessage(activity,autoFill);
    }


}
