/*
 * Checks that the FAQ screen, once logged in, loads three entries from the backend and that the
 * third row fills both its question and its answer views.
 */
package com.bravevo.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The FAQ screen. */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {

	@Test
	public void showsTheBackendsQuestionsAndAnswers() throws Exception {
		Session.login();
		Common common = Robolectric.buildActivity(Common.class).setup().get();
		ListView list = common.findViewById(R.id.common_listview);
		assertTrue(Loop.until(() -> list.getAdapter().getCount() == 3, 5000));
		// getView with a null convertView inflates a new row, so this check needs no layout pass.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("可以取消订单吗？", ((TextView) row.findViewById(R.id.common_item_q)).getText().toString());
		assertEquals("洗车开始前可以在“当前订单”中取消。", ((TextView) row.findViewById(R.id.common_item_a)).getText().toString());
	}
}
