/*
 * Shows a store's details as justified HTML in a WebView under a fixed "Store Details" heading.
 * The HTML comes from the "store_details" intent extra. The activity registers itself as
 * AppConfig.secondStackedActivity. Tapping the next layout opens the questions through
 * OpenQuestionClickListener, and the outer layout closes the screen. onResume warns when there is
 * no network.
 */
package com.obrolor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import obrolor.co.R;

import com.obrolor.api.AppConfig;
import com.obrolor.org.utils.AppUtils;

public class StoreDetailsTextActivity extends Activity {

	LinearLayout linearLay,nextLayout;
	WebView termsWebView;
	TextView headingTv;
	ImageView tipsIv;
	String storeDetails;
	
	@Override
	public void onBackPressed() {
		// The extra finish together with overridePendingTransition gives the custom exit animation
		// instead of the default one.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storedetails_text);  
        linearLay=(LinearLayout)findViewById(R.id.linear_lay);
        termsWebView=(WebView)findViewById(R.id.activity_termandcondition_text_tv);
        headingTv=(TextView)findViewById(R.id.termandcond_heading_tv);
        nextLayout=(LinearLayout)findViewById(R.id.store_details_next_la);
        AppConfig.secondStackedActivity=StoreDetailsTextActivity.this;
        nextLayout.setOnClickListener(new OpenQuestionClickListener(this));
        linearLay.setOnClickListener(new CloseClickListener(this));
        try {
			headingTv.setText("Store Details");
			// The concatenation turns a missing extra into the literal text "null", which is then
			// shown.
			storeDetails=""+getIntent().getStringExtra("store_details");
			String summary0 = "<![CDATA[<body style=\"text-align:justify; \"> <body>"+storeDetails+"</body>]]>";
			String mimeType = "text/html";
			String encoding = "utf-8";
			// fromHtml decodes entities, so escaped markup in the details (e.g. &lt;b&gt;) becomes
			// real tags that loadData then renders.
			String text = Html.fromHtml(summary0).toString();
			// loadData renders the result with the given MIME type and encoding; any exception
			// during setup is only logged, leaving the WebView blank.
			termsWebView.loadData(text, mimeType, encoding); 
			
		 } 
		 
		 catch (Exception e) {
			e.printStackTrace();
		}
        
      
        tipsIv=(ImageView)findViewById(R.id.tips_iv);
        // The tips listener is attached after the try block, so it is set even when loading the
        // details fails.
        tipsIv.setOnClickListener(new TipsClickListener(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (!AppUtils.isNetworkAvailable(StoreDetailsTextActivity.this)) {
			AppUtils.showNetworkAlert(StoreDetailsTextActivity.this);
		}
	}
		
	
}
