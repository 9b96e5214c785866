/*
 * Wraps server endpoints reached by HTTP form POST: each public method builds a list of name/value
 * fields, URL-encodes it, posts it to a URL taken from AppConfig and returns the whole response
 * body as a String. Every method creates its own DefaultHttpClient and keeps no instance state, so
 * calls are independent and can come in any order. The only shared state is the static AppConfig
 * fields read while a request is built. Each call blocks until the body is fully read. On
 * ClientProtocolException or IOException the stack trace is printed and null is returned.
 */
package com.obrolor.api;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;

/**
 * Has no fields, so one instance can be shared or a new one made per call without any difference
 * in behaviour.
 */
public class ApiClient {

	/**
	 * Posts to AppConfig.AGENT_URL without any user hash or IMEI and returns the raw body, or null
	 * when sending or reading throws an IOException. The HTTP status line is never examined, so an
	 * error reply from the server comes back like any other body.
	 */
	public String requestAgent(){

		// result stays null unless the whole body has been read, and that null is the only failure
		// signal the caller gets from the final return.
		String result = null;
		
		// A fresh client per call means connections and cookies held by one client never carry
		// over to the next request.
		HttpClient client = new DefaultHttpClient();
		// The empty current_timestamp is its only form field.
		HttpPost post = new HttpPost(AppConfig.AGENT_URL);
	
		try {
			// The capacity of 1 is only a starting size; the ArrayList grows as fields are added,
			// as in the methods below that add up to ten.
			List<NameValuePair> data = new ArrayList<NameValuePair>(1);	
			data.add(new BasicNameValuePair("current_timestamp", ""));
		
			// Names and values are encoded as UTF-8, so text in any script reaches the server intact.
			post.setEntity(new UrlEncodedFormEntity(data, "UTF-8")); 
			// execute blocks until the response headers arrive; protocol errors surface as
			// ClientProtocolException and connection or timeout failures as IOException, both
			// handled by the catch clauses below.
			HttpResponse response = client.execute(post);
			
			HttpEntity entity = response.getEntity();
			// getContent gives the body stream; wrapping it in a BufferedInputStream keeps the
			// single-byte reads in the loop below from going to the socket for every byte.
			InputStream is = entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			// 20 is only an initial capacity; ByteArrayBuffer grows as bytes are appended, so a
			// body of any length is held whole in memory.
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int read;
			// read returns 0 to 255 for a byte and -1 only at end of stream, so the cast never
			// meets -1; for example 0xE2 is read as 226 and stored as the byte -30.
			while ((read = bis.read()) != -1) {
				baf.append((byte) read);
			}

			// The String constructor without a charset decodes with the platform default charset,
			// which on Android is UTF-8, so multi-byte UTF-8 text in the body is rebuilt correctly
			// there.
			result = new String(baf.toByteArray());

			// Every body is logged at error level with an empty tag, whatever the response holds.
			Log.e("", "server agent response=" + result);


		} catch (ClientProtocolException e) {
			// ClientProtocolException extends IOException, so its clause has to come first; Java
			// rejects a subclass catch placed after its superclass. In both clauses result keeps
			// its null.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runtime exceptions thrown inside the try are not caught here and propagate to the caller
		// instead of producing null.
		return result;
	}

	/**
	 * The three int settings become decimal text by string concatenation, so 1 is sent as "1" and
	 * 0 as "0"; no range check is made here, so any int reaches the server as given.
	 */
	public String saveNotificationSettings(int pushNotificationValue,int SMSNotificationValue,int EmailNotificationValue,String securityHash, String imei){
		String result = null;
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(AppConfig.NOTIFICATION_SETTINGS_URL);

		try {
			List<NameValuePair> data = new ArrayList<NameValuePair>(1);
			data.add(new BasicNameValuePair("user_push_notification",""+pushNotificationValue));
			data.add(new BasicNameValuePair("user_sms_notification",""+SMSNotificationValue));
			data.add(new BasicNameValuePair("user_email_notification",""+EmailNotificationValue));
			// The hash and IMEI pair identifies the user; the same two fields accompany most calls
			// in this class.
			data.add(new BasicNameValuePair("user_security_hash", securityHash));
			data.add(new BasicNameValuePair("user_mobile_imei", imei));
			post.setEntity(new UrlEncodedFormEntity(data, "UTF-8")); 
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int read;
			while ((read = bis.read()) != -1) {
				baf.append((byte) read);
			}

			result = new String(baf.toByteArray());

			Log.e("", "server agent response=" + result);


		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends only the id, with no user hash or IMEI.
	 */
	public String fetchExtendedProfiles(String extendedProfilesId){

		String result = null;

		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(AppConfig.EXTENDED_PROFILES_URL);

		try {
			List<NameValuePair> data = new ArrayList<NameValuePair>(1);
			// Concatenating with "" leaves a non-null String unchanged, but a null id is sent as
			// the four-letter text null instead of being left out.
			data.add(new BasicNameValuePair("extended_profiles_id",""+extendedProfilesId));

			post.setEntity(new UrlEncodedFormEntity(data, "UTF-8")); 
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int read;
			while ((read = bis.read()) != -1) {
				baf.append((byte) read);
			}

			result = new String(baf.toByteArray());

			Log.e("", "server agent response=" + result);


		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;

	}


	// entityType picks the endpoint and the name of the parent id parameter
	public String fetchLocations(String parentId,String entityType){

		String result = null;

		HttpClient client = new DefaultHttpClient();
		// post starts null and is set only by the entityType test that matches; with no match it
		// stays null and setEntity throws a NullPointerException, which neither catch clause
		// handles, and a null entityType fails the same way at the first test.
		HttpPost post = null;

		try {
			List<NameValuePair> data = new ArrayList<NameValuePair>(1);
			// equalsIgnoreCase lets "Country" or "COUNTRY" match too; the tests are separate ifs,
			// but since the literals all differ at most one of them can set post.
			if(entityType.equalsIgnoreCase("country")){
				post = new HttpPost(AppConfig.COUNTRY_URL);
				// For countries parentId is ignored and a fixed current_timestamp field is sent in
				// its place.
				data.add(new BasicNameValuePair("current_timestamp","current_timestamp"));

			}
			if(entityType.equalsIgnoreCase("state")){
				post = new HttpPost(AppConfig.STATE_URL);
				data.add(new BasicNameValuePair("country_id",parentId));
			}
			if(entityType.equalsIgnoreCase("city")){
				post = new HttpPost(AppConfig.CITY_URL);
				data.add(new BasicNameValuePair("state_id",parentId));
			}
			// The entity type city98 selects the district city endpoint and sends parentId as
			// district_id.
			if(entityType.equalsIgnoreCase("city98")){
				post = new HttpPost(AppConfig.DISTRICT_CITY_URL);
				data.add(new BasicNameValuePair("district_id",parentId));
			}
			if(entityType.equalsIgnoreCase("area")){
				post = new HttpPost(AppConfig.AREA_URL);
				data.add(new BasicNameValuePair("city_id",parentId));
			}

			// The pincode lookup, like the area lookup, is keyed by city_id, so both expect a city
			// id in parentId.
			if(entityType.equalsIgnoreCase("pincode")){
				post = new HttpPost(AppConfig.PINCODE_URL);
				data.add(new BasicNameValuePair("city_id",parentId));	
			}
			// Each matching branch adds exactly one field, so the encoded body always holds a
			// single pair.
			post.setEntity(new UrlEncodedFormEntity(data, "UTF-8")); 
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int read;
			while ((read = bis.read()) != -1) {
				baf.append((byte) read);
			}

			result = new String(baf.toByteArray());

			Log.e("", "server agent response=" + result);


		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;

	}



	/**
	 * Unlike the location lookups, this request carries the user hash and IMEI along with the
	 * requested language id.
	 */
	public String fetchLanguageContent(String languageID,String securityHash, String imei){

		String result = null;

		HttpClient client = new DefaultHttpClient();
		HttpPost post =  new HttpPost(AppConfig.LANGUAGE_CONTENT_URL);

		try {
			List<NameValuePair> data = new ArrayList<NameValuePair>(1);

			data.add(new BasicNameValuePair("language_id", languageID));
			data.add(new BasicNameValuePair("user_security_hash", securityHash));
			data.add(new BasicNameValuePair("user_mobile_imei",imei));
			post.setEntity(new UrlEncodedFormEntity(data, "UTF-8")); 
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int read;
			while ((read = bis.read()) != -1) {
				baf.append((byte) read);
			}

			result = new String(baf.toByteArray());

			Log.e("", "server agent response=" + result);


		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * offset is forwarded unchanged as text, so the caller decides which slice of the coupon list
	 * to ask for.
	 */
	public String fetchCoupons(String offset,String imei,String securityHash){

		String result = null;

		HttpClient client = new DefaultHttpClient();
		HttpPost post =  new HttpPost(AppConfig.COUPON_LIST_URL);

		try {
			List<NameValuePair> data = new ArrayList<NameValuePair>(1);

			data.add(new BasicNameValuePair("offset", offset));
			data.add(new BasicNameValuePair("user_mobile_imei",imei));
			data.add(new BasicNameValuePair("user_security_hash", securityHash));
			post.setEntity(new UrlEncodedFormEntity(data, "UTF-8")); 
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int read;
			while ((read = bis.read()) != -1) {
				baf.append((byte) read);
			}

			result = new String(baf.toByteArray());

			Log.e("", "server agent response=" + result);


		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * Alongside the caller's coordinates it sends the fixed fields current_timestamp=checking and
	 * languages_id=1; lat and lng are forwarded exactly as the caller formatted them.
	 */
	public String checkInLocation(String securityHash, String imei,String lat,String lng){

		String result = null;

		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(AppConfig.CHECK_IN_URL);

		try {
			List<NameValuePair> data = new ArrayList<NameValuePair>(1);
			data.add(new BasicNameValuePair("current_timestamp","checking"));
			data.add(new BasicNameValuePair("languages_id","1"));
			data.add(new BasicNameValuePair("latitude",lat));
			data.add(new BasicNameValuePair("longitude",lng));
			data.add(new BasicNameValuePair("user_security_hash", securityHash));
			data.add(new BasicNameValuePair("user_mobile_imei", imei));
			post.setEntity(new UrlEncodedFormEntity(data, "UTF-8")); 
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int read;
			while ((read = bis.read()) != -1) {
				baf.append((byte) read);
			}

			result = new String(baf.toByteArray());

			Log.e("", "server agent response=" + result);


		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * Each argument maps to one form field, with sortType sent as distance_filter; unlike
	 * fetchOffersByCategory, the caller's distance argument is the one posted.
	 */
	public String searchNearbyOffers(String lat,String lng,String distance,String unit,String sortType,String imeiNumber,String securityHash){
		String result = null;
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(AppConfig.NEARBY_OFFERS_URL);	

		try {

			List<NameValuePair> data = new ArrayList<NameValuePair>(1);	
			data.add(new BasicNameValuePair("latitude", lat));		
			data.add(new BasicNameValuePair("longitude", lng));
			data.add(new BasicNameValuePair("distance", distance));
			data.add(new BasicNameValuePair("languages_id", "1"));
			data.add(new BasicNameValuePair("unit", unit));
			data.add(new BasicNameValuePair("distance_filter", sortType));
			data.add(new BasicNameValuePair("user_mobile_imei", imeiNumber));
			data.add(new BasicNameValuePair("user_security_hash", securityHash));
			post.setEntity(new UrlEncodedFormEntity(data, "UTF-8")); 
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();

			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int read;
			while ((read = bis.read()) != -1) {
				baf.append((byte) read);
			}
			result = new String(baf.toByteArray());
			Log.e("", "server agent response=" + result);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * All eight fields are posted on every call, including address lines that have not changed.
	 */
	public String updateAddress(String securityHash, String imei, String addressline1,  String addressline2 , String addressline3                                
			, String citiesId, String pincode, String statesId){

		String result = null;

		
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(AppConfig.UPDATE_ADDRESS_URL);

		try {
			List<NameValuePair> data = new ArrayList<NameValuePair>(1);
			data.add(new BasicNameValuePair("user_security_hash", securityHash));
			data.add(new BasicNameValuePair("user_mobile_imei", imei));
			data.add(new BasicNameValuePair("user_address_line1",addressline1));
			data.add(new BasicNameValuePair("user_address_line2",addressline2));
			data.add(new BasicNameValuePair("user_address_line3",addressline3));
			data.add(new BasicNameValuePair("cities_id",citiesId));
			data.add(new BasicNameValuePair("pincode",pincode));	
			data.add(new BasicNameValuePair("states_id",statesId));	

			// The encoding step can throw UnsupportedEncodingException, an IOException subtype, so
			// it is handled by the same catch as a network failure.
			post.setEntity(new UrlEncodedFormEntity(data, "UTF-8")); 
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int read;
			while ((read = bis.read()) != -1) {
				baf.append((byte) read);
			}

			result = new String(baf.toByteArray());

			Log.e("", "server agent response=" + result);


		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;

	}





	/**
	 * No user_security_hash is sent here, unlike most calls in this class; the device is
	 * identified only by user_mobile_imei, together with the given email and mobile.
	 */
	public String signUp(String name,String mobile,String email,String imei,String signupMode,String socialSignupId,String lat,String lng,String gcmId){

		String result = null;

		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(AppConfig.SIGN_UP_URL);
		try {
			List<NameValuePair> data = new ArrayList<NameValuePair>(1);
			data.add(new BasicNameValuePair("user_email",email));
			data.add(new BasicNameValuePair("user_mobile",mobile));
			data.add(new BasicNameValuePair("user_full_name",name));
			// signupMode is sent as signup_mode and gcmId as user_device_id.
			data.add(new BasicNameValuePair("signup_mode",signupMode));
			data.add(new BasicNameValuePair("user_mobile_imei",imei));
			data.add(new BasicNameValuePair("social_signup_id",socialSignupId));
			data.add(new BasicNameValuePair("user_latitude",lat));
			data.add(new BasicNameValuePair("user_longitude",lng));
			data.add(new BasicNameValuePair("user_device_id",gcmId));

			post.setEntity(new UrlEncodedFormEntity(data, "UTF-8")); 
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int read;
			while ((read = bis.read()) != -1) {
				baf.append((byte) read);
			}

			result = new String(baf.toByteArray());

			Log.e("", "server agent response=" + result);


		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;

	}

	// campaignOrOffer == 0 posts to the campaign endpoint, any other value to the offer endpoint
	public String submitCampaignOrOffer(String securityHash, String imei,String campaignOrOfferId,String storeId,String lat,String lng,int campaignOrOffer){

		String result = null;

		HttpClient client = new DefaultHttpClient();
		// post is picked by the if/else below; because the two branches cover every int value, it
		// is never null by the time setEntity runs.
		HttpPost post = null;

		try {
			List<NameValuePair> data = new ArrayList<NameValuePair>(1);
			// Both branches send the same hash, IMEI, language and store fields; only the endpoint
			// and the prefix of the id and coordinate names differ, for example campaign_id
			// against offer_id.
			if(campaignOrOffer==0){
				post = new HttpPost(AppConfig.CAMPAIGN_URL);
				data.add(new BasicNameValuePair("user_security_hash", securityHash));
				data.add(new BasicNameValuePair("user_mobile_imei", imei));
				data.add(new BasicNameValuePair("campaign_id", campaignOrOfferId));
				data.add(new BasicNameValuePair("language_id", "1"));
				data.add(new BasicNameValuePair("stores_id", storeId));
				// lat and lng are already Strings, so the concatenation only matters for null,
				// which is sent as the text null.
				data.add(new BasicNameValuePair("campaign_latitude", ""+lat));
				data.add(new BasicNameValuePair("campaign_longitude", ""+lng));
				
			}else{
				post = new HttpPost(AppConfig.OFFER_URL);
				data.add(new BasicNameValuePair("user_security_hash", securityHash));
				data.add(new BasicNameValuePair("user_mobile_imei", imei));
				data.add(new BasicNameValuePair("offer_id", campaignOrOfferId));
				data.add(new BasicNameValuePair("language_id", "1"));
				data.add(new BasicNameValuePair("stores_id", storeId));
				data.add(new BasicNameValuePair("offer_latitude", ""+lat));
				data.add(new BasicNameValuePair("offer_longitude", ""+lng));
			}
			post.setEntity(new UrlEncodedFormEntity(data, "UTF-8")); 
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int read;
			while ((read = bis.read()) != -1) {
				baf.append((byte) read);
			}

			result = new String(baf.toByteArray());

			Log.e("", "server agent response=" + result);


		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}




	/**
	 * Needs no user data; the fixed pair help_tips=tips is the whole request body.
	 */
	public String fetchHelpTips(){
		String result = null;

		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(AppConfig.HELP_TIPS_URL);

		try {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);

			nameValuePairs.add(new BasicNameValuePair("help_tips","tips"));

			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8")); 
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int read;
			while ((read = bis.read()) != -1) {
				baf.append((byte) read);
			}

			result = new String(baf.toByteArray());

			Log.e("", "server agent response=" + result);


		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends userGiftID as user_gift_id with language_id fixed at 1 and the usual hash and IMEI.
	 */
	public String redeemGift(String securityHash, String imei,String userGiftID){
		String result = null;

		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(AppConfig.REDEEM_GIFT_URL);

		try {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);

			nameValuePairs.add(new BasicNameValuePair("user_security_hash",securityHash));
			nameValuePairs.add(new BasicNameValuePair("user_mobile_imei",imei));
			nameValuePairs.add(new BasicNameValuePair("language_id","1"));
			nameValuePairs.add(new BasicNameValuePair("user_gift_id",userGiftID));


			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8")); 
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int read;
			while ((read = bis.read()) != -1) {
				baf.append((byte) read);
			}

			result = new String(baf.toByteArray());

			Log.e("", "server agent response=" + result);


		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Sends the same email, mobile and IMEI fields as signUp plus user_otp; like signUp it carries
	 * no security hash.
	 */
	public String verifyOtp(String email,String mobile,String imei,String otp){

		String result = null;

		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(AppConfig.VERIFY_OTP_URL);
		try {
			List<NameValuePair> data = new ArrayList<NameValuePair>(1);
			data.add(new BasicNameValuePair("user_email",email));
			data.add(new BasicNameValuePair("user_mobile",mobile));
			data.add(new BasicNameValuePair("user_mobile_imei",imei));
			data.add(new BasicNameValuePair("user_otp",otp));

			post.setEntity(new UrlEncodedFormEntity(data, "UTF-8")); 
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int read;
			while ((read = bis.read()) != -1) {
				baf.append((byte) read);
			}

			result = new String(baf.toByteArray());

			Log.e("", "server agent response=" + result);


		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;

	}

	// the distance argument is not sent; the shared AppConfig.filterDistanceKm setting is used instead
	public String fetchOffersByCategory(String lat,String lng,String distance,String unit,String sortType,String imeiNumber,String securityHash){
		String result = null;
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(AppConfig.OFFERS_BY_CATEGORY_URL);	

		try {

			List<NameValuePair> data = new ArrayList<NameValuePair>(1);	
			data.add(new BasicNameValuePair("latitude", lat));		
			data.add(new BasicNameValuePair("longitude", lng));
			// This reads the shared AppConfig.filterDistanceKm at call time, so a change there affects the
			// next request.
			data.add(new BasicNameValuePair("distance", ""+AppConfig.filterDistanceKm));
			data.add(new BasicNameValuePair("languages_id", "1"));
			data.add(new BasicNameValuePair("unit", unit));
			data.add(new BasicNameValuePair("distance_filter", sortType));
			data.add(new BasicNameValuePair("user_mobile_imei", imeiNumber));
			data.add(new BasicNameValuePair("user_security_hash", securityHash));
			// Both category filters are read from static AppConfig strings when the request is
			// built, so they must be set before this call, and whatever format they hold is posted
			// unchanged.
			data.add(new BasicNameValuePair("offer_category_ids", AppConfig.offerCategoryIds));
			data.add(new BasicNameValuePair("offer_type_category_ids", AppConfig.offerTypeCategoryIds));
			post.setEntity(new UrlEncodedFormEntity(data, "UTF-8")); 
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();

			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int read;
			while ((read = bis.read()) != -1) {
				baf.append((byte) read);
			}

			result = new String(baf.toByteArray());

			Log.e("", "server agent response=" + result);


		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * state and city are posted as suggest_store_state and suggest_store_city, not as the
	 * states_id and cities_id fields that updateAddress uses.
	 */
	public String suggestStore(String securityHash, String imei, String lat, String lng, String name, String state, String city, String address){

		String result = null;

		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(AppConfig.SUGGEST_STORE_URL);

		try {
			List<NameValuePair> data = new ArrayList<NameValuePair>(1);
			data.add(new BasicNameValuePair("user_security_hash", securityHash));
			data.add(new BasicNameValuePair("user_mobile_imei",imei));
			data.add(new BasicNameValuePair("suggest_store_latitude",lat));
			data.add(new BasicNameValuePair("suggest_store_longitude",lng));
			data.add(new BasicNameValuePair("suggest_store_name",name));

			data.add(new BasicNameValuePair("suggest_store_state",state));
			data.add(new BasicNameValuePair("suggest_store_city",city));	
			data.add(new BasicNameValuePair("suggest_store_address",address));	


			post.setEntity(new UrlEncodedFormEntity(data, "UTF-8")); 
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int read;
			while ((read = bis.read()) != -1) {
				baf.append((byte) read);
			}

			result = new String(baf.toByteArray());

			Log.e("", "server agent response=" + result);


		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;

	}


	/**
	 * name is sent as user_first_name next to lastName; all nine fields are posted together on
	 * every call.
	 */
	public String updateProfile(String securityHash, String imei,  String name,  String lastName                                
			, String email, String mobile, String statesId, String dob, String gender){

		String result = null;
		
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(AppConfig.UPDATE_PROFILE_URL);

		try {
			List<NameValuePair> data = new ArrayList<NameValuePair>(1);
			data.add(new BasicNameValuePair("user_security_hash", securityHash));
			data.add(new BasicNameValuePair("user_mobile_imei", imei));
			data.add(new BasicNameValuePair("user_first_name",name));
			data.add(new BasicNameValuePair("user_last_name",lastName));
			data.add(new BasicNameValuePair("user_email",email));
			data.add(new BasicNameValuePair("user_mobile",mobile));
			data.add(new BasicNameValuePair("states_id",statesId));	
			data.add(new BasicNameValuePair("user_dob",dob));
			data.add(new BasicNameValuePair("user_gender",gender));

			post.setEntity(new UrlEncodedFormEntity(data, "UTF-8")); 
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int read;
			while ((read = bis.read()) != -1) {
				baf.append((byte) read);
			}

			result = new String(baf.toByteArray());

			Log.e("", "server agent response=" + result);


		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;

	}

	
	
	/**
	 * Posts to the same COUNTRY_URL as fetchLocations with entityType country, but sets
	 * current_timestamp to checking rather than to the text current_timestamp.
	 */
	public String fetchCountries(){

		String result = null;

		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(AppConfig.COUNTRY_URL);

		try {
			List<NameValuePair> data = new ArrayList<NameValuePair>(1);
			data.add(new BasicNameValuePair("current_timestamp","checking"));
			post.setEntity(new UrlEncodedFormEntity(data, "UTF-8")); 
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int read;
			while ((read = bis.read()) != -1) {
				baf.append((byte) read);
			}

			result = new String(baf.toByteArray());

			Log.e("", "server agent response=" + result);


		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;

	}

	public String fetchStateData(String stateId, String languageId, String securityHash, String imei){
		String result = null;
		HttpClient client = new DefaultHttpClient();

		// post is only created inside the try, after the requested state id has been logged.
		HttpPost post =null;

		try {
			// Logs the requested state id at error level before the request is built, matching the
			// level used for responses.
			Log.e("", " state id=="+stateId);


			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			post =  new HttpPost(AppConfig.STATE_DATA_URL);
			nameValuePairs.add(new BasicNameValuePair("states_id",stateId));
			// Unlike most calls here, the language id comes from the caller instead of being fixed
			// at 1.
			nameValuePairs.add(new BasicNameValuePair("languages_id",languageId));
			nameValuePairs.add(new BasicNameValuePair("user_security_hash",securityHash));
			nameValuePairs.add(new BasicNameValuePair("user_mobile_imei",imei));

			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8")); 

			HttpResponse response = client.execute(post); 

			InputStream is = response.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int read;
			while ((read = bis.read()) != -1) {
				baf.append((byte) read);
			}

			result = new String(baf.toByteArray());
			Log.e("", "server agent response=" + result);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}



		return result;

	}



	/**
	 * currentQuestionId travels as current_question_order and answerData unchanged as
	 * campaign_answer_data; every value is concatenated with an empty string, so any null argument
	 * reaches the server as the text null.
	 */
	public String submitCampaignAnswers(String campaignId, String currentQuestionId, String languageId, String securityHash, String imei, String answerData, String storeId, String latitude, String longitude){

		String result = null;
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(AppConfig.CAMPAIGN_ANSWERS_URL);


		try {
			List<NameValuePair> data = new ArrayList<NameValuePair>(1);
			data.add(new BasicNameValuePair("campaigns_id",""+campaignId));
			data.add(new BasicNameValuePair("current_question_order",""+currentQuestionId));
			data.add(new BasicNameValuePair("languages_id",""+languageId));
			data.add(new BasicNameValuePair("user_security_hash",""+securityHash));
			data.add(new BasicNameValuePair("user_mobile_imei",""+imei));
			data.add(new BasicNameValuePair("campaign_answer_data",""+answerData));
			data.add(new BasicNameValuePair("stores_id",""+storeId));
			data.add(new BasicNameValuePair("campaign_latitude",""+latitude));
			data.add(new BasicNameValuePair("campaign_longitude",""+longitude));


			post.setEntity(new UrlEncodedFormEntity(data, "UTF-8")); 

			HttpResponse response = client.execute(post); 

			InputStream is = response.getEntity().getContent();

			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int read;
			while ((read = bis.read()) != -1) {
				baf.append((byte) read);
			}

			result = new String(baf.toByteArray());
			Log.e("", "server agent response=" + result);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;

	}




	/**
	 * answerData and answerValue go as two separate fields, along with the user hash and IMEI.
	 */
	public String saveExtendedProfileAnswer(String securityHash, String imei,String answerData,String answerValue){
		String result = null;
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(AppConfig.EXTENDED_PROFILE_ANSWER_URL);	
		try {
			List<NameValuePair> data = new ArrayList<NameValuePair>(1);	
			data.add(new BasicNameValuePair("user_security_hash", securityHash));
			data.add(new BasicNameValuePair("user_mobile_imei", imei));
			data.add(new BasicNameValuePair("extended_profile_answer_data", answerData));
			data.add(new BasicNameValuePair("extended_profile_answer_value",answerValue));
			post.setEntity(new UrlEncodedFormEntity(data, "UTF-8")); 
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int read;
			while ((read = bis.read()) != -1) {
				baf.append((byte) read);
			}

			result = new String(baf.toByteArray());

			Log.e("", "server agent response=" + result);


		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}




	/**
	 * Sends the same location, unit, sort and identity fields as searchNearbyOffers, adding
	 * keyword as search_term and storeCatId as search_type; distance is taken from the argument
	 * here.
	 */
	public String searchStores(String lat,String lng,String distance,String unit,String sortType,String imeiNumber,String securityHash,String storeCatId,String keyword){
		String result = null;
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(AppConfig.SEARCH_STORES_URL);	

		try {

			List<NameValuePair> data = new ArrayList<NameValuePair>(1);	
			data.add(new BasicNameValuePair("latitude", lat));		
			data.add(new BasicNameValuePair("longitude", lng));
			data.add(new BasicNameValuePair("distance", distance));
			data.add(new BasicNameValuePair("languages_id", "1"));
			data.add(new BasicNameValuePair("unit", unit));
			data.add(new BasicNameValuePair("distance_filter", sortType));
			data.add(new BasicNameValuePair("user_mobile_imei", imeiNumber));
			data.add(new BasicNameValuePair("user_security_hash", securityHash));
			data.add(new BasicNameValuePair("search_term", keyword));
			data.add(new BasicNameValuePair("search_type", storeCatId));
		
			post.setEntity(new UrlEncodedFormEntity(data, "UTF-8")); 
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();

			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int read;
			while ((read = bis.read()) != -1) {
				baf.append((byte) read);
			}

			result = new String(baf.toByteArray());

			Log.e("", "server agent response=" + result);


		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Posts a subject and body for the user identified by the hash and IMEI.
	 */
	public String sendMessage(String securityHash, String imei ,String subject,String msg){
		String result = null;
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(AppConfig.SEND_MESSAGE_URL);	

		try {
			List<NameValuePair> data = new ArrayList<NameValuePair>(1);	
			data.add(new BasicNameValuePair("user_security_hash", securityHash));
			data.add(new BasicNameValuePair("user_mobile_imei", imei));
			data.add(new BasicNameValuePair("message_subject", subject));
			data.add(new BasicNameValuePair("message_body",msg));
			post.setEntity(new UrlEncodedFormEntity(data, "UTF-8")); 
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int read;
			while ((read = bis.read()) != -1) {
				baf.append((byte) read);
			}

			result = new String(baf.toByteArray());

			Log.e("", "server agent response=" + result);


		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// As in every method here, null means an exception was caught and printed, while a
		// non-null String may still be an error reply from the server.
		return result;
	}
}
