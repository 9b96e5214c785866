/*
 * Loads one gift's details from the server in the background and fills the CouponDetails screen
 * with them. The constructor reads the device id and the stored user hash and builds a progress
 * dialog. onPreExecute shows the dialog, doInBackground stores the redeemGift reply on the
 * activity, and onPostExecute dismisses the dialog, parses that reply and writes status, text and
 * HTML into the activity's views. The activity object is the shared state, supplying giftId and
 * the views and receiving response.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import obrolor.co.R;

import com.obrolor.api.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

class CouponDetailsLoadTask extends AsyncTask<Void, Void, Void> {
	ProgressDialog pd;
	TelephonyManager telephonyManager;
	String deviceId;
	String hash;
	/**
	 * Shared with the activity: giftId is read from it, response is written to it in the
	 * background and read back in onPostExecute.
	 */
	final CouponDetails activity;

	CouponDetailsLoadTask(CouponDetails couponDetails) {
		activity=couponDetails;
		telephonyManager =(TelephonyManager)
				 activity.getSystemService(Context.TELEPHONY_SERVICE);
				 deviceId = telephonyManager.getDeviceId();
				 SharedPreferences sh=activity.getSharedPreferences(
							"ObroLorUserDetails", Context.MODE_PRIVATE);
				 // With no hash stored, an empty string is sent.
				 hash=sh.getString("user_security_hash", "")+"";
	 		pd = AnimatedProgressDialog.create(activity, R.style.CustomAlertDialogStyle);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown on the UI thread before doInBackground starts, and dismissed first thing in
		// onPostExecute whatever the outcome.
		pd.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			ApiClient api = new ApiClient();
			// Runs off the UI thread, so the reply is only parked on the activity here and the
			// views are touched in onPostExecute.
			activity.response = api.redeemGift(
					hash, deviceId, activity.giftId);

		} catch (Exception e) {
			e.printStackTrace();
			// A failed load is not read as an earlier reply.
			activity.response = null;
		}

		return null;

	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		pd.dismiss();
		try {
			// A null response throws here and lands in the outer catch, which shows the toast, as
			// does any reply that is not valid JSON.
			JSONObject jRoot = new JSONObject(activity.response.toString());
			String code = jRoot.getString("code");
			// Any code other than "1" ends the method silently: no toast, and the views keep their
			// current content.
			if(code.equalsIgnoreCase("1")){
			JSONArray jArray = jRoot.getJSONArray("data");
			// Every entry writes into the same views, so with three entries the screen ends up
			// showing the third.
			for(int i=0;i<jArray.length();i++){
				
				// Kept in its own try so a missing gift_status does not stop the text fields below
				// from being filled.
				try {
					  
					// A status other than these three leaves the icon's earlier background in
					// place.
					if(jArray.getJSONObject(i).getString("gift_status").equalsIgnoreCase("Live")){
						activity.statusIcon.setBackgroundResource(R.drawable.barcode_icon_green);
					}else if(jArray.getJSONObject(i).getString("gift_status").equalsIgnoreCase("Expiring Soon")){
						activity.statusIcon.setBackgroundResource(R.drawable.barcode_icon_yellow);
					}
					if(jArray.getJSONObject(i).getString("gift_status").equalsIgnoreCase("Expired")){
						activity.statusIcon.setBackgroundResource(R.drawable.barcode_icon_red);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				  
				
				// A missing key throws at that field, so fields set before it keep their new
				// values and those after it are skipped for this entry.
				try {
					 
					 
					activity.giftNameText.setText(""+jArray.getJSONObject(i).getString("gift_name"));
					activity.securityCodeText.setText(""+jArray.getJSONObject(i).getString("coupon_code"));
					activity.refText.setText(""+jArray.getJSONObject(i).getString("ref"));
					activity.verificationCodeText.setText(""+jArray.getJSONObject(i).getString("coupon_security_hash"));
					String start_date=jArray.getJSONObject(i).getString("important_start_date");
					String end_date=jArray.getJSONObject(i).getString("important_end_date");				
					
					activity.startDatesText.setText(start_date);
					activity.endDatesText.setText(end_date);
					activity.impTermsHeading.setText(jArray.getJSONObject(i).getString("important_terms_heading"));
					activity.redeemHeading.setText(""+jArray.getJSONObject(i).getString("how_to_use_heading"));
					
					// A transparent WebView background lets the layout's own background show
					// behind the HTML.
					activity.redeemWebView.setBackgroundColor(0x00000000);
					String redeemText=""+jArray.getJSONObject(i).getString("how_to_use_text");
					activity.redeemWebView.loadData(redeemText, "text/html; charset=UTF-8", null);
					activity.impTermsWebView.setBackgroundColor(0x00000000);
					String impTerms=""+jArray.getJSONObject(i).getString("important_terms_text");
					activity.impTermsWebView.loadData(impTerms, "text/html; charset=UTF-8", null);
					activity.descWebView.setBackgroundColor(0x00000000);
					String descText=""+jArray.getJSONObject(i).getString("description");
					activity.descWebView.loadData(descText, "text/html; charset=UTF-8", null);
					
					
					 
					activity.contactSupportText.setText(""+jArray.getJSONObject(i).getString("contact_support"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			}
		} catch (Exception e) {
			// Reached for a null or unparsable reply, or a missing code or data key.
			e.printStackTrace();
			Toast.makeText(activity, "Server Down, Please try later", Toast.LENGTH_LONG).show();
		}
	}
}
