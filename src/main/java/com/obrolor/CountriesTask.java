package com.obrolor;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.obrolor.api.ApiClient;
import com.obrolor.model.OfferDetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the country list off the main thread, then fills the country spinner. The dialog stays
 * up for the whole request.
 */
class CountriesTask extends AsyncTask<Void, Void, Void> {
    final SignUpActivity activity;
    final ProgressDialog dialog;
    String response;

    CountriesTask(SignUpActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Runs on the background thread and only stores the raw reply; parsing happens on the main
     * thread.
     */
    protected Void loadCountries(Void... args) {
        ApiClient apiClient = new ApiClient();
        response = apiClient.pingServer();
        return null;
    }

    protected void showCountries(Void result) {
        super.onPostExecute(result);
        dialog.dismiss();
        try {
            // Parse errors or missing keys are caught below and leave the spinner unchanged. When
            // code is not "1", the adapter is built from whatever countryList already held.
            JSONObject jsonObject = new JSONObject(response);
            String Status = jsonObject.getString("code");
            if (Status.equalsIgnoreCase("1")) {
                activity.countryList = new ArrayList<OfferDetails>();
                JSONArray jArr = jsonObject.optJSONArray("data");
                for (int i = 0; i < jArr.length(); i++) {
                    OfferDetails offerDetails = new OfferDetails();
                    offerDetails.setCode(jArr.getJSONObject(i).getString("country_id"));
                    offerDetails.setName(jArr.getJSONObject(i).getString("country_name"));
                    offerDetails.setState(jArr.getJSONObject(i).getString("country_created"));
                    offerDetails.setCity(jArr.getJSONObject(i).getString("country_status"));
                    offerDetails.setEmail(jArr.getJSONObject(i).getString("country_slug"));
                    offerDetails.setPhone(jArr.getJSONObject(i).getString("regions_id"));
                    offerDetails.setZip(jArr.getJSONObject(i).getString("country_modified"));
                    // The dialing code is kept in the address field, and CountrySelectionListener
                    // reads it back with getAddress().
                    offerDetails.setAddress(jArr.getJSONObject(i).getString("country_dialing_code"));
                    activity.countryList.add(offerDetails);
                }
            }
            CountryAdapter dataAdapter = new CountryAdapter(activity, activity, android.R.layout.simple_spinner_item, activity.countryList);
            activity.countrySpinner.setAdapter(dataAdapter);
            // The listener reaches the activity through this task, so it keeps the task
            // referenced.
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
