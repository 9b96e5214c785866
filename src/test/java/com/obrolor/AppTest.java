/*
 * Base for the Robolectric screen tests. startServer runs before each test: it starts one server
 * for the whole JVM, points AppConfig at it, places the device and clears sign-in state. The
 * static helpers then drive the app. launch and next follow the screens the app starts, waitFor
 * and settle pump the main looper while background tasks finish, and the rest act on views and
 * preferences.
 */
package com.obrolor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obrolor.api.AppConfig;
import com.obrolor.stubserver.Server;

import obrolor.co.R;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared start for the screen tests: the replacement server on this machine, a device location near
 * the server's stores, and helpers to follow the app from one screen to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Static, so one server serves every test class in the JVM; it starts on first use and is
	 * never stopped here.
	 */
	static Server server;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = Server.start(0);
		}
		// Set before every test, because AppConfig's addresses are static and can be repointed
		// between tests. The URL uses the port the server reports, not a fixed one.
		AppConfig.setServer("http://127.0.0.1:" + server.port() + "/");
		place(19.06, 72.83);
		// Each test starts signed out of the sign-in stand-ins, whose state outlives a test.
		com.facebook.Session.setActiveSession(null);
		new com.google.android.gms.common.api.GoogleApiClient.Builder(app()).build().clearDefaultAccount();
		// An installed app has a signing certificate, which the login screen logs.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures =
				new Signature[] { new Signature(new byte[] { 1, 2, 3 }) };
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Puts the device at the given point with location turned on. */
	static void place(double lat, double lng) {
		LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		// Both providers are enabled and given the same fix, so ContextHelper finds a GPS position
		// and reports location as turned on.
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			shadowOf(manager).setProviderEnabled(provider, true);
			Location location = new Location(provider);
			location.setLatitude(lat);
			location.setLongitude(lng);
			location.setTime(System.currentTimeMillis());
			shadowOf(manager).simulateLocation(location);
		}
	}

	/** Runs the main looper (and so the tasks' results) until the condition holds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// A 15-second deadline. The condition is checked after each looper pass, so one that
		// already holds returns without sleeping.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Runs every message queued on the main looper, which is where AsyncTask results such
			// as onPostExecute are delivered.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Waits until no task is running and their results are delivered. */
	static void settle() throws Exception {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Both checks are needed: a task waiting in the queue has not yet become active. A final
		// idle below delivers results posted after the last check.
		waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the next screen the app starts, and starts it. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Class<T> expected) throws Exception {
		// peek leaves the intent in place, and getNextStartedActivity removes it, so each started
		// screen is consumed once.
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app()).getNextStartedActivity();
		if (!expected.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + expected.getName() + " but got " + intent.getComponent().getClassName());
		}
		// setup takes the activity through create, start and resume with the app's own intent, so
		// its extras reach the screen.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Starts the app at SplashScreen and returns the screen it opens after the splash's delay. */
	static Activity launch() throws Exception {
		Robolectric.buildActivity(SplashScreen.class).setup();
		// Advances the looper clock by five seconds, so the splash's delayed message runs without
		// any real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		// peek only learns the class name; next then consumes the same intent and builds that
		// screen.
		return next(Class.forName(shadowOf(app()).peekNextStartedActivity().getComponent().getClassName())
				.asSubclass(Activity.class));
	}

	/** Signs in through the login screen's Facebook button (the sign-in stand-in's account). */
	static void signIn() throws Exception {
		prefs("ObroLor", "instruction_read", true);
		click(launch(), R.id.fb_login_btn);
		waitFor(() -> app().getSharedPreferences("ObroLor", Context.MODE_PRIVATE).getBoolean("RegisterSucessfully", false));
		// The sign-in goes on to fetch the account's picture and then opens the store list itself.
		android.app.Dialog download = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// The dialog is captured once: null means there is nothing to wait for, and otherwise the
		// wait lasts until it closes.
		waitFor(() -> download == null || !download.isShowing());
		// The loop body is empty: each call removes one pending start. Every screen opened during
		// sign-in is dropped, so a later next or launch sees only screens started afterwards.
		while (shadowOf(app()).getNextStartedActivity() != null) {
		}
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling after the click runs the work the click handler posted before the caller inspects
		// the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static void type(Activity activity, int id, String value) {
		((TextView) activity.findViewById(id)).setText(value);
	}

	static void prefs(String file, String key, Object value) {
		android.content.SharedPreferences.Editor editor = app().getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		// Booleans are stored as booleans, and every other value goes through String.valueOf, so 3
		// is stored as "3" and null as "null".
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			editor.putString(key, String.valueOf(value));
		}
		editor.commit();
	}
}
