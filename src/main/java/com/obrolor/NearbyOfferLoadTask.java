/*
 * Fetches offers near the device's location and shows them in the activity's list. onPreExecute
 * hides the search result layout and shows the dialog. doInBackground writes the raw reply into
 * activity.response. onPostExecute parses that reply, rebuilds activity.nearbyStores from its data
 * array and sets a new NearbyOffersAdapter, or clears the adapter. nearbyStores is shared with the
 * item click listener, which indexes it by row position, and the dialog is dismissed at the end of
 * onPostExecute whatever the outcome.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.obrolor.adapters.NearbyOffersAdapter;
import com.obrolor.api.ApiClient;
import com.obrolor.model.NearbyOffer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class NearbyOfferLoadTask extends AsyncTask<Void, Void, Void> {
    final NearbyOfferListActivity activity;
    final ProgressDialog dialog;

    NearbyOfferLoadTask(final NearbyOfferListActivity nearbyofferlist, final ProgressDialog progressdialog) {
        super();
        activity = nearbyofferlist;
        dialog = progressdialog;
    }

    protected Void doInBackground(final Void[] asyncTaskParams) {
        try {
            final ApiClient client = new ApiClient();
            // The raw JSON reply is stored in activity.response. Coordinates are sent as decimal
            // strings, along with the fixed arguments "1", "kilometers" and "asc".
            activity.response = client.fetchOffersByCategory((new StringBuilder()).append("").append(activity.utilsHelper.getLatitude()).toString(), (new StringBuilder()).append("").append(activity.utilsHelper.getLongitude()).toString(), "1", "kilometers", "asc", activity.deviceId, activity.securityHash);

        } catch (Exception e) {
            e.printStackTrace();
            // A failed request leaves response null rather than holding the previous reply.
            activity.response = null;
        }
        return null;
    }

    protected void onPostExecute(final Void v) {
        super.onPostExecute(v);
        Log.e("", "in getNearbyStore else in response");
        Log.d("", (new StringBuilder()).append(".......response====").append(activity.response).toString());
        try {
            // Codes other than "0" and "1" leave the list and its adapter as they were and show no
            // toast.
            JSONObject obj = new JSONObject(activity.response);
            String code = obj.getString("code");
            String message = obj.getString("message");
            if (code.equalsIgnoreCase("0")) {
                activity.offerListView.setAdapter(null);
            }
            if (code.equalsIgnoreCase("1")) {
                // A new list is assigned before parsing. If any item lacks a key, parsing stops in
                // the catch, and nearbyStores then holds only the items before it.
                activity.nearbyStores = new ArrayList<NearbyOffer>();
                JSONArray jsonArray = obj.getJSONArray("data");
                // Every item needs all the string keys read below plus an "images" array.
                // org.json's getString and getJSONArray throw when a key is missing.
                for (int i = 0; i < jsonArray.length(); i++) {
                    NearbyOffer offer = new NearbyOffer();
                    offer.setStoreId(jsonArray.getJSONObject(i).getString("store_id"));
                    offer.setStoreName(jsonArray.getJSONObject(i).getString("store_name"));
                    offer.setDescription(jsonArray.getJSONObject(i).getString("offer_translation_description"));
                    offer.setDistance(jsonArray.getJSONObject(i).getString("distance"));
                    offer.setOfferId(jsonArray.getJSONObject(i).getString("offer_id"));
                    offer.setOfferStartDate(jsonArray.getJSONObject(i).getString("offer_start_date"));
                    offer.setOfferEndDate(jsonArray.getJSONObject(i).getString("offer_end_date"));
                    offer.setOfferValue(jsonArray.getJSONObject(i).getString("offer_translation_value"));
                    // Each image entry is kept as its toString form, so an item whose images array
                    // holds two entries gives a two-element array.
                    JSONArray array=jsonArray.getJSONObject(i).getJSONArray("images");
                    String imagesList[]=new String[array.length()];
                    for(int j=0;j<array.length();j++){
                        imagesList[j]=array.get(j).toString();
                    }
                    offer.setImages(imagesList);
                    activity.nearbyStores.add(offer);
                }
                // When the reply has no stores, the list is cleared as for code "0".
                if (activity.nearbyStores.size() != 0) {
                    activity.offerListView.setVisibility(View.VISIBLE);
                    NearbyOffersAdapter storeAdapter = new NearbyOffersAdapter(activity,activity.nearbyStores);
                    activity.offerListView.setAdapter(storeAdapter);
                } else {
                    activity.offerListView.setAdapter(null);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A failed request (null reply) or an unreadable one ends here.
            Toast.makeText(activity, "Server Down, Please try later", Toast.LENGTH_LONG).show();
        }

        // The dismiss sits after the try, so the dialog closes on success, on an unknown code, and
        // after the error toast alike.
        dialog.dismiss();
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // The search result layout is hidden before the fetch starts and is not shown again by
        // this task.
        activity.searchResultLayout.setVisibility(View.GONE);
        Log.e("", "in getNearbyStore else");
        dialog.show();
    }


}
