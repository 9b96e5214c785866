/*
 * Uploads the activity's profileBitmap as a JPEG in a multipart POST to AppConfig.profileImageUrl,
 * together with the security hash and device id held by the activity. onPreExecute shows a
 * blocking dialog, and doInBackground returns the reply body, or null on failure. onPostExecute
 * dismisses the dialog. On code "1" it shows the message and starts ProfileImageLoader with the
 * returned image path.
 */
package com.obrolor;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import com.obrolor.api.AppConfig;

class UploadProfileImageTask extends AsyncTask<String, Void, String> {

	final EditProfileActivity activity;
	String response = null;
	MultipartEntity multipartEntity;
	public ArrayList<String> images = new ArrayList<String>();
	private ProgressDialog progressDialog;

	UploadProfileImageTask(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... data) {
		try {
			String url_to_post = AppConfig.profileImageUrl;
			// data[0] must parse as an integer; a missing or non-numeric argument throws before
			// any request is made, and the task returns null.
			Integer paramId = Integer.parseInt(data[0]);

			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpPost httpPost = new HttpPost(url_to_post);

			multipartEntity = new MultipartEntity();

			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			// Quality 100 is the highest JPEG setting, and the whole encoded image is held in
			// memory as one byte array before sending.
			activity.profileBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

			byte[] imageBytes = bos.toByteArray();

			// The "" + prefix turns a null field into the text "null" rather than throwing.
			multipartEntity.addPart("user_security_hash", new StringBody("" + activity.securityHash));
			multipartEntity.addPart("user_mobile_imei", new StringBody("" + activity.deviceId)); // imeiNumber

			Log.e("", "imei" + activity.deviceId);
			
			multipartEntity.addPart("user_profile_image", new ByteArrayBody(imageBytes,"image/jpeg","userimage.jpg"));
			httpPost.setEntity(multipartEntity);

			HttpResponse localHttpResponse = httpClient.execute(httpPost,
					localContext);

			response = EntityUtils.toString(localHttpResponse.getEntity());
			System.out.println("sResponse edit profile image=:- " + response);
		} catch (Exception e) {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			Log.e(e.getClass().getName(), e.getMessage(), e);
		}
		// response stays null after any exception, since it is only assigned once the request has
		// returned.
		return response;
	}

	@Override
	protected void onPostExecute(String sResponse) {
		try {

			if (progressDialog.isShowing())
				progressDialog.dismiss();
			// parse response
			JSONObject json = new JSONObject(sResponse);
			String code = json.getString("code");
			if (code.equalsIgnoreCase("1")) {
				String message = json.getString("message");
				Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT)
						.show();

				// The image path is read from the nested data object; a missing key throws into
				// the same catch.
				JSONObject dataobj = json.getJSONObject("data");
				String userProfileImage = dataobj.getString("user_profile_image");
				new ProfileImageLoader(activity, "" + userProfileImage).execute();
			}

		} catch (Exception e) {
			Toast.makeText(activity.getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
			Log.e(e.getClass().getName(), e.getMessage(), e);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = ProgressDialog.show(activity, "Uploading Image",
				"Please wait...", true);
		progressDialog.show();
	}
}
