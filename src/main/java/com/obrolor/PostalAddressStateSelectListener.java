/*
 * Reacts to a state choice by setting the activity counters to 1, 0 and 1 and starting a city
 * lookup for the chosen state's id. pos is used directly as an index into activity.states. An
 * out-of-range index or a null id is printed, and no lookup starts.
 */
package com.obrolor;

import android.view.View;
import android.widget.AdapterView;

class PostalAddressStateSelectListener implements AdapterView.OnItemSelectedListener{
    final PostalAddressStateTouchListener activity;
    PostalAddressStateSelectListener(final PostalAddressStateTouchListener postaladdressstatetouchlistener)
    {
        this.activity = postaladdressstatetouchlistener;
    }
    public void onItemSelected(AdapterView adapterview, View view, int pos, long id){
        try{
            this.activity.activity.pendingCount = 1;
            this.activity.activity.retryCount = 0;
            this.activity.activity.attemptCount = 1;
            new PostalLocationLoadTask(this.activity.activity,this.activity.activity.states.get(pos).getId().toString(),"city").execute(new Void[0]);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public void onNothingSelected(AdapterView adapterview) {}

}
