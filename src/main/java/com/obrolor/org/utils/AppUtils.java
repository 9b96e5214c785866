/*
 * Static helpers for the screens, with no state of their own. Several public names just forward to
 * one shared method, so a change to clickAnimation, showNetworkAlert, showInfo, bitmapToString or
 * stringToBitmap reaches every alias. Dialogs are built with the given Activity and shown at once.
 * Their single OK button only closes them, and no helper returns the dialog.
 */
package com.obrolor.org.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Static helpers shared by the screens: tap animation, network check and alerts, help-text
 * dialogs, Base64 images and cache cleanup.
 */
public final class AppUtils {


	private AppUtils() {
	}

	/** A short "press" pulse: shrinks the view a little and springs back. A new one per call. */
	public static Animation clickAnimation() {
		// Scales from full size to 90% on both axes, about the view's center: the 0.5 pivots are
		// relative to the view itself.
		ScaleAnimation animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(100);
		animation.setRepeatCount(1);
		// One repeat in REVERSE mode plays the shrink and then the same 100 ms back. The pulse
		// therefore takes about 200 ms and ends at full size.
		animation.setRepeatMode(Animation.REVERSE);
		return animation;
	}

	public static Animation getClickAnimation() {
		return clickAnimation();
	}

	public static Animation getButtonAnimation() {
		return clickAnimation();
	}

	/** True when there is an active, connected network. */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Tells the user there is no internet connection; the screen stays open. */
	public static void showNetworkAlert(Activity activity) {
		new AlertDialog.Builder(activity)
				.setMessage("No internet connection. Please check your network and try again.")
				.setPositiveButton("OK", null)
				.show();
	}

	public static void showNetworkError(Activity activity) {
		showNetworkAlert(activity);
	}

	public static void showNoNetworkDialog(Activity activity) {
		showNetworkAlert(activity);
	}

	/** Shows a help text with an OK button. */
	public static void showInfo(Activity activity, String text) {
		new AlertDialog.Builder(activity)
				.setMessage(text)
				.setPositiveButton("OK", null)
				.show();
	}

	public static void showTip(Activity activity, String text) {
		showInfo(activity, text);
	}

	public static void showTips(Activity activity, String text) {
		showInfo(activity, text);
	}

	public static void showMessage(Activity activity, String text) {
		showInfo(activity, text);
	}

	public static void showDetailsDialog(Activity activity, String text) {
		showInfo(activity, text);
	}

	/** Opens an http(s) address in the browser; any other text is shown as a help text. */
	public static void openUrl(Activity activity, String value) {
		if (value.startsWith("http://") || value.startsWith("https://")) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
		} else {
			showInfo(activity, value);
		}
	}

	/** Tells the user the current question is required; nothing is submitted. */
	public static void showAnswerRequiredAlert(Activity activity) {
		showInfo(activity, "Please answer this question before continuing.");
	}

	/** Deletes the directory and everything in it; true when it is gone. */
	public static boolean deleteDirectory(File dir) {
		// listFiles returns null when dir is not a directory or cannot be read; then only the
		// final delete is tried.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					// Subdirectories are emptied first, and their results are not checked. Any
					// child left behind makes the final delete fail.
					deleteDirectory(file);
				} else {
					file.delete();
				}
			}
		}
		// True when the delete worked or the path is absent, so a directory that never existed
		// also gives true.
		return dir.delete() || !dir.exists();
	}

	/** The bitmap as PNG bytes in Base64. */
	public static String bitmapToString(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 does not change the bytes.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		// Base64.DEFAULT inserts line breaks into long output; stringToBitmap decodes with the
		// same flag, which accepts them.
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	public static String encodeBitmap(Bitmap bitmap) {
		return bitmapToString(bitmap);
	}

	/** The bitmap back from bitmapToString's Base64 text. */
	public static Bitmap stringToBitmap(String text) {
		byte[] bytes = Base64.decode(text, Base64.DEFAULT);
		// decodeByteArray returns null when the bytes are not an image. Malformed Base64 makes
		// Base64.decode throw IllegalArgumentException before that.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	public static Bitmap decodeImage(String text) {
		return stringToBitmap(text);
	}
}
