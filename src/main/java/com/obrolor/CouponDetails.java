/*
 * Shows the details of one coupon, picked by the "gift_id" intent extra, and lets the user contact
 * support about it. onCreate inflates the layout, binds and wires the views in bindViews, then
 * starts CouponDetailsLoadTask with this activity. Taps on section arrows go through onClick. It
 * flips the matching flag and either animates a web view open or shut with expand and collapse, or
 * switches a text view between one line and up to 100 lines. The send and call buttons hand off to
 * CouponSupportMessageTask and to the phone, while help and close taps go to their own listener
 * classes.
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

import com.obrolor.org.utils.AppUtils;

public class  CouponDetails extends Activity implements View.OnClickListener {

	LinearLayout descArrowLayout;
	LinearLayout impTermsArrowLayout;
	LinearLayout redeemArrowLayout;
	

	TextView printHeading;
	TextView descHeading;
	TextView redeemHeading;
	TextView startDatesText;
	TextView endDatesText;
	TextView printText;
	TextView impTermsHeading;
	TextView giftNameText;
	TextView refText;
	TextView phoneText;
	TextView securityCodeText;
	TextView verificationCodeText;
	TextView contactSupportText;
	WebView descWebView;
	WebView redeemWebView;
	WebView impTermsWebView;

	ImageView descArrowIcon;
	ImageView impTermsArrowIcon;
	ImageView contactSupportArrowIcon;
	ImageView printArrowIcon;
	ImageView statusIcon;
	ImageView redeemArrowIcon;
	Button contactSupportButton;
	String response;
	String deviceId;
	EditText messageEdit;
	EditText subjectEdit;
	Button sendMessageButton;
	Button sendCallButton;

	/**
	 * Read from the "gift_id" intent extra in onCreate; null when the starting intent carries no
	 * such extra.
	 */
	String giftId;
	
	/**
	 * Each flag starts true. onClick expands its section while the flag is true and collapses it
	 * while false, flipping the flag each time, so true means the next tap opens the section.
	 */
	boolean descExpanded = true;
	boolean impTermsExpanded = true;
	boolean contactSupportExpanded = true;
	boolean printExpanded = true;
	boolean redeemExpanded = true;

	private void loadCouponDetails() {
		new CouponDetailsLoadTask(this).execute();
	}

	/**
	 * The parameters arrive as (message, subject) but the task is built with subject first; the
	 * progress dialog is created here and passed to the task along with the text.
	 */
	private void sendMessage(String message, String subject){		
		ProgressDialog pd = AnimatedProgressDialog.create(this, R.style.CustomAlertDialogStyle);		
		new CouponSupportMessageTask(this, pd, subject, message).execute();		
	}
	
	/**
	 * Must run after setContentView, since every findViewById here searches that layout. Each
	 * arrow icon and each of the three arrow layouts is registered with this activity, so a tap on
	 * either an icon or its layout reaches the same toggle in onClick; print and contact-support
	 * register only their icons.
	 */
	private void bindViews() {

		descHeading = (TextView) findViewById(R.id.thankyou_desc_hearding_tv);
		descWebView = (WebView) findViewById(R.id.thankyou_desc_text_tv);
		impTermsHeading = (TextView) findViewById(R.id.thankyou_imterms_hearding_tv);
		impTermsWebView = (WebView) findViewById(R.id.thankyou_imterms_text_tv);
		startDatesText = (TextView) findViewById(R.id.thankyou_sdates_text_tv);
		endDatesText = (TextView) findViewById(R.id.thankyou_edates_text_tv);
		phoneText = (TextView) findViewById(R.id.thankyou_contactsupport_hearding_tv);
		contactSupportText = (TextView) findViewById(R.id.thankyou_contactsupport_text_tv);
		printHeading = (TextView) findViewById(R.id.thankyou_print_hearding_tv);
		printText = (TextView) findViewById(R.id.thankyou_print_text_tv);
		redeemHeading = (TextView) findViewById(R.id.thankyou_redeem_hearding_tv);
		redeemWebView = (WebView) findViewById(R.id.thankyou_redeem_text_tv);
		giftNameText = (TextView) findViewById(R.id.thankyou_giftname_tv);
		refText = (TextView) findViewById(R.id.thankyou_ref_tv);
		securityCodeText = (TextView) findViewById(R.id.thankyou_secouritycode_tv);
		verificationCodeText = (TextView) findViewById(R.id.thankyou_verificationcode_tv);

		descArrowIcon = (ImageView) findViewById(R.id.thankyou_desc_arrow_iv);
		impTermsArrowIcon = (ImageView) findViewById(R.id.thankyou_imterms_arrow_iv);
		contactSupportArrowIcon = (ImageView) findViewById(R.id.thankyou_contactsupport_arrow_iv);
		printArrowIcon = (ImageView) findViewById(R.id.thankyou_print_arrow_iv);
		redeemArrowIcon = (ImageView) findViewById(R.id.thankyou_redeem_arrow_iv);
		statusIcon = (ImageView) findViewById(R.id.thankyou_status_icon);
		contactSupportButton = (Button) findViewById(R.id.thankyou_contactsupport_btn);
		// The contact-support button, the outer linear_lay and, in onCreate, the help icon use
		// separate listener classes instead of onClick.
		contactSupportButton.setOnClickListener(new HelpClickListener(this));

		descArrowLayout = (LinearLayout) findViewById(R.id.thankyou_desc_arrow_ivl);
		impTermsArrowLayout = (LinearLayout) findViewById(R.id.thankyou_imterms_arrow_ivl);
		redeemArrowLayout = (LinearLayout) findViewById(R.id.thankyou_redeem_arrow_ivl);
		descArrowIcon.setOnClickListener(this);
		impTermsArrowIcon.setOnClickListener(this);
		contactSupportArrowIcon.setOnClickListener(this);
		printArrowIcon.setOnClickListener(this);
		redeemArrowIcon.setOnClickListener(this);
		
		descArrowLayout.setOnClickListener(this);
		impTermsArrowLayout.setOnClickListener(this);
		redeemArrowLayout.setOnClickListener(this);
		
		LinearLayout linear_lay = (LinearLayout) findViewById(R.id.linear_lay);
		linear_lay.setOnClickListener(new CouponDetailsCloseListener(this));
				
		sendCallButton = (Button) findViewById(R.id.thankyou_call_btn);
		sendMessageButton = (Button) findViewById(R.id.thankyou_send_btn);
		subjectEdit = (EditText) findViewById(R.id.thankyou_subject_edt);
		messageEdit = (EditText) findViewById(R.id.thankyou_message_edt);
		
		sendCallButton.setOnClickListener(this);
		sendMessageButton.setOnClickListener(this);
	}

    /**
     * Starts from the view's current measured height. The duration is one millisecond per
     * density-independent pixel, e.g. 300 px at density 2.0 gives 150 ms; how the height changes
     * is up to CouponDetailsCollapseAnimation.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new CouponDetailsCollapseAnimation(v, initialHeight);

        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);

    }

    public static void expand(final View v) {

        // Measures at the parent's exact width with unbounded height to learn the full content
        // height; the parent must already be laid out, since a zero width would give the height
        // for a zero-wide view.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();
        // The height is set to 1 before the view becomes visible so it does not show at full size
        // ahead of the first animation frame.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);

        Animation a = new CouponDetailsExpandAnimation(v, targetHeight);

        // Same timing as collapse: targetHeight pixels divided by density, e.g. 450 px at density
        // 3.0 gives 150 ms.
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
			finish();
			// Called after finish so this pair of animations replaces the default exit animation.
			overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
	}

	@Override
	public void onClick(View v) {
		// Each web-view section has two cases, one for its icon and one for its layout, with the
		// same body; a change to one toggle must be repeated in its twin.
		switch (v.getId()) {
		
		case R.id.thankyou_desc_arrow_ivl:
			if (descExpanded) {
				descExpanded = false;
				expand(descWebView);
				descArrowIcon.setImageResource(R.drawable.up_arrow);
			} else {
				descExpanded = true;
				collapse(descWebView);
				descArrowIcon.setImageResource(R.drawable.down_arrow);
			}
			break;
		case R.id.thankyou_desc_arrow_iv:
			if (descExpanded) {
				descExpanded = false;
				expand(descWebView);
				descArrowIcon.setImageResource(R.drawable.up_arrow);
			} else {
				descExpanded = true;
				collapse(descWebView);
				descArrowIcon.setImageResource(R.drawable.down_arrow);
			}
			break;
		case R.id.thankyou_redeem_arrow_ivl:
			if (redeemExpanded) {
				redeemExpanded = false;
				expand(redeemWebView);
				redeemArrowIcon.setImageResource(R.drawable.up_arrow);
			} else {
				redeemExpanded = true;
				collapse(redeemWebView);
				redeemArrowIcon.setImageResource(R.drawable.down_arrow);
			}
			break;
		case R.id.thankyou_redeem_arrow_iv:
			if (redeemExpanded) {
				redeemExpanded = false;
				expand(redeemWebView);
				redeemArrowIcon.setImageResource(R.drawable.up_arrow);
			} else {
				redeemExpanded = true;
				collapse(redeemWebView);
				redeemArrowIcon.setImageResource(R.drawable.down_arrow);
			}
			break;
		case R.id.thankyou_imterms_arrow_ivl:
			if (impTermsExpanded) {
				impTermsExpanded = false;
				expand(impTermsWebView);
				impTermsArrowIcon.setImageResource(R.drawable.up_arrow);
			} else {
				impTermsExpanded = true;
				collapse(impTermsWebView);
				impTermsArrowIcon.setImageResource(R.drawable.down_arrow);
			}
			break;
		case R.id.thankyou_imterms_arrow_iv:
			if (impTermsExpanded) {
				impTermsExpanded = false;
				expand(impTermsWebView);
				impTermsArrowIcon.setImageResource(R.drawable.up_arrow);
			} else {
				impTermsExpanded = true;
				collapse(impTermsWebView);
				impTermsArrowIcon.setImageResource(R.drawable.down_arrow);
			}
			break;			
		case R.id.thankyou_print_arrow_iv:
			if (printExpanded) {
				printExpanded = false;
				// The print and contact-support texts are not animated; they switch between 1 and
				// 100 max lines, so text longer than 100 lines stays cut off when opened.
				printText.setMaxLines(100);
				printArrowIcon.setImageResource(R.drawable.up_arrow);
			} else {
				printExpanded = true;
				printText.setMaxLines(1);
				printArrowIcon.setImageResource(R.drawable.down_arrow);
			}
			break;

		case R.id.thankyou_contactsupport_arrow_iv:
			if (contactSupportExpanded) {
				contactSupportExpanded = false;
				contactSupportText.setMaxLines(100);
				contactSupportArrowIcon.setImageResource(R.drawable.up_arrow);
			} else {
				contactSupportExpanded = true;
				contactSupportText.setMaxLines(1);
				contactSupportArrowIcon.setImageResource(R.drawable.down_arrow);
			}
			break;
		case R.id.thankyou_send_btn:			
			// Both fields must be non-empty; when either is empty the toast is shown and nothing
			// is sent. The fields are cleared right after the task starts, without waiting for its
			// result.
			if (messageEdit.getText().length() > 0 && subjectEdit.getText().length() > 0) {
				sendMessage(messageEdit.getText().toString(), subjectEdit.getText().toString());
				messageEdit.setText("");
				subjectEdit.setText("");
			} else {
				Toast.makeText(this, "Please enter subject or message", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.thankyou_call_btn:
			// The number is whatever text phoneText holds, and phoneText is bound to the
			// contact-support heading view. ACTION_CALL places the call at once without the
			// dialer's confirmation, which Android allows only with the CALL_PHONE permission.
			if (phoneText.getText().length() > 0) {
				Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ phoneText.getText().toString()));
				startActivity(callIntent);
			} else {
				Toast.makeText(this, "Phone number not available", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_coupon_details);

		bindViews();

		// giftId is assigned before the load task starts, so it is already set on the activity the
		// task receives.
		giftId = getIntent().getStringExtra("gift_id");
		loadCouponDetails();
		
		ImageView helpIcon = (ImageView) findViewById(R.id.tips_iv);
        helpIcon.setOnClickListener(new CouponDetailsHelpListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only shows a warning; the screen stays open and the load task started in onCreate is not
		// retried.
		if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.showNetworkError(this);
		}
	}
}
