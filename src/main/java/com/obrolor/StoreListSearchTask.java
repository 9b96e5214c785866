/*
 * Runs one store search as an AsyncTask: onPreExecute shows the result layout and the progress
 * dialog, doInBackground calls ApiClient.searchStores, and onPostExecute parses the JSON reply on
 * the UI thread. The reply passes between threads through activity.className, and the parsed
 * stores go into the static lists allStores, offerStores and nearbyStores on StoreListActivity.
 * Code "0" leaves for SearchSuggestStoreActivity, and code "1" rebuilds the lists and shows page
 * 0. Like any AsyncTask it must be started from the UI thread, and each instance runs only once.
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
 * Searches stores around the current location using the activity's search type and text, then
 * rebuilds the shared store lists from the reply.
 */
class StoreListSearchTask extends AsyncTask<Void, Void, Void> {
    final StoreListActivity activity;
    final ProgressDialog progressDialog;

    /**
     * The dialog is built by the caller. This task only shows it and dismisses it.
     */
    StoreListSearchTask(StoreListActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // The coordinates become strings by joining them to an empty string. The arguments
            // "1", "kilometers" and "asc" are the same for every search; only the location, device
            // id, hash, search type and search text change.
            ApiClient apiClient = new ApiClient();
            // The raw reply is stored in activity.className; a failed request leaves it null.
            activity.className = apiClient.searchStores(
                    "" + activity.locationHelper.getLatitude(),
                    "" + activity.locationHelper.getLongitude(),
                    "1", "kilometers", "asc",
                    activity.deviceId, activity.userSecurityHash,
                    activity.searchTypeValue, activity.searchTextValue);
        } catch (Exception e) {
            e.printStackTrace();
            // Setting it to null here means an earlier reply is not parsed again, and the
            // JSONObject constructor in onPostExecute throws instead.
            activity.className = null;
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The result layout is shown before the request starts; the refresh task hides it instead.
        activity.searchResultLayout.setVisibility(View.VISIBLE);
        Log.e("", "in getNearbyStore else");
        progressDialog.show();
    }

    /**
     * Runs on the UI thread after doInBackground and reads the reply that doInBackground left in
     * activity.className.
     */
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Log.e("", "in getNearbyStore else in response");
        Log.d("", ".......response====" + activity.className);
        try {

            // A null or non-JSON reply, or a missing "code" or "message" key, throws here and ends
            // in the server-down toast.
            JSONObject jsonObject = new JSONObject(activity.className);
            // Codes are compared without regard to case. Any code other than "0" or "1" changes
            // nothing, and the task only closes the dialog.
            String code = jsonObject.getString("code");
            jsonObject.getString("message");
            // For code "0" the user is told no store was found and sent to
            // SearchSuggestStoreActivity, and this screen finishes.
            if (code.equalsIgnoreCase("0")) {
                Toast.makeText(activity, "Sorry no store found", Toast.LENGTH_LONG).show();

                Intent intent = new Intent(activity, SearchSuggestStoreActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
                // After finish, the check for "1" below cannot match, so control falls through to
                // the final dismiss.
                activity.finish();

            }
            if (code.equalsIgnoreCase("1")) {
                // The three lists are replaced up front. A parse error below leaves them partly
                // filled and skips changeStorePage.
                StoreListActivity.allStores = new ArrayList<Store>();
                StoreListActivity.offerStores = new ArrayList<Store>();
                StoreListActivity.nearbyStores = new ArrayList<Store>();
                JSONObject data = jsonObject.getJSONObject("data");
                try {
                    Log.e("", "iiiiiiiii=" + data.getString("no_cache").toString());

                    // Only "true" (any case) clears the image cache directory. A missing no_cache
                    // key is caught here, and parsing continues.
                    String noCache = data.getString("no_cache").toString();
                    // parseBoolean gives true only for "true" in any case, for example "TRUE"; "1"
                    // or "yes" gives false and the cache is kept.
                    Boolean bool = Boolean.parseBoolean(noCache);
                    if (bool) {
                        // The cache folder path is fixed. The result of deleteDirectory is not
                        // checked.
                        File sd = new File("/sdcard/obrolor_img_cache");
                        AppUtils.deleteDirectory(sd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // "leave_feedback" entries fill offerStores and "offer_around_you" entries fill
                // nearbyStores; keep this mapping when changing the tabs.
                JSONArray jsonArray = data.getJSONArray("offer_around_you");
                JSONArray jsonArray2 = data.getJSONArray("leave_feedback");
                // Each leave_feedback entry must have all eleven string keys plus "images" and
                // "image_3". One missing key throws a JSONException and stops the whole parse.
                for (int i = 0; i < jsonArray2.length(); i++) {
                    Store data1 = new Store();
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
                    JSONArray jsonArrayImage = jsonArray2.getJSONObject(i).getJSONArray("images");
                    // image_3 is stored as a single image, separate from the full images array.
                    data1.setImage(jsonArray2.getJSONObject(i).getString("image_3"));

                    // Each image entry is kept in its string form; an empty "images" array gives a
                    // zero-length array.
                    String[] imageArray = new String[jsonArrayImage.length()];
                    for (int k = 0; k < jsonArrayImage.length(); k++) {
                        // get(k).toString() also accepts entries that are not strings; for
                        // example, the number 5 becomes "5".
                        imageArray[k] = jsonArrayImage.get(k).toString();
                    }

                    data1.setImages(imageArray);
                    StoreListActivity.offerStores.add(data1);
                }
                // offer_around_you entries use offer_* keys instead of campaign_* keys. Completion
                // points, their description and the gift pack value are not set for these stores.
                for (int i = 0; i < jsonArray.length(); i++) {
                    Store data1 = new Store();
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
                // Order matters: offer entries come before nearby entries, matching page 0 in
                // TabPageChangeListener.
                StoreListActivity.allStores.addAll(StoreListActivity.offerStores);
                StoreListActivity.allStores.addAll(StoreListActivity.nearbyStores);

                // The page and its listener are set only after every list is complete.
                activity.changeStorePage(0);
                activity.setPageListener();

            }

        } catch (Exception e) {
            // Every failure gives the same toast, including one missing key in one store. With
            // code "1" the lists may already have been replaced by then.
            e.printStackTrace();
            Toast.makeText(activity, "Server Down, Please try later", Toast.LENGTH_LONG).show();
        }
        // Every error inside the try is caught, so the dialog closes once parsing has started.
        progressDialog.dismiss();
    }

}
