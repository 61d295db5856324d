/*
 * Tests the top-up screen Rechange and the scratch-card screen GuaGua under Robolectric, with a
 * logged-in backend. Each test drives the screen by clicks and typed text, then awaits toasts
 * through toast. Outcomes are checked against the backend's balance and cards, read directly.
 */
package com.bravevo.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RechangeTest {

	private static boolean toast(String text) throws Exception {
		// Returns whether the latest toast equalled text within 5 s.
		return Loop.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
	}

	/** Balance and options, Dialog3 choice, Alipay through czzxtj to the unpaid stand-in, WeChat not installed. */
	@Test
	public void topUpByAlipayOrWeChat() throws Exception {
		Backend backend = Session.login();
		Rechange r = Robolectric.buildActivity(Rechange.class).setup().get();
		TextView balance = r.findViewById(R.id.rechange_price1), amount = r.findViewById(R.id.rechange_price2);
		// The default amount text shows the options have loaded; the fresh account's balance is
		// 0.00.
		assertTrue(Loop.until(() -> "充值100元送10元".equals(amount.getText().toString()), 5000));
		assertEquals("0.00", balance.getText().toString());

		r.findViewById(R.id.rechange_price_ly).performClick();
		Dialog d3 = ShadowDialog.getLatestDialog();
		ListView options = d3.findViewById(R.id.dialog3_listview);
		// populateItems lays out the dialog's list, so getChildAt(1) is a real view.
		shadowOf(options).populateItems();
		assertEquals(3, options.getCount());
		// Position 1 is the second option; picking it replaces the amount text and closes the
		// dialog.
		options.performItemClick(options.getChildAt(1), 1, 1);
		assertEquals("充值200元送30元", amount.getText().toString());
		assertTrue(!d3.isShowing());

		r.findViewById(R.id.rechange_submit).performClick();
		assertTrue(Loop.until(() -> ShadowDialog.getLatestDialog() instanceof DialogAlipay, 5000));
		Dialog pay = ShadowDialog.getLatestDialog();
		// The Alipay dialog shows the chosen 200 with two decimals.
		assertEquals("200.00元", ((TextView) pay.findViewById(R.id.dialog_alipay_price)).getText().toString());
		pay.findViewById(R.id.dialog_alipay_submit).performClick();
		assertTrue(toast("支付失败"));
		assertTrue(r.findViewById(R.id.rechange_submit).isEnabled());

		// rechange_ly2 selects WeChat, which is refused because it is not installed.
		r.findViewById(R.id.rechange_ly2).performClick();
		r.findViewById(R.id.rechange_submit).performClick();
		assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

		// a page that is no order reply (here the server's news page) is reported, and submit works again
		r.findViewById(R.id.rechange_ly1).performClick();
		// The submit inside Session.via gets the news page at backend.base() as its answer. The
		// lambda returns null only to fit its type.
		Session.via(backend.base() + "news?id=3&x=", () -> {
			r.findViewById(R.id.rechange_submit).performClick();
			assertTrue(toast(r.getString(R.string.busy)));
			return null;
		});
		assertTrue(r.findViewById(R.id.rechange_submit).isEnabled());
	}

	/** The scratch card from Rechange: empty fields refused, unknown card, a card the test added, a card used twice. */
	@Test
	public void scratchCard() throws Exception {
		Backend backend = Session.login();
		Rechange r = Robolectric.buildActivity(Rechange.class).setup().get();
		// rechange_ly3 starts GuaGua, which is built from that very intent.
		r.findViewById(R.id.rechange_ly3).performClick();
		Intent next = shadowOf(r).getNextStartedActivity();
		assertEquals(GuaGua.class.getName(), next.getComponent().getClassName());
		ActivityController<GuaGua> c = Robolectric.buildActivity(GuaGua.class, next).setup();
		GuaGua g = c.get();
		EditText no = g.findViewById(R.id.guagua_no), pwd = g.findViewById(R.id.guagua_pwd);
		g.findViewById(R.id.guagua_submit).performClick();
		assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
		no.setText("C100");
		// Two spaces are refused like an empty password.
		pwd.setText("  ");
		g.findViewById(R.id.guagua_submit).performClick();
		assertEquals("请输入刮刮卡密码", ShadowToast.getTextOfLatestToast());
		pwd.setText("secret");
		g.findViewById(R.id.guagua_submit).performClick();
		assertTrue(toast("卡号或密码错误"));
		// An unknown card leaves GuaGua open for another try.
		assertTrue(!g.isFinishing());

		// Once the backend knows the card with value 50, the same input succeeds, GuaGua finishes
		// and the balance becomes 50.00.
		backend.addCard("C100", "secret", "50");
		g.findViewById(R.id.guagua_submit).performClick();
		assertTrue(toast("充值成功"));
		assertTrue(g.isFinishing());
		assertEquals("50.00", backend.balance(Backend.DEMO_PHONE));

		GuaGua again = Robolectric.buildActivity(GuaGua.class).setup().get();
		((EditText) again.findViewById(R.id.guagua_no)).setText("C100");
		((EditText) again.findViewById(R.id.guagua_pwd)).setText("secret");
		again.findViewById(R.id.guagua_submit).performClick();
		// A card redeems only once; the second use leaves the balance at 50.00.
		assertTrue(toast("此卡已作废"));
		assertEquals("50.00", backend.balance(Backend.DEMO_PHONE));
	}
}
