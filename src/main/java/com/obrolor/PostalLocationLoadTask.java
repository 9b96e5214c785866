/*
 * Loads countries or states for the postal address screen and fills the matching spinner. The
 * constructor takes the id to look up and a lookup type, and doInBackground stores the raw reply
 * in response. onPostExecute compares the type with "country" and "state". For either one it
 * rebuilds the activity's list, sets a picker adapter with or without a placeholder row, and
 * selects the entry whose id matches the one saved in the ObroLorUserDetails preferences. Any
 * other type, such as the "city" passed by the state select listener, only gets the dialog
 * dismissed.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import obrolor.co.R;

import com.obrolor.adapters.StatePickerAdapter;
import com.obrolor.adapters.CountryPickerAdapter;
import com.obrolor.api.ApiClient;
import com.obrolor.model.State;
import com.obrolor.model.Country;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class PostalLocationLoadTask extends AsyncTask<Void, Void, Void> {

    final PostalAddressActivity activity;
    /**
     * Created in onPreExecute. If creating it fails, it stays null and onPostExecute then does
     * nothing at all, not even parsing.
     */
    ProgressDialog progressDialog;
    String response;
    String lookupType;
    String lookupValue;

    /**
     * The lookup value (a country or state id) comes before the lookup type.
     */
    public PostalLocationLoadTask(final PostalAddressActivity postaladdressactivity, final String lookupValue, final String lookupType) {
        super();
        this.activity = postaladdressactivity;
        this.lookupValue = lookupValue;
        this.lookupType = lookupType;
    }

    protected Void doInBackground(final Void[] asyncTaskParams) {
        ApiClient apiClient = new ApiClient();
        this.response = apiClient.fetchLocations(lookupValue, lookupType);
        return null;
    }

    protected void onPostExecute(final Void v) {
        super.onPostExecute(v);
        if (this.progressDialog != null) {
            progressDialog.dismiss();
            try {
                // A parse failure or a missing "code" key ends in the catch at the bottom, which
                // only prints it.
                JSONObject jsonObject = new JSONObject(this.response);
                String code = jsonObject.getString("code");


                SharedPreferences prefs = activity.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
                // Countries are rebuilt only on code "1". On any other code, the adapter below is
                // given whatever activity.countries already held.
                if (lookupType.equalsIgnoreCase("country")) {
                    if (code.equalsIgnoreCase("1")) {
                        activity.countries = new ArrayList<Country>();
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Country country = new Country();
                            country.setId(jsonArray.getJSONObject(i).getString("country_id"));
                            country.setName(jsonArray.getJSONObject(i).getString("country_name"));
                            country.setCreated(jsonArray.getJSONObject(i).getString("country_created"));
                            country.setStatus(jsonArray.getJSONObject(i).getString("country_status"));
                            country.setSlug(jsonArray.getJSONObject(i).getString("country_slug"));
                            country.setRegionId(jsonArray.getJSONObject(i).getString("regions_id"));
                            country.setModified(jsonArray.getJSONObject(i).getString("country_modified"));

                            activity.countries.add(country);
                        }
                    }
                    // The saved country id defaults to "0", meaning none is saved. In that case a
                    // "Select country" placeholder is passed to the adapter with the flag true.
                    // Any other id passes the first country with the flag false.
                    String countryId = prefs.getString("user_country_id", "0");

                    if (countryId.equalsIgnoreCase("0")) {
                        Country country = new Country();
                        country.setName("Select country");
                        final CountryPickerAdapter spinnerArrayAdapter = new CountryPickerAdapter
                                (activity, R.layout.spinner_row,
                                        activity.countries, country, true);
                        activity.countrySpinner.setAdapter(spinnerArrayAdapter);
                    } else {
                        Country country = new Country();
                        // An empty list makes get(0) throw into the outer catch, and the country
                        // spinner then keeps its previous adapter.
                        country = activity.countries.get(0);
                        final CountryPickerAdapter spinnerArrayAdapter = new CountryPickerAdapter
                                (activity, R.layout.spinner_row,
                                        activity.countries, country, false);
                        activity.countrySpinner.setAdapter(spinnerArrayAdapter);
                    }
                    // Ids are matched as strings, ignoring case, and the loop stops at the first
                    // match. With saved id "7" and country ids 3, 7 and 9, index 1 is selected.
                    for (int i = 0; i < activity.countries.size(); i++) {
                        // A null id on one country is printed, and the search moves on to the next
                        // country.
                        try {
                            if (activity.countries.get(i).getId().toString().equalsIgnoreCase(countryId)) {
                                activity.countrySpinner.setSelection(i);
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (lookupType.equalsIgnoreCase("state")) {
                    if (code.equalsIgnoreCase("1")) {
                        // Unlike countries, each state item is parsed inside its own try, so an
                        // item with a missing key is skipped and the rest still load.
                        activity.states = new ArrayList<State>();
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                State state = new State();
                                state.setId(jsonArray.getJSONObject(i).getString("state_id"));
                                state.setName(jsonArray.getJSONObject(i).getString("state_name"));
                                state.setSlug(jsonArray.getJSONObject(i).getString("state_slug"));
                                state.setCountryId(jsonArray.getJSONObject(i).getString("countries_id"));
                                state.setStatus(jsonArray.getJSONObject(i).getString("state_status"));
                                state.setCreated(jsonArray.getJSONObject(i).getString("state_created"));
                                state.setModified(jsonArray.getJSONObject(i).getString("state_modified"));
                                activity.states.add(state);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The state spinner is reset only on code "1", so other codes leave it as
                        // it was. A saved state id of "0" gives a "Select state" placeholder with
                        // the flag true. Any other id passes the first state with the flag false.
                        String stateId = prefs.getString("user_state_id", "0");
                        if (stateId.equalsIgnoreCase("0")) {
                            State state = new State();
                            state.setName("Select state");
                            final StatePickerAdapter spinnerArrayAdapter = new StatePickerAdapter
                                    (activity, R.layout.spinner_row,
                                            activity.states, state, true);
                            activity.stateSpinner.setAdapter(spinnerArrayAdapter);
                        } else {
                            State state = new State();
                            // An empty state list makes get(0) throw into the outer catch before
                            // the adapter is set, so the spinner keeps its old adapter.
                            state = activity.states.get(0);
                            final StatePickerAdapter spinnerArrayAdapter = new StatePickerAdapter
                                    (activity, R.layout.spinner_row,
                                            activity.states, state, false);
                            activity.stateSpinner.setAdapter(spinnerArrayAdapter);
                        }
                        // Unlike the country loop, a null id here throws out of the loop to the
                        // outer catch, after the adapter has already been set.
                        for (int i = 0; i < activity.states.size(); i++) {
                            if (activity.states.get(i).getId().toString().equalsIgnoreCase(stateId)) {
                                activity.stateSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The dialog comes from AnimatedProgressDialog with the custom alert style. A failure here is
     * printed and leaves progressDialog null.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            progressDialog = AnimatedProgressDialog.create(activity, R.style.CustomAlertDialogStyle);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
