/*
 * Screen shown after a campaign or offer: it loads the details through ThankYouDataTask and lets
 * the user fold sections open and shut, send a support enquiry and call a number. The three
 * web-view sections animate their height through expand and collapse. The print and contact texts
 * switch between one line and a hundred. onCreate binds the views in initViews before any click
 * can arrive. Pressing back also finishes up to three activities held in AppConfig.
 */
package com.obrolor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import obrolor.co.R;

import com.obrolor.api.AppConfig;
import com.obrolor.org.utils.ContextHelper;

public class ThankYou extends Activity implements View.OnClickListener {
	/**
	 * contactHeading's text doubles as the phone number that the call button dials.
	 */
	TextView descHeading, termsHeading, printHeading, redeemHeading,
			contactHeading, securityCode, verificationCode, referenceText,
			giftName, startDatesText, endDatesText, printText, contactText;

	WebView descWebView, termsWebView, redeemWebView;
	
	Button contactSupportButton, sendButton, callButton;

	EditText messageEdit, subjectEdit;
	
	/**
	 * Toggle flags: while a flag is true the next tap on its section expands it and clears the
	 * flag; while false the tap collapses it and sets the flag again.
	 */
	boolean termsExpanded = true, descExpanded = true, printExpanded = true,
			contactExpanded = true, redeemExpanded = true;

	ImageView descArrow, termsArrow, contactArrow, printArrow;

	ImageView redeemArrow;

	LinearLayout descArrowLayout, termsArrowLayout, redeemArrowLayout;
	
	ContextHelper utils;
	
	/**
	 * campaignId and storeId are copied from the launching intent's extras in onCreate.
	 */
	String campaignId, response, storeId, deviceId;

	/**
	 * Binds views from activity_thank_you and wires listeners. This activity handles the arrows,
	 * the wrapper layouts and the call and send buttons, while the support button, the content
	 * area and the tips icon get their own listener classes. Each web-view section has both an
	 * arrow and a wrapper layout routed to the same toggle, so either can be tapped. The print and
	 * contact sections have only an arrow.
	 */
	private void initViews() {
		descHeading = (TextView) findViewById(R.id.thankyou_desc_hearding_tv);
		descWebView = (WebView) findViewById(R.id.thankyou_desc_text_tv);
		termsHeading = (TextView) findViewById(R.id.thankyou_imterms_hearding_tv);
		termsWebView = (WebView) findViewById(R.id.thankyou_imterms_text_tv);
		startDatesText = (TextView) findViewById(R.id.thankyou_sdates_text_tv);
		endDatesText = (TextView) findViewById(R.id.thankyou_edates_text_tv);
		contactHeading = (TextView) findViewById(R.id.thankyou_contactsupport_hearding_tv);
		contactText = (TextView) findViewById(R.id.thankyou_contactsupport_text_tv);
		printHeading = (TextView) findViewById(R.id.thankyou_print_hearding_tv);
		printText = (TextView) findViewById(R.id.thankyou_print_text_tv);
		redeemHeading = (TextView) findViewById(R.id.thankyou_redeem_hearding_tv);
		redeemWebView = (WebView) findViewById(R.id.thankyou_redeem_text_tv);
		giftName = (TextView) findViewById(R.id.thankyou_giftname_tv);
		referenceText = (TextView) findViewById(R.id.thankyou_ref_tv);
		securityCode = (TextView) findViewById(R.id.thankyou_secouritycode_tv);
		verificationCode = (TextView) findViewById(R.id.thankyou_verificationcode_tv);
		descArrow = (ImageView) findViewById(R.id.thankyou_desc_arrow_iv);
		termsArrow = (ImageView) findViewById(R.id.thankyou_imterms_arrow_iv);
		contactArrow = (ImageView) findViewById(R.id.thankyou_contactsupport_arrow_iv);
		printArrow = (ImageView) findViewById(R.id.thankyou_print_arrow_iv);
		redeemArrow = (ImageView) findViewById(R.id.thankyou_redeem_arrow_iv);
		descArrowLayout = (LinearLayout) findViewById(R.id.thankyou_desc_arrow_ivl);
		termsArrowLayout = (LinearLayout) findViewById(R.id.thankyou_imterms_arrow_ivl);		
		redeemArrowLayout = (LinearLayout) findViewById(R.id.thankyou_redeem_arrow_ivl);
		contactSupportButton = (Button) findViewById(R.id.thankyou_contactsupport_btn);
		
		
		
		contactSupportButton.setOnClickListener(new OpenHelpListener(this));
		descArrow.setOnClickListener(this);
		termsArrow.setOnClickListener(this);
		contactArrow.setOnClickListener(this);
		printArrow.setOnClickListener(this);
		redeemArrow.setOnClickListener(this);
		descArrowLayout.setOnClickListener(this);
		termsArrowLayout.setOnClickListener(this);
		redeemArrowLayout.setOnClickListener(this);

		LinearLayout dataLayout = (LinearLayout) findViewById(R.id.linear_lay);
		// Taps on the content area go to CloseAllListener rather than to this activity's switch.
		dataLayout.setOnClickListener(new CloseAllListener(this));
		
		
		callButton = (Button)findViewById(R.id.thankyou_call_btn);
		sendButton = (Button)findViewById(R.id.thankyou_send_btn);
		subjectEdit = (EditText)findViewById(R.id.thankyou_subject_edt);
		messageEdit = (EditText)findViewById(R.id.thankyou_message_edt);
		
		callButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);

	}

	/**
	 * Animates the view from its current measured height down. The duration is the height in
	 * density-independent pixels, taken as milliseconds: 600 px at density 2 takes 300 ms.
	 */
	public static void collapse(final View v) {
		final int initialHeight = v.getMeasuredHeight();

		Animation a = new CollapseAnimation(v, initialHeight);
		a.setDuration((int) (initialHeight / v.getContext().getResources()
				.getDisplayMetrics().density));
		v.startAnimation(a);
	}

	public static void expand(final View v) {
		// Measures at the parent's exact width with unbounded height to get the full content
		// height before the view is shrunk.
		v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int targetHeight = v.getMeasuredHeight();

		// The view is set to 1 px and made visible, so ExpandAnimation grows it from almost
		// nothing to targetHeight. Its duration uses the same pixels-per-density rule as collapse.
		v.getLayoutParams().height = 1;
		v.setVisibility(View.VISIBLE);
		Animation a = new ExpandAnimation(v, targetHeight);
		a.setDuration((int) (targetHeight / v.getContext().getResources()
				.getDisplayMetrics().density));
		v.startAnimation(a);
	}
	
	/**
	 * onCreate passes 1 when launched from the offer-details screen and 0 otherwise.
	 */
	private void loadDetails(int campaignOrOffer) {
		new ThankYouDataTask(this, campaignOrOffer).execute(new Void[0]);
	}
	
	/**
	 * The dialog is handed to SubmitRequestTask without being shown here.
	 */
	private void sendEnquiry(String enquiry, String subject) {
		ProgressDialog progressDialog = AnimatedProgressDialog.create(this, R.style.CustomAlertDialogStyle);
		new SubmitRequestTask(this, progressDialog, subject, enquiry).execute();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			// Each stacked activity is finished in its own try, so a null reference for one does
			// not stop the others from closing.
			AppConfig.firstStackedActivity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			AppConfig.secondStackedActivity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			AppConfig.thirdStackedActivity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		finish();
		// The closing transition is set after finish() so that it applies to this exit.
		overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		// Arrow and wrapper-layout cases run the same toggle for each web-view section, and they
		// flip the arrow icon to match.
		case R.id.thankyou_desc_arrow_iv:
			if (descExpanded) {
				descExpanded = false;
				expand(descWebView);
				descArrow.setImageResource(R.drawable.up_arrow);
			} else {
				descExpanded = true;
				collapse(descWebView);
				descArrow.setImageResource(R.drawable.down_arrow);
			}
			break;
		case R.id.thankyou_desc_arrow_ivl:
			if (descExpanded) {
				descExpanded = false;
				expand(descWebView);
				descArrow.setImageResource(R.drawable.up_arrow);
			} else {
				descExpanded = true;
				collapse(descWebView);
				descArrow.setImageResource(R.drawable.down_arrow);
			}
			break;
		case R.id.thankyou_redeem_arrow_ivl:
			if (redeemExpanded) {
				redeemExpanded = false;
				expand(redeemWebView);
				redeemArrow.setImageResource(R.drawable.up_arrow);
			} else {
				redeemExpanded = true;
				collapse(redeemWebView);
				redeemArrow.setImageResource(R.drawable.down_arrow);
			}
			break;
		case R.id.thankyou_redeem_arrow_iv:
			if (redeemExpanded) {
				redeemExpanded = false;
				expand(redeemWebView);
				redeemArrow.setImageResource(R.drawable.up_arrow);
			} else {
				redeemExpanded = true;
				collapse(redeemWebView);
				redeemArrow.setImageResource(R.drawable.down_arrow);
			}
			break;
		case R.id.thankyou_imterms_arrow_ivl:
			if (termsExpanded) {
				termsExpanded = false;
				expand(termsWebView);
				termsArrow.setImageResource(R.drawable.up_arrow);
			} else {
				termsExpanded = true;
				collapse(termsWebView);
				termsArrow.setImageResource(R.drawable.down_arrow);
			}
			break;
		case R.id.thankyou_imterms_arrow_iv:
			if (termsExpanded) {
				termsExpanded = false;
				expand(termsWebView);
				termsArrow.setImageResource(R.drawable.up_arrow);
			} else {
				termsExpanded = true;
				collapse(termsWebView);
				termsArrow.setImageResource(R.drawable.down_arrow);
			}
			break;
		// The print and contact sections toggle maxLines between 1 and 100 instead of animating
		// their height.
		case R.id.thankyou_print_arrow_iv:
			if (printExpanded) {
				printExpanded = false;
				printText.setMaxLines(100);
				printArrow.setImageResource(R.drawable.up_arrow);
			} else {
				printExpanded = true;
				printText.setMaxLines(1);
				printArrow.setImageResource(R.drawable.down_arrow);
			}
			break;
		case R.id.thankyou_contactsupport_arrow_iv:
			if (contactExpanded) {
				contactExpanded = false;
				contactText.setMaxLines(100);
				contactArrow.setImageResource(R.drawable.up_arrow);
			} else {
				contactExpanded = true;
				contactText.setMaxLines(1);
				contactArrow.setImageResource(R.drawable.down_arrow);
			}
			break;
		case R.id.thankyou_send_btn:
			// Both subject and message must be non-empty. Note that the arguments go in as
			// (message, subject) to match sendEnquiry's (enquiry, subject). Both fields are
			// cleared as soon as the task starts, before its result is known.
			if (messageEdit.getText().length()>0 && subjectEdit.getText().length()>0) {
				sendEnquiry(messageEdit.getText().toString(), subjectEdit.getText().toString());
				messageEdit.setText("");
				subjectEdit.setText("");
			} else {
				Toast.makeText(this, "Please enter subject or message", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.thankyou_call_btn:
			// The heading text is dialled as-is in a tel: URI. ACTION_CALL places the call
			// directly and needs the CALL_PHONE permission.
			if (contactHeading.getText().length()>0) {
				Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + contactHeading.getText().toString()));
				startActivity(callIntent);
			} else {
				Toast.makeText(this, "Phone number not available", Toast.LENGTH_LONG).show();
			}
				
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thank_you);
		
		utils = new ContextHelper(this);
		// Records in shared AppConfig state that this screen is open.
		AppConfig.thankYouOpen = true;
	
		initViews();
		
		
		
		try {
			// The className extra picks offer loading (1) or campaign loading (0), and both
			// branches read the same campaion and store_id extras. A missing className makes
			// equalsIgnoreCase return false, which selects campaign loading.
			if ("OfferDetials".equalsIgnoreCase(getIntent().getStringExtra("className"))) {
				
				campaignId = getIntent().getStringExtra("campaion");
				storeId = getIntent().getStringExtra("store_id");
				loadDetails(1);
			} else {
				
				campaignId = getIntent().getStringExtra("campaion");
				storeId = getIntent().getStringExtra("store_id");
				loadDetails(0);
			}
		} catch (Exception e) {
			
			// If anything above throws, the extras are read again and campaign loading (0) is used
			// as the fallback.
			try {
				campaignId = getIntent().getStringExtra("campaion");
				storeId = getIntent().getStringExtra("store_id");
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			
			loadDetails(0);
		}
		
		((ImageView)findViewById(R.id.tips_iv)).setOnClickListener(new ThankYouTipsListener(this));
	}

}
