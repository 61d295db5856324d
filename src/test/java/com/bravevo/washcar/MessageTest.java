/*
 * Tests the message screen Item3Item4: paging by an upward drag, a tap that expands a message and
 * marks it read, deletion by long press with confirmation, the single-message screen, and the
 * retry view after a failed first load. open and row account for the list's extra first item, and
 * drag sends a synthetic vertical gesture to the list's container.
 */
package com.bravevo.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	private static ListView open() throws Exception {
		Item3Item4 screen = Robolectric.buildActivity(Item3Item4.class).setup().get();
		// The list is the container's second child; the container itself is what receives the
		// drag.
		ListView list = (ListView) ((ViewGroup) screen.findViewById(R.id.item3_item4_listview)).getChildAt(1);
		// Waits for more than one item because the count always includes one item ahead of the
		// messages, so 3 messages give 4.
		Loop.until(() -> list.getCount() > 1, 5000);
		shadowOf(list).populateItems();
		return list;
	}

	private static View row(ListView list, int i) {
		shadowOf(list).populateItems();
		// Position i + 1 skips that extra item, and subtracting the first visible position turns
		// it into a child index: i 0 with no scrolling is child 1.
		return list.getChildAt(i + 1 - list.getFirstVisiblePosition());
	}

	static void drag(View v, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		// Sends down, two moves and up at the view's centre over 150 ms; a negative dy drags
		// upward.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** Ten messages a page, the next page on pull-up; a tap expands an unread message and marks it read at the backend. */
	@Test
	public void pagedListAndTapMarksRead() throws Exception {
		Backend backend = Session.login();
		for (int i = 1; i <= 10; i++)
			backend.addMessage(Backend.DEMO_PHONE, "消息" + i, "内容" + i);
		ListView list = open();
		// The 10 added messages plus the extra item make 11 on the first page.
		assertEquals(11, list.getCount());
		assertEquals("消息1", ((TextView) row(list, 0).findViewById(R.id.item3_item_tv1)).getText().toString());

		// Scrolls to the last row so that the upward drag acts at the bottom of the list.
		list.setSelection(list.getCount() - 1);
		shadowOf(list).populateItems();
		drag((View) list.getParent(), -300);
		// The second page brings the 3 seeded messages: 13 messages plus the extra item give 14.
		assertTrue(Loop.until(() -> list.getCount() == 14, 5000));
		list.setSelection(0);

		View unread = row(list, 0);
		assertEquals(View.VISIBLE, unread.findViewById(R.id.item3_item4_point).getVisibility());
		// Position 1 is message 0 because of the extra item.
		list.performItemClick(unread, 1, 0);
		View open = row(list, 0);
		assertEquals(View.VISIBLE, open.findViewById(R.id.item3_item_ly2).getVisibility());
		assertEquals("内容1", ((TextView) open.findViewById(R.id.item3_item_tv5)).getText().toString());
		assertEquals(View.INVISIBLE, open.findViewById(R.id.item3_item4_point).getVisibility());
		// Idles so the mark-read request reaches the backend before the screen is opened again.
		Loop.until(() -> false, 500);

		// A new screen reloads from the backend: the tapped message stays read and the next one is
		// still unread.
		ListView again = open();
		assertEquals(View.INVISIBLE, row(again, 0).findViewById(R.id.item3_item4_point).getVisibility());
		assertEquals(View.VISIBLE, row(again, 1).findViewById(R.id.item3_item4_point).getVisibility());
	}

	/** A long press deletes a message after confirming; Item3Item4Content shows one message's text. */
	@Test
	public void deleteAndContent() throws Exception {
		Session.login();
		ListView list = open();
		assertEquals(4, list.getCount());
		row(list, 0).performLongClick();
		// Dialog item 2 cancels, so the count stays 4; item 1 then deletes.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_message_item2).performClick();
		assertEquals(4, list.getCount());
		row(list, 0).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_message_item1).performClick();
		assertTrue(Loop.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(Loop.until(() -> list.getCount() == 3, 5000));
		assertEquals("订单已完成", ((TextView) row(list, 0).findViewById(R.id.item3_item_tv1)).getText().toString());

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Item3Item4Content.class).putExtra("ID", "2").putExtra("TITLE", "订单已完成");
		Item3Item4Content content = Robolectric.buildActivity(Item3Item4Content.class, intent).setup().get();
		TextView text = content.findViewById(R.id.item3_item4_content_content);
		assertTrue(Loop.until(() -> "您的订单20240520080000004已完成，欢迎评价。".equals(text.getText().toString()), 5000));
		assertEquals("订单已完成", ((TextView) content.findViewById(R.id.item3_item4_content_title1)).getText().toString());
	}

	/** A first load that fails offers the retry view, and a tap there loads the messages. */
	@Test
	public void failedFirstLoadOffersRetry() throws Exception {
		Session.login();
		// Port 1 on loopback is expected to refuse the connection, so the first load fails and the
		// empty view appears.
		Item3Item4 screen = Session.via("http://127.0.0.1:1/", () -> {
			Item3Item4 s = Robolectric.buildActivity(Item3Item4.class).setup().get();
			assertTrue(Loop.until(() -> s.findViewById(R.id.item3_item4_null_ly).isShown(), 5000));
			return s;
		});
		assertFalse(screen.findViewById(R.id.item3_item4_loading_ly).isShown());
		// The tap happens after via has returned, so the retry loads from the working backend.
		screen.findViewById(R.id.item3_item4_null_ly).performClick();
		assertTrue(Loop.until(() -> screen.findViewById(R.id.item3_item4_listview).isShown(), 5000));
	}
}
