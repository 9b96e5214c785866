/*
 * Shows one offer whose data arrives entirely in the launching Intent's extras: store name, an
 * HTML description in a WebView, start and end dates, a campaign value and a list of image URLs
 * that fill a ViewFlipper. Two collapsible panels, for the offer and the point description, change
 * height through ValueAnimators. Expanding a panel starts an animator held in a field, so that
 * field must be assigned first. Collapsing builds a fresh animator each time, running from the
 * current height to 0. Every touch on the activity also goes to a GestureDetector, and onCreate
 * stores the instance in AppConfig.offerDetailActivity.
 */
package com.obrolor;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import obrolor.co.R;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import com.obrolor.api.AppConfig;
import com.obrolor.org.utils.AppUtils;
import com.obrolor.org.utils.ContextHelper;

public class NearbyOfferDetailActivity extends Activity {


    ContextHelper utilsHelper;

    LinearLayout linearLayout;

    ImageView profileImage;

    ImageView shareImage;

    TextView nameText;

    /**
     * Both come from the extras "id" and "compain_id" in onCreate and stay null until then.
     */
    String storeId, compainId;

    ImageView offerDescImage,pointDescImage;

    TextView offerDescText,pointDescText,pointsText,offerHeadingText;

    WebView campaignDescView;

    Animation buttonScaleAnim;

    Button offerButton;

    LinearLayout offerDescContainer,pointDescContainer;

    LinearLayout offerDescLayout,pointDescLayout;

    /**
     * Read once in onCreate; securityHash is an empty string when the preference was never stored.
     */
    String deviceId,securityHash;

    private GestureDetector gestureDetector;

    /**
     * The expand methods only start these and never create them; the collapse methods use their
     * own fresh animators instead.
     */
    ValueAnimator offerDescAnimator,pointDescAnimator;

    boolean pointDescExpanded=false, offerDescExpanded=false;
    /**
     * Filled from the "imagesList" extra; the toString of each element is used as an image URL.
     */
    ArrayList imagesList;
    ViewFlipper imageFlipper;
    /**
     * Animates an int from i to j, and ExpandHeightUpdateListener applies each frame's value to
     * linearLayout. For example, (0, 300) grows the panel from 0 to 300.
     */
    final ValueAnimator createPointHeightAnimator(int i,int j,LinearLayout linearLayout){
        ValueAnimator animator=ValueAnimator.ofInt(i,j);
        animator.addUpdateListener(new ExpandHeightUpdateListener(this,linearLayout));
        return animator;
    }
    /**
     * Visibility must be set before the animator starts, or the growing height is never drawn.
     * pointDescAnimator has to be built before this is called; onCreate does not build it, and a
     * null field throws here.
     */
    void expandPointDesc(LinearLayout linearLayout){
        linearLayout.setVisibility(View.VISIBLE);
        pointDescAnimator.start();
    }
    /**
     * Each call appends one NetworkImageView to the flipper, so the images keep the list's order.
     * The shared Volley ImageLoader fetches the image after the view is added.
     */
    private void addImage(String path){
        NetworkImageView image = new NetworkImageView(this);
        image.setImageUrl(path, VolleyManager.getInstance(this).getImageLoader());
        imageFlipper.addView(image);
    }
   /**
    * Same shape as createPointHeightAnimator, but each frame goes through ExpandHeightUpdater;
    * collapseOfferDesc uses it.
    */
   final ValueAnimator createOfferHeightAnimator(int i,int j,LinearLayout layout){
        ValueAnimator animator= ValueAnimator.ofInt(i,j);
        animator.addUpdateListener(new ExpandHeightUpdater(this,layout));
        return animator;
    }
    /**
     * Starts from getHeight(), the height from the last layout, so a panel that was never laid out
     * animates from 0 to 0. CollapseAnimationListener handles the end of the animation.
     */
    final void collapsePointDesc(LinearLayout layout){
        ValueAnimator animator=createPointHeightAnimator(layout.getHeight(), 0, layout);
        animator.addListener(new CollapseAnimationListener(this, layout));
        animator.start();
    }
    /**
     * Same contract as expandPointDesc, but for offerDescAnimator, which must already be assigned.
     */
    final void expandOfferDesc(LinearLayout layout) {
        layout.setVisibility(View.VISIBLE);
        offerDescAnimator.start();
    }
    final void collapseOfferDesc(LinearLayout layout) {
        // A new animator on every call, so repeated collapses never share state with
        // offerDescAnimator.
        ValueAnimator animator = createOfferHeightAnimator(layout.getHeight(), 0, layout);
        animator.addListener(new CollapseEndAnimationListener(this, layout));
        animator.start();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Placed right after the super call that begins closing the activity, so the custom exit
        // animation applies to that close.
        overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
        finish();
    }
    @Override
    @TargetApi(11)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nearby_offer_detail);
        // Static reference that lets other code reach this instance; it is replaced each time the
        // activity is created.
        AppConfig.offerDetailActivity = this;


        utilsHelper = new ContextHelper(NearbyOfferDetailActivity.this);

        buttonScaleAnim = AnimationUtils.loadAnimation(this, R.anim.anim_button_scale);


        offerDescContainer = (LinearLayout) findViewById(R.id.storedetails_offer_desc_la);
        pointDescContainer=(LinearLayout)findViewById(R.id.storedetails_point_desc_la);

        offerButton = (Button) findViewById(R.id.nearbyoffer_getoffer_btn);

        offerButton.setOnClickListener(new OfferDetailThankYouListener(this));

        // Pre-draw listeners run after layout and before drawing, when the containers' measured
        // sizes are known.
        pointDescContainer.getViewTreeObserver().addOnPreDrawListener(new PointDescPreDrawListener(this));

        offerDescContainer.getViewTreeObserver().addOnPreDrawListener(new OfferDescPreDrawListener(this));

        linearLayout = (LinearLayout) findViewById(R.id.linear_lay);
        linearLayout.setOnClickListener(new OfferDetailBackClickListener(this));
        SharedPreferences userSp = this.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
        securityHash = userSp.getString("user_security_hash", "").toString();

        // TelephonyManager.getDeviceId needs the phone-state permission and may return null on
        // devices without telephony.
        deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();


        profileImage = (ImageView) findViewById(R.id.profile_iv);
        shareImage = (ImageView) findViewById(R.id.share_iv);
        shareImage.setOnClickListener(new ShareOfferClickListener(this));
        ((ImageView)findViewById(R.id.tips_iv)).setOnClickListener(new StoreDetailsClickListener(this));


        profileImage.setOnClickListener(new ProfileOpenClickListener(this));
        nameText = (TextView) findViewById(R.id.storedetails_name_tv);

        pointDescText = (TextView) findViewById(R.id.storedetails_point_desc_tv);

        offerDescText = (TextView) findViewById(R.id.storedetails_offer_desc_tv);

        offerDescLayout=(LinearLayout)findViewById(R.id.storedetails_offer_desc_iv);

        pointDescLayout=(LinearLayout)findViewById(R.id.storedetails_point_desc_iv);
        offerDescImage=(ImageView)findViewById(R.id.storedetails_offer_desc_ivv);

        pointDescImage=(ImageView)findViewById(R.id.storedetails_point_desc_ivv);

        pointsText=(TextView)findViewById(R.id.store_details_points);

        offerHeadingText=(TextView)findViewById(R.id.storedetails_offer_heading_tv);

        campaignDescView=(WebView)findViewById(R.id.storedetails_compainDesc_tv);

        pointDescLayout.setOnClickListener(new PointDescToggleListener(this));
        offerDescLayout.setOnClickListener(new OfferDescToggleListener(this));
        nameText.setText(getIntent().getStringExtra("name"));
        try {
            campaignDescView.setBackgroundColor(Color.TRANSPARENT);
            // Prefixing "" turns a missing extra into the text "null" rather than a null argument.
            // The catch lets onCreate go on setting the remaining fields if loading fails.
            campaignDescView.loadData("" + getIntent().getStringExtra("description"), "text/html; charset=UTF-8", null);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Start date and end date go on two lines; a missing extra appears as "null".
        pointDescText.setText(getIntent().getStringExtra("offer_sdate") + "\n" + getIntent().getStringExtra("offer_edate"));

        compainId=getIntent().getStringExtra("compain_id");
         storeId=getIntent().getStringExtra("id");

        offerHeadingText.setText(getIntent().getStringExtra("compain_value"));
        pointsText.setText("Important Date");
        imagesList=getIntent().getStringArrayListExtra("imagesList");
        imageFlipper=(ViewFlipper)findViewById(R.id.flipper);
        // Adds one flipper page per entry, in list order; an empty list leaves the flipper with no
        // pages.
        for(int i=0;i<imagesList.size();i++){
            String path=imagesList.get(i).toString();

            addImage(path);
        }

        OfferGestureListener simpleOnGestureListener= new OfferGestureListener(this);
        // onTouchEvent calls this detector, so it has to exist before touches arrive.
        gestureDetector = new GestureDetector(this, simpleOnGestureListener);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; it only shows an alert and neither reloads nor closes the screen.
        if(!AppUtils.isNetworkAvailable(NearbyOfferDetailActivity.this))
        {
            AppUtils.showNetworkAlert(NearbyOfferDetailActivity.this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The detector's return value is ignored, and the superclass decides whether the event
        // counts as handled.
        gestureDetector.onTouchEvent(motionEvent);
        Log.e("","......=========");
        return super.onTouchEvent(motionEvent);
    }
}
