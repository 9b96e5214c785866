/*
 * Click handler that animates the tapped view and shows the "postal_address" text that
 * ProfileTipsFetchTask caches in ObroLorUserDetails. It uses AppUtils.showMessage, not the
 * showInfo call the offer list handler makes.
 */
package com.obrolor;

import android.content.Context;
import android.view.View;

import com.obrolor.org.utils.AppUtils;

class PostalAddressTipsListener implements View.OnClickListener
{

    final PostalAddressActivity activity;

    PostalAddressTipsListener(final PostalAddressActivity postaladdressactivity)
    {
        this.activity = postaladdressactivity;
    }
    public void onClick(View view)
    {
        view.startAnimation(AppUtils.getClickAnimation());
        // If no postal_address was saved, an empty message is shown.
        String autoFill = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE).getString("postal_address", "");
        AppUtils.showMessage(activity,autoFill);
    }


}
