/*
 * onCreate reads the "name" extra, loads the matching stored HTML, and sets the heading and the
 * WebView content. Tapping the outer layout closes the screen through TermsCloseListener, and the
 * tips icon uses TermsTipsListener. onResume shows a network alert when offline.
 */
package com.obrolor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

/**
 * Shows one of three stored text pages (terms, help or code of conduct), chosen by the "name"
 * extra and read from "ObroLorUserDetails".
 */
public class TermandConditionActivity extends Activity {

	LinearLayout linearLay;
	WebView contentWebView;
	TextView headingTv;
	ImageView tipsIv;
	
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(1);
        setContentView(R.layout.activity_termandcondition);  
        linearLay=(LinearLayout)findViewById(R.id.linear_lay);
        contentWebView=(WebView)findViewById(R.id.activity_termandcondition_text_tv);
        headingTv=(TextView)findViewById(R.id.termandcond_heading_tv);
        linearLay.setOnClickListener(new TermsCloseListener(this));
        try {
			
			SharedPreferences userPreferences = getSharedPreferences("ObroLorUserDetails", MODE_PRIVATE);
			String pageName="";
			Intent intent=getIntent();
			// A missing extra makes toString throw; the catch only logs it, so the heading and
			// WebView keep their layout defaults.
			pageName=intent.getStringExtra("name").toString();
			// Names are compared case-insensitively; an unknown name matches no branch and leaves
			// the page empty.
			if(pageName.equalsIgnoreCase("trm_and_cond")){
				// A key missing from preferences yields an empty string, so an empty body is
				// rendered.
				String terms=userPreferences.getString("trm_and_cond", "");
				headingTv.setText("Terms and Privacy policy");
				
				// Only the terms page gets the extra inner body tag; the help and conduct pages
				// wrap the text directly.
				String summary0 = "<![CDATA[<body style=\"text-align:justify; \"> <body>"+terms+"</body>]]>";
				String mimeType = "text/html";
				String encoding = "utf-8";
				String text = Html.fromHtml(summary0).toString();
				contentWebView.loadData(text, mimeType, encoding); 
			}
			else if(pageName.equalsIgnoreCase("help")){
				String HelpText=userPreferences.getString("help", "");
				headingTv.setText("Help");
				
				
				String summary0 = "<![CDATA[<body style=\"text-align:justify; \">"+HelpText+"</body>]]>";
				String mimeType = "text/html";
				String encoding = "utf-8";
				String text = Html.fromHtml(summary0).toString();
				contentWebView.loadData(text, mimeType, encoding); 
			}
			else if(pageName.equalsIgnoreCase("code_of_conduct")){
				String HelpText=userPreferences.getString("code_of_conduct", "");
				headingTv.setText("Code of Conduct");
				
				
				String summary0 = "<![CDATA[<body style=\"text-align:justify; \">"+HelpText+"</body>]]>";
				String mimeType = "text/html";
				String encoding = "utf-8";
				String text = Html.fromHtml(summary0).toString();
				contentWebView.loadData(text, mimeType, encoding); 
				
			}
			
		 } 
		 
		 catch (Exception e) {
			e.printStackTrace();
		}
        
      
        tipsIv=(ImageView)findViewById(R.id.tips_iv);
        // Attached after the try block, so the tips icon works even when loading the page fails.
        tipsIv.setOnClickListener(new TermsTipsListener(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (!AppUtils.isNetworkAvailable(TermandConditionActivity.this)) {
			AppUtils.showNetworkAlert(TermandConditionActivity.this);
		}
	}
		
	
}
