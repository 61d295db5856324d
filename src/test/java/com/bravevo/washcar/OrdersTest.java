/*
 * Drives the orders tab of MainActivity under Robolectric against the Backend that each test logs
 * into first. The tab has current, finished and cancelled pages. Each test builds the screen
 * through ordersTab, which also waits for the first page. It reaches rows through inner and row,
 * and simulates gestures by feeding raw MotionEvents to the PullToRefreshListView. The lists
 * throttle their requests, so a test calls pastThrottle before any pull, retry or long press whose
 * request must reach the backend. Results are checked both on the screen's lists and in the
 * backend's own order data.
 */
package com.bravevo.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.refresh.PullToRefreshListView;
import com.bravevo.washcar.bean.Order;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.Backend;

/** The orders tab (current, finished and cancelled orders) of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	/**
	 * Set by ordersTab, which every test calls before touching the tab.
	 */
	private MainActivity main;

	/** The orders tab of a fresh main screen, its first page loaded. */
	private void ordersTab() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A click on main_ly2 opens the tab whose current list is main.item2.item1, which the next
		// line watches.
		main.findViewById(R.id.main_ly2).performClick();
		// The first page counts as loaded once the list has rows or its empty view shows. The
		// empty view is the case a refused request leaves. The wait's result is not asserted here,
		// so each caller checks the state itself.
		Loop.until(() -> main.item2.item1.list.size() > 0 || main.findViewById(R.id.item2_item1_null_ly).isShown(), 5000);
	}

	/** The lists send nothing within 1000 ms (PublicClass.getTime, the real clock) of their last request. */
	static void pastThrottle() throws Exception {
		// The condition never holds, so the wait runs its full 1100 ms, 100 ms beyond the 1000 ms
		// window.
		Loop.until(() -> false, 1100);
	}

	private static ListView inner(PullToRefreshListView p) {
		// Rows live in the ListView at child index 1. Gestures go to the outer view, while
		// selection and item clicks go to this one.
		return (ListView) p.getChildAt(1);
	}

	/** The view of data row i (list position i + 1, after the one header row), scrolled to the top. */
	private static View row(ListView lv, int i) {
		// setSelection plus an idle main looper scrolls and lays out the list before the child is
		// looked up.
		lv.setSelection(i + 1);
		shadowOf(Looper.getMainLooper()).idle();
		// A child index counts from the first visible position, which near the end may stay below
		// i + 1. For example, i = 10 with first visible position 8 gives child 3.
		return lv.getChildAt(i + 1 - lv.getFirstVisiblePosition());
	}

	private static void touch(View v, int action, float y, long down) {
		// All events of one gesture share the down time. x is the view's horizontal middle, and y
		// is in the view's own coordinates.
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, v.getWidth() / 2f, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A finger drag over the pull-to-refresh list. */
	private static void drag(PullToRefreshListView p, float from, float to) {
		// Every event of this gesture reuses this down time, so the view treats them as one touch.
		long down = SystemClock.uptimeMillis();
		touch(p, MotionEvent.ACTION_DOWN, from, down);
		// Five moves split the distance evenly. For example, from 20 to 620 they land at 140, 260,
		// 380, 500 and 620 before the finger lifts.
		for (int k = 1; k <= 5; k++) {
			touch(p, MotionEvent.ACTION_MOVE, from + (to - from) * k / 5, down);
		}
		touch(p, MotionEvent.ACTION_UP, to, down);
	}

	/** A finger held on data row i past the long-press timeout. */
	private static void longPress(PullToRefreshListView p, int i) {
		View r = row(inner(p), i);
		// y is the middle of the row's visible part, with its top and bottom clipped to the inner
		// list, shifted into the outer view by the inner list's top. For example, inner top 100,
		// row top -20 and bottom 80 give 100 + (0 + 80) / 2 = 140.
		float y = inner(p).getTop() + (Math.max(r.getTop(), 0) + Math.min(r.getBottom(), inner(p).getHeight())) / 2f;
		long down = SystemClock.uptimeMillis();
		touch(p, MotionEvent.ACTION_DOWN, y, down);
		// Running the looper 200 ms past the long-press timeout lets the pending long-click fire
		// before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		touch(p, MotionEvent.ACTION_UP, y, down);
	}

	private static boolean toast(String text) throws Exception {
		// Returns whether the latest toast equalled text within 5 s.
		return Loop.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
	}

	/**
	 * Linear search by order number; an empty list gives false.
	 */
	private static boolean has(List<Order> list, String num) {
		for (Order o : list) {
			if (o.getNum().equals(num)) {
				return true;
			}
		}
		return false;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void currentOrdersPageExpandCancelAndCall() throws Exception {
		// The backend returned by Session.login holds the reference data that the screen is
		// compared with.
		Backend backend = Session.login();
		ordersTab();
		final Item2Item1 current = main.item2.item1;
		PullToRefreshListView p = (PullToRefreshListView) main.findViewById(R.id.item2_item1_listview);
		ListView lv = inner(p);
		assertTrue(p.isShown());
		// The first page holds 10 orders; a pull-up later adds an eleventh.
		assertEquals(10, current.list.size());
		assertEquals(backend.currentOrders(Backend.DEMO_PHONE).get(0), text(row(lv, 0), R.id.item2_item1_item_tv1));

		// a tap opens the row's details, a second tap closes them
		View details = row(lv, 1).findViewById(R.id.item2_item1_item_tv5);
		assertFalse(details.isShown());
		// Data row 1 sits at list position 2, after the header, and is passed with id 1.
		lv.performItemClick(row(lv, 1), 2, 1);
		// Each check fetches the row again through row, so it sees the layout made after the
		// click.
		assertTrue(row(lv, 1).findViewById(R.id.item2_item1_item_tv5).isShown());
		assertEquals(current.list.get(1).getSzdqstr(), text(row(lv, 1), R.id.item2_item1_item_tv5));
		// Only the tapped row opens; row 0 stays closed.
		assertFalse(row(lv, 0).findViewById(R.id.item2_item1_item_tv5).isShown());
		lv.performItemClick(row(lv, 1), 2, 1);
		assertFalse(row(lv, 1).findViewById(R.id.item2_item1_item_tv5).isShown());

		// pull up at the bottom loads the next page, pull down at the top starts over
		pastThrottle();
		// Scrolled to the last position, a drag from near the bottom up to 20 px is a pull-up.
		lv.setSelection(lv.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		drag(p, p.getHeight() - 20, 20);
		assertTrue(Loop.until(() -> current.list.size() == 11, 5000));
		assertEquals(backend.currentOrders(Backend.DEMO_PHONE).get(10), current.list.get(10).getNum());
		pastThrottle();
		lv.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		drag(p, 20, p.getHeight() - 20);
		// A pull-down from the top reloads the first page. Afterwards the page counter reads 2 and
		// the list holds 10 orders again.
		assertTrue(Loop.until(() -> current.list.size() == 10 && current.page == 2, 5000));
		// a pull-down within 1 s of the last request sends nothing; the emptied list is laid out as such
		drag(p, 20, p.getHeight() - 20);
		lv.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, current.list.size());
		pastThrottle();
		drag(p, 20, p.getHeight() - 20);
		assertTrue(Loop.until(() -> current.list.size() == 10 && current.page == 2, 5000));

		// an order being washed cannot be cancelled; the washer's number starts the dialer
		assertEquals("2", current.list.get(2).getJudge_zt());
		assertFalse(row(lv, 0).findViewById(R.id.item2_item1_item_xcgsjh).isShown());
		TextView washing = (TextView) row(lv, 2).findViewById(R.id.item2_item1_item_btn1);
		assertEquals("正在洗车中…", washing.getText().toString());
		// The latest dialog is kept so that the same object after the click proves no dialog
		// opened.
		Dialog before = ShadowDialog.getLatestDialog();
		washing.performClick();
		assertSame(before, ShadowDialog.getLatestDialog());
		// The washer's phone view shows on this row but not on row 0.
		assertTrue(row(lv, 2).findViewById(R.id.item2_item1_item_xcgsjh).isShown());
		row(lv, 2).findViewById(R.id.item2_item1_item_xcgsjh).performClick();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent's data is tel: followed by the order's getXcgsjh value.
		assertEquals("tel:" + current.list.get(2).getXcgsjh(), dial.getDataString());

		// "取消订单": "其他" needs a reason, then the order moves to the cancelled page
		String num = current.list.get(1).getNum();
		row(lv, 1).findViewById(R.id.item2_item1_item_btn1).performClick();
		Dialog cancel = ShadowDialog.getLatestDialog();
		assertNotSame(before, cancel);
		// dialog_cacle_order_ly4 picks the option that needs a typed reason. Submitting without a
		// reason only shows a toast and leaves the order on the backend.
		cancel.findViewById(R.id.dialog_cacle_order_ly4).performClick();
		cancel.findViewById(R.id.dialog_sure_order_submit).performClick();
		assertEquals("给个理由吧", ShadowToast.getTextOfLatestToast());
		assertTrue(backend.currentOrders(Backend.DEMO_PHONE).contains(num));
		((EditText) cancel.findViewById(R.id.dialog_sure_order_edit)).setText("车开走了");
		cancel.findViewById(R.id.dialog_sure_order_submit).performClick();
		assertTrue(toast("取消订单成功"));
		// After success the order leaves both lists. The pager moves to page 2, and the cancelled
		// page's list soon holds the order.
		assertFalse(has(current.list, num));
		assertFalse(backend.currentOrders(Backend.DEMO_PHONE).contains(num));
		assertEquals(2, main.item2.viewPager.getCurrentItem());
		assertTrue(Loop.until(() -> has(main.item2.item3.list, num), 5000));
	}

	@Test
	public void currentOrdersRetryAndFailedCancel() throws Exception {
		Backend backend = Session.login();
		// The real session id is kept so it can be restored after the stale one is refused.
		String session = SharedPreferencesUntils.getString(RuntimeEnvironment.getApplication(), "isloginid");
		// a refused request leaves the tap-to-retry view; a tap asks again
		SharedPreferencesUntils.SavaString(RuntimeEnvironment.getApplication(), "isloginid", "stale");
		// ordersTab returns once the empty view shows, since the list never fills.
		ordersTab();
		assertTrue(toast("请重新登录"));
		assertTrue(main.findViewById(R.id.item2_item1_null_ly).isShown());
		// The restored session plus the throttle wait lets the tap's retry be sent and accepted.
		SharedPreferencesUntils.SavaString(RuntimeEnvironment.getApplication(), "isloginid", session);
		pastThrottle();
		main.findViewById(R.id.item2_item1_null_ly).performClick();
		assertTrue(Loop.until(() -> main.item2.item1.list.size() == 10, 5000));
		assertTrue(main.findViewById(R.id.item2_item1_listview).isShown());
		assertFalse(main.findViewById(R.id.item2_item1_null_ly).isShown());

		// an order finished meanwhile is not cancelled and stays on the list
		String num = main.item2.item1.list.get(1).getNum();
		// The backend finishes the order behind the screen, so the cancel that follows targets an
		// order that is no longer current.
		backend.finishOrder(num);
		ListView lv = inner((PullToRefreshListView) main.findViewById(R.id.item2_item1_listview));
		row(lv, 1).findViewById(R.id.item2_item1_item_btn1).performClick();
		// Submits straight away without choosing an option. On refusal the list keeps the order
		// and the pager stays on page 0.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_order_submit).performClick();
		assertTrue(toast("取消订单失败"));
		assertTrue(has(main.item2.item1.list, num));
		assertEquals(0, main.item2.viewPager.getCurrentItem());
	}

	@Test
	public void finishedOrdersPhotoRateAndDelete() throws Exception {
		Session.login();
		ordersTab();
		// The finished page's object main.item2.item2 is checked for null in the wait, since it
		// may not exist before this click.
		main.findViewById(R.id.item2_item2).performClick();
		assertTrue(Loop.until(() -> main.item2.item2 != null && main.item2.item2.list.size() == 2, 5000));
		final Item2Item2 finished = main.item2.item2;
		PullToRefreshListView p = (PullToRefreshListView) main.findViewById(R.id.item2_item2_listview);
		ListView lv = inner(p);
		Order first = finished.list.get(0);
		// Photo paths are separated by |, which is escaped because split takes a regular
		// expression.
		String[] photos = first.getXc_picture().split("\\|");

		// a tap opens the row's details, a second tap closes them
		assertFalse(row(lv, 0).findViewById(R.id.item2_item2_item_wcsj).isShown());
		// On this list, data row 0 is at position 1.
		lv.performItemClick(row(lv, 0), 1, 0);
		assertTrue(row(lv, 0).findViewById(R.id.item2_item2_item_wcsj).isShown());
		lv.performItemClick(row(lv, 0), 1, 0);
		assertFalse(row(lv, 0).findViewById(R.id.item2_item2_item_wcsj).isShown());

		// a photo opens the viewer with that picture
		View r = row(lv, 0);
		// This order shows the img2 photo but not img3. Tapping img2 starts MyImage with the
		// second path, photos[1], in the extra PATH.
		assertTrue(r.findViewById(R.id.item2_item2_item_img2).isShown());
		assertFalse(r.findViewById(R.id.item2_item2_item_img3).isShown());
		r.findViewById(R.id.item2_item2_item_img2).performClick();
		Intent photo = shadowOf(main).getNextStartedActivity();
		assertEquals(MyImage.class.getName(), photo.getComponent().getClassName());
		assertEquals(photos[1], photo.getStringExtra("PATH"));

		// rating: three levels, the row then shows it is rated
		TextView pj = (TextView) r.findViewById(R.id.item2_item2_item_pj);
		assertEquals("我要评价", pj.getText().toString());
		assertTrue(pj.isShown());
		pj.performClick();
		Dialog rate = ShadowDialog.getLatestDialog();
		// dialog_pj_ly3 picks the third level. It is stored as "3" on the same Order object the
		// list holds, which the assertion below reads.
		rate.findViewById(R.id.dialog_pj_ly3).performClick();
		rate.findViewById(R.id.dialog_pj_submit).performClick();
		assertTrue(toast("评价成功"));
		assertEquals("3", first.getPj());
		assertEquals("已评价", text(row(lv, 0), R.id.item2_item2_item_pj));
		// Once rated, the label is no longer clickable.
		assertFalse(row(lv, 0).findViewById(R.id.item2_item2_item_pj).isClickable());

		// a long press deletes the order after confirming
		pastThrottle();
		longPress(p, 0);
		Dialog delete = ShadowDialog.getLatestDialog();
		assertNotSame(rate, delete);
		// The confirm dialog names the order's number.
		assertTrue(((TextView) delete.findViewById(R.id.dialog_delete_order_no)).getText().toString().contains(first.getNum()));
		delete.findViewById(R.id.dialog_delete_order_item1).performClick();
		assertTrue(toast("删除成功"));
		// The list shrinks from 2 to 1 only after the reply, hence the wait.
		assertTrue(Loop.until(() -> finished.list.size() == 1, 5000));
		assertFalse(has(finished.list, first.getNum()));
	}

	@Test
	public void cancelledOrdersDelete() throws Exception {
		Session.login();
		ordersTab();
		main.findViewById(R.id.item2_item3).performClick();
		// The cancelled page's object exists only after its tab is clicked; the backend starts
		// with one cancelled order.
		assertTrue(Loop.until(() -> main.item2.item3 != null && main.item2.item3.list.size() == 1, 5000));
		final Item2Item3 cancelled = main.item2.item3;
		PullToRefreshListView p = (PullToRefreshListView) main.findViewById(R.id.item2_item3_listview);
		String num = cancelled.list.get(0).getNum();
		assertEquals(num, text(row(inner(p), 0), R.id.item2_item3_item_tv1));

		// a tap opens the row's details, a second tap closes them
		ListView lv = inner(p);
		assertFalse(row(lv, 0).findViewById(R.id.item2_item3_item_tv8).isShown());
		lv.performItemClick(row(lv, 0), 1, 0);
		assertTrue(row(lv, 0).findViewById(R.id.item2_item3_item_tv8).isShown());
		lv.performItemClick(row(lv, 0), 1, 0);
		assertFalse(row(lv, 0).findViewById(R.id.item2_item3_item_tv8).isShown());

		// a long press asks first; "取消" keeps the order
		longPress(p, 0);
		Dialog keep = ShadowDialog.getLatestDialog();
		// dialog_delete_order_item2 closes the dialog without deleting, so the list keeps its one
		// order.
		keep.findViewById(R.id.dialog_delete_order_item2).performClick();
		assertFalse(keep.isShowing());
		assertEquals(1, cancelled.list.size());

		// The throttle wait lets the delete from the second long press be sent.
		pastThrottle();
		longPress(p, 0);
		Dialog delete = ShadowDialog.getLatestDialog();
		assertNotSame(keep, delete);
		delete.findViewById(R.id.dialog_delete_order_item1).performClick();
		assertTrue(toast("删除成功"));
		// With the only order gone, the empty view shows and the list is empty.
		assertTrue(Loop.until(() -> main.findViewById(R.id.item2_item3_null_ly).isShown(), 5000));
		assertTrue(cancelled.list.isEmpty());
	}
}
