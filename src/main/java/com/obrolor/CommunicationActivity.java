/*
 * Loads the three notification flags from the profile_noti preferences and mirrors them onto the
 * push toggle and the SMS and email boxes. Each control has its own listener, and every listener
 * receives this activity. The listeners share the activity's fields: the three flags,
 * lastIconIndex, the three guards and deviceId. Listeners are attached before the boxes are set,
 * so a box switched on from the stored value fires its listener. That is why each guard is raised
 * just before its own setChecked call, and that order must be kept.
 */
package com.obrolor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import obrolor.co.R;

/**
 * Notification preferences: push, SMS and email switches, each saved with SaveNotiTask. After a
 * change the progress layout offers to turn the last changed channel back on or to close.
 */
public class CommunicationActivity extends Activity {

	/**
	 * A box counts as on only when its flag is exactly 1. A stored 0, a missing key, or any other
	 * number shows it unchecked.
	 */
	int pushNoti, smsNoti, emailNoti;
	/** Channel changed last (0 push, 1 sms, 2 email); CommunicationIconListener turns it back on. */
	int lastIconIndex;
	CompoundButton pushCheckBox, smsCheckBox, emailCheckBox;
	View progressLayout, contentLayout;
	/** One guard per control: when true, its next checked change comes from code and is not saved. */
	boolean ignoreCheckChange, ignoreSmsChange, suppressChange;
	/** The device id, sent as the imei with every save. */
	String deviceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communication);

		progressLayout = findViewById(R.id.communication_progress_lay);
		contentLayout = findViewById(R.id.communication_content_lay);
		pushCheckBox = (CompoundButton) findViewById(R.id.communication_push_tb);
		smsCheckBox = (CompoundButton) findViewById(R.id.communication_sms_cb);
		emailCheckBox = (CompoundButton) findViewById(R.id.communication_email_cb);

		// Read before any listener is attached, so the first save already has the id.
		deviceId = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();

		pushCheckBox.setOnCheckedChangeListener(new CommunicationToggleListener(this));
		smsCheckBox.setOnCheckedChangeListener(new CommunicationCheckListener(this));
		emailCheckBox.setOnCheckedChangeListener(new NotificationCheckedListener(this));

		// The flags stored at login and after each save; a guard is set for each box that the
		// stored value switches on, so showing it sends nothing.
		SharedPreferences noti = getSharedPreferences("profile_noti", Context.MODE_PRIVATE);
		pushNoti = noti.getInt("push_noti", 0);
		smsNoti = noti.getInt("sms_noti", 0);
		emailNoti = noti.getInt("email_noti", 0);
		ignoreCheckChange = pushNoti == 1;
		pushCheckBox.setChecked(pushNoti == 1);
		ignoreSmsChange = smsNoti == 1;
		smsCheckBox.setChecked(smsNoti == 1);
		suppressChange = emailNoti == 1;
		emailCheckBox.setChecked(emailNoti == 1);

		((LinearLayout) findViewById(R.id.linear_lay)).setOnClickListener(new CommunicationBackListener(this));
		((ImageView) findViewById(R.id.tips_iv)).setOnClickListener(new CommunicationTipsListener(this));
		findViewById(R.id.communication_icon_btn).setOnClickListener(new CommunicationIconListener(this));
		findViewById(R.id.communication_close_btn).setOnClickListener(new CommunicationCloseListener(this));

		// The content shows first; the progress layout stays hidden until it is made visible
		// again.
		progressLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
	}
}
