/*
 * On each touch, asks the state spinner to select position Integer.MIN_VALUE without animation and
 * attaches a fresh state select listener. It returns false so the spinner still handles the touch.
 */
package com.obrolor;

import android.view.MotionEvent;
import android.view.View;

class PostalAddressStateTouchListener implements View.OnTouchListener{

    final PostalAddressActivity activity;
    PostalAddressStateTouchListener(final PostalAddressActivity postaladdressactivity)
    {
        this.activity = postaladdressactivity;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        activity.stateSpinner.setSelection(Integer.MIN_VALUE,false);
        activity.stateSpinner.setOnItemSelectedListener(new PostalAddressStateSelectListener(this));
        return false;
    }
}
