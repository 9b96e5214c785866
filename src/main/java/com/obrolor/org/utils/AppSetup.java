package com.obrolor.org.utils;

import android.app.Activity;

/**
 * One-time app-wide setup, called from the profile screen after its views exist. Nothing in the
 * app needs setting up beyond what each screen does itself, so it keeps no state and does nothing.
 */
public final class AppSetup {

	private AppSetup() {
	}

	public static void init(Activity activity) {
	}
}
