/*
 * Drives the feedback flow against the logged-in test backend. AdvicActivity lists one earlier
 * entry with its reply, and the add button opens Item3Item5. A blank entry is rejected with a
 * toast, while a real one is sent, closes the form and appears first in the list.
 */
package com.bravevo.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The feedback list and the feedback form. */
@RunWith(RobolectricTestRunner.class)
public class AdvicTest {

	/**
	 * Builds a fresh row view for position i through the adapter and reads its question text, so
	 * it works whether or not the list has laid out any children.
	 */
	private static String question(ListView list, int i) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.advic_item_q)).getText().toString();
	}

	@Test
	public void earlierFeedbackIsListedAndNewFeedbackIsSentAndListed() throws Exception {
		Session.login();
		AdvicActivity advic = Robolectric.buildActivity(AdvicActivity.class).setup().get();
		ListView list = advic.findViewById(R.id.advice_listview);
		assertTrue(Loop.until(() -> list.getAdapter().getCount() == 1, 5000));
		assertEquals("洗车工很准时，服务不错。", question(list, 0));
		assertEquals("感谢您的支持！",
				((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.advic_item_a)).getText().toString());

		advic.findViewById(R.id.advice_add).performClick();
		Intent next = shadowOf(advic).getNextStartedActivity();
		assertEquals(Item3Item5.class.getName(), next.getComponent().getClassName());
		Item3Item5 form = Robolectric.buildActivity(Item3Item5.class, next).setup().get();
		EditText text = form.findViewById(R.id.item3_item5_content);
		// Input made only of spaces must count as empty, so the form trims the text before
		// checking it.
		text.setText("   ");
		form.findViewById(R.id.item3_item5_ok).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());

		text.setText("希望增加夜间洗车");
		form.findViewById(R.id.item3_item5_ok).performClick();
		assertTrue(Loop.until(() -> "感谢您的参与".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(form.isFinishing());
		// The list reloads after the form closes, and the new entry lands at index 0, so the
		// newest entries come first.
		assertTrue(Loop.until(() -> list.getAdapter().getCount() == 2, 5000));
		assertEquals("希望增加夜间洗车", question(list, 0));
	}
}
