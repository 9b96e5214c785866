/*
 * Search screen for stores and campaigns. A spinner shows four readable search labels, and a
 * parallel list holds the matching type keys sent with a search. A search can be started from the
 * button or from the keyboard action on the text field. loadStores reads the security hash and
 * device id fresh on each call and runs NearbyStoreSearchTask with a new progress dialog. Back
 * closes the screen when registration is recorded and otherwise opens LoginActivity first.
 */
package com.obrolor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import obrolor.co.R;

import java.util.ArrayList;
import java.util.List;

import com.obrolor.org.utils.AppUtils;
import com.obrolor.org.utils.ContextHelper;

public class SearchSuggestStoreActivity extends Activity {

    Button searchButton;

    Spinner searchSpinner;

    RelativeLayout addSuggestionLayout;

    EditText searchEdit;

    LinearLayout linearLayout;

    ContextHelper utilsHelper;

    /**
     * securityHash and deviceId are re-read on every loadStores call rather than once in onCreate.
     */
    String deviceId,searchType,response,securityHash;

    /**
     * Holds the type key for each spinner label at the same index: 0 "campaign_name", 1
     * "store_name", 2 "location", 3 "any". For example, picking "search by location" at index 2
     * maps to "location".
     */
    List searchTypes;


    private void initViews() {

        searchButton = (Button) findViewById(R.id.suggeststore_search_btn);

        searchSpinner = (Spinner) findViewById(R.id.suggeststore_spnr);

        searchEdit = (EditText) findViewById(R.id.suggeststore_search_edt);

        addSuggestionLayout = (RelativeLayout) findViewById(R.id.suggeststore_add_iv);

        // emptyImage is declared further down, near onCreate.
        emptyImage = (ImageView) findViewById(R.id.suggeststore_show_empty);
        linearLayout = (LinearLayout) findViewById(R.id.linear_lay);
        linearLayout.setOnClickListener(new SearchStoreBackClickListener(this));
        ((ImageView)findViewById(R.id.tips_iv)).setOnClickListener(new AdvanceSearchClickListener(this));

        searchEdit.setOnEditorActionListener(new SearchKeywordEditorActionListener(this));
        searchButton.setOnClickListener(new SearchButtonClickListener(this));

        addSuggestionLayout.setOnClickListener(new AddStoreClickListener(this));
        // Spinner Drop down elements

        List<String> categories = new ArrayList<String>();
        categories.add("search by campaign name");
        categories.add("search by store name");
        categories.add("search by location");
        categories.add("search any");
        // Filled in the same order as categories above; reordering one list alone sends the wrong
        // key for a label.
        searchTypes = new ArrayList<String>();
        searchTypes.add("campaign_name");
        searchTypes.add("store_name");
        searchTypes.add("location");
        searchTypes.add("any");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        searchSpinner.setAdapter(dataAdapter);
        searchSpinner.setOnItemSelectedListener(new SearchTypeSelectedListener(this));

    }
    /**
     * Each call replaces utilsHelper and the progress dialog before starting a new search task, so
     * several calls start several tasks.
     */
    public void loadStores() {
        SharedPreferences userSp = this.getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE);
        securityHash = userSp.getString("user_security_hash", "").toString();


        deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        utilsHelper = new ContextHelper(SearchSuggestStoreActivity.this);
        ProgressDialog pDialog;
        pDialog=AnimatedProgressDialog.create(this,R.style.CustomAlertDialogStyle);
        Log.e("","in getNearbyStore ");
        new NearbyStoreSearchTask(this,pDialog).execute();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This flag lives in the "ObroLor" preferences file, not "ObroLorUserDetails". A missing
        // flag counts as not registered.
        boolean isAlreadyRegister=SearchSuggestStoreActivity.this.getSharedPreferences("ObroLor", Context.MODE_PRIVATE)
                .getBoolean("RegisterSucessfully",false);
        Log.e("","isAlreadyRegister==="+ isAlreadyRegister);
        // Registered users simply close this screen. Everyone else is sent to LoginActivity before
        // it closes, with the same exit animation in both cases.
        if(isAlreadyRegister) {
            overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
            finish();
        }
        else
        {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
            finish();

        }
    }

    ImageView emptyImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        initViews();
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
