/*
 * Drives one app start the same way the screen tests do, through AppTest.launch. It then lays out
 * the screen it reached at a fixed size and prints the screen's class name and every visible
 * non-empty text. Finally it draws the view tree into a PNG file.
 */
package com.obrolor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches SplashScreen against the replacement server, lets the
 * splash's delay run, prints the texts of the screen reached and writes target/screen.png.
 * Not one of the tests: it runs only when asked for by name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {
	@Test
	public void start() throws Exception {
		Activity activity = launch();
		String screen = activity.getClass().getName();
		View root = activity.getWindow().getDecorView();
		// Both specs are EXACTLY, so the window root takes exactly 480 by 800 pixels, which
		// matches the bitmap drawn below.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		System.out.println("Screen: " + screen);
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist, or FileOutputStream throws. try-with-resources
		// closes the file even if compress fails.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/screen.png");
	}

	private static void print(View view) {
		// isShown is false when the view or any ancestor is not visible, so a hidden group skips
		// its whole subtree.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
