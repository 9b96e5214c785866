/*
 * Robolectric tests of the splash screen: where it routes by the stored tutorial and registration
 * flags, and what it does offline or when its launch check-in fails. They also cover the
 * three-page tutorial shown on a fresh install. Several tests idle the main looper for five
 * seconds so the splash's delayed step runs.
 */
package com.obrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.obrolor.api.AppConfig;

import obrolor.co.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Splash routing, the launch check-in and the tutorial. */
public class StartTest extends AppTest {
	static NotificationManager notifications() {
		return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void freshInstallOpensTutorial() throws Exception {
		Robolectric.buildActivity(SplashScreen.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		InstructionActivity tutorial = next(InstructionActivity.class);
		// The flag is already set once the tutorial opens, so a later launch goes to login.
		assertTrue(app().getSharedPreferences("ObroLor", Context.MODE_PRIVATE).getBoolean("instruction_read", false));
		click(tutorial, R.id.done);
		// Each done button moves the flipper one page, 0 to 1 to 2; the last one opens login and
		// finishes the tutorial.
		assertEquals(1, tutorial.viewFlipper.getDisplayedChild());
		click(tutorial, R.id.done1);
		assertEquals(2, tutorial.viewFlipper.getDisplayedChild());
		click(tutorial, R.id.done2);
		next(LoginActivity.class);
		assertTrue(tutorial.isFinishing());
	}

	@Test
	public void splashRoutesByStoredState() throws Exception {
		prefs("ObroLor", "instruction_read", true);
		// Tutorial read alone routes to LoginActivity; with the registration flag as well, the
		// launch routes to StoreListActivity.
		assertTrue(launch() instanceof LoginActivity);
		prefs("ObroLor", "RegisterSucessfully", true);
		assertTrue(launch() instanceof StoreListActivity);
	}

	@Test
	public void splashResumedAgainOpensNextOnce() throws Exception {
		prefs("ObroLor", "instruction_read", true);
		// A pause and resume before the delay ends must still start exactly one screen, as the
		// null check below shows.
		Robolectric.buildActivity(SplashScreen.class).setup().pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		next(LoginActivity.class);
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void offlineShowsNetworkError() throws Exception {
		// With no active network, the splash shows an alert and starts nothing.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(SplashScreen.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("No internet connection"));
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void checkInNotifies() throws Exception {
		Robolectric.buildActivity(SplashScreen.class).setup();
		// The check-in answer is posted as notification 9999, whose tap opens StoreListActivity.
		waitFor(() -> shadowOf(notifications()).getNotification(9999) != null);
		Notification notification = shadowOf(notifications()).getNotification(9999);
		assertEquals("ObroLor", shadowOf(notification).getContentTitle());
		assertTrue(shadowOf(notification).getContentText().toString().contains("waiting near you"));
		assertEquals(StoreListActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void failedCheckInToastsServerDown() throws Exception {
		// Port 1 refuses the connection, so the splash toasts, finishes and posts no notification.
		AppConfig.setServer("http://127.0.0.1:1/");
		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		waitFor(() -> "Server Down, Please try later".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(splash.isFinishing());
		assertEquals(0, shadowOf(notifications()).size());
	}
}
