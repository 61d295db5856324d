/*
 * Drives SelectZF, the pay screen, under Robolectric after building an order with OrderTest's
 * helpers, and checks each pay method against the backend's balance and orders. payScreen fills
 * the order form, starts SelectZF with the intent the form produced and waits until the balance
 * has loaded. submit then picks a method and, for balance, confirms in a dialog. The tests cover a
 * balance too low, a scratch-card top-up, Alipay and WeChat refusals, the free first order and a
 * plot that is not served.
 */
package com.bravevo.washcar;

import static com.bravevo.washcar.OrderTest.text;
import static com.bravevo.washcar.OrderTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Paying for an order on SelectZF. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	/** The pay screen for an order at the plot nearest to (lat, lng), with the wash method in row method. */
	static SelectZF payScreen(double lat, double lng, int method) throws Exception {
		Item1Item2 order = OrderTest.orderScreen(lat, lng);
		AddressSelect as = OrderTest.addressSelect(order);
		ListView plots = (ListView) as.findViewById(R.id.a_s_listview);
		// Row 0 of the plot list is the plot used; it is passed with position and id 0.
		plots.performItemClick(plots.getAdapter().getView(0, null, plots), 0, 0);
		OrderTest.done(order, as);
		OrderTest.method(order, method);
		order.findViewById(R.id.item1_item2_ok).performClick();
		// OrderTest.started gives the intent the ok click produced, which builds SelectZF.
		SelectZF zf = Robolectric.buildActivity(SelectZF.class, OrderTest.started(order)).setup().get();
		// The balance text matches digits, a dot and two digits once loaded, for example 0.00;
		// until then the screen is not ready to pay.
		assertTrue(Loop.until(() -> text(zf, R.id.select_cz__yue).matches("\\d+\\.\\d\\d"), 5000));
		return zf;
	}

	/** Submits with the pay method row ly (null: the default, balance) and, for balance, confirms. */
	static void submit(SelectZF zf, Integer ly) {
		// A non-null ly clicks that method's row first.
		if (ly != null) {
			zf.findViewById(ly).performClick();
		}
		zf.findViewById(R.id.select_zf__submit).performClick();
		// Only the balance path, where ly is null, opens a confirm dialog whose ok must be
		// clicked.
		if (ly == null) {
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rechange_ok).performClick();
		}
	}

	static boolean toastIs(String text) throws Exception {
		// Polls OrderTest's toast() for up to 5 s.
		return Loop.until(() -> text.equals(toast()), 5000);
	}

	@Test
	public void balancePaysOnceAScratchCardHasCreditedIt() throws Exception {
		Backend backend = Session.login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(Loop.until(() -> main.item2.item1.list.size() == 10, 5000));
		SelectZF zf = payScreen(OrderTest.LAT, OrderTest.LNG, 1); // 外观清洗 25.00 less a coupon of 10
		assertEquals("15.0", text(zf, R.id.select_zf__price));
		assertEquals("0.00", text(zf, R.id.select_cz__yue));
		submit(zf, null);
		assertTrue(toastIs("对不起，您的余额不足以支付"));

		// The backend adds card 88000001 worth 100, which GuaGua then redeems.
		backend.addCard("88000001", "246810", "100");
		GuaGua card = Robolectric.buildActivity(GuaGua.class).setup().get();
		((EditText) card.findViewById(R.id.guagua_no)).setText("88000001");
		((EditText) card.findViewById(R.id.guagua_pwd)).setText("246810");
		card.findViewById(R.id.guagua_submit).performClick();
		assertTrue(toastIs("充值成功"));
		assertEquals("100.00", backend.balance(Backend.DEMO_PHONE));

		// A fresh pay screen is needed to read the new balance.
		zf = payScreen(OrderTest.LAT, OrderTest.LNG, 1);
		assertEquals("100.00", text(zf, R.id.select_cz__yue));
		OrdersTest.pastThrottle(); // a user takes more than the list's 1 s between opening the app and paying
		submit(zf, null);
		assertTrue(toastIs("支付成功"));
		// 100.00 less the 15.00 price leaves 85.00. The paid order becomes the backend's first
		// current order, 12 in all, and the main list reloads to show it first.
		assertEquals("85.00", backend.balance(Backend.DEMO_PHONE));
		assertEquals(12, backend.currentOrders(Backend.DEMO_PHONE).size());
		String paid = backend.currentOrders(Backend.DEMO_PHONE).get(0);
		assertTrue(Loop.until(() -> main.item2.item1.list.size() == 10 && paid.equals(main.item2.item1.list.get(0).getNum()), 5000));
	}

	@Test
	public void alipayWechatFreeFirstOrderAndUnservedPlot() throws Exception {
		Backend backend = Session.login();
		Robolectric.buildActivity(MainActivity.class).setup();
		SelectZF zf = payScreen(OrderTest.LAT, OrderTest.LNG, 1);
		submit(zf, R.id.select_zf__ly1); // Alipay: the billing stand-in answers unpaid
		assertTrue(Loop.until(() -> ShadowDialog.getLatestDialog() instanceof DialogAlipay, 5000));
		// The Alipay dialog shows 15.00 with two decimals, while the pay screen showed 15.0.
		assertEquals("15.00元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alipay_price)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alipay_submit).performClick();
		assertTrue(toastIs("支付失败"));

		submit(zf, R.id.select_zf__ly2); // WeChat is not installed; the order can still be paid another way
		assertEquals("请先安装微信", toast());
		// Submit stays enabled after the WeChat refusal.
		assertTrue(zf.findViewById(R.id.select_zf__submit).isEnabled());

		// firstOrderUnused clears the demo phone's first-order use. Method row 0 then goes through
		// once for free and is refused on the second try.
		backend.firstOrderUnused(Backend.DEMO_PHONE);
		SelectZF free = payScreen(OrderTest.LAT, OrderTest.LNG, 0);
		submit(free, null);
		assertTrue(toastIs("下单成功，首单免费"));
		assertTrue(free.isFinishing());
		submit(payScreen(OrderTest.LAT, OrderTest.LNG, 0), R.id.select_zf__ly1);
		// The expected toast ends in a space, which must match exactly.
		assertTrue(toastIs("您已经使用过首单 "));

		submit(payScreen(22.4870, 113.9150, 1), null); // 蛇口花园, not served
		assertTrue(toastIs("该网点暂未开通，敬请期待"));
	}
}
