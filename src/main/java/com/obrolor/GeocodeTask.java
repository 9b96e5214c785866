/*
 * Reverse-geocodes a coordinate pair in the background and shows one place name in
 * StoreListActivity's locationTv. doInBackground sends a GET to the geocode path under
 * AppConfig.BASE_URL, reads the whole body and stores the parsed object in the activity's
 * geocodeJson field. onPostExecute then reads that field back on the UI thread. The task keeps no
 * result of its own, so the two steps meet only through activity.geocodeJson.
 */
package com.obrolor;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

class GeocodeTask extends AsyncTask<Void, Void, Void> {
    final Double latitude;
    final Double longitude;
    final StoreListActivity activity;

    GeocodeTask(StoreListActivity activity, Double latitude, Double longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The Double values are concatenated as text; for example 52.5 and 13.4 give
        // latlng=52.5,13.4.
        String urlString = com.obrolor.api.AppConfig.BASE_URL + "maps/api/geocode/json?latlng=" + latitude + "," + longitude + "&sensor=false";
        HttpGet httpGet = new HttpGet(urlString);
        HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            response = client.execute(httpGet);
            HttpEntity entity = response.getEntity();
            InputStream stream = entity.getContent();
            int b;
            // Read as UTF-8 characters; the stream is closed however the read ends.
            InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
            try {
                // Each char is built from one read() value, and the loop ends when read() returns
                // -1 at the end of the stream.
                while ((b = reader.read()) != -1) {
                    stringBuilder.append((char) b);
                }
            } finally {
                reader.close();
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        // On a network error the builder stays empty, parsing fails, and geocodeJson keeps its
        // earlier value.
        try {
            activity.geocodeJson = new JSONObject(stringBuilder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            // Takes results[0], then the second entry (index 1) of its address_components, and
            // reads its short_name. Too few results or components throw JSONException, and
            // locationTv keeps its text.
            String name = activity.geocodeJson.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").getJSONObject(1).getString("short_name").toString();
            Log.d("test", "name=:" + name);
            activity.locationTv.setText("" + name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
