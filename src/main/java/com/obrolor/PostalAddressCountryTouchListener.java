/*
 * On every touch, attaches a new country select listener to the country spinner. It returns false
 * so the spinner still handles the touch itself.
 */
package com.obrolor;

import android.view.MotionEvent;
import android.view.View;

class PostalAddressCountryTouchListener implements View.OnTouchListener{
    final PostalAddressActivity activity;
    PostalAddressCountryTouchListener(final PostalAddressActivity postaladdressactivity){
        this.activity = postaladdressactivity;
    }
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        activity.countrySpinner.setOnItemSelectedListener(new PostalAddressCountrySelectListener(this));
        return false;
    }
}
