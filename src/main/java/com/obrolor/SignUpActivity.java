/*
 * Builds the sign-up screen: it binds the name, email, mobile and country-code fields, hands this
 * activity to the click and editor listeners, and starts CountriesTask with an animated progress
 * dialog to load the country list. The "act_name" intent extra decides where Back goes. When it
 * equals "StoreDetailActivity", ignoring case, the screen just closes so the caller shows again.
 * Any other value, including a missing one, opens LoginActivity first.
 */
package com.obrolor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import obrolor.co.R;

import com.obrolor.model.Country;
import com.obrolor.org.utils.ContextHelper;

import java.util.ArrayList;

public class SignUpActivity extends Activity {
		
	/**
	 * These fields are package-private, so the listener and task classes in com.obrolor that
	 * receive this activity can reach them.
	 */
	EditText nameEdit,emailEdit,mobileEdit,countryCodeEdit;
	ArrayList<Country> countryList;
	ContextHelper utils;
	Button signUpButton;
	MySpiner countrySpinner;
	String sourceActivity;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try
        {
        	// When "act_name" was not supplied, sourceActivity is null and this call throws
        	// NullPointerException. The catch below then takes the LoginActivity path.
        	if(sourceActivity.equalsIgnoreCase("StoreDetailActivity"))
        	{
        		overridePendingTransition(R.anim.finish_anmi,
                        R.anim.finish_anmi2);
                finish();
        	}
        	else
        	{  
                startActivity(new Intent(SignUpActivity.this,
                        LoginActivity.class));
                overridePendingTransition(R.anim.finish_anmi,
                        R.anim.finish_anmi2);
                finish();
            }
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	startActivity(new Intent(SignUpActivity.this,
                    LoginActivity.class));
            overridePendingTransition(R.anim.finish_anmi,
                    R.anim.finish_anmi2);
            finish();
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_up);
		signUpButton =	(Button)findViewById(R.id.signUp);
		countrySpinner=(MySpiner)findViewById(R.id.country_spr);
		utils=new ContextHelper(SignUpActivity.this);
		
		((LinearLayout)findViewById(R.id.linear_lay))
		  .setOnClickListener(new SignUpLayoutClickListener(SignUpActivity.this));
        
        ((ImageView) findViewById(R.id.tips_iv))
          .setOnClickListener(new SignUpTipsClickListener(SignUpActivity.this));

		signUpButton.setOnClickListener(new SignUpButtonClickListener(SignUpActivity.this));
		emailEdit=(EditText)findViewById(R.id.signup_email_edt);
		 mobileEdit=(EditText)findViewById(R.id.signup_mobile_edt);
		 countryCodeEdit=(EditText)findViewById(R.id.signup_countrycode_edt);
		 nameEdit=(EditText)findViewById(R.id.signup_name_edt);		
		 emailEdit.setOnEditorActionListener(new SignUpEditorActionListener(
		      SignUpActivity.this));

		// This value is only read later, in onBackPressed, so it can be stored after the listeners
		// are attached.
		sourceActivity=getIntent().getStringExtra("act_name");
		
		ProgressDialog signUpProgressDialog = AnimatedProgressDialog.create(
		  SignUpActivity.this, R.style.CustomAlertDialogStyle);
		
		new CountriesTask(SignUpActivity.this, signUpProgressDialog)
		  .execute();
		
	}
	
}
