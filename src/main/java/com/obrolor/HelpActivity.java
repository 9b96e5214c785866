/*
 * Help screen with a subject and message form, a call row and a back row, each wired in onCreate
 * to a listener class that gets this activity. The message is sent by HelpSubmitTask with a fresh
 * animated progress dialog, and the call goes to a fixed tel: URI. callSupport and sendMessage are
 * package-visible and are not called inside this class.
 */
package com.obrolor;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import obrolor.co.R;

public class HelpActivity extends Activity {

	EditText subjectInput;
	EditText messageInput;
	Button sendButton;
	
	LinearLayout callLayout;
	
	ImageView backImage;
	
	String reply;
	String deviceId;
	

	/**
	 * sendMessage declares a local with this same name, so the dialog made in onCreate is not the
	 * one passed to HelpSubmitTask.
	 */
	private ProgressDialog progressDialog;

	/**
	 * ACTION_CALL dials straight away with no dialer confirmation. It needs the CALL_PHONE
	 * permission, so without it the dialer opens with the number instead.
	 */
	final void callSupport() {
		Intent phoneIntent = new Intent(checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE)
				== PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
		// The number is passed as a tel: URI, the form both ACTION_CALL and ACTION_DIAL expect.
		phoneIntent.setData(Uri.parse("tel:0123456789"));
		startActivity(phoneIntent);
		
	}

	/**
	 * HelpSubmitTask takes the subject before the message. Each send creates its own dialog.
	 */
	final void sendMessage(String subject,String message) {	
		final ProgressDialog progressDialog = AnimatedProgressDialog.create(HelpActivity.this, R.style.CustomAlertDialogStyle);
		new HelpSubmitTask(HelpActivity.this, progressDialog,subject,message).execute();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The finish transition is set after finish() so it applies to this activity closing.
		this.finish();
		overridePendingTransition(R.anim.finish_anmi,
				R.anim.finish_anmi2);

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		subjectInput = (EditText) findViewById(R.id.edtMsgSubject);
		messageInput = (EditText) findViewById(R.id.edtMsg);
		sendButton=(Button)findViewById(R.id.btnSend);
		callLayout=(LinearLayout)findViewById(R.id.lin_call);
		progressDialog=new ProgressDialog(HelpActivity.this);
		
		backImage=(ImageView)findViewById(R.id.back_iv);
        LinearLayout backLayout=(LinearLayout)findViewById(R.id.linear_id4);
        // The click listener goes on the enclosing back row, not on backImage itself.
        backLayout.setOnClickListener(new HelpBackClickListener(HelpActivity.this));
       
        
		sendButton.setOnClickListener(new HelpSubmitClickListener(HelpActivity.this));
		
		callLayout.setOnClickListener(new HelpCallClickListener(HelpActivity.this));

	}
	
}
