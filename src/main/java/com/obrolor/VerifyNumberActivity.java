/*
 * Screen where the user enters a verification code. The continue button and the code field's
 * keyboard action each go to their own verification listener, and the tips icon is wired to
 * ShowOtpListener.
 */
package com.obrolor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import obrolor.co.R;

public class VerifyNumberActivity extends Activity {
	Button continueButton;
	EditText codeEdit;
	@Override
	public void onBackPressed() {
		// The default back handling finishes the activity, and the closing transition is applied
		// straight after it. The later finish() call adds nothing further.
		super.onBackPressed();
		overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_number);
		
		continueButton = (Button)findViewById(R.id.conti);
		codeEdit = (EditText)findViewById(R.id.verify_code_edt);
		
		((ImageView)findViewById(R.id.tips_iv)).setOnClickListener(new ShowOtpListener(this));
		
		continueButton.setOnClickListener(new VerifyOtpClickListener(this));
		
		codeEdit.setOnEditorActionListener(new VerifyOtpEditorListener(this));
		
	}
}
