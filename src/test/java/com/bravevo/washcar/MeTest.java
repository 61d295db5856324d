/*
 * Tests the Me tab of MainActivity after a Session login: the account figures and avatar URL, the
 * screen each row opens, and the avatar flow from camera or gallery through crop to upload. openMe
 * builds a fresh main screen and waits for the account reply, and shown finds the newest open
 * dialog of a class. MediaScanner is registered under the media authority to answer the
 * framework's call and record the path it was given. The camera test writes the file the camera
 * would write and feeds each activity result back by hand, in order: camera or gallery, then crop.
 */
package com.bravevo.washcar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bravevo.washcar.tools.PublicClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import backend.Backend;

/** The Me tab (Item3) of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

	/** A new main screen with its third tab chosen, once grzx has answered. */
	static MainActivity openMe() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_ly3).performClick();
		TextView name = main.findViewById(R.id.item3_name);
		// The name row shows the phone only once the account reply has arrived, so later checks
		// see loaded data.
		assertTrue(Loop.until(() -> Backend.DEMO_PHONE.equals(name.getText().toString()), 5000));
		// Pops both started-activity queues until they are empty, so later getNextStartedActivity
		// calls see only the starts caused by the test's own taps.
		while (shadowOf(main).getNextStartedActivity() != null || shadowOf(main).getNextStartedActivityForResult() != null)
			; // Login's start of the main screen
		return main;
	}

	/** The latest shown dialog of this class (the notice dialog may come up too). */
	static <T extends Dialog> T shown(Class<T> c) {
		// Every match overwrites the previous one, so the last showing dialog of class c in show
		// order wins; returns null if none is showing.
		T found = null;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (c.isInstance(d) && d.isShowing())
				found = c.cast(d);
		return found;
	}

	/**
	 * Android's media scanner: for an app targeting SDK 22 the framework turns the camera's file:// output into a
	 * content Uri through it. Records the file it was asked about.
	 */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Static, so the test can read it without the provider instance; it holds the argument of
		 * the latest call.
		 */
		static String scanned;

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Whatever the method, the call records its argument and answers with one fixed
			// content Uri under EXTRA_STREAM.
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		/**
		 * The remaining abstract methods are stubbed with empty results.
		 */
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void meTabShowsAccountAndOpensEachScreen() throws Exception {
		Session.login();
		MainActivity main = openMe();
		assertEquals("0.00元", text(main, R.id.item3_price));
		assertEquals("2", text(main, R.id.item3_point1)); // unused, valid coupons in the seed
		assertEquals("2", text(main, R.id.item3_point2)); // two unread messages
		assertEquals(PublicClass.IMAGE_PATH + "images/avatar.png",
				((NetworkImageView) main.findViewById(R.id.item3_img)).getImageURL());

		// rows[i] must open screens[i], so the two arrays keep the same order, and each started
		// activity is consumed before the next tap.
		int[] rows = { R.id.item3_chongzhi_ly, R.id.item3_ly1, R.id.item3_ly2, R.id.item3_ly3, R.id.item3_ly4, R.id.item3_ly5,
				R.id.item3_ly6, R.id.item3_ly7 };
		Class<?>[] screens = { Rechange.class, CarMActivity.class, Item3Item2.class, Item3Item4.class, Share.class, Common.class,
				AdvicActivity.class, Item3Item3.class };
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		// The last row starts no activity; it shows a DialogExit instead.
		main.findViewById(R.id.item3_ly8).performClick();
		assertTrue(shown(DialogExit.class) != null);
	}

	@Test
	public void cameraAndGalleryPicturesAreCroppedAndKeptAsAvatar() throws Exception {
		Session.login();
		MainActivity main = openMe();
		ShadowActivity screen = shadowOf(main);
		// Mounted storage and the registered provider must be in place before the camera button is
		// tapped, because its output path is resolved through MediaScanner.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		File photo = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
		// Creates the storage directory so the empty photo file can be written later.
		photo.getParentFile().mkdirs();

		// camera: it writes temp_photo.jpg and returns no data
		main.findViewById(R.id.item3_img).performClick();
		shown(DialogPhotoSelect.class).findViewById(R.id.photo_select_btn2).performClick();
		IntentForResult camera = screen.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(photo.getAbsolutePath(), MediaScanner.scanned); // its output goes to temp_photo.jpg
		// Writes the empty file the camera would have saved, then returns OK with null data, as a
		// camera given an output path does.
		new FileOutputStream(photo).close();
		screen.receiveResult(camera.intent, Activity.RESULT_OK, null);
		IntentForResult crop = screen.getNextStartedActivityForResult();
		// Request code 3 is the crop: after the camera it crops temp_photo.jpg, and after the
		// gallery it crops the picked Uri.
		assertEquals(3, crop.requestCode);
		assertEquals(Uri.fromFile(photo), crop.intent.getData());

		// gallery: the picked picture comes back as data
		main.findViewById(R.id.item3_img).performClick();
		shown(DialogPhotoSelect.class).findViewById(R.id.photo_select_btn1).performClick();
		IntentForResult pick = screen.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		crop = screen.getNextStartedActivityForResult();
		assertEquals(3, crop.requestCode);
		assertEquals(picked, crop.intent.getData());

		// the crop hands back the bitmap; it is uploaded and shown after a reload
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		// The crop hands back the bitmap in the data extra; the success toast is expected once the
		// upload has been answered.
		screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
		assertTrue(Loop.until(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// A new main screen reloads the account, whose avatar URL is expected to point at the
		// uploaded file.
		String url = ((NetworkImageView) openMe().findViewById(R.id.item3_img)).getImageURL();
		assertTrue(url, url.startsWith(PublicClass.IMAGE_PATH + "avatars/"));
		ByteArrayOutputStream sent = new ByteArrayOutputStream(), kept = new ByteArrayOutputStream();
		// The fetched bytes must equal this quality-100 JPEG, so the app must upload exactly this
		// encoding and the backend must keep it byte for byte.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, sent);
		try (InputStream in = new URL(url).openStream()) {
			in.transferTo(kept);
		}
		assertArrayEquals(sent.toByteArray(), kept.toByteArray());
	}

	@Test
	public void cancelledCameraOrGalleryStartsNoCrop() throws Exception {
		Session.login();
		MainActivity main = openMe();
		ShadowActivity screen = shadowOf(main);
		// No photo file exists, so a cancelled camera leaves nothing that could be cropped.
		new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg").delete();
		main.findViewById(R.id.item3_img).performClick();
		shown(DialogPhotoSelect.class).findViewById(R.id.photo_select_btn2).performClick();
		screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		main.findViewById(R.id.item3_img).performClick();
		shown(DialogPhotoSelect.class).findViewById(R.id.photo_select_btn1).performClick();
		screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// Neither cancel may start a crop, so the queue is empty after both results.
		assertNull(screen.getNextStartedActivityForResult());
	}
}
