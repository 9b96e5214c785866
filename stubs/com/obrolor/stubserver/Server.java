// Stand-in for the app's backend (the outside server cannot be had): a small in-process HTTP server
// written from the app's requests (ApiClient, UploadProfileImageTask, GeocodeTask, image loads) and
// the tasks that read the replies. State lives in memory; the data is server-data.json beside it.
package com.obrolor.stubserver;

/*
 * Path table. Requests are routed by the LAST path segment only, so any base address works.
 *   AGENT_URL -> /agent                    NOTIFICATION_SETTINGS_URL -> /notification_settings
 *   AREA_URL -> /area                      OFFERS_BY_CATEGORY_URL -> /offers_by_category
 *   CAMPAIGN_ANSWERS_URL -> /campaign_answers   OFFER_URL -> /offer
 *   CAMPAIGN_URL -> /campaign              PINCODE_URL -> /pincode
 *   CHECK_IN_URL -> /check_in              REDEEM_GIFT_URL -> /redeem_gift
 *   CITY_URL -> /city                      SEARCH_STORES_URL -> /search_stores
 *   COUNTRY_URL -> /country                SEND_MESSAGE_URL -> /send_message
 *   COUPON_LIST_URL -> /coupon_list        SIGN_UP_URL -> /sign_up
 *   DISTRICT_CITY_URL -> /district_city    STATE_DATA_URL -> /state_data
 *   EXTENDED_PROFILES_URL -> /extended_profiles   STATE_URL -> /state
 *   EXTENDED_PROFILE_ANSWER_URL -> /extended_profile_answer   SUGGEST_STORE_URL -> /suggest_store
 *   HELP_TIPS_URL -> /help_tips            UPDATE_ADDRESS_URL -> /update_address
 *   LANGUAGE_CONTENT_URL -> /language_content   UPDATE_PROFILE_URL -> /update_profile
 *   NEARBY_OFFERS_URL -> /nearby_offers    VERIFY_OTP_URL -> /verify_otp
 *   profileImageUrl -> /profile_image (multipart)
 *   images the server hands out -> /image?src=... (GET)
 *   pages the tips link to (extended_profile, extended_profile_survey) -> /page?name=... (GET)
 *   GeocodeTask -> /maps/api/geocode/json?latlng=LAT,LNG&sensor=false (GET)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class Server implements HttpHandler {

	static final String[] USER_KEYS = {"user_first_name", "user_last_name", "user_email", "user_mobile", "user_gender", "user_dob",
			"user_address_line1", "user_address_line2", "user_address_line3", "country_id", "states_id", "district_id",
			"city_id", "pincodes_id", "area_id", "user_push_notification", "user_sms_notification", "user_email_notification"};

	private final HttpServer http;
	private final JSONObject db;
	private final List<JSONObject> users = new ArrayList<JSONObject>();
	private final JSONArray messages = new JSONArray(), suggestions = new JSONArray();
	private final Map<String, byte[]> photos = new HashMap<String, byte[]>();
	private final SecureRandom random = new SecureRandom();
	private int giftCount;
	// the request being handled (handle is synchronized)
	private Map<String, String> f;
	private String base;

	public static Server start(int port) throws Exception {
		return new Server(port);
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
	}

	private Server(int port) throws Exception {
		InputStream in = Server.class.getResourceAsStream("server-data.json");
		if (in == null)
			in = new FileInputStream(System.getProperty("stubserver.data", "stubs/com/obrolor/stubserver/server-data.json"));
		db = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		in.close();
		JSONArray offers = db.getJSONArray("offers");
		for (int i = 0; i < offers.length(); i++) {
			JSONObject o = offers.getJSONObject(i);
			o.put("offer_start_date", LocalDate.now().plusDays(o.getInt("start_days")).toString());
			o.put("offer_end_date", LocalDate.now().plusDays(o.getInt("end_days")).toString());
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.start();
		log("listening on http://127.0.0.1:" + port());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	// ---- test hooks ----

	/** The OTP last issued to this e-mail or mobile and not yet used, or null. */
	public synchronized String lastOtp(String emailOrMobile) {
		JSONObject u = byLogin(emailOrMobile, emailOrMobile);
		return u == null ? null : u.optString("otp", null);
	}

	/** The stored record of a user, found by security hash, e-mail or mobile: profile fields, otp,
	 * campaign_answers {campaign id: {question id: [values]}}, extended_answers {question id: [values]},
	 * coupons [..], points. */
	public synchronized JSONObject user(String key) {
		JSONObject u = find("user_security_hash", key);
		return u != null ? u : byLogin(key, key);
	}

	/** Help-desk messages: {user_id, message_subject, message_body, time}. */
	public synchronized JSONArray messages() {
		return messages;
	}

	/** The tip and page texts HELP_TIPS_URL sends ("{base}" stands for this server's address). */
	public synchronized JSONObject texts() throws Exception {
		return db.getJSONObject("texts");
	}

	/** Store suggestions: {user_id, suggest_store_name, _state, _city, _address, _latitude, _longitude, time}. */
	public synchronized JSONArray suggestions() {
		return suggestions;
	}

	// ---- HTTP ----

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		int slash = path.lastIndexOf('/');
		String name = path.substring(slash + 1);
		String host = ex.getRequestHeaders().getFirst("Host");
		base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + path.substring(0, slash);
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		f = new HashMap<String, String>();
		String type = "application/json; charset=UTF-8";
		byte[] out;
		try {
			form(ex.getRequestURI().getRawQuery());
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct == null ? "" : ct);
			boolean parts = b.find();
			if (parts)
				multipart(body, b.group(1));
			else
				form(body);
			log(ex.getRequestMethod() + " " + path + (parts ? " (multipart)" : " " + f));
			if (name.equals("image")) {
				out = photos.get(v("src"));
				type = "image/jpeg";
				if (out == null) {
					out = png(v("src"), v("w"), v("h"));
					type = "image/png";
				}
			} else if (name.equals("page")) {
				out = db.getJSONObject("pages").getString(v("name")).getBytes(StandardCharsets.UTF_8);
				type = "text/html; charset=UTF-8";
			} else {
				out = route(name).toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			out = ("{\"code\":\"0\",\"message\":\"Server error\"}").getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private void form(String s) throws Exception {
		if (s == null || s.isEmpty())
			return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			f.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8").trim(),
					i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}

	// parts are kept as ISO-8859-1 text, which keeps file bytes unchanged
	private void multipart(String body, String boundary) {
		for (String part : body.split(Pattern.quote("--" + boundary))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
			if (m.find())
				f.put(m.group(1), part.substring(h + 4, part.length() - 2));
		}
	}

	/** A field of the request, trimmed; absent and "null" give "". */
	private String v(String key) {
		String s = f.containsKey(key) ? f.get(key).trim() : "";
		return s.equals("null") ? "" : s;
	}

	private JSONObject route(String name) throws Exception {
		switch (name) {
		case "sign_up": return signUp();
		case "verify_otp": return verifyOtp();
		case "check_in": return checkIn();
		case "help_tips":
		case "language_content": return reply("1", new JSONObject(db.getJSONObject("texts").toString().replace("{base}", base)));
		case "country":
		case "state":
		case "city":
		case "district_city":
		case "area":
		case "pincode": return locations(name);
		case "nearby_offers": return storeList(db.getDouble("nearby_radius_km"), "", "any");
		case "search_stores": return storeList(0, v("search_term").toLowerCase(Locale.US), v("search_type"));
		case "agent": return agent();
		case "offers_by_category": return offersByCategory();
		case "campaign_answers": return campaignAnswers();
		case "campaign":
		case "offer": return gift(name);
		case "coupon_list": return couponList();
		case "redeem_gift": return redeemGift();
		case "state_data": return stateData();
		case "extended_profiles": return extendedProfiles();
		case "json": return geocode();
		case "suggest_store":
		case "send_message": return note(name);
		case "update_profile":
		case "update_address":
		case "notification_settings":
		case "profile_image":
		case "extended_profile_answer": return update(name);
		default: return reply("0", "Unknown request");
		}
	}

	// ---- users ----

	private JSONObject signUp() throws Exception {
		String mode = v("signup_mode"), email = v("user_email"), mobile = v("user_mobile"), social = v("social_signup_id");
		boolean form = !mode.equalsIgnoreCase("facebook") && !mode.equalsIgnoreCase("google");
		JSONObject u = form ? byLogin(email, mobile) : find("social_signup_id", social);
		if (u == null && !form)
			u = byLogin(email, "");
		if (u == null) {
			if (form ? email.isEmpty() && mobile.isEmpty() : social.isEmpty() && email.isEmpty())
				return reply("0", "Please enter your mobile number or e-mail");
			u = new JSONObject().put("user_id", "" + (users.size() + 1)).put("user_security_hash", token(32, "0123456789abcdef"))
					.put("user_push_notification", "1").put("user_sms_notification", "1").put("user_email_notification", "1")
					.put("points", 0).put("coupons", new JSONArray());
			String[] names = v("user_full_name").split("\\s+", 2);
			u.put("user_first_name", names[0]).put("user_last_name", names.length > 1 ? names[1] : "");
			users.add(u);
		}
		for (String k : new String[] {"user_email", "user_mobile", "social_signup_id", "signup_mode"})
			if (u.optString(k).isEmpty())
				u.put(k, v(k));
		for (String k : new String[] {"user_mobile_imei", "user_device_id", "user_latitude", "user_longitude"})
			u.put(k, v(k));
		if (!form)
			u.put("verified", true);
		if (u.optBoolean("verified"))
			return userReply("2", "Welcome, " + u.getString("user_first_name"), u);
		String otp = token(6, "0123456789");
		u.put("otp", otp);
		String to = mobile.isEmpty() ? email : mobile;
		log("SMS to " + to + ": your verification code is " + otp);
		return userReply("1", "We have sent a verification code to " + to, u);
	}

	private JSONObject verifyOtp() throws Exception {
		JSONObject u = byLogin(v("user_email"), v("user_mobile"));
		if (u == null || !u.has("otp"))
			return reply("0", "Please sign up first");
		if (!u.getString("otp").equals(v("user_otp")))
			return reply("0", "The verification code is not correct");
		u.remove("otp");
		u.put("verified", true);
		JSONObject d = new JSONObject();
		for (String k : new String[] {"user_first_name", "user_last_name", "user_email", "user_mobile", "user_security_hash"})
			d.put(k, u.getString(k));
		return reply("1", "Your number is verified").put("data", d);
	}

	/** Sign-up reply: the user object, with the hash only for code 2; keys without value are left out. */
	private JSONObject userReply(String code, String message, JSONObject u) throws Exception {
		JSONObject d = new JSONObject();
		JSONObject state = byId("states", u.optString("states_id"));
		u.put("country_id", state == null ? "" : state.getString("country"));
		for (String k : USER_KEYS)
			if (!u.optString(k).isEmpty())
				d.put(k, u.getString(k));
		d.put("user_profile_image", photos.containsKey("photo_" + u.get("user_id")) ? base + "/image?src=photo_" + u.get("user_id") + "&v=" + u.optInt("photo") : "");
		if (code.equals("2"))
			d.put("user_security_hash", u.getString("user_security_hash"));
		return reply(code, message).put("data", d);
	}

	/** Profile, postal address, notification settings, profile photo and extended-profile answers. */
	private JSONObject update(String name) throws Exception {
		JSONObject u = find("user_security_hash", v("user_security_hash"));
		if (u == null)
			return reply("0", "Please sign in first");
		if (name.equals("update_profile")) {
			if (!v("states_id").isEmpty() && !v("states_id").equals(u.optString("states_id")))
				for (String k : new String[] {"city_id", "pincodes_id", "district_id", "area_id"})
					u.remove(k);
			for (String k : new String[] {"user_first_name", "user_last_name", "user_email", "user_mobile", "states_id", "user_dob", "user_gender"})
				if (!v(k).isEmpty() || k.equals("user_last_name") || k.equals("user_dob"))
					u.put(k, v(k));
			return reply("1", "Your profile has been saved");
		}
		if (name.equals("update_address")) {
			for (String k : new String[] {"user_address_line1", "user_address_line2", "user_address_line3"})
				u.put(k, v(k));
			u.put("city_id", v("cities_id")).put("pincodes_id", v("pincode"));
			if (!v("states_id").isEmpty())
				u.put("states_id", v("states_id"));
			return reply("1", "Your postal address has been saved");
		}
		if (name.equals("notification_settings")) {
			for (String k : new String[] {"user_push_notification", "user_sms_notification", "user_email_notification"})
				if (v(k).matches("[01]"))
					u.put(k, v(k));
			return reply("1", "Your notification settings have been saved");
		}
		if (name.equals("profile_image")) {
			String img = f.get("user_profile_image");
			if (img == null || img.isEmpty())
				return reply("0", "No image received");
			photos.put("photo_" + u.get("user_id"), img.getBytes(StandardCharsets.ISO_8859_1));
			u.put("photo", u.optInt("photo") + 1);
			return reply("1", "Your photo has been saved").put("data", new JSONObject().put("user_profile_image",
					base + "/image?src=photo_" + u.get("user_id") + "&v=" + u.getInt("photo")));
		}
		// extended_profile_answer
		JSONArray a = new JSONArray(v("extended_profile_answer_data").isEmpty() ? "[]" : v("extended_profile_answer_data"));
		JSONObject saved = obj(u, "extended_answers");
		for (int i = 0; i < a.length(); i++) {
			String qid = a.getJSONObject(i).optString("extended_profile_questions_id");
			JSONArray vals = values(a.getJSONObject(i).optJSONArray("extended_profile_answer_value"));
			if (vals.length() > 0 && surveyOf(qid) != null)
				saved.put(qid, vals);
		}
		return reply("1", "Thank you, your answers have been saved");
	}

	private JSONObject checkIn() throws Exception {
		JSONObject u = find("user_security_hash", v("user_security_hash"));
		if (u != null)
			u.put("user_latitude", v("latitude")).put("user_longitude", v("longitude"));
		JSONObject data = storeList(db.getDouble("nearby_radius_km"), "", "any").optJSONObject("data");
		int surveys = data == null ? 0 : data.getJSONArray("leave_feedback").length();
		int offers = data == null ? 0 : data.getJSONArray("offer_around_you").length();
		return reply("1", surveys + offers == 0 ? "No stores near you yet"
				: surveys + " surveys and " + offers + " offers are waiting near you");
	}

	// ---- places ----

	private JSONObject locations(String name) throws Exception {
		JSONArray out = new JSONArray();
		String today = LocalDate.now().toString();
		if (name.equals("country"))
			for (JSONObject c : list("countries"))
				out.put(new JSONObject().put("country_id", c.get("id")).put("country_name", c.get("name")).put("country_created", today)
						.put("country_status", "1").put("country_slug", slug(c)).put("regions_id", "1").put("country_modified", today)
						.put("country_dialing_code", c.get("dial")));
		if (name.equals("state"))
			for (JSONObject s : list("states"))
				if (s.getString("country").equals(v("country_id")))
					out.put(new JSONObject().put("state_id", s.get("id")).put("state_name", s.get("name")).put("state_slug", slug(s))
							.put("countries_id", s.get("country")).put("state_status", "1").put("state_created", today).put("state_modified", today));
		if (name.equals("city"))
			for (JSONObject c : list("cities"))
				if (c.getString("state").equals(v("state_id")))
					out.put(new JSONObject().put("city_id", c.get("id")).put("city_name", c.get("name")).put("states_id", c.get("state")));
		if (name.equals("area") || name.equals("pincode"))
			for (JSONObject p : list("places")) {
				JSONObject c = byId("cities", p.getString("city"));
				if (c.getString("id").equals(v("city_id")) || c.getString("name").equalsIgnoreCase(v("city_id")))
					out.put(name.equals("area") ? new JSONObject().put("area_id", p.get("id")).put("area_name", p.get("name"))
							: new JSONObject().put("pincode_id", p.get("id")).put("pincode", p.get("pincode")));
			}
		return reply(out.length() > 0 ? "1" : "0", out.length() > 0 ? "ok" : "No data found").put("data", out);
	}

	/**
	 * Answers with the nearest known place however far away it is, as one result whose
	 * address_components have no types, unlike Google's Geocoding API, which gives several typed
	 * results and ZERO_RESULTS where it finds no address.
	 */
	private JSONObject geocode() throws Exception {
		String[] ll = v("latlng").split(",");
		JSONObject best = null;
		double min = Double.MAX_VALUE;
		for (JSONObject p : list("places")) {
			double d = distance(p, num(ll[0]), num(ll.length > 1 ? ll[1] : ""));
			if (d < min) {
				min = d;
				best = p;
			}
		}
		if (best == null || ll.length < 2)
			return new JSONObject().put("status", "INVALID_REQUEST").put("results", new JSONArray());
		JSONObject city = byId("cities", best.getString("city")), state = byId("states", city.getString("state"));
		String[] parts = {best.getString("street"), best.getString("name"), city.getString("name"), state.getString("name"),
				byId("countries", state.getString("country")).getString("name")};
		JSONArray comps = new JSONArray();
		for (String s : parts)
			comps.put(new JSONObject().put("long_name", s).put("short_name", s));
		return new JSONObject().put("status", "OK").put("results", new JSONArray().put(new JSONObject()
				.put("address_components", comps).put("formatted_address", String.join(", ", parts))));
	}

	// ---- stores, campaigns, offers ----

	/** The store-list payload; radius 0 = no limit. */
	private JSONObject storeList(double radius, String term, String type) throws Exception {
		JSONObject u = find("user_security_hash", v("user_security_hash"));
		List<JSONObject> camps = new ArrayList<JSONObject>(), offers = new ArrayList<JSONObject>();
		for (JSONObject c : list("campaigns")) {
			JSONObject s = byId("stores", c.getString("store"));
			double d = distance(s, num(v("latitude")), num(v("longitude")));
			if ((radius <= 0 || d <= radius) && matches(s, c.getString("title"), term, type))
				camps.add(storeRow(s, d).put("campaign_id", c.get("id")).put("campaign_translation_value", c.get("title"))
						.put("campaign_translation_description", c.get("description")).put("campaign_completion_points", c.get("points"))
						.put("campaign_completion_points_description", c.get("points_description"))
						.put("gift_pack_translation_value", c.get("gift_pack")).put("offer_type", "2")
						.put("campaign_complete_status", u != null && obj(u, "completed").has(c.getString("id")) ? "1" : "0"));
		}
		for (JSONObject o : list("offers")) {
			JSONObject s = byId("stores", o.getString("store"));
			double d = distance(s, num(v("latitude")), num(v("longitude")));
			if (live(o) && (radius <= 0 || d <= radius) && matches(s, o.getString("title"), term, type))
				offers.add(storeRow(s, d).put("offer_id", o.get("id")).put("offer_translation_value", o.get("title"))
						.put("offer_translation_description", o.get("description")).put("offer_type", "1")
						.put("offer_complete_status", u != null && obj(u, "claimed").has(o.getString("id")) ? "1" : "0"));
		}
		if (camps.isEmpty() && offers.isEmpty())
			return reply("0", "Sorry, no store found");
		return reply("1", camps.size() + offers.size() + " found").put("data", new JSONObject().put("no_cache", "true")
				.put("leave_feedback", sorted(camps)).put("offer_around_you", sorted(offers)));
	}

	private JSONObject storeRow(JSONObject s, double d) throws Exception {
		String img = base + "/image?src=store_" + s.get("id");
		return new JSONObject().put("store_id", s.get("id")).put("store_name", s.get("name"))
				.put("distance", String.format(Locale.US, "%.2f", d)).put("image_3", img + "_3")
				.put("images", new JSONArray().put(img + "_1").put(img + "_2"));
	}

	private boolean matches(JSONObject s, String title, String term, String type) throws Exception {
		JSONObject p = byId("places", s.getString("place")), c = byId("cities", p.getString("city"));
		String where = s.get("address") + " " + p.get("name") + " " + c.get("name") + " " + byId("states", c.getString("state")).get("name");
		String text = type.equals("store_name") ? s.getString("name") : type.equals("campaign_name") ? title
				: type.equals("location") ? where : s.get("name") + " " + title + " " + where;
		return text.toLowerCase(Locale.US).contains(term);
	}

	private JSONObject agent() throws Exception {
		JSONArray cats = new JSONArray(), types = new JSONArray();
		for (JSONObject c : list("categories"))
			cats.put(new JSONObject().put("offer_category_id", c.get("id")).put("offer_category_name", c.get("name")));
		for (JSONObject t : list("offer_types"))
			types.put(new JSONObject().put("offer_type_category_id", t.get("id")).put("offer_type_category_name", t.get("name")));
		return reply("1", "ok").put("data", new JSONObject().put("categories_array", cats).put("offer_type_categories_array", types));
	}

	private JSONObject offersByCategory() throws Exception {
		List<String> cats = ids(v("offer_category_ids")), types = ids(v("offer_type_category_ids"));
		double radius = num(v("distance"));
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : list("offers")) {
			JSONObject s = byId("stores", o.getString("store"));
			double d = distance(s, num(v("latitude")), num(v("longitude")));
			if (live(o) && (radius <= 0 || d <= radius) && (cats.isEmpty() || cats.contains(o.getString("category")))
					&& (types.isEmpty() || types.contains(o.getString("type"))))
				out.add(storeRow(s, d).put("offer_id", o.get("id")).put("offer_translation_value", o.get("title"))
						.put("offer_translation_description", o.get("description")).put("offer_start_date", o.get("offer_start_date"))
						.put("offer_end_date", o.get("offer_end_date")));
		}
		return out.isEmpty() ? reply("0", "No offers found") : reply("1", out.size() + " offers").put("data", sorted(out));
	}

	private JSONObject campaignAnswers() throws Exception {
		JSONObject u = find("user_security_hash", v("user_security_hash"));
		if (u == null)
			return reply("0", "Please sign in first");
		JSONObject c = byId("campaigns", v("campaigns_id"));
		if (c == null)
			return reply("0", "This store has no survey");
		String cid = c.getString("id");
		if (obj(u, "completed").has(cid))
			return reply("0", "You have already participated in this campaign");
		JSONArray qs = c.getJSONArray("questions");
		JSONObject progress = obj(u, "progress");
		int at = progress.optInt(cid);
		if (v("current_question_order").equals("0")) {
			at = 0;
			obj(u, "campaign_answers").put(cid, new JSONObject());
		} else {
			JSONObject saved = obj(obj(u, "campaign_answers"), cid), given = new JSONObject();
			JSONArray a = new JSONArray(v("campaign_answer_data").isEmpty() ? "[]" : v("campaign_answer_data"));
			for (int i = 0; i < a.length(); i++) {
				JSONArray vals = values(a.getJSONObject(i).optJSONArray("campaign_answer_value"));
				if (vals.length() > 0)
					given.put(a.getJSONObject(i).optString("campaign_questions_id"), vals);
			}
			JSONObject q = qs.getJSONObject(at);
			if (q.getString("required").equals("1") && !given.has(q.getString("id")))
				return reply("0", "Please answer this question");
			for (int i = 0; i < qs.length(); i++)
				if (given.has(qs.getJSONObject(i).getString("id")))
					saved.put(qs.getJSONObject(i).getString("id"), given.get(qs.getJSONObject(i).getString("id")));
			if (++at >= qs.length()) {
				progress.remove(cid);
				obj(u, "completed").put(cid, true);
				u.put("points", u.getInt("points") + Integer.parseInt(c.getString("points")));
				issue(u, "campaign" + cid, c.getString("store"), c.getString("gift"), null);
				return reply("3", "Thank you, the survey is complete");
			}
		}
		progress.put(cid, at);
		JSONObject q = qs.getJSONObject(at);
		JSONArray opts = new JSONArray(), names = q.optJSONArray("options");
		for (int i = 0; names != null && i < names.length(); i++)
			opts.put(new JSONObject().put("campaign_question_id", q.get("id")).put("campaign_question_option_value", names.get(i))
					.put("campaign_question_option_id", "" + (Integer.parseInt(q.getString("id")) * 10 + i + 1)));
		return reply("1", "Question " + (at + 1) + " of " + qs.length()).put("count", "" + qs.length()).put("data", new JSONObject()
				.put("campaign_question", new JSONObject().put("campaign_question_id", q.get("id"))
						.put("campaign_question_required", q.get("required")).put("campaign_question_value", q.get("text"))
						.put("campaign_question_type_value", q.get("type")).put("campaign_question_order", "" + (at + 1)))
				.put("campaign_question_option", opts));
	}

	// ---- gifts and coupons ----

	/** CAMPAIGN_URL gives the gift of a finished survey; OFFER_URL claims an offer and gives its coupon. */
	private JSONObject gift(String kind) throws Exception {
		JSONObject u = find("user_security_hash", v("user_security_hash"));
		if (u == null)
			return reply("0", "Please sign in first");
		String id = v(kind + "_id");
		JSONObject c = coupon(u, "source", kind + id);
		if (c == null && kind.equals("offer")) {
			JSONObject o = byId("offers", id);
			if (o == null || !live(o))
				return reply("0", "This offer is not available");
			obj(u, "claimed").put(id, true);
			c = issue(u, "offer" + id, o.getString("store"), o.getString("gift"), o.getString("offer_end_date"));
		}
		return c == null ? reply("0", "Please complete the survey first") : reply("1", "Here is your gift").put("data", new JSONArray().put(shown(c)));
	}

	private JSONObject issue(JSONObject u, String source, String store, String gift, String end) throws Exception {
		JSONObject c = new JSONObject(db.getJSONObject("gifts").getJSONObject(gift).toString());
		LocalDate today = LocalDate.now();
		c.put("important_end_date", end != null ? end : today.plusDays(c.getInt("valid_days")).toString());
		c.remove("valid_days");
		c.put("user_gift_id", "" + ++giftCount).put("source", source).put("store_name", byId("stores", store).get("name"))
				.put("important_start_date", today.toString()).put("coupon_code", token(8, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"))
				.put("ref", "REF-" + u.get("user_id") + "-" + giftCount).put("coupon_security_hash", token(12, "0123456789abcdef"));
		u.getJSONArray("coupons").put(c);
		log("coupon " + c.get("coupon_code") + " (" + source + ") for user " + u.get("user_id"));
		return c;
	}

	private JSONObject coupon(JSONObject u, String key, String value) throws Exception {
		JSONArray cs = u.getJSONArray("coupons");
		for (int i = 0; i < cs.length(); i++)
			if (cs.getJSONObject(i).getString(key).equals(value))
				return cs.getJSONObject(i);
		return null;
	}

	/** A coupon as the app reads it, with expiry_date and the status computed from its end date. */
	private JSONObject shown(JSONObject c) throws Exception {
		long left = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(c.getString("important_end_date")));
		return new JSONObject(c.toString()).put("expiry_date", c.get("important_end_date"))
				.put("gift_status", left < 0 ? "Expired" : left <= db.getInt("expiring_soon_days") ? "Expiring Soon" : "Live");
	}

	private JSONObject couponList() throws Exception {
		JSONObject u = find("user_security_hash", v("user_security_hash"));
		if (u == null)
			return reply("0", "Please sign in first");
		JSONArray cs = u.getJSONArray("coupons"), out = new JSONArray();
		int page = Math.max(1, (int) num(v("offset"))), size = 20;
		for (int i = cs.length() - 1 - (page - 1) * size; i >= 0 && out.length() < size; i--)
			out.put(shown(cs.getJSONObject(i)));
		return reply("1", out.length() + " coupons").put("data", out);
	}

	private JSONObject redeemGift() throws Exception {
		JSONObject u = find("user_security_hash", v("user_security_hash"));
		JSONObject c = u == null ? null : coupon(u, "user_gift_id", v("user_gift_id"));
		return c == null ? reply("0", "Coupon not found") : reply("1", "ok").put("data", new JSONArray().put(shown(c)));
	}

	// ---- extended profile ----

	private JSONObject stateData() throws Exception {
		JSONObject u = find("user_security_hash", v("user_security_hash"));
		JSONObject saved = u == null ? new JSONObject() : obj(u, "extended_answers");
		JSONArray out = new JSONArray();
		for (JSONObject s : list("surveys")) {
			JSONArray states = s.getJSONArray("states");
			boolean here = states.length() == 0;
			for (int i = 0; i < states.length(); i++)
				here |= states.getString(i).equals(v("states_id"));
			if (!here)
				continue;
			int required = 0, requiredDone = 0, done = 0;
			JSONArray qs = s.getJSONArray("questions");
			for (int i = 0; i < qs.length(); i++) {
				boolean answered = saved.has(qs.getJSONObject(i).getString("id"));
				done += answered ? 1 : 0;
				if (qs.getJSONObject(i).getString("required").equals("1")) {
					required++;
					requiredDone += answered ? 1 : 0;
				}
			}
			out.put(new JSONObject().put("extended_profile_id", s.get("id")).put("extended_profile_title", s.get("title"))
					.put("extended_profile_complete", done == 0 ? "Unattended" : requiredDone == required ? "Complete" : "Partial"));
		}
		return out.length() == 0 ? reply("0", "No surveys for your state") : reply("1", "ok").put("data", out);
	}

	private JSONObject extendedProfiles() throws Exception {
		JSONObject s = byId("surveys", v("extended_profiles_id"));
		if (s == null)
			return reply("0", "Survey not found");
		JSONArray out = new JSONArray(), qs = s.getJSONArray("questions");
		for (int i = 0; i < qs.length(); i++) {
			JSONObject q = qs.getJSONObject(i);
			JSONArray opts = new JSONArray(), names = q.optJSONArray("options");
			for (int k = 0; names != null && k < names.length(); k++)
				opts.put(new JSONObject().put("extended_profile_question_option_id", "" + (Integer.parseInt(q.getString("id")) * 10 + k + 1))
						.put("extended_profile_question_option_value", names.get(k)).put("extended_profile_question_id", q.get("id")));
			out.put(new JSONObject().put("extended_profile_question", new JSONObject().put("extended_profile_question_id", q.get("id"))
					.put("extended_profile_question_required", q.get("required")).put("extended_profile_question_value", q.get("text"))
					.put("campaign_question_type_value", q.get("type"))).put("extended_profile_question_option", opts));
		}
		return reply("1", s.getString("title")).put("data", out);
	}

	private JSONObject surveyOf(String qid) throws Exception {
		for (JSONObject s : list("surveys"))
			for (int i = 0; i < s.getJSONArray("questions").length(); i++)
				if (s.getJSONArray("questions").getJSONObject(i).getString("id").equals(qid))
					return s;
		return null;
	}

	// ---- messages and store suggestions ----

	private JSONObject note(String name) throws Exception {
		JSONObject u = find("user_security_hash", v("user_security_hash"));
		JSONObject n = new JSONObject().put("user_id", u == null ? "" : u.get("user_id")).put("time", LocalDateTime.now().toString());
		boolean message = name.equals("send_message");
		String[] keys = message ? new String[] {"message_subject", "message_body"}
				: new String[] {"suggest_store_name", "suggest_store_state", "suggest_store_city", "suggest_store_address",
						"suggest_store_latitude", "suggest_store_longitude"};
		for (String k : keys)
			n.put(k, v(k));
		if (v(keys[0]).isEmpty() && (!message || v(keys[1]).isEmpty()))
			return reply("0", message ? "Please write your message" : "Please enter the store name");
		(message ? messages : suggestions).put(n);
		return reply("1", message ? "Your message has been sent" : "Thank you for suggesting " + v(keys[0]));
	}

	// ---- helpers ----

	private static JSONObject reply(String code, Object message) throws Exception {
		return new JSONObject().put("code", code).put("message", message);
	}

	private List<JSONObject> list(String name) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray a = db.getJSONArray(name);
		for (int i = 0; i < a.length(); i++)
			out.add(a.getJSONObject(i));
		return out;
	}

	private JSONObject byId(String name, String id) throws Exception {
		for (JSONObject o : list(name))
			if (o.getString("id").equals(id))
				return o;
		return null;
	}

	private JSONObject find(String key, String value) {
		for (JSONObject u : users)
			if (value != null && !value.isEmpty() && u.optString(key).equalsIgnoreCase(value))
				return u;
		return null;
	}

	private JSONObject byLogin(String email, String mobile) {
		JSONObject u = find("user_mobile", mobile);
		return u != null ? u : find("user_email", email);
	}

	private static JSONObject obj(JSONObject o, String key) throws Exception {
		if (!o.has(key))
			o.put(key, new JSONObject());
		return o.getJSONObject(key);
	}

	/** Answer values trimmed, without empty ones and the "0.0" of an unset rating. */
	private static JSONArray values(JSONArray a) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; a != null && i < a.length(); i++) {
			String s = a.getString(i).trim();
			if (!s.isEmpty() && !s.equals("0.0") && !s.equals("null"))
				out.put(s);
		}
		return out;
	}

	private static List<String> ids(String s) {
		List<String> out = new ArrayList<String>();
		Matcher m = Pattern.compile("\\d+").matcher(s);
		while (m.find())
			out.add(m.group());
		return out;
	}

	private static boolean live(JSONObject o) throws Exception {
		LocalDate today = LocalDate.now();
		return !today.isBefore(LocalDate.parse(o.getString("offer_start_date"))) && !today.isAfter(LocalDate.parse(o.getString("offer_end_date")));
	}

	private static JSONArray sorted(List<JSONObject> rows) {
		rows.sort((a, b) -> Double.compare(Double.parseDouble(a.optString("distance")), Double.parseDouble(b.optString("distance"))));
		return new JSONArray(rows);
	}

	/** Great-circle distance in km. */
	private static double distance(JSONObject p, double lat, double lng) throws Exception {
		double dLat = Math.toRadians(p.getDouble("lat") - lat), dLng = Math.toRadians(p.getDouble("lng") - lng);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(p.getDouble("lat"))) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(h));
	}

	private static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static String slug(JSONObject o) throws Exception {
		return o.getString("name").toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "-");
	}

	private String token(int length, String alphabet) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < length; i++)
			s.append(alphabet.charAt(random.nextInt(alphabet.length())));
		return s.toString();
	}

	/** A plain PNG of one colour taken from the image name. */
	private static byte[] png(String src, String w, String h) throws IOException {
		int width = (int) Math.min(800, Math.max(1, num(w) > 0 ? num(w) : 200)), height = (int) Math.min(800, Math.max(1, num(h) > 0 ? num(h) : 120));
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((src.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static void log(String s) {
		System.out.println("[stub-server] " + s);
	}
}
