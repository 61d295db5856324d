/*
 * Exercises the three-tab coupon screen Item3Item2. Each tab's pull-to-refresh list loads its own
 * coupons, and each row shows a value and a formatted expiry. Only an unclaimed coupon opens a
 * Dialog2 claim prompt, and a failed pull-up does not leave duplicate rows.
 */
package com.bravevo.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {

	/** The inner ListView of a pull-to-refresh list (header label, list, footer label). */
	private static ListView list(Activity a, int id) {
		return (ListView) ((ViewGroup) a.findViewById(id)).getChildAt(1);
	}

	/** "value expiry" of data row i (position i + 1, after the header). */
	private static String row(ListView list, int i, int value, int expiry) {
		shadowOf(list).populateItems();
		View v = list.getChildAt(i + 1);
		return ((TextView) v.findViewById(value)).getText() + " " + ((TextView) v.findViewById(expiry)).getText();
	}

	private static String until(long epochSeconds) {
		// The expiry is given in epoch seconds and multiplied by 1000 for Date, then formatted in
		// the JVM's default time zone.
		return "有效期至：" + new SimpleDateFormat("yyyy/MM/dd").format(new Date(epochSeconds * 1000));
	}

	/** The three pages show the user's coupons (xcjwsy, xcjysy, xcjwlq) with value and expiry; a claimable one opens Dialog2. */
	@Test
	public void couponPagesAndClaim() throws Exception {
		Session.login();
		Item3Item2 screen = Robolectric.buildActivity(Item3Item2.class).setup().get();
		ListView unused = list(screen, R.id.item3_item2_item1_listview);
		// The unused tab holds three rows after loading, and its data rows 0 and 1 show the values
		// 10 and 5.
		assertTrue(Loop.until(() -> unused.getCount() == 3, 5000));
		int v1 = R.id.item3_item2_item1_item_tv1, e1 = R.id.item3_item2_item1_item_tv2;
		assertEquals("10 " + until(1893427200), row(unused, 0, v1, e1));
		assertEquals("5 " + until(1893427200), row(unused, 1, v1, e1));

		screen.findViewById(R.id.item3_item2_item2).performClick();
		ListView used = list(screen, R.id.item3_item2_item2_listview);
		assertTrue(Loop.until(() -> used.getCount() == 2, 5000));
		assertEquals("8 " + until(1893427200), row(used, 0, R.id.item3_item2_item2_item_tv1, R.id.item3_item2_item2_item_tv2));
		screen.findViewById(R.id.item3_item2_item3).performClick();
		ListView expired = list(screen, R.id.item3_item2_item3_listview);
		assertTrue(Loop.until(() -> expired.getCount() == 2, 5000));
		assertEquals("15 " + until(1577836800), row(expired, 0, R.id.item3_item2_item3_item_tv1, R.id.item3_item2_item3_item_tv2));

		// an already claimed coupon opens nothing; the claimable one opens Dialog2
		screen.findViewById(R.id.item3_item2_item1).performClick();
		// The latest dialog is captured so that a later assertSame can show no new dialog
		// appeared.
		Dialog before = ShadowDialog.getLatestDialog();
		unused.performItemClick(unused.getChildAt(1), 1, 0);
		assertSame(before, ShadowDialog.getLatestDialog());
		unused.performItemClick(unused.getChildAt(2), 2, 1);
		Dialog claim = ShadowDialog.getLatestDialog();
		assertTrue(claim instanceof Dialog2);
		claim.findViewById(R.id.dialog2_item1).performClick();
		assertTrue(Loop.until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// After a successful claim the dialog is dismissed. The 500 wait lets any reload run, and
		// the row count must still be 3.
		assertFalse(claim.isShowing());
		Loop.until(() -> false, 500);
		assertEquals(3, unused.getCount());
		unused.performItemClick(unused.getChildAt(2), 2, 1);
		// Clicking the same row again shows the same Dialog2 instance instead of building another.
		assertSame(claim, ShadowDialog.getLatestDialog());
		assertNotSame(before, claim);

		// a pull-up that fails asks for page 1 again, which then replaces the rows
		Session.via("http://127.0.0.1:1/", () -> {
			MessageTest.drag((View) unused.getParent(), -300);
			Loop.until(() -> false, 1000);
			return null;
		});
		// Back on the normal backend, the next pull-up asks for page 1 again, and its rows replace
		// the old ones, so the count is 3 rather than 6.
		MessageTest.drag((View) unused.getParent(), -300);
		Loop.until(() -> false, 1000);
		assertEquals(3, unused.getCount());
	}
}
