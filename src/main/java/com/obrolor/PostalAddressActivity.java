/*
 * Lets the user view and edit a postal address stored in the "ObroLorUserDetails" preferences.
 * onCreate hides the keyboard and calls initViews to fill the name and address fields from
 * preferences. It then shows the profile image, gives the state spinner a one-row placeholder
 * adapter, attaches touch listeners to both spinners and calls loadSavedAddress. loadSavedAddress
 * starts PostalLocationLoadTask runs for the country list and, when a state was saved, for that
 * country's states. The save button and the city field's editor action hand off to separate
 * listener classes.
 */
package com.obrolor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import obrolor.co.R;

import java.util.ArrayList;
import com.obrolor.model.State;
import com.obrolor.model.Country;

import com.obrolor.org.utils.AppUtils;

public class PostalAddressActivity extends Activity {

    EditText mobileEdit, addressOneEdit, addressTwoEdit, addressThreeEdit, pincodeEdit,cityEdit;

    ImageView overflowImage, profileEditImage;

    TextView firstNameText, lastNameText;

    /**
     * Both spinners get their handling through touch listeners attached in setSpinnerListeners.
     */
    MySpiner countrySpinner, stateSpinner;

    LinearLayout linearLayout;

    Button saveButton;
    EditText emailEdit;

    int pendingCount = 0;

    int retryCount = 0;

    int attemptCount = 0;
    ArrayList<Country> countries;
    ArrayList<State> states;
    String deviceId;

    private int lastCountryPos = 0;
    private int lastStatePos = 0;

    private void setSpinnerListeners() {
        countrySpinner.setOnTouchListener(new PostalAddressCountryTouchListener(this));
        stateSpinner.setOnTouchListener(new PostalAddressStateTouchListener(this));
    }

    /**
     * The string "0" is the default meaning no country or state was saved. Both branches load the
     * country list. Only when a country is saved are the state list, city and pincode restored.
     * For example, country "5" with state "0" starts only the country task and then restores the
     * city and pincode.
     */
    private void loadSavedAddress() {
        SharedPreferences userSp = PostalAddressActivity.this.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
        String savedCountry = userSp.getString("user_country_id", "0");
        String savedState = userSp.getString("user_state_id", "0");
        String pincode=userSp.getString("pincodeStr","");
        String savedCity=userSp.getString("postal_city","");
        if (savedCountry.equalsIgnoreCase("0")) {
            new PostalLocationLoadTask(this, "country", "country").execute();
        } else {
            new PostalLocationLoadTask(this, "country", "country").execute();
            if (!savedState.equalsIgnoreCase("0"))
                new PostalLocationLoadTask(this, savedCountry, "state").execute();
            // The default here is "" and not "0", so this test passes when no city is stored and
            // an empty text is set.
            if(!savedCity.equalsIgnoreCase("0"))
                cityEdit.setText(""+savedCity);
            if(!pincode.equalsIgnoreCase("0"))
                pincodeEdit.setText("" + pincode);
        }
    }
    private void initViews() {
        emailEdit = (EditText) findViewById(R.id.editprofile_smail_edt);

        mobileEdit = (EditText) findViewById(R.id.editprofile_smobile_edt);

        addressOneEdit = (EditText) findViewById(R.id.editprofile_addressone_edt);

        addressTwoEdit = (EditText) findViewById(R.id.editprofile_addresstwo_edt);

        addressThreeEdit = (EditText) findViewById(R.id.editprofile_addressthree_edt);



        overflowImage = (ImageView) findViewById(R.id.overflow);
        profileEditImage = (ImageView) findViewById(R.id.profileedit_image_iv);

        firstNameText = (TextView) findViewById(R.id.profile_fname_tv);
        lastNameText = (TextView) findViewById(R.id.profile_lname_tv);

        countrySpinner = (MySpiner) findViewById(R.id.editprofile_country_spr);
        stateSpinner = (MySpiner) findViewById(R.id.editprofile_state_spr);

        pincodeEdit=(EditText)findViewById(R.id.postaladdress_pincode_edt);

        cityEdit=(EditText)findViewById(R.id.editprofile_city_spr);

        linearLayout = (LinearLayout) findViewById(R.id.linear_lay);
        linearLayout.setOnClickListener(new PostalAddressCloseListener(this));
        ((ImageView) findViewById(R.id.tips_iv)).setOnClickListener(new PostalAddressTipsListener(this));

        saveButton = (Button) findViewById(R.id.save);
        saveButton.setOnClickListener(new PostalAddressSubmitClickListener(this));
        // Same preference file as loadSavedAddress; each missing value defaults to an empty
        // string.
        SharedPreferences userSp = PostalAddressActivity.this.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
        String firstName = userSp.getString("user_first_name", "");
        String lastName = userSp.getString("user_last_name", "");

        // set address
        String addressOne = userSp.getString("user_address_line1", "");
        String addressTwo = userSp.getString("user_address_line2", "");
        String addressThree = userSp.getString("user_address_line3", "");

        addressOneEdit.setText(addressOne);
        addressTwoEdit.setText(addressTwo);
        addressThreeEdit.setText(addressThree);

        firstNameText.setText(firstName);
        lastNameText.setText(lastName);
        // The label is "Update" only when all three address lines are empty; any non-empty line,
        // for example line two alone, gives "Save".
        if (addressOne.length() < 1 && addressTwo.length() < 1 && addressThree.length() < 1) {
            saveButton.setText("Update");
        } else {
            saveButton.setText("Save");
        }


        cityEdit.setOnEditorActionListener(new PostalAddressEditorActionListener(this));

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard closed when the screen opens, even though it starts on editable
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_postal_address);


        initViews();


        try {
            SharedPreferences profilePrefs = getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
            String profileUrl = profilePrefs.getString("user_profile_image", "");
            // Values shorter than 5 characters count as no image and show the default icon. Longer
            // values are decoded into a bitmap by AppUtils.stringToBitmap, and the catch keeps
            // onCreate running if that fails.
            if (profileUrl.length() < 5)
                profileEditImage.setBackgroundResource(R.drawable.user_icn);
            else
                profileEditImage.setImageBitmap(AppUtils.stringToBitmap(profileUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A single placeholder row, so the state spinner shows "Select state" from the start.
        ArrayList list=new ArrayList();
        list.add("Select state");
        stateSpinner.setAdapter(new PostalAddressSpinnerAdapter(
                PostalAddressActivity.this, this, R.layout.spinner_row, list));
        setSpinnerListeners();
        // Runs after the views and the placeholder adapter exist, because it writes to cityEdit
        // and pincodeEdit and starts tasks that work on this screen.
        loadSavedAddress();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume; when offline it only shows an alert.
        if(!AppUtils.isNetworkAvailable(this))
        {
            AppUtils.showNetworkAlert(this);
        }
    }
}
