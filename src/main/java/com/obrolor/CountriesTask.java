/*
 * Fetches the country list off the UI thread and fills the sign-up country spinner. onPreExecute
 * shows the given dialog, and doInBackground keeps the raw reply in response. onPostExecute then
 * parses that reply on the UI thread, fills the activity's countryList and installs the adapter
 * and selection listener. The "data" array is read only when the JSON "code" is "1". Any exception
 * while parsing or setting up the spinner shows a toast instead.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.obrolor.api.ApiClient;
import com.obrolor.model.Country;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class CountriesTask extends AsyncTask<Void, Void, Void> {
    final SignUpActivity activity;
    final ProgressDialog dialog;
    String response;

    CountriesTask(SignUpActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    protected Void loadCountries(Void... args) {
        ApiClient apiClient = new ApiClient();
        response = apiClient.fetchCountries();
        return null;
    }

    protected void showCountries(Void result) {
        super.onPostExecute(result);
        // Dismissed before parsing, so the dialog closes even when the reply cannot be read.
        dialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("code");
            // The match ignores case, and a numeric 1 also passes because getString returns its
            // text form.
            if (status.equalsIgnoreCase("1")) {
                // A fresh list replaces any earlier one, so a repeat run does not add to old
                // entries.
                activity.countryList = new ArrayList<Country>();
                JSONArray jArr = jsonObject.optJSONArray("data");
                // Each field uses getString, so one missing key throws, leaves the list partly
                // filled and skips the adapter setup below.
                for (int i = 0; i < jArr.length(); i++) {
                    Country country = new Country();
                    country.setId(jArr.getJSONObject(i).getString("country_id"));
                    country.setName(jArr.getJSONObject(i).getString("country_name"));
                    country.setCreated(jArr.getJSONObject(i).getString("country_created"));
                    country.setStatus(jArr.getJSONObject(i).getString("country_status"));
                    country.setSlug(jArr.getJSONObject(i).getString("country_slug"));
                    country.setRegionId(jArr.getJSONObject(i).getString("regions_id"));
                    country.setModified(jArr.getJSONObject(i).getString("country_modified"));
                    // CountrySelectionListener reads the dialing code back.
                    country.setDialingCode(jArr.getJSONObject(i).getString("country_dialing_code"));
                    activity.countryList.add(country);
                }
            }
            // The adapter and countryList share one list object, so a spinner position indexes
            // both.
            CountryAdapter dataAdapter = new CountryAdapter(activity, activity, android.R.layout.simple_spinner_item, activity.countryList);
            activity.countrySpinner.setAdapter(dataAdapter);
            activity.countrySpinner.setOnItemSelectedListener(new CountrySelectionListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Server Down, Please try later", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return loadCountries(voids);
    }

    @Override
    protected void onPostExecute(Void result) {
        showCountries(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.show();
    }
}
