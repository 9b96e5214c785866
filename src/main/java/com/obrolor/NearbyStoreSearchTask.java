/*
 * Runs a store search off the UI thread for SearchSuggestStoreActivity and acts on the reply back
 * on the UI thread. onPreExecute shows the caller's dialog. doInBackground sends the device
 * position, search type and keyword through ApiClient and writes the raw reply into the activity's
 * response field. onPostExecute parses that field, and the dialog is dismissed after the parse
 * attempt whatever the code.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import obrolor.co.R;

import com.obrolor.api.ApiClient;

import org.json.JSONObject;

class NearbyStoreSearchTask extends AsyncTask<Void, Void, Void> {
    final SearchSuggestStoreActivity activity;
    final ProgressDialog dialog;

    NearbyStoreSearchTask(final SearchSuggestStoreActivity activity, final ProgressDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected Void doInBackground(final Void... params) {
        return searchStores(params);
    }

    private Void searchStores(final Void... params) {
        try {
            // Always asks for page "1", in kilometers, ascending, with the selected search type.
            final String page = "1";

            final ApiClient apiClient = new ApiClient();
            // The raw response is kept in activity.response; an exception leaves the old value.
            activity.response = apiClient.searchStores("" + activity.utilsHelper.getLatitude(), "" + activity.utilsHelper.getLongitude(), page, "kilometers", "asc", activity.deviceId, activity.securityHash, activity.searchType, "" + activity.searchEdit.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The task's result is always null; the reply reaches onPostExecute only through
        // activity.response.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.e("", "in getNearbyStore else");
        dialog.show();
    }

    @Override
    protected void onPostExecute(final Void result) {
        handleResult(result);
    }

    private void handleResult(final Void result) {
        super.onPostExecute(result);

        try {
            // A null or non-JSON reply, or one without "code" or "message", throws here and skips
            // both branches. The dialog is still dismissed below.
            final JSONObject jsonObject = new JSONObject(activity.response);
            final String code = jsonObject.getString("code");
            final String message = jsonObject.getString("message");

            // Codes are compared as strings, ignoring case. Any code other than "0" or "1" changes
            // nothing on screen.
            if (code.equalsIgnoreCase("0")) {
                activity.emptyImage.setImageResource(R.drawable.suggest_search_store_empty);
                activity.searchButton.setVisibility(View.GONE);
                activity.searchEdit.setVisibility(View.GONE);
            }

            if (code.equalsIgnoreCase("1")) {
                String text = activity.searchEdit.getText().toString();

                Log.e("", "type=" + activity.searchType + "   text=" + text);
                // The search screen is not finished, so back from the store list returns to it.
                final Intent i = new Intent(activity, StoreListActivity.class);
                i.putExtra("search_text", "" + text);
                i.putExtra("search_type", activity.searchType);
                i.putExtra("className", "SearchSuggestStoreActivity");
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.dismiss();

    }
}
