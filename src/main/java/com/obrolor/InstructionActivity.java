/*
 * Three-page tutorial held in a ViewFlipper, where each page has a skip view and a done view.
 * onCreate first marks the tutorial as read in the "ObroLor" preferences, then gives each of the
 * six views its own listener class built with this activity, so the page changes and the exits to
 * login live in those classes. onResume repeats a network check each time the screen comes back.
 */
package com.obrolor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.ViewFlipper;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;
import com.obrolor.org.utils.ContextHelper;

public class InstructionActivity extends Activity {

	/**
	 * Numbered 1 to 3 after the view ids with no suffix, suffix 1 and suffix 2.
	 */
	TextView skipView1, doneView1, skipView2, doneView2, skipView3, doneView3;
	ContextHelper tutorialHelper;
	ViewFlipper viewFlipper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instruction);

		// The flag is written as soon as the tutorial opens, so leaving after the first page still
		// counts as read.
		SharedPreferences settings = getSharedPreferences("ObroLor",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("instruction_read", true);
		// commit() writes synchronously and returns whether the write succeeded, unlike apply().
		editor.commit();
		viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);

		// Skip Button Code----------------------------------------------

		skipView1 = (TextView) findViewById(R.id.start_skip_tv);
		// Created with the activity; no code in this class reads it.
		tutorialHelper = new ContextHelper(InstructionActivity.this);

		skipView1.setOnClickListener(new InstructionLoginClickListener(
				InstructionActivity.this));

		// Next Button Code ----------------------------------------------

		doneView1 = (TextView) findViewById(R.id.done);

		doneView1
				.setOnClickListener(new InstructionNextClickListener(
						InstructionActivity.this));

		// Skip Button Code----------------------------------------------

		skipView2 = (TextView) findViewById(R.id.start_skip_tv1);

		skipView2
				.setOnClickListener(new InstructionLoginNextClickListener(
						InstructionActivity.this));
		// Next Code---------------------------------------------

		doneView2 = (TextView) findViewById(R.id.done1);

		doneView2
				.setOnClickListener(new InstructionPageTwoNextClickListener(
						InstructionActivity.this));

		

		// Skip Button Code----------------------------------------------

		skipView3 = (TextView) findViewById(R.id.start_skip_tv2);

		skipView3
				.setOnClickListener(new InstructionLoginSkipClickListener(
						InstructionActivity.this));

		doneView3 = (TextView) findViewById(R.id.done2);

		doneView3
				.setOnClickListener(new InstructionLoginDoubleAnimClickListener(
						InstructionActivity.this));
		
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, not only on first creation.
		if (!AppUtils.isNetworkAvailable(InstructionActivity.this)) {
			AppUtils.showNoNetworkDialog(InstructionActivity.this);
		}
	}

}
