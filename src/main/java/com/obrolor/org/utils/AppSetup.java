/*
 * Applies one-time view settings to the profile screen once its layout is in place.
 */
package com.obrolor.org.utils;

import android.app.Activity;
import android.widget.ListView;

import obrolor.co.R;

/**
 * Setup of the profile screen's views, called once its layout is set: the drawer menu keeps one
 * row checked, the row its item listener marks with setItemChecked.
 */
public final class AppSetup {

	private AppSetup() {
	}

	/**
	 * findViewById returns null when the current layout has no listview_drawer, and the call on it
	 * would then throw a NullPointerException.
	 */
	public static void init(Activity activity) {
		((ListView) activity.findViewById(R.id.listview_drawer)).setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}
}
