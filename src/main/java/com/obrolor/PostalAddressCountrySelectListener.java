/*
 * Reacts to a country choice on the postal address screen. It resets three counters on the
 * activity, puts a one-row "Select state" placeholder into the state spinner, and starts a state
 * lookup for the chosen country. It reaches the activity through the touch listener that created
 * it.
 */
package com.obrolor;

import android.view.View;
import android.widget.AdapterView;

import obrolor.co.R;

import java.util.ArrayList;

class PostalAddressCountrySelectListener implements AdapterView.OnItemSelectedListener
{
    final PostalAddressCountryTouchListener activity;
    PostalAddressCountrySelectListener(final PostalAddressCountryTouchListener postaladdresscountrytouchlistener)
    {
        this.activity = postaladdresscountrytouchlistener;
    }
    public void onItemSelected(AdapterView adapterview, View view, int pos, long id)
    {
        try{
            // The counters are set to 0, 1 and 1 here. The state select listener sets the same
            // fields to 1, 0 and 1.
            this.activity.activity.pendingCount = 0;
            this.activity.activity.retryCount = 1;
            this.activity.activity.attemptCount = 1;
            final ArrayList<String> al = new ArrayList<String>();
            al.add("Select state");
            PostalAddressSpinnerAdapter spinnerArrayAdapter = new PostalAddressSpinnerAdapter(this.activity.activity,
                    this.activity.activity, R.layout.spinner_row, al);
            this.activity.activity.stateSpinner.setAdapter(spinnerArrayAdapter);
            // pos is used directly as an index into activity.countries. An out-of-range index or a
            // null id is printed, and no lookup starts, although the placeholder stays in the
            // state spinner.
            new PostalLocationLoadTask(this.activity.activity,this.activity.activity.countries.get(pos).getId().toString(),"state").execute(new Void[0]);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void onNothingSelected(AdapterView adapterview) {}
}
