/*
 * Shows the detail of one offer and lets the user log in from it. onCreate fills the views from
 * intent extras and loads one image, sized to the screen, through Volley. showLoginDialog offers
 * Google+, Facebook, email and mobile login, and it is the only place facebookHelper is created.
 * For Google, requestGoogleSignIn sets signInRequested. onConnectionFailed stores the
 * ConnectionResult, and resolveGoogleError starts its resolution with request code 0.
 * onActivityResult then reconnects, and onConnected fetches the profile and starts
 * StoreDetailLoginTask. For Facebook, an open session leads to a "me" request handled by
 * StoreDetailFacebookUserCallback.
 */
package com.obrolor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import obrolor.co.R;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.obrolor.api.AppConfig;
import com.obrolor.gcm_pushnoti.GcmRegistrar;
import com.obrolor.org.utils.AppUtils;
import com.obrolor.org.utils.ContextHelper;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Arrays;

public class StoreDetailActivity extends Activity implements 
	GoogleApiClient.ConnectionCallbacks,
	GoogleApiClient.OnConnectionFailedListener {

	ViewFlipper imageFlipper;
	Animation buttonAnim;
	
	ArrayList imageList=new ArrayList();
	ArrayList tagList=new ArrayList();
	ArrayList itemList=new ArrayList();
	ArrayList offerList=new ArrayList();
	ArrayList linkList=new ArrayList();
	ArrayList valueList=new ArrayList();
	
	// boolean to avoid concurrent requests
	private boolean isResolvingError;
	
	// boolean to trigger signin to Google
	private boolean signInRequested;
	
	// connection result received from GooglePlus failure
	private ConnectionResult connectionResult;
	
	// Google API client used for Google+ sign in
	private GoogleApiClient plusClient;
	
	// helper to handle FacebookSDK lifecycle behavior
	private UiLifecycleHelper facebookHelper;
	
	private SignInButton googleSignInButton;
	ImageView shareImage;
	LinearLayout detailsLayout,rootLayout,beeTab;
	NetworkImageView networkImage;
	
	TextView nameText,offerHeadingText,offerDescText,termsText;
	LinearLayout offerDescLayout;
	WebView campaignWebView;

	/**
	 * deviceIdCopy and deviceId both start from the telephony device id in onCreate, and
	 * showLoginDialog reads deviceId again.
	 */
	String offerId,campaignId,userHash,deviceIdCopy;
	ContextHelper utils;
	String deviceId;
	int currentIndex=0;
	ImageView profileImage;

	ImageView emailLoginButton;
	ImageView mobileLoginButton;
	
	boolean autoLogin = true;
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		finish();
		overridePendingTransition(
				R.anim.finish_anmi, R.anim.finish_anmi2);
				
	}
	
	/**
	 * This field initializer runs when the object is built, before onCreate, and gives the
	 * callback a reference to this activity. UiLifecycleHelper receives it in showLoginDialog.
	 */
	Session.StatusCallback sessionCallback = new StoreDetailFacebookSessionCallback(StoreDetailActivity.this);
	
	private void requestFacebookProfile(Session session) {
	   
		// The callback receives the session as well as this activity, so it can act on the same
		// login.
		Request req = Request.newMeRequest(session, new StoreDetailFacebookUserCallback(
		    StoreDetailActivity.this, session));
		
		req.executeAsync();
		// set bundle parameters for request
		Bundle params = req.getParameters();
		params.putString("fields", "email,name");
		req.setParameters(params);

	}

	final void onSessionStateChanged(Session session,
	  SessionState state, Exception exception) {
		
	    // onResume also passes closed sessions here, but only an open one leads to a profile
	    // request.
	    if (session != null && session.isOpened()) {
	        requestFacebookProfile(session);
	    }
	
	}
	
	@SuppressWarnings("deprecation")
	private void loadDetailImage(String imageUrl) {
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screenWidth = displaymetrics.widthPixels;
		int screenHeight = displaymetrics.heightPixels;
		
		// A fixed 140 px is taken off the height. For a 1080x1920 display the first request is
		// imageUrl + "&w=1080&h=1780&zc=0", and the view gets imageUrl + "&w=1080&zc=0". imageUrl
		// must already hold a query string, because the code appends with "&".
		int screenHeightRemoveOverhead = screenHeight-140;
		
		Log.e("", imageUrl+"&w="+screenWidth+"&h="+screenHeightRemoveOverhead);
		networkImage = (NetworkImageView) findViewById(R.id.storedetail_image);
		ImageLoader miniImageLoader = VolleyManager.getInstance(
		  StoreDetailActivity.this).getImageLoader();
		
		// The result goes to ImageLoadListener, and the decoded bitmap is capped at the full
		// screen size, not the reduced height.
		miniImageLoader.get(
				imageUrl+"&w="+screenWidth+"&h="+screenHeightRemoveOverhead+"&zc=0", 
				new ImageLoadListener(StoreDetailActivity.this), 
				screenWidth, screenHeight); 

		// This URL has no height parameter, so it differs from the one above and Volley loads and
		// caches it separately.
		networkImage.setImageUrl(imageUrl+"&w="+screenWidth+"&zc=0", miniImageLoader); 	
		
	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_detail);
		// Unlike currentActivity, this static reference is not cleared in onDestroy.
		AppConfig.firstStackedActivity = this;
		

		beeTab = (LinearLayout)findViewById(R.id.bee_tab);
		utils=new ContextHelper(StoreDetailActivity.this);

		detailsLayout = (LinearLayout)findViewById(
		  R.id.storedetails_details_la);
		
		buttonAnim = AnimationUtils.loadAnimation(StoreDetailActivity.this, 
				R.anim.anim_button_scale);
		
		// Stores this activity in a static field on AppConfig, where other code can reach it
		// until onDestroy clears it.
		AppConfig.currentActivity = StoreDetailActivity.this;
		
		rootLayout = (LinearLayout)findViewById(R.id.linear_lay);
		rootLayout.setOnClickListener(new StoreDetailBackListener(
		  StoreDetailActivity.this));
		
		// The client asks for the Plus API and the Plus login scope. onStart connects it and
		// onStop disconnects it.
		plusClient = new GoogleApiClient.Builder(this)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .addApi(com.google.android.gms.plus.Plus.API, new com.google.android.gms.plus.Plus.PlusOptions.Builder().build())
        .addScope(com.google.android.gms.plus.Plus.SCOPE_PLUS_LOGIN)
        .build();
		
		
		SharedPreferences userPreferences = getSharedPreferences("ObroLorUserDetails",
				MODE_PRIVATE);
		// userHash is empty when no hash has been stored under "user_security_hash".
		userHash=userPreferences.getString("user_security_hash", "");
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		deviceIdCopy = manager.getDeviceId();
		deviceId = deviceIdCopy;
		
		profileImage = (ImageView) findViewById(R.id.profile_iv);	
		shareImage = (ImageView)findViewById(R.id.share_iv);
		
		shareImage.setOnClickListener(new StoreDetailShareClickListener(
		  StoreDetailActivity.this));
		
		((ImageView) findViewById(R.id.tips_iv))
        .setOnClickListener(new StoreDetailTipsClickListener(StoreDetailActivity.this));
		
		 profileImage.setOnClickListener(new ProfileNavigationListener(
		   StoreDetailActivity.this));
		
		beeTab.setOnClickListener(new StoreDetailActionListener(
		  StoreDetailActivity.this));

		 
		 nameText=(TextView)findViewById(R.id.storedetails_name_tv);
		 offerDescText=(TextView)findViewById(R.id.storedetails_offer_desc_tv);
	     offerDescLayout=(LinearLayout)findViewById(R.id.storedetails_offer_desc_iv);
	     offerHeadingText=(TextView)findViewById(R.id.storedetails_offer_heading_tv);
	     campaignWebView=(WebView)findViewById(R.id.storedetails_compainDesc_tv);
	     
	     nameText.setText(getIntent().getStringExtra("name"));
	     
	     offerDescText.setText(getIntent().getStringExtra(
	       "gift_pack_translation_value"));
	    
		try {
			campaignWebView.setBackgroundColor(Color.TRANSPARENT);
			// The "" + turns a missing extra into the text "null" instead of passing null. The
			// charset is given inside the MIME type, which is why the encoding argument is null.
			campaignWebView.loadData(""+
					getIntent().getStringExtra("campaign_translation_description"),"text/html; charset=UTF-8", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	     
	     // These keys, including the spelling "compain_id", must match the keys used by whatever
	     // starts this activity.
	     campaignId=getIntent().getStringExtra("compain_id");
	     offerId=getIntent().getStringExtra("id");
	     
	     offerHeadingText.setText(getIntent().getStringExtra("compain_value"));
		 String imagesList= getIntent().getStringExtra("imagesList");
		 
		 imageFlipper = (ViewFlipper) findViewById(R.id.flipper);
		 
		 // The "imagesList" extra is used as the one base image URL.
		 loadDetailImage(imagesList);

	}
	
	private void fetchGoogleProfileIfConnected(boolean connected) {
		if(connected) {
			// get user's information
			fetchGoogleProfile();
		}
	}

	/**
	 * connectionResult is set only in onConnectionFailed, so it is null until a connection has
	 * failed, and then nothing is resolved. Request code 0 is what onActivityResult checks for.
	 */
	private void resolveGoogleError() {
		// Check if google stopped due to an error?
        if (connectionResult != null && connectionResult.hasResolution()) {
            try {
                // The flag is set before the resolution starts, so a failure reported meanwhile
                // returns early in onConnectionFailed. If the intent cannot be sent, the flag is
                // cleared and a normal reconnect is tried.
                isResolvingError = true;
                // Send google intent to continue with the call
                connectionResult.startResolutionForResult(this, 0);
            } catch (IntentSender.SendIntentException e) {
                isResolvingError = false;
                plusClient.connect();
            }
        }
	}

	/***
	 * Fetch information about the user signed in using Google account
	 * and start the Google login with it
	 */
	private void fetchGoogleProfile() {
		
		try {
			// getCurrentPerson returns null when no profile is available. Any exception thrown
			// here, such as from getImage(), is caught and shows the same toast.
			if (com.google.android.gms.plus.Plus.PeopleApi.getCurrentPerson(plusClient) != null) {
				com.google.android.gms.plus.model.people.Person currentPerson = com.google.android.gms.plus.Plus.PeopleApi.getCurrentPerson(plusClient);

				String personName = currentPerson.getDisplayName();
				String personPhotoUrl = currentPerson.getImage().getUrl();
				String personGooglePlusProfile = currentPerson.getUrl();
				String googleId = currentPerson.getId();

				// e-mail of the signed-in account
				String accountName = com.google.android.gms.plus.Plus.AccountApi.getAccountName(plusClient);
		    
				Log.e("MainActivity", "Name: " + personName + ", plusProfile: "
				    + personGooglePlusProfile + ", email: " + accountName
				    + ", Image: " + personPhotoUrl);
				
				// deviceId is read in onCreate, so a sign-in that starts before the dialog has
				// been shown sends it too. The id goes through "" + and becomes "null" when absent.
				new StoreDetailLoginTask(StoreDetailActivity.this, personName,
			      "", accountName, ""+deviceId, "google","" + googleId)
			      .execute();
		    
			} else {
		    
				Toast.makeText(getApplicationContext(),
				    "Person information is null", Toast.LENGTH_LONG).show();
	
	        }
		
	       } catch (Exception e) {
	            e.printStackTrace();
	            Toast.makeText(getApplicationContext(),
	                "Person information is null", Toast.LENGTH_LONG).show();
       }
		
	}	

	/***
	 * Sign in to Google
	 */
	final void requestGoogleSignIn() {
		// If no failed ConnectionResult is stored yet, only the flag takes effect, and the next
		// onConnectionFailed starts the resolution.
		if (!plusClient.isConnecting()) {
            signInRequested = true;
            resolveGoogleError();
        }
	}	
	
	/***
	* Internal method to register with GCM
	*/
	private void registerGcm() {
	        // Registration runs on every call to showLoginDialog, so each time the dialog opens it
	        // registers again.
	        GcmRegistrar gcmRegistrar = new GcmRegistrar(
	          StoreDetailActivity.this, "YOUR_GCM_SENDER_ID");
	        gcmRegistrar.register(new StoreDetailGcmRegistrationCallback(
	          StoreDetailActivity.this));
	}
	
	public void showLoginDialog() {
		
		registerGcm();
		
		// A new dialog is built on every call. The listeners receive it so they can dismiss it.
		final Dialog dialog = new Dialog(StoreDetailActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_fade;
		dialog.setContentView(R.layout.dialog_login);


		
		((ImageView) dialog.getWindow().findViewById(R.id.dialog_cancel_iv))
		  .setOnClickListener(new DialogDismissListener(
		    StoreDetailActivity.this, dialog));
		ImageView googleLoginImage=(ImageView)dialog.findViewById(R.id.googleplush_login_btn);
		
		googleLoginImage.setOnClickListener(new DialogGoogleSignInListener(
			StoreDetailActivity.this, dialog));
		
		ImageView mobileLogin=(ImageView)dialog.findViewById(R.id.mobile_login_btn);
		mobileLogin.setOnClickListener(new StoreDetailSignUpPromptListener(
			StoreDetailActivity.this, dialog));
	
		emailLoginButton=(ImageView)dialog.findViewById(R.id.email_login_btn);
	
		emailLoginButton.setOnClickListener(new DialogSignUpListener(
		  StoreDetailActivity.this, dialog));
		
		//adding  Terms of Services
		termsText=(TextView)dialog.findViewById(R.id.terms);
		// Html.fromHtml shows the text underlined so it reads as a link.
		termsText.setText(Html.fromHtml("<u> Terms of Service.</u>"));
				
		termsText.setOnClickListener(new TermsClickListener(
		  StoreDetailActivity.this));
		
		googleSignInButton = (SignInButton)dialog.findViewById(R.id.btn_sign_in);
		
		mobileLoginButton=(ImageView)dialog.findViewById(R.id.mobile_login_btn);
		mobileLoginButton.setOnClickListener(new StoreDetailSignUpDialogListener(
		  StoreDetailActivity.this, dialog));
		
		googleSignInButton.setOnClickListener(
				new StoreDetailGoogleSignInListener(
				  StoreDetailActivity.this));
		
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// deviceId is read again here, so the login tasks started from this dialog use the current
		// value.
		deviceId = manager.getDeviceId();

		// The Facebook helper exists only after the first call to this method. Until then, the
		// lifecycle forwarding in onResume, onPause, onDestroy and onSaveInstanceState throws
		// inside its try block and is caught.
		facebookHelper = new UiLifecycleHelper(StoreDetailActivity.this, 
				sessionCallback );
		LoginButton fbloginButton 
		  = (LoginButton)dialog.findViewById(R.id.fb_login_btn);

		fbloginButton.setBackgroundResource(R.drawable.start_screen_facebook);
		fbloginButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// The Facebook login asks only for these read permissions, which include email so the
		// profile request can return it.
		fbloginButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_status"));
		
		fbloginButton.setOnClickListener(new FacebookLoginListener(
		  StoreDetailActivity.this, dialog));
		dialog.show();		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if(!AppUtils.isNetworkAvailable(StoreDetailActivity.this)){
		AppUtils.showNetworkError(StoreDetailActivity.this);
		}else{

		SharedPreferences loginDetails = getSharedPreferences("ObroLor",
				MODE_PRIVATE);
		// This flag lives in the "ObroLor" preferences, a separate file from "ObroLorUserDetails",
		// which holds the hash.
		boolean isAlreadyRegister= loginDetails.getBoolean("RegisterSucessfully", false);
		
		Log.e("", "isAlreadyRegister==="+isAlreadyRegister);
		
		// The profile icon appears only after registration has succeeded.
		if(isAlreadyRegister)
		{
			profileImage.setVisibility(View.VISIBLE);
		}
		else
		{
			profileImage.setVisibility(View.GONE);
		}
		
		Session session = Session.getActiveSession();
	    // Sessions that are neither open nor closed are skipped here.
	    if (session != null && (session.isOpened() || session.isClosed()) ) {
	        onSessionStateChanged(session, session.getState(), null);
	    }
	    
	
		try {
				facebookHelper.onResume();
		} catch (Exception e) {
				e.printStackTrace();
		}
		
	}	
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		SharedPreferences loginDetails= getSharedPreferences("ObroLor",
				MODE_PRIVATE);
		boolean isAlreadyRegister= loginDetails.getBoolean("RegisterSucessfully", false);
		Log.e("", "isAlreadyRegister==="+isAlreadyRegister);
		
		// The Google client is connected only while the user is not registered. connect() is
		// asynchronous, so isConnected() is true here only if the client was already connected. In
		// that case the default account is cleared and the client reconnects, so the next sign-in
		// asks for an account again.
		if(!isAlreadyRegister)
		{
		        plusClient.connect();
		        if (plusClient.isConnected()) {
		    
		        	com.google.android.gms.plus.Plus.AccountApi.clearDefaultAccount(plusClient);
		            plusClient.disconnect();
		            plusClient.connect();
		        }
		}
	}
    @Override
    protected void onStop() {
        super.onStop();
        // This pairs with the connect in onStart, so the client is never left connected while the
        // activity is stopped.
        if (plusClient.isConnected()) {
            plusClient.disconnect();
        }
    }
 
	@Override 
	public void onPause() {
		
		super.onPause();
		try {
				facebookHelper.onPause();
		} catch (Exception e) {
				e.printStackTrace();
		}

	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		// The reference is cleared only if it still points to this instance, so a newer activity
		// stored there is kept.
		if (AppConfig.currentActivity == this) {
			AppConfig.currentActivity = null;
		}
		try {
				facebookHelper.onDestroy();
		} catch (Exception e) {
				e.printStackTrace();
		}

	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);
		try {
				facebookHelper.onSaveInstanceState(outState);
		} catch (Exception e) {
				e.printStackTrace();
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
			Intent intent) {
		
		//google signin
	    if (requestCode == 0) {
	    	
	        // A cancelled or failed resolution drops the sign-in request, so later connection
	        // failures are only stored and not resolved automatically.
	        if (resultCode != RESULT_OK) {
	            signInRequested = false;
	        }
	 
	        isResolvingError = false;
	 
	        if (!plusClient.isConnecting()) {
	            plusClient.connect();
	        }
	        
	    }
 
	    //facebook signin
	    facebookHelper.onActivityResult(requestCode, resultCode, intent);
	    
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// A suspended connection is reconnected, and the profile is fetched once onConnected runs
		// again.
		plusClient.connect();
		// Passing false makes fetchGoogleProfileIfConnected do nothing; only the reconnect above has an
		// effect.
		fetchGoogleProfileIfConnected(false);
		
	}

	@Override
	public void onConnected(Bundle bundle) {
		// Clearing the flag stops later connection failures from starting a resolution the user
		// did not ask for.
		signInRequested = false;
        fetchGoogleProfileIfConnected(true);
		
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// For a failure that has no resolution, the Play services error dialog is shown when one
		// exists, and the result is not stored.
		if (!result.hasResolution()) {

    		// prepare popup showing error
    		Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(
    				result.getErrorCode(), this, 0);
    		// There is no dialog for an error the user cannot recover from.
    		if (errorDialog != null) {
    			errorDialog.show();
    		}
            return;
        }
 
        // app is already in resolution state, cant do anything
        if (isResolvingError) {
            return;
        }
 
        // save the connection result to fix error for service
        connectionResult = result;
 
        // if sign in is already in progress, try to resolve
        if (signInRequested) {
            resolveGoogleError();
        }
		
	}
	
}
