/*
 * Shows a list of nearby offers and reloads it every time the screen comes to the front. onCreate
 * finds the views, attaches click listeners, hides the search-result bar and reads the security
 * hash and device id. It also registers the instance in AppConfig.offerListActivity. onResume
 * calls loadNearbyStores, which starts a NearbyOfferLoadTask with a new progress dialog.
 */
package com.obrolor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import obrolor.co.R;

import java.util.ArrayList;
import com.obrolor.model.NearbyOffer;

import com.obrolor.api.AppConfig;
import com.obrolor.org.utils.ContextHelper;

public class NearbyOfferListActivity extends Activity {

    ListView offerListView;

    RelativeLayout searchResultLayout;

    LinearLayout linearLayout;

    ImageView searchImage, profileImage, refreshImage, tipsImage, filterImage;



    String deviceId, securityHash;
    /**
     * Holds a server reply for the load task; nothing in this class assigns it.
     */
    String  response;

    ContextHelper utilsHelper;
    TextView searchResultName;
    /**
     * Created lazily on the first load and kept across later resumes instead of being recreated.
     */
    ArrayList<NearbyOffer> nearbyStores;


    /**
     * Called on every resume. Each call replaces utilsHelper and creates a new progress dialog
     * that is handed to the load task. nearbyStores keeps the rows still shown until a reply
     * replaces them.
     */
    final void loadNearbyStores() {
        utilsHelper = new ContextHelper(NearbyOfferListActivity.this);
        ProgressDialog pDialog;
        pDialog = AnimatedProgressDialog.create(this, R.style.CustomAlertDialogStyle);
        Log.e("", "in getNearbyStore ");
        // Only the first call allocates the list, so later loads reuse the same instance.
        if (nearbyStores == null) {
            nearbyStores = new ArrayList();
        }
        new NearbyOfferLoadTask(this, pDialog).execute();
    }

    @Override
    @TargetApi(11)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setWindowAnimations(1);
        setContentView(R.layout.activity_nearby_offer_list);
        AppConfig.offerListActivity = this;

        offerListView = (ListView) findViewById(R.id.listView);

        searchResultLayout = (RelativeLayout) findViewById(R.id.searchresult_relativelayout);
        searchResultLayout.setVisibility(View.GONE);

        linearLayout = (LinearLayout) findViewById(R.id.linear_lay);
        refreshImage = (ImageView) findViewById(R.id.storelist_refresh_iv);

        searchResultName = (TextView) findViewById(R.id.store_list_searchresult_name_tv);

        filterImage = (ImageView) findViewById(R.id.filter);
        filterImage.setOnClickListener(new OpenFilterClickListener(this));

        refreshImage.setOnClickListener(new RefreshOffersClickListener(this));

        linearLayout.setOnClickListener(new ProfileOrLoginClickListener(this));
        searchImage = (ImageView) findViewById(R.id.img_search);
        profileImage = (ImageView) findViewById(R.id.profile_iv);
        tipsImage = (ImageView) findViewById(R.id.tips_iv);
        profileImage.setOnClickListener(new ProfileClickListener(this));
        tipsImage.setOnClickListener(new OfferListTipsClickListener(this));
        searchImage.setOnClickListener(new NearbyOfferClickListener(this));

        SharedPreferences userSp = this.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
        // Empty string when no hash has been stored.
        securityHash = userSp.getString("user_security_hash", "").toString();

        // May be null on devices without telephony or without the phone-state permission.
        deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        offerListView.setOnItemClickListener(new NearbyOfferItemClickListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first resume after onCreate, so the initial load and every reload after
        // returning from another screen follow this one path.
        loadNearbyStores();
    }

}
