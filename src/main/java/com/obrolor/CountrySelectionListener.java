/*
 * Copies the chosen country's dialing code into the sign-up country code field whenever the
 * spinner selection changes.
 */
package com.obrolor;

import android.view.View;
import android.widget.AdapterView;

class CountrySelectionListener implements AdapterView.OnItemSelectedListener {
    final CountriesTask task;

    CountrySelectionListener(CountriesTask task) {
        this.task = task;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes countryList because that list also backs the spinner's adapter.
        task.activity.countryCodeEdit.setText(task.activity.countryList.get(position).getDialingCode());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
