package com.obrolor;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;
import com.obrolor.org.utils.ContextHelper;

public class SplashScreen extends Activity {
	
	String checkInResponse;
	
	 /**
	  * The next screen is scheduled 4000 ms, or 4 seconds, after this screen resumes with
	  * location on.
	  */
	 private static int SPLASH_DELAY_MS = 4000;
	 
	 ContextHelper utils;
	 
	 Handler handler = new Handler();
	    
	 @Override
	  public void onAttachedToWindow() {
	      super.onAttachedToWindow();
	      Window window = getWindow();
	      window.setFormat(PixelFormat.RGBA_8888);
	  }

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.activity_splash);
	    }
	    
	    /***
	     * Logs the device id and opens the next screen after a delay
	     */
	    private void logDeviceAndScheduleNext() {
	    	
	    	TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	    	String deviceImei = manager.getDeviceId();
	    	Log.e("", "..iemi number=...."+deviceImei);
	    	
	    	// A new runnable is posted on every onResume that reaches this point. onPause removes the
	    	// pending one unless the splash is finishing, so the next screen opens once.
	    	handler.postDelayed(new SplashRunnable(
	    	  SplashScreen.this), SPLASH_DELAY_MS);
		}

	    final void showNotification(String title, String message) {
	        NotificationManager nm = (NotificationManager) 
	        		getSystemService(Context.NOTIFICATION_SERVICE);
	       
	        Notification notification = new Notification(R.drawable.notification_icon, 
	        		"New Message", System.currentTimeMillis());
	        notification.defaults |= Notification.DEFAULT_SOUND;
	       
	        Intent intent = new Intent(SplashScreen.this, StoreListActivity.class);
	       
	        // Empty strings rather than missing extras, so StoreListActivity reads non-null
	        // values.
	        intent.putExtra("search_text", "");
	        intent.putExtra("search_type", "");
	        intent.putExtra("className", "");
	       
	        
	        PendingIntent pendingIntent = PendingIntent.getActivity(SplashScreen.this, 0, intent, 0);
	       
	        notification.setLatestEventInfo(SplashScreen.this, title, message, pendingIntent);
	        // The fixed id 9999 makes each new notification replace the one already shown.
	        nm.notify(9999, notification);
	    }

	    private void startDeviceSync() {
	    	
	    	ProgressDialog progressDialog = AnimatedProgressDialog.create(
	    	  SplashScreen.this, R.style.CustomAlertDialogStyle);
	    	
	    	TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	    	
	    	String deviceId = manager.getDeviceId();
	    	String userHash = "";  
	    	SharedPreferences userPreferences = getSharedPreferences("ObroLorUserDetails",
	    	  Activity.MODE_PRIVATE);
	    	// An empty string is passed to the sync task when no hash has been stored.
	    	userHash = userHash+userPreferences.getString("user_security_hash", "");
	    	
	    	new SplashCheckInTask(
	    	  SplashScreen.this, progressDialog, userHash, deviceId).execute();
	    		    	
		}
		
	  
	    @Override
	    protected void onResume() {
			super.onResume();
			// With no network, neither the location check nor the sync or next-screen steps start. The
			// check repeats on every resume.
			if(!AppUtils.isNetworkAvailable(SplashScreen.this)){
	    		AppUtils.showNetworkError(SplashScreen.this);
	    	}else{

	    			utils=new ContextHelper(SplashScreen.this);
	    			// With location on, both the delayed next screen and the sync task start. Otherwise
	    			// the user is only asked to turn location on.
	    			if(utils.isLocationEnabled()) {
	    				logDeviceAndScheduleNext();
	    				startDeviceSync();
	    			} else {
	    				utils.askToEnableLocation();
	    			}

	    	}
		}

	    @Override
	    protected void onPause() {
			super.onPause();
			if (!isFinishing()) {
				handler.removeCallbacksAndMessages(null);
			}
		}
	
}
