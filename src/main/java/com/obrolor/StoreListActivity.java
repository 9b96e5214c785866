/*
 * Store list screen whose three tabs are shown in a ViewPager. onCreate binds views, reads the
 * security hash and device id, then calls loadStores. loadStores gets coordinates from
 * ContextHelper, starts GeocodeTask for the location name, and empties the three static store
 * lists. It then starts StoreListSearchTask or NearbyStoreRefreshTask depending on the "className"
 * extra. onResume shows the tips task until the isTipsFilled flag is true, checks the network, and
 * shows the profile icon only for registered users. It reloads once when
 * AppConfig.refreshStoreList is set. Back always leaves to ProfileActivity or LoginActivity.
 */
package com.obrolor;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import obrolor.co.R;

import java.util.ArrayList;

import org.json.JSONObject;

import com.obrolor.api.AppConfig;
import com.obrolor.model.Store;
import com.obrolor.org.utils.AppUtils;
import com.obrolor.org.utils.ContextHelper;

public class StoreListActivity extends FragmentActivity {

	private StoreListPagerAdapter	pagerAdapter;
	ViewPager					viewPager;
	LinearLayout				linearLay, allLayout, allBottomLayout, feedbackLayout, feedbackBottomLayout, offerLayout,
			offerBottomLayout;
	TextView	allTv, feedbackTv, offerTv, locationTv;
	ImageView	refreshIv, searchIv, profileIv;
	ContextHelper locationHelper;
	/**
	 * Static fields are shared by every instance and outlive it; loadStores swaps the lists for
	 * new empty ones on each call.
	 */
	static Context appContext;
	static ArrayList<Store> allStores, offerStores, nearbyStores;
	JSONObject		geocodeJson;
	String			tipsResponse;
	TextView			searchResultTv;
	RelativeLayout	searchResultLayout;
	String			userSecurityHash;
	String			searchType;
	/**
	 * Filled from intent extras in loadStores, not in onCreate.
	 */
	String			className, searchTextValue, searchTypeValue,deviceId;
	

	/**
	 * page 0 or 1 selects that page, and any other value selects page 2. A new adapter is built on
	 * each call, so all pages are recreated.
	 */
	void changeStorePage(int page) {
		// The ViewPager, the tab listeners and a new adapter are all set again on each call, so
		// earlier page state is discarded.
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		allLayout.setOnClickListener(new AllTabClickListener(this));
		feedbackLayout.setOnClickListener(new SecondTabClickListener(this));
		offerLayout.setOnClickListener(new ThirdTabClickListener(this));
		pagerAdapter = new StoreListPagerAdapter(this, this.getApplicationContext(), getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		if (page == 0) {
			viewPager.setCurrentItem(0);
		} 

		else if (page == 1) {
			viewPager.setCurrentItem(1);
		} 

		else {
			viewPager.setCurrentItem(2);
		}
	}

	final void loadStores() {
		locationHelper = new ContextHelper(StoreListActivity.this);
		// Coordinates are boxed as Double before being handed to fetchLocationName.
		Double latitude = Double.valueOf(locationHelper.getLatitude());
		Double longitude = Double.valueOf(locationHelper.getLongitude());

		// The geocoding task is started before the store task; the two run independently.
		fetchLocationName(latitude, longitude);
		final ProgressDialog progress;
		// One progress dialog is created here and passed to whichever task is started below.
		progress = AnimatedProgressDialog.create(StoreListActivity.this, R.style.CustomAlertDialogStyle);
		Log.e("", "in getNearbyStore ");
		// Resetting the lists before starting a task keeps a reload from mixing old and new
		// stores.
		allStores = new ArrayList();
		offerStores = new ArrayList();
		nearbyStores = new ArrayList();
		Intent intent = getIntent();
		className = intent.getStringExtra("className");
		searchTextValue = intent.getStringExtra("search_text");
		searchTypeValue = intent.getStringExtra("search_type");
		// The text is set for every caller, and a missing search_text shows "You search for null";
		// searchResultLayout starts hidden in onCreate.
		searchResultTv.setText("You search for " + searchTextValue);
		// Only "SearchSuggestStoreActivity", compared case-insensitively, uses the search task
		// with its search text and type. Every other caller gets the nearby refresh task.
		if (className.equalsIgnoreCase("SearchSuggestStoreActivity")) {
			StoreListSearchTask searchTask = new StoreListSearchTask(StoreListActivity.this, progress);
			searchTask.execute();
		} 
		
		else {
			
			NearbyStoreRefreshTask refreshTask = new NearbyStoreRefreshTask(StoreListActivity.this, progress);
			refreshTask.execute();
		}
	}

	/**
	 * Each call starts a new StoreListTipsTask with its own progress dialog.
	 */
	private void showTipsDialog() {
		ProgressDialog progress = AnimatedProgressDialog.create(StoreListActivity.this, R.style.CustomAlertDialogStyle);
		StoreListTipsTask tipsDialogTask = new StoreListTipsTask(StoreListActivity.this, progress);
		tipsDialogTask.execute();
	}

	/**
	 * viewPager must already be set by changeStorePage, otherwise this call meets a null
	 * ViewPager.
	 */
	final void setPageListener() {
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	public void fetchLocationName(Double latitude, Double longitude) {
		// Reset to an empty object before the task starts, so reads made before the task finishes
		// see no geocode data.
		geocodeJson = new JSONObject();
		GeocodeTask geocodeTask = new GeocodeTask(this, latitude, longitude);
		geocodeTask.execute();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes this activity; the code below picks the next screen
		// from the registration flag in "ObroLor".
		super.onBackPressed();
		boolean isAlreadyRegister = getSharedPreferences("ObroLor", this.MODE_PRIVATE).getBoolean("RegisterSucessfully",
				false);
		Log.e("", "isAlreadyRegister===" + isAlreadyRegister);
		if (isAlreadyRegister) {
			try {
				// When AppConfig.previousActivity is null or finishing fails, the catch still
				// opens ProfileActivity, so a registered user always lands there.
				AppConfig.previousActivity.finish();
				Intent searchIntent = new Intent(StoreListActivity.this, ProfileActivity.class);
				startActivity(searchIntent);
				overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
				finish();
			 } 
			 
			 catch (Exception e) {
				Intent searchIntent = new Intent(StoreListActivity.this, ProfileActivity.class);
				startActivity(searchIntent);
				overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
				finish();
				   
				   e.printStackTrace();
			 }
		}

		else {
			Intent searchIntent = new Intent(StoreListActivity.this, LoginActivity.class);
			startActivity(searchIntent);
			overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
			finish();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_list);
		AppConfig.mainActivity = this;
		// A static application context, so it does not hold this activity alive.
		appContext = getApplicationContext();
		searchResultLayout = (RelativeLayout) findViewById(R.id.searchresult_relativelayout);
		linearLay = (LinearLayout) findViewById(R.id.linear_lay);
		refreshIv = (ImageView) findViewById(R.id.storelist_refresh_iv);
		searchResultTv = (TextView) findViewById(R.id.store_list_searchresult_name_tv);
		locationTv = (TextView) findViewById(R.id.storelist_location_tv);
		allLayout = (LinearLayout) findViewById(R.id.storelist_all_layout);
		allBottomLayout = (LinearLayout) findViewById(R.id.storelist_all_bottam_la);
		feedbackLayout = (LinearLayout) findViewById(R.id.storelist_leavefeedback_layout);
		feedbackBottomLayout = (LinearLayout) findViewById(R.id.storelist_leavefeedback_bottam_la);
		offerLayout = (LinearLayout) findViewById(R.id.storelist_aroundoffer_la);
		offerBottomLayout = (LinearLayout) findViewById(R.id.storelist_aroundoffer_bottam_la);
		allTv = (TextView) findViewById(R.id.storelist_all_tv);
		feedbackTv = (TextView) findViewById(R.id.storelist_leavefeedback_tv);
		offerTv = (TextView) findViewById(R.id.storelist_aroundoffer_tv);
		searchResultLayout.setVisibility(View.GONE);
		refreshIv.setOnClickListener(new StoreListRefreshClickListener(this));

		linearLay.setOnClickListener(new ProfileLoginClickListener(this));
		searchIv = (ImageView) findViewById(R.id.img_search);
		profileIv = (ImageView) findViewById(R.id.profile_iv);
		profileIv.setOnClickListener(new StoreListProfileClickListener(this));
		searchIv.setOnClickListener(new SearchClickListener(this));
		userSecurityHash = getSharedPreferences("ObroLorUserDetails", this.MODE_PRIVATE).getString("user_security_hash",
				"").toString();
		TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
		deviceId = telephonyManager.getDeviceId();
		// Called last because it writes searchResultTv and starts tasks bound to this activity.
		loadStores();
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences userPreferences = getSharedPreferences("ObroLorUserDetails", this.MODE_PRIVATE);
		try {
			// The tips task is started on every resume until the isTipsFilled flag is stored as
			// true.
			boolean isTipsFilled = userPreferences.getBoolean("isTipsFilled", false);
			if (!isTipsFilled) {
				showTipsDialog();
			}

		}

		catch (Exception ex) {
			ex.printStackTrace();
		}
		// While offline, the profile-icon update and any pending reload are skipped until a later
		// resume finds the network.
		if (!AppUtils.isNetworkAvailable(StoreListActivity.this)) {
			AppUtils.showNetworkAlert(StoreListActivity.this);
		}

		else {
			/**
			 * Here we are checking whether the user is registered or not
			 */
			boolean isAlreadyRegister = getSharedPreferences("ObroLor", this.MODE_PRIVATE).getBoolean(
					"RegisterSucessfully", false);
			Log.e("", "isAlreadyRegister===" + isAlreadyRegister);
			if (isAlreadyRegister) {
				
				profileIv.setVisibility(View.VISIBLE);
			} else {
				profileIv.setVisibility(View.GONE);
			}
			if (AppConfig.refreshStoreList) {
				// The flag is cleared before reloading, so one request causes exactly one reload.
				AppConfig.refreshStoreList = false;
				loadStores();
			}

		}
	}
}
