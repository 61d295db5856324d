/*
 * Launches the app as the launcher would and saves a picture of the first real screen. It reads
 * the launcher activity from the manifest and waits until the splash either starts another
 * activity or swaps its own content view. It then opens the started activity if there is one,
 * draws the decor view into a bitmap and writes target/start.png.
 */
package com.bravevo.washcar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.Backend;

/**
 * The start: the host's part and no more. Runs the backend replacement, launches the launcher activity of the
 * manifest in Robolectric, waits out the splash, follows the screen the app opens itself, prints its class name
 * and writes a PNG of it to target/start.png. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Backend.start();
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		final Activity splash = activity;
		final View first = splash.findViewById(android.R.id.content);
		// The splash's first content child is kept so that a swap to the in-place guide can be
		// told apart from a started activity.
		final View firstChild = ((android.view.ViewGroup) first).getChildAt(0);
		Loop.until(() -> shadowOf(splash).peekNextStartedActivity() != null
				|| ((android.view.ViewGroup) first).getChildAt(0) != firstChild, 5000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		if (next != null)
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		// The condition never holds, so this only lets 1000 ms of queued work run before drawing.
		Loop.until(() -> false, 1000);
		View root = activity.getWindow().getDecorView();
		// Native graphics mode is what makes the drawn bitmap hold real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + activity.getClass().getName() + (next == null ? " (first-run guide)" : ""));
		System.out.println("Picture: target/start.png");
	}
}
