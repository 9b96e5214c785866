/*
 * Profile home screen with a side navigation drawer. onCreate wires the clickable entries, calls
 * AppSetup.init and marks AppConfig with this instance and profileShown. It then reads the device
 * id, logs heap use and builds the drawer from parallel title and icon arrays. Each resume makes
 * the tap-to-edit area visible and, only when online, reloads the name and photo from preferences
 * and may fetch tips. Back needs two presses within the two seconds before ProfileResetRunnable is
 * posted to run, and the second press exits the process.
 */
package com.obrolor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import obrolor.co.R;

import com.obrolor.adapters.DrawerAdapter;
import com.obrolor.api.AppConfig;
import com.obrolor.org.utils.AppSetup;
import com.obrolor.org.utils.AppUtils;

public class ProfileActivity extends Activity {


    TextView profileNameText, sliderNameText, extendProfText, communicationText, nearbyOffersText, myCouponsText;


    ImageView profileImage, sliderProfileImage;

    LinearLayout tapToEdit;

    String deviceId, tipsResponse;


    /**
     * The title and icon arrays are kept in the same order and length, 11 each, so an index means
     * the same drawer entry in both. Editing one without the other misaligns the rows.
     */
    String[] menuTitles;
    int[] menuIcons;

    DrawerLayout drawerLayout;
    ListView drawerList;
    LinearLayout leftDrawer;

    DrawerAdapter drawerAdapter;

    /**
     * Set true by the first back press; a ProfileResetRunnable is posted to run 2000 ms later.
     */
    boolean backPressedOnce = false;


    /**
     * Reports the JVM heap currently allocated minus its free part. For example, a total of 32 MB
     * with 12 MB free gives 20 MB. It logs all three values and returns -1 only if an exception
     * comes before the subtraction; onCreate calls it just for the log.
     */
    public static long getUsedMemory() {
        long freeSize = 0L;
        long totalSize = 0L;
        long usedSize = -1L;
        try {
            Runtime info = Runtime.getRuntime();
            freeSize = info.freeMemory();
            totalSize = info.totalMemory();
            usedSize = totalSize - freeSize;
            Log.e("", "freeSize=" + freeSize);
            Log.e("", "totalSize=" + totalSize);
            Log.e("", "usedSize=" + usedSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return usedSize;
    }

    /**
     * Runs on every online resume, so changes saved on other screens show up when this screen
     * returns. Tips are fetched only while "isTipsFilled" is false, which is also its default, so
     * the fetch repeats on each resume until that flag is stored as true.
     */
    private void loadProfile() {

        try {
            SharedPreferences profilePrefs = getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
            String profileUrl = profilePrefs.getString("user_profile_image", "");
            // Values shorter than 5 characters count as no image; both the header and the drawer
            // image show the default icon.
            if (profileUrl.length() < 5) {
                profileImage.setBackgroundResource(R.drawable.user_icn);
                sliderProfileImage.setBackgroundResource(R.drawable.user_icn);
            } else {
                profileImage.setImageBitmap(AppUtils.stringToBitmap(profileUrl));
                sliderProfileImage.setImageBitmap(AppUtils.stringToBitmap(profileUrl));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences userSp = getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
        String firstName = userSp.getString("user_first_name", "");
        String lastName = userSp.getString("user_last_name", "");

        // Missing names leave just the joining space.
        profileNameText.setText(firstName + " " + lastName);
        sliderNameText.setText(firstName + " " + lastName);
        try {
            boolean isTipsFilled = userSp.getBoolean("isTipsFilled", false);
            if (!isTipsFilled)
                loadTipsInfo();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }




    private void initViews() {
        tapToEdit = (LinearLayout) findViewById(R.id.tap_to_edit);
        profileNameText = (TextView) findViewById(R.id.profile_fname_tv);

        sliderNameText = (TextView) findViewById(R.id.slider_profile_fname_tv);
        extendProfText = (TextView) findViewById(R.id.extend_prof);

        myCouponsText = (TextView) findViewById(R.id.mycoupons);
        profileImage = (ImageView) findViewById(R.id.profile_imageView);
        sliderProfileImage = (ImageView) findViewById(R.id.slider_profile_imageView);


        communicationText = (TextView) findViewById(R.id.communication_tv);

        nearbyOffersText = (TextView) findViewById(R.id.nearby_offers);
        nearbyOffersText.setOnClickListener(new ComingSoonClickListener(this));

        communicationText.setOnClickListener(new CommunicationClickListener(this));

        ((TextView) findViewById(R.id.prof)).setOnClickListener(new ProfileStoreListClickListener(this));
        myCouponsText.setOnClickListener(new CouponClickListener(this));
        extendProfText.setOnClickListener(new ExtendedProfileClickListener(this));
        tapToEdit.setOnClickListener(new EditProfileClickListener(this));
        ((ImageView) findViewById(R.id.tips_iv)).setOnClickListener(new MyProfileClickListener(this));


    }

    /**
     * Creates a new progress dialog on each call and hands it to the task.
     */
    private void loadTipsInfo() {
        ProgressDialog pDialog;
        pDialog = AnimatedProgressDialog.create(this, R.style.CustomAlertDialogStyle);
        new ProfileTipsFetchTask(this, pDialog).execute();
    }


    @Override
    public void onBackPressed() {

        if (backPressedOnce) {
            super.onBackPressed();
            // The second press inside the window ends the whole process, not just this activity.
            System.exit(0);
        } else {
            backPressedOnce = true;
            Toast.makeText(this, "Press once again to exit!", Toast.LENGTH_SHORT).show();
            // The Handler is bound to the main thread's looper, so the runnable runs on the UI
            // thread after 2000 ms.
            new Handler().postDelayed(new ProfileResetRunnable(this), 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_profile);


        initViews();


        AppSetup.init(this);

        // Static markers in AppConfig that other code can read to find this screen and to know the
        // profile was shown.
        AppConfig.previousActivity = this;
        AppConfig.profileShown = true;


        deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

        getUsedMemory();


        menuTitles = new String[]{"Communication Preferences", "Postal Address", "Help Desk", "Terms and Privacy policy", "Code of Conduct", "Follow Us on Facebook", "Follow Us on Twitter", "Follow Us on Google+", "App Rating", "App Updates", "Version: 2.7"};
        menuIcons = new int[]{R.drawable.communication_preferences_icon, R.drawable.postal_add_icon, R.drawable.help_desk_icon, R.drawable.terms_privacy_icon, R.drawable.code_of_conduct_icon, R.drawable.facebook_icon, R.drawable.twitter_icon, R.drawable.google_icon, R.drawable.app_rating_icon, R.drawable.more_apps_icon, R.drawable.version_icon};

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.listview_drawer);
        leftDrawer = (LinearLayout) findViewById(R.id.left_drawer);

        // The shadow is drawn at the START edge.
        drawerLayout.setDrawerShadow(R.drawable.list_back, Gravity.START);
        drawerAdapter = new DrawerAdapter(this, menuTitles, menuIcons);

        ((LinearLayout) findViewById(R.id.linear_id)).setOnClickListener(new ProfileActionClickListener(this));
        ((LinearLayout) findViewById(R.id.home_slider_iv)).setOnClickListener(new ProfileToggleClickListener(this));

        drawerList.setAdapter(drawerAdapter);
        // set up the drawer's list view with items and click listener

        drawerList.setOnItemClickListener(new ProfileMenuItemClickListener(this));


    }





    @Override
    protected void onResume() {
        super.onResume();
        // Made visible on every resume, whatever the network state.
        tapToEdit.setVisibility(View.VISIBLE);
        // When offline, loadProfile is skipped, so the views keep whatever they showed before.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showNetworkAlert(this);
        } else {
            loadProfile();
        }
    }

}
