/*
 * Runs through the AsyncTask steps in order. onPreExecute shows the dialog. doInBackground
 * delegates to fetchCategories, which stores ApiClient.requestAgent's reply in activity.response.
 * onPostExecute delegates to showCategories, which parses that reply. On code 1 it fills the
 * static AppConfig.categoryFilterItems and AppConfig.offerTypeCategories with FilterItem objects.
 * It then binds a MyFilterAdapter over the categories to listView1, with CategoryItemClickListener
 * handling taps.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;

import obrolor.co.R;

import com.obrolor.api.ApiClient;
import com.obrolor.api.AppConfig;
import com.obrolor.model.FilterItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches filter categories in the background and, on success, fills the AppConfig lists and binds
 * the category list view. The progress dialog is shown for the whole run.
 */
class FilterCategoriesLoadTask extends AsyncTask<Void, Void, Void> {
    /**
     * The filter screen: it holds response and categoryAdapter and contains listView1.
     */
    final MyFilterActivity activity;
    final ProgressDialog progressDialog;

    FilterCategoriesLoadTask(MyFilterActivity activity, ProgressDialog p) {
        this.activity = activity;
        this.progressDialog = p;
    }

    /**
     * Runs on the background thread; the arguments are ignored and null is always returned.
     */
    protected Void fetchCategories(Void... urls) {
        try {
            ApiClient httpHelper = new ApiClient();
            // The raw response is kept on the activity for parsing on the UI thread; a failed
            // request leaves the previous value in place.
            activity.response = httpHelper.requestAgent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Runs on the UI thread, called from onPostExecute.
     */
    protected void showCategories(Void unused) {
        // Calls AsyncTask.onPostExecute itself, because this method runs in its place.
        super.onPostExecute(unused);
        Log.e("", "in getNearbyStore else in response");
        Log.d("", ".......response====" + activity.response);
        JSONObject jsonobject;
        JSONArray catArray;
        JSONArray offerArray;
        try {
            // Any parse error or missing key skips the rest, but the dialog is still dismissed
            // below.
            jsonobject = new JSONObject(activity.response);
            String code = jsonobject.getString("code");
            String message = jsonobject.getString("message");
            // Only code "1", compared ignoring case, counts as success; any other code leaves the
            // lists and the list view untouched.
            if (code.equalsIgnoreCase("1")) {
                // Categories are rebuilt from scratch on each successful load.
                AppConfig.categoryFilterItems = new ArrayList<>();

                JSONObject data = jsonobject.getJSONObject("data");
                // Both arrays must be present. If the data object or the offer array is missing,
                // the exception leaves categoryFilterItems as the empty list just assigned above.
                catArray = data.getJSONArray("categories_array");
                offerArray = data.getJSONArray("offer_type_categories_array");
                // Each row must carry both its id and name keys. A missing key throws and ends the
                // loop, but rows added before it stay in the list.
                for (int i = 0; i < catArray.length(); i++) {
                    FilterItem item = new FilterItem();
                    // The name goes in categoryName and label; the save listener reads
                    // categoryId and the adapters show the label.
                    item.setCategoryId(catArray.getJSONObject(i).getString("offer_category_id"));
                    item.setCategoryName(catArray.getJSONObject(i).getString("offer_category_name"));
                    item.setLabel(catArray.getJSONObject(i).getString("offer_category_name"));
                    AppConfig.categoryFilterItems.add(item);
                }
                for (int i = 0; i < offerArray.length(); i++) {
                    FilterItem item = new FilterItem();
                    // Offer types keep id and name in offerTypeId and offerTypeName, matching
                    // what the save listener reads.
                    item.setOfferTypeId(offerArray.getJSONObject(i).getString("offer_type_category_id"));
                    item.setOfferTypeName(offerArray.getJSONObject(i).getString("offer_type_category_name"));
                    item.setLabel(offerArray.getJSONObject(i).getString("offer_type_category_name"));
                    AppConfig.offerTypeCategories.add(item);
                }
                // The list view is only bound when at least one category came back.
                if (AppConfig.categoryFilterItems.size() > 0) {
                    activity.categoryAdapter = new MyFilterAdapter(activity,
                            activity, R.layout.list_myfilter, AppConfig.categoryFilterItems);
                    ListView listView = (ListView) activity.findViewById(R.id.listView1);
                    listView.setAdapter(activity.categoryAdapter);
                    // Passes the task itself, so the listener can reach activity for its toast.
                    listView.setOnItemClickListener(new CategoryItemClickListener(FilterCategoriesLoadTask.this));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after success and after caught errors alike.
        progressDialog.dismiss();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Delegates to fetchCategories so the network call stays off the UI thread.
        return fetchCategories(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Delegates to showCategories, which runs on the UI thread and always dismisses the
        // dialog.
        showCategories(aVoid);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown on the UI thread before the fetch begins.
        progressDialog.show();
    }
}
