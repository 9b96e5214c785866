/*
 * Holds app-wide static values: the server addresses that requests use, references to open
 * screens, the store and campaign last tapped, and the filter choices and flags that screens read
 * and write. setServer derives every address from one base. The static initializer calls it first,
 * and any later call repoints the whole app at once. Nothing here is synchronized or saved, so the
 * values last only as long as the process.
 */
package com.obrolor.api;

import android.app.Activity;

import com.obrolor.model.FilterItem;

import java.util.ArrayList;

/**
 * Server addresses and the state the screens share. Every server URL is built from one base
 * address, the system property "obrolor.server" (default: this machine, port 8080).
 */
public final class AppConfig {

	public static String BASE_URL;

	public static String AGENT_URL;
	public static String NOTIFICATION_SETTINGS_URL;
	public static String EXTENDED_PROFILES_URL;
	public static String COUNTRY_URL;
	public static String STATE_URL;
	public static String CITY_URL;
	public static String DISTRICT_CITY_URL;
	public static String AREA_URL;
	public static String PINCODE_URL;
	public static String LANGUAGE_CONTENT_URL;
	public static String CHECK_IN_URL;
	public static String NEARBY_OFFERS_URL;
	public static String UPDATE_ADDRESS_URL;
	public static String SIGN_UP_URL;
	public static String CAMPAIGN_URL;
	public static String OFFER_URL;
	public static String HELP_TIPS_URL;
	public static String REDEEM_GIFT_URL;
	public static String VERIFY_OTP_URL;
	public static String OFFERS_BY_CATEGORY_URL;
	public static String SUGGEST_STORE_URL;
	public static String UPDATE_PROFILE_URL;
	public static String STATE_DATA_URL;
	public static String CAMPAIGN_ANSWERS_URL;
	public static String EXTENDED_PROFILE_ANSWER_URL;
	public static String SEARCH_STORES_URL;
	public static String SEND_MESSAGE_URL;
	public static String COUPON_LIST_URL;
	public static String profileImageUrl;

	static {
		// Runs once, when the class is first used. System.getProperty returns the default when the
		// property is unset.
		setServer(System.getProperty("obrolor.server", "http://127.0.0.1:8080/"));
	}

	/** Points every server URL at the given base address (ending in "/"). */
	public static void setServer(String base) {
		BASE_URL = base;
		AGENT_URL = base + "agent";
		NOTIFICATION_SETTINGS_URL = base + "notification_settings";
		EXTENDED_PROFILES_URL = base + "extended_profiles";
		COUNTRY_URL = base + "country";
		STATE_URL = base + "state";
		CITY_URL = base + "city";
		DISTRICT_CITY_URL = base + "district_city";
		AREA_URL = base + "area";
		PINCODE_URL = base + "pincode";
		LANGUAGE_CONTENT_URL = base + "language_content";
		CHECK_IN_URL = base + "check_in";
		NEARBY_OFFERS_URL = base + "nearby_offers";
		UPDATE_ADDRESS_URL = base + "update_address";
		SIGN_UP_URL = base + "sign_up";
		CAMPAIGN_URL = base + "campaign";
		OFFER_URL = base + "offer";
		HELP_TIPS_URL = base + "help_tips";
		REDEEM_GIFT_URL = base + "redeem_gift";
		VERIFY_OTP_URL = base + "verify_otp";
		OFFERS_BY_CATEGORY_URL = base + "offers_by_category";
		SUGGEST_STORE_URL = base + "suggest_store";
		UPDATE_PROFILE_URL = base + "update_profile";
		STATE_DATA_URL = base + "state_data";
		CAMPAIGN_ANSWERS_URL = base + "campaign_answers";
		EXTENDED_PROFILE_ANSWER_URL = base + "extended_profile_answer";
		SEARCH_STORES_URL = base + "search_stores";
		SEND_MESSAGE_URL = base + "send_message";
		COUPON_LIST_URL = base + "coupon_list";
		profileImageUrl = base + "profile_image";
	}

	// Screens other screens close.
	public static Activity currentActivity;
	public static Activity previousActivity;
	public static Activity mainActivity;
	public static Activity offerListActivity;
	public static Activity offerDetailActivity;
	public static Activity extendedProfileActivity;
	public static Activity firstStackedActivity;
	public static Activity secondStackedActivity;
	public static Activity thirdStackedActivity;

	// The store and campaign last tapped in the store list.
	public static String storeId;
	public static String campaignId;

	// Filter state.
	public static ArrayList<FilterItem> categoryFilterItems = new ArrayList<FilterItem>();
	public static ArrayList<FilterItem> offerTypeCategories = new ArrayList<FilterItem>();
	public static ArrayList<FilterItem> selectedStoreList = new ArrayList<FilterItem>();
	/**
	 * Both id lists start as the text "[]", an empty bracketed list.
	 */
	public static String offerCategoryIds = "[]";
	public static String offerTypeCategoryIds = "[]";
	public static int filterDistanceKm = 1;

	/**
	 * All five flags start false, as Java static booleans do, until a screen sets them.
	 */
	public static boolean refreshStoreList;
	public static boolean profileComplete;
	public static boolean finishWithoutProfile;
	public static boolean profileShown;
	public static boolean thankYouOpen;
}
