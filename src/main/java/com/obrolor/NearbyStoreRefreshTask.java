/*
 * Fetches offers near the device for StoreListActivity and rebuilds its three static store lists
 * from the reply. onPreExecute runs on the UI thread, hides the search result layout and shows the
 * progress dialog. doInBackground calls ApiClient.searchNearbyOffers with the location helper's
 * coordinates and writes the raw reply into activity.className. onPostExecute parses that string,
 * then either switches to SearchSuggestStoreActivity or fills the lists and refreshes the store
 * pages. The dialog is dismissed after the parse block and its catch.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import obrolor.co.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.obrolor.api.ApiClient;
import com.obrolor.model.Store;
import com.obrolor.org.utils.AppUtils;

/**
 * The activity's fields carry both the input (location helper, device id, security hash) and the
 * output (className and the static lists).
 */
class NearbyStoreRefreshTask extends AsyncTask<Void, Void, Void> {
    final StoreListActivity activity;
    final ProgressDialog progressDialog;

    NearbyStoreRefreshTask(StoreListActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // The coordinates are sent as strings built by concatenation, along with the literal
            // values "1", "kilometers" and "asc" and the activity's device id and security hash.
            ApiClient apiClient = new ApiClient();
            // The reply goes to activity.className; a failed request leaves it null.
            activity.className = apiClient.searchNearbyOffers(
                    "" + activity.locationHelper.getLatitude(),
                    "" + activity.locationHelper.getLongitude(),
                    "1", "kilometers", "asc",
                    activity.deviceId, activity.userSecurityHash);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.searchResultLayout.setVisibility(View.GONE);
        Log.e("", "in getNearbyStore else");
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            Log.e("", "in getNearbyStore else in response");
            Log.d("", ".......response====" + activity.className);
            // A null or unparsable reply throws inside the try; the catch shows the emptied lists
            // and tells the user.
            JSONObject jsonObject = new JSONObject(activity.className);
            // Both code and message must be present, because getString throws on a missing key.
            // The message value is not used, but a reply without it still falls into the catch.
            String code = jsonObject.getString("code");
            jsonObject.getString("message");
            // Code "0" (compared ignoring case) opens SearchSuggestStoreActivity with the anmi
            // transition and finishes this activity; the lists are left untouched.
            if (code.equalsIgnoreCase("0")) {
                Intent intent = new Intent(activity, SearchSuggestStoreActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
                activity.finish();
            }
            // Code "1" rebuilds the lists. Any other code changes nothing here, and only the
            // dialog is dismissed below.
            if (code.equalsIgnoreCase("1")) {
                // The lists are replaced before parsing. A failure midway leaves them partly
                // filled, and the catch shows them as they are.
                StoreListActivity.allStores = new ArrayList<Store>();
                StoreListActivity.offerStores = new ArrayList<Store>();
                StoreListActivity.nearbyStores = new ArrayList<Store>();
                JSONObject data = jsonObject.getJSONObject("data");
                try {
                    Log.e("", "iiiiiiiii=" + data.getString("no_cache").toString());

                    String noCache = data.getString("no_cache").toString();
                    Boolean bool = Boolean.parseBoolean(noCache);
                    // Only "true" (any case) clears the image cache directory, as in the search
                    // task. A missing key throws and skips the deletion.
                    if (bool) {
                        File sd = new File("/sdcard/obrolor_img_cache");
                        AppUtils.deleteDirectory(sd);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Both arrays are fetched before either loop, so a reply missing either key fills
                // neither list.
                JSONArray jsonArray = data.getJSONArray("offer_around_you");
                JSONArray jsonArray2 = data.getJSONArray("leave_feedback");
                // Entries of leave_feedback are read through the campaign_* keys and go into
                // offerStores. Every listed key must exist, or getString throws and the rest of
                // the parse is skipped.
                for (int i = 0; i < jsonArray2.length(); i++) {
                    final Store data1 = new Store();
                    data1.setStoreId(jsonArray2.getJSONObject(i).getString("store_id"));
                    data1.setStoreName(jsonArray2.getJSONObject(i).getString("store_name"));
                    data1.setTranslationValue(jsonArray2.getJSONObject(i).getString("campaign_translation_value"));
                    data1.setDistance(jsonArray2.getJSONObject(i).getString("distance"));
                    data1.setOfferId(jsonArray2.getJSONObject(i).getString("campaign_id"));
                    data1.setCompletionPoints(jsonArray2.getJSONObject(i).getString("campaign_completion_points"));
                    data1.setDescription(jsonArray2.getJSONObject(i).getString("campaign_translation_description"));
                    data1.setCompletionPointsDescription(jsonArray2.getJSONObject(i).getString("campaign_completion_points_description"));
                    data1.setGiftPackValue(jsonArray2.getJSONObject(i).getString("gift_pack_translation_value"));
                    data1.setCompleteStatus(jsonArray2.getJSONObject(i).getString("campaign_complete_status"));
                    data1.setOfferType(jsonArray2.getJSONObject(i).getString("offer_type"));
                    data1.setImage(jsonArray2.getJSONObject(i).getString("image_3"));
                    // The images array is copied element by element, each through toString, into a
                    // String array of the same length; an empty array gives a zero-length array.
                    JSONArray jsonArrayImage = jsonArray2.getJSONObject(i).getJSONArray("images");
                    String[] imageArray = new String[jsonArrayImage.length()];
                    for (int k = 0; k < jsonArrayImage.length(); k++) {
                        imageArray[k] = jsonArrayImage.get(k).toString();
                    }
                    data1.setImages(imageArray);
                    StoreListActivity.offerStores.add(data1);
                }
                // Entries of offer_around_you use the offer_* keys and go into nearbyStores.
                // Unlike the loop above, this one sets no completion points, points description or
                // gift pack value.
                for (int i = 0; i < jsonArray.length(); i++) {
                    final Store data1 = new Store();
                    data1.setStoreId(jsonArray.getJSONObject(i).getString("store_id"));
                    data1.setStoreName(jsonArray.getJSONObject(i).getString("store_name"));
                    data1.setTranslationValue(jsonArray.getJSONObject(i).getString("offer_translation_value"));
                    data1.setDistance(jsonArray.getJSONObject(i).getString("distance"));
                    data1.setOfferId(jsonArray.getJSONObject(i).getString("offer_id"));
                    data1.setDescription(jsonArray.getJSONObject(i).getString("offer_translation_description"));
                    data1.setCompleteStatus(jsonArray.getJSONObject(i).getString("offer_complete_status"));
                    data1.setOfferType(jsonArray.getJSONObject(i).getString("offer_type"));
                    data1.setImage(jsonArray.getJSONObject(i).getString("image_3"));

                    JSONArray jsonArrayImage = jsonArray.getJSONObject(i).getJSONArray("images");
                    String[] imageArray = new String[jsonArrayImage.length()];
                    for (int k = 0; k < jsonArrayImage.length(); k++) {
                        imageArray[k] = jsonArrayImage.get(k).toString();
                    }
                    data1.setImages(imageArray);
                    StoreListActivity.nearbyStores.add(data1);

                }
                // allStores holds offerStores first, then nearbyStores. With 2 leave_feedback and
                // 3 offer_around_you entries it holds 5, with the two feedback stores at indexes 0
                // and 1.
                StoreListActivity.allStores.addAll(StoreListActivity.offerStores);
                StoreListActivity.allStores.addAll(StoreListActivity.nearbyStores);
                // The pages are refreshed only after all three lists are complete: first page 0 is
                // set, then the page listener is installed.
                activity.changeStorePage(0);
                activity.setPageListener();
            }

        } catch (Exception e) {
            // The catch repeats the page refresh of the success path, so the pages and their
            // listener are set up even when the request or the parse fails.
            e.printStackTrace();
            activity.changeStorePage(0);
            activity.setPageListener();
            Toast.makeText(activity, "Server Down, Please try later", Toast.LENGTH_LONG).show();
        }
        progressDialog.dismiss();
    }

}
