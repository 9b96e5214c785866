/*
 * Loads the user's coupons from the server and shows them in CouponActivity's list. onPreExecute
 * shows a progress dialog, doInBackground calls ApiClient.fetchCoupons off the main thread, and
 * onPostExecute parses the JSON reply into Coupon objects in the activity's coupons list, then
 * either fills the list view or shows the empty layout.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import obrolor.co.R;

import com.obrolor.adapters.CouponListAdapter;
import com.obrolor.api.ApiClient;
import com.obrolor.model.Coupon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadCouponsTask extends AsyncTask {
	ProgressDialog progressDialog;
	String response;

	String deviceId;
	String securityHash;
	final CouponActivity activity;

	public LoadCouponsTask(CouponActivity couponactivity, String deviceId,
			String securityHash) {
		activity = couponactivity;
		this.deviceId = deviceId;
		this.securityHash = securityHash;
		// The list is replaced at construction, so each load starts empty rather than appending to
		// earlier results.
		activity.coupons = new ArrayList();
	}

	@SuppressWarnings("unchecked")
	protected Void fetchData(Void[] params) {
		ApiClient apiClient = new ApiClient();
		// The first offset is requested every time; no further pages are fetched here.
		String offset = "1";

		response = apiClient.fetchCoupons(offset, deviceId,
				securityHash);
		Log.e("", "server response=" + response);
		return null;
	}

	@SuppressWarnings("unchecked")
	protected void handleResult(Void result) {
		super.onPostExecute(result);
		// Result handling runs only if onPreExecute created the dialog.
		if (progressDialog != null) {
			progressDialog.dismiss();

			try {

				JSONObject jobj = new JSONObject(response);
				String code = jobj.getString("code");
				if (code.equalsIgnoreCase("1")) {
					JSONArray jArray = jobj.optJSONArray("data");
					// A missing "data" array or any missing key throws into the catch below, which
					// also skips the empty-or-list visibility update.
					for (int i = 0; i < jArray.length(); i++) {
						Coupon coupon = new Coupon();
						coupon.setGiftName(jArray.getJSONObject(i).getString(
								"gift_name"));
						coupon.setExpiryDate(jArray.getJSONObject(i).getString(
								"expiry_date"));
						coupon.setGiftId(jArray.getJSONObject(i).getString(
								"user_gift_id"));
						coupon.setStoreName(jArray.getJSONObject(i).getString(
								"store_name"));
						activity.coupons.add(coupon);
						
						
					}
					CouponListAdapter adapter = new CouponListAdapter(activity,
							activity.coupons);
					activity.couponListView.setAdapter(adapter);
				}
				// coupons is still empty when the code is not "1", so a well-formed failure reply
				// shows the empty state.
				if(activity.coupons.size()==0){
					activity.couponListView.setVisibility(View.GONE);
					TextView emptyTextView=(TextView)activity.findViewById(R.id.empty);
					emptyTextView.setVisibility(View.VISIBLE);
					activity.emptyLayout.setVisibility(View.VISIBLE);
					
				}
				else{
					TextView emptyTextView=(TextView)activity.findViewById(R.id.empty);
					emptyTextView.setVisibility(View.GONE);
					activity.emptyLayout.setVisibility(View.GONE);
					activity.couponListView.setVisibility(View.VISIBLE);
					CouponListAdapter adapter = new CouponListAdapter(activity,
							activity.coupons);
					activity.couponListView.setAdapter(adapter);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] arg0) {
		return fetchData((Void[]) arg0);

	}

	/**
	 * Runs on the main thread and forwards to handleResult, since this raw AsyncTask overrides
	 * only the Object signatures.
	 */
	protected void onPostExecute(Object result) {
		handleResult((Void) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = AnimatedProgressDialog.create(activity,
				R.style.CustomAlertDialogStyle);

		progressDialog.show();
	}
}
