/*
 * Opens the photo viewer MyImage with a PATH extra and checks the picture URL, a square size equal
 * to the stored width, the picture's arrival, and finishing on Back. The shared Volley queue and
 * image loader are cleared first. The looper clock is advanced in 100 ms steps so the loader's
 * delayed delivery can run.
 */
package com.bravevo.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.android.volley.MyImageLoader;
import com.android.volley.MyNetListener;
import com.android.volley.toolbox.NetworkImageView;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class MyImageTest {

	@Test
	public void showsThePictureSquareAndReturnsOnBack() throws Exception {
		Session.backend();
		// Robolectric drops the main looper's pending messages after each test, and with them any picture an earlier
		// test's image request still had to deliver; the shared queue and loader would wait for it for good.
		for (Field shared : new Field[] { MyNetListener.class.getDeclaredField("queue"), MyImageLoader.class.getDeclaredField("imageLoader") }) {
			shared.setAccessible(true);
			// Both fields are static, so set(null, null) clears them without needing an instance.
			shared.set(null, null);
		}
		// the screen's width, as Welcome stores it
		SharedPreferencesUntils.SavaInt(RuntimeEnvironment.getApplication(), "W",
				RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels);
		// Read back so the expected size comes from the stored value rather than from the display
		// directly.
		int w = SharedPreferencesUntils.GetInt(RuntimeEnvironment.getApplication(), "W");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyImage.class).putExtra("PATH", "images/wash1.png");
		ActivityController<MyImage> c = Robolectric.buildActivity(MyImage.class, intent).setup();
		final NetworkImageView image = (NetworkImageView) c.get().findViewById(R.id.image_img);
		assertEquals(PublicClass.IMAGE_PATH + "images/wash1.png", image.getImageURL());
		ViewGroup.LayoutParams params = image.getLayoutParams();
		assertEquals(w, params.width);
		assertEquals(w, params.height);
		// After setup's layout pass, the measured size must match too, not just the layout params.
		assertEquals(w, image.getWidth());
		assertEquals(w, image.getHeight());
		// ImageLoader hands a loaded picture on after a 100-ms batch delay (on the looper's clock)
		assertTrue(Loop.until(() -> {
			// Each poll moves the looper clock 100 ms ahead, one batch delay, because Loop.until's
			// own idle only runs work that is already due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return image.getDrawable() != null;
		}, 5000));

		assertFalse(c.get().isFinishing());
		c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(c.get().isFinishing());
	}
}
