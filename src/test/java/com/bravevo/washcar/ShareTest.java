/*
 * Logs in the demo user, opens the Share screen and checks what the backend seed puts there. That
 * is the user's own code WX1001, two invitees with masked phones, and a share intent whose text
 * ends in the invite link built from the backend's base address.
 */
package com.bravevo.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The invitation screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Test
	public void showsOwnCodeAndInviteesAndSharesTheLink() throws Exception {
		Backend backend = Session.login();
		Share share = Robolectric.buildActivity(Share.class).setup().get();
		TextView code = share.findViewById(R.id.share_id);
		// The code is filled in after the screen's request returns, so it is awaited. The list
		// count below is read only after the code appears.
		assertTrue(Loop.until(() -> "WX1001".equals(code.getText().toString()), 5000));
		ListView list = share.findViewById(R.id.share_listview);
		assertEquals(2, list.getAdapter().getCount());
		TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.share_item_id);
		assertTrue(row.getText().toString(), row.getText().toString().startsWith("139****0002    2024-05-"));

		share.findViewById(R.id.share_img).performClick();
		// OnekeyShare.show wraps its ACTION_SEND intent in a chooser, so the send intent is taken
		// from the chooser's EXTRA_INTENT.
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("小蚂蚁洗车", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("上门洗车，首单免费，快来试试吧！\n" + backend.base() + "news?yqm=WX1001", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
