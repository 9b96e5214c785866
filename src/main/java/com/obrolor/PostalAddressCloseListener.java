/*
 * Click handler that finishes the postal address screen and then applies the closing animation
 * pair.
 */
package com.obrolor;

import android.view.View;

import obrolor.co.R;

class PostalAddressCloseListener implements View.OnClickListener {
    final PostalAddressActivity activity;
    PostalAddressCloseListener(final PostalAddressActivity postaladdressactivity){
        this.activity = postaladdressactivity;
    }
    public void onClick(View view)
    {
        activity.finish();
        activity.overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
    }
}
