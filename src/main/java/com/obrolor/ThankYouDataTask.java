/*
 * Submits a campaign or offer claim for the ThankYou screen and fills that screen with the
 * returned coupon details. The constructor gathers the device id, the stored security hash and a
 * progress dialog. doInBackground sends them, with the screen's campaign id, store id and current
 * location, through ApiClient.submitCampaignOrOffer and stores the raw reply in the activity's
 * response field. onPostExecute then parses that reply into the text views and web views.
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

@SuppressWarnings("rawtypes")
class ThankYouDataTask extends AsyncTask {

	TelephonyManager mTelephonyMgr;
	String deviceId;
	String userSecurityHash;
	final ProgressDialog progressDialog;
	final int campaignOrOffer;
	final ThankYou thankYouActivity;

	ThankYouDataTask(ThankYou thankYou, int campaignOrOffer) {
		this.thankYouActivity = thankYou;
		this.campaignOrOffer = campaignOrOffer;

		mTelephonyMgr = (TelephonyManager) thankYou
				.getSystemService(Context.TELEPHONY_SERVICE);

		// TelephonyManager.getDeviceId needs the phone state permission and can return null, which
		// is passed on as is.
		deviceId = mTelephonyMgr.getDeviceId();

		// To get user login hash
		SharedPreferences userSec = thankYou.getSharedPreferences(
				"ObroLorUserDetails", Context.MODE_PRIVATE);
		userSecurityHash = userSec.getString("user_security_hash", "");

		// Appending "" leaves any string unchanged; the value is "" when no hash is stored.
		userSecurityHash = userSecurityHash + "";
		progressDialog = AnimatedProgressDialog.create(thankYou,
				R.style.CustomAlertDialogStyle);
	}

	// fetch and set data
	@SuppressWarnings("unchecked")
	protected Void fetchData(Void... params) {
		try {
			ApiClient apiClient = new ApiClient();

			// Latitude and longitude become strings by concatenation, and campaignOrOffer is
			// passed through unchanged.
			thankYouActivity.response = apiClient.submitCampaignOrOffer(
					userSecurityHash, deviceId, thankYouActivity.campaignId,
					thankYouActivity.storeId, thankYouActivity.utils.getLatitude()
							+ "", thankYouActivity.utils.getLongitude() + "", campaignOrOffer);

		} catch (Exception e) {
			e.printStackTrace();
			// On a failure showResult finds no reply rather than an earlier one.
			thankYouActivity.response = null;
		}
		return null;
	}

	// show data
	protected void showResult(Void result) {
		super.onPostExecute(result);
		// The dialog was created in the constructor, so it can be dismissed here without a null
		// check.
		progressDialog.dismiss();

		try {
			final JSONObject response = new JSONObject(
					thankYouActivity.response);
			// Any code other than "1" leaves the screen unfilled and shows no message.
			if (response.getString("code").equalsIgnoreCase("1")) {

				JSONArray dataArray = response.getJSONArray("data");

				// Every entry writes to the same views, so later entries overwrite earlier ones.
				// An entry with a missing key stops at that key and keeps the fields it already
				// set, and the loop goes on to the next entry.
				for (int i = 0; i < dataArray.length(); i++) {
					try {
						thankYouActivity.giftName.setText(""
								+ dataArray.getJSONObject(i).getString(
										"gift_name"));
						thankYouActivity.securityCode.setText(""
								+ dataArray.getJSONObject(i).getString(
										"coupon_code"));
						thankYouActivity.referenceText.setText(""
								+ dataArray.getJSONObject(i).getString("ref"));
						thankYouActivity.verificationCode
								.setText(""
										+ dataArray.getJSONObject(i).getString(
												"coupon_security_hash"));
						String startDate = dataArray.getJSONObject(i)
								.getString("important_start_date");
						String endDate = dataArray.getJSONObject(i).getString(
								"important_end_date");
						thankYouActivity.startDatesText.setText(startDate);
						thankYouActivity.endDatesText.setText(endDate);

						thankYouActivity.termsHeading.setText(""
								+ dataArray.getJSONObject(i).getString(
										"important_terms_heading"));
						thankYouActivity.redeemHeading.setText(""
								+ dataArray.getJSONObject(i).getString(
										"how_to_use_heading"));

						// A fully transparent background lets the screen show behind the server's
						// HTML.
						thankYouActivity.redeemWebView.setBackgroundColor(0x00000000);
						thankYouActivity.redeemWebView.loadData(
								""
										+ dataArray.getJSONObject(i).getString(
												"how_to_use_text"),
								"text/html; charset=UTF-8", null);

						thankYouActivity.termsWebView.setBackgroundColor(0x00000000);
						thankYouActivity.termsWebView.loadData(
								""
										+ dataArray.getJSONObject(i).getString(
												"important_terms_text"),
								"text/html; charset=UTF-8", null);

						thankYouActivity.descWebView.setBackgroundColor(0x00000000);
						thankYouActivity.descWebView
								.loadData(
										""
												+ dataArray.getJSONObject(i)
														.getString(
																"description"),
										"text/html; charset=UTF-8", null);

						thankYouActivity.contactText
								.setText(""
										+ dataArray.getJSONObject(i)
												.getString("contact_support"));

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

		} catch (Exception e) {

			e.printStackTrace();
			// Reached when the reply is null, is not JSON, or lacks "code".
			Toast.makeText(thankYouActivity, "Server Down, Please try later", Toast.LENGTH_LONG).show();
		}
	}

	protected Object doInBackground(Object[] arg0) {
		return fetchData((Void[]) arg0);
	}

	protected void onPostExecute(Object result) {
		showResult((Void) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog.show();
	}

}
