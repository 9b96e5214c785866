/*
 * Builds the add-store form and keeps the four text fields and a ContextHelper on the activity,
 * where its listeners read them. It wires the address field's editor action, the submit button,
 * the tips icon and the back row to listeners that each receive this activity. submitStore makes a
 * progress dialog and starts AddStoreRegisterTask with the stored security hash and the device id.
 * The task is handed the activity itself, so it reads the fields directly rather than copies of
 * their text.
 */
package com.obrolor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import obrolor.co.R;

import com.obrolor.org.utils.ContextHelper;

/**
 * Form to suggest a store that the search did not find: name, state, city and address, sent with
 * the current location.
 */
public class AddStoreActivity extends Activity {

	EditText storeNameEdit, stateEdit, cityEdit, addressEdit;
	ContextHelper location;
	String response;

	/**
	 * Called once all four fields have text.
	 */
	final void submitStore() {
		ProgressDialog progressDialog = AnimatedProgressDialog.create(AddStoreActivity.this, R.style.CustomAlertDialogStyle);
		// Falls back to an empty string when no hash was saved under user_security_hash.
		String userHash = getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE).getString("user_security_hash", "").toString();
		String deviceId = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
		new AddStoreRegisterTask(AddStoreActivity.this, progressDialog, userHash, deviceId).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_store);
		// Set before any listener is attached, so it already exists when a listener reaches the
		// activity.
		location = new ContextHelper(AddStoreActivity.this);

		storeNameEdit = (EditText) findViewById(R.id.addstore_name_edt);
		stateEdit = (EditText) findViewById(R.id.addstore_state_edt);
		cityEdit = (EditText) findViewById(R.id.addstore_city_edt);
		addressEdit = (EditText) findViewById(R.id.addstore_address_edt);
		// Only the address field, the last of the four, gets an editor action listener.
		addressEdit.setOnEditorActionListener(new AddStoreEditorActionListener(AddStoreActivity.this));

		((Button) findViewById(R.id.addstore_submit_btn)).setOnClickListener(new AddStoreSubmitListener(AddStoreActivity.this));
		((ImageView) findViewById(R.id.tips_iv)).setOnClickListener(new AddStoreInfoClickListener(AddStoreActivity.this));
		((LinearLayout) findViewById(R.id.linear_lay)).setOnClickListener(new AddStoreContinueClickListener(AddStoreActivity.this));
	}
}
