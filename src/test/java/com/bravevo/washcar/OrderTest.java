/*
 * Tests ordering a wash on Item1Item2. The screen fills from a simulated network location,
 * AddressSelect is built from the intent it starts and its result is fed back by hand, and then
 * the wash-method and coupon dialogs set the price before the order goes to SelectZF. The helpers
 * share AddressSelect's static area lists, which the tests reset so that a wait cannot pass on an
 * earlier test's data. Also covered: refusal when there is no car, a screen destroyed before its
 * first fix, and a region reply that has no list.
 */
package com.bravevo.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.bravevo.washcar.bean.Area1;
import com.bravevo.washcar.bean.Area4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.Backend;

/** Ordering a wash on Item1Item2. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	/** 海岸城 (南山区), a served plot. */
	static final double LAT = 22.5170, LNG = 113.9360;

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The activity the app started last. */
	static Intent started(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** Taps row pos of the list in the dialog on top. */
	static void pick(int list, int pos) {
		ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(list);
		// Builds the row with getView, so the dialog's list needs no layout; position and id are
		// both pos.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
	}

	/** Idles until the loading dialog on top has closed. */
	static void loaded() throws Exception {
		// Looks only at the newest dialog, so that dialog must be the loading one when this is
		// called.
		assertTrue(Loop.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
	}

	/** The order screen, opened at a location (network provider) whose order data and address lists have loaded. */
	static Item1Item2 orderScreen(double lat, double lng) throws Exception {
		// Reset first so the wait below passes only once this screen has loaded its own plot list.
		AddressSelect.list4 = new ArrayList<Area4>();
		Item1Item2 order = Robolectric.buildActivity(Item1Item2.class).setup().get();
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		// A fix timestamped now; the wait then needs both the order data and the plot list.
		shadowOf((LocationManager) order.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		assertTrue(Loop.until(() -> order.result != null && !AddressSelect.list4.isEmpty(), 5000));
		return order;
	}

	/** Taps the address row and returns the AddressSelect it opens; done(order, as) hands the choice back. */
	static AddressSelect addressSelect(Item1Item2 order) {
		order.findViewById(R.id.item1_item2_ly1).performClick();
		Intent i = started(order);
		// Robolectric only records the start, so the address screen is built from that recorded
		// intent.
		return Robolectric.buildActivity(AddressSelect.class, i).setup().get();
	}

	static void done(Item1Item2 order, AddressSelect as) throws Exception {
		assertTrue(as.isFinishing());
		// The result carries whatever code and data AddressSelect set before finishing.
		shadowOf(order).receiveResult(new Intent(order, AddressSelect.class), shadowOf(as).getResultCode(),
				shadowOf(as).getResultIntent());
		loaded(); // ajaxxcfs
	}

	/** Picks the wash method in row pos. */
	static void method(Item1Item2 order, int pos) {
		order.findViewById(R.id.item1_item2_ly2).performClick();
		pick(R.id.dialog1_listview, pos);
	}

	@Test
	public void orderScreenFillsAndHandsAllToPayment() throws Exception {
		Session.login();
		Item1Item2 order = orderScreen(LAT, LNG);
		assertEquals("粤B12345", text(order, R.id.item1_item2_tv1));
		assertEquals("白色", text(order, R.id.item1_item2_tv2));
		assertEquals("B2-018", text(order, R.id.item1_item2_chewei_ed));
		assertEquals("优惠券金额：10 元", text(order, R.id.item1_item2_tv5));
		order.findViewById(R.id.item1_item2_ok).performClick();
		// Without an address, the order is refused with a toast.
		assertEquals("请选择地址！", toast());

		// province, city and district dialogs, then a typed plot
		AddressSelect as = addressSelect(order);
		as.findViewById(R.id.a_s_ly1).performClick();
		pick(R.id.dialog_area_listview, 0); // 广东省
		// Each pick loads the next level: 2 cities, then 3 districts, then 2 plots.
		assertTrue(Loop.until(() -> AddressSelect.list2.size() == 2, 5000));
		as.findViewById(R.id.a_s_ly2).performClick();
		pick(R.id.dialog_area_listview, 0); // 深圳市
		assertTrue(Loop.until(() -> AddressSelect.list3.size() == 3, 5000));
		as.findViewById(R.id.a_s_ly3).performClick();
		pick(R.id.dialog_area_listview, 1); // 福田区
		assertTrue(Loop.until(() -> AddressSelect.list4.size() == 2, 5000));
		as.tv4.setText("福田花园");
		as.submit.performClick();
		// A typed plot that is not in the district's list is refused.
		assertEquals("没有匹配该小区", toast());
		as.tv4.setText("香蜜湖小区");
		as.submit.performClick();
		done(order, as);
		assertEquals("广东省深圳市福田区香蜜湖小区", text(order, R.id.item1_item2_tv3));

		order.findViewById(R.id.item1_item2_ok).performClick();
		assertEquals("请选择洗车方式", toast());
		method(order, 2); // 福田区's 内外精洗, 48.00, less the first coupon
		assertEquals("内外精洗", text(order, R.id.item1_item2_tv4));
		// 48.00 less the 10 coupon gives 38.0, printed as a double.
		assertEquals("38.0", text(order, R.id.item1_item2_tv6));
		((TextView) order.findViewById(R.id.item1_item2_ed)).setText("请洗轮毂");
		order.findViewById(R.id.item1_item2_ok).performClick();
		Intent pay = started(order);
		assertEquals(SelectZF.class.getName(), pay.getComponent().getClassName());
		assertEquals("粤B12345", pay.getStringExtra("carnumber"));
		assertEquals("113", pay.getStringExtra("methods"));
		assertEquals("38.0", pay.getStringExtra("methodsval"));
		assertEquals("请洗轮毂", pay.getStringExtra("remark"));
		assertEquals("B2-018", pay.getStringExtra("cwh"));
		// The coupon's id and amount travel with the order, along with plate, method, price,
		// remark and parking spot.
		assertEquals("1", pay.getStringExtra("xcjid"));
		assertEquals("10", pay.getStringExtra("xcjje"));
	}

	@Test
	public void savedAddressPlotListCouponAndNoCar() throws Exception {
		Session.login();
		Item1Item2 order = orderScreen(LAT, LNG);
		AddressSelect as = addressSelect(order); // the saved addresses: the plots of the two cars
		assertEquals("广东省深圳市福田区福田中心花园", text(as, R.id.cydz_tv2));
		as.findViewById(R.id.cydz_tv1).performClick();
		done(order, as);
		// Tapping the first saved address picks the first car's plot, not the address shown in the
		// second line.
		assertEquals("广东省深圳市南山区海岸城", text(order, R.id.item1_item2_tv3));
		as = addressSelect(order); // the plot list, nearest first
		ListView plots = (ListView) as.findViewById(R.id.a_s_listview);
		// Row 1 is the second-nearest plot to the fix.
		plots.performItemClick(plots.getAdapter().getView(1, null, plots), 1, 1);
		done(order, as);
		assertEquals("广东省深圳市南山区科技园花园", text(order, R.id.item1_item2_tv3));

		method(order, 1); // 外观清洗 25.00 less the 10 of the first coupon
		// 25.00 less 10 gives 15.0.
		assertEquals("15.0", text(order, R.id.item1_item2_tv6));
		order.findViewById(R.id.item1_item2_ly3).performClick();
		pick(R.id.dialog_quan_listview, 0); // the chosen coupon again: none
		assertEquals("选择优惠券", text(order, R.id.item1_item2_tv5));
		// With no coupon, the price appears as the method's own text, 25.00, not as a computed
		// double.
		assertEquals("25.00", text(order, R.id.item1_item2_tv6));
		order.findViewById(R.id.item1_item2_ly3).performClick();
		pick(R.id.dialog_quan_listview, 0);
		assertEquals("15.0", text(order, R.id.item1_item2_tv6));
		method(order, 0); // the free first order, 0.00: the coupon takes it to 0, not below
		// 0.00 less 10 would be -10, but the price stops at 0.0.
		assertEquals("0.0", text(order, R.id.item1_item2_tv6));

		// no car left: the plate row opens the car list, and an order is refused
		CarMActivity cars = Robolectric.buildActivity(CarMActivity.class).setup().get();
		// Deletes both cars; each pass first waits for the list to reach k, so the second delete
		// acts on the reloaded list.
		for (int n = 2; n > 0; n--) {
			final int k = n;
			assertTrue(Loop.until(() -> cars.list.size() == k, 5000));
			ListView lv = (ListView) cars.findViewById(R.id.car_m_listview);
			// Calls the long-click listener directly, with a null view and position 0.
			lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_car_item1).performClick();
		}
		assertTrue(Loop.until(() -> cars.list.isEmpty(), 5000));
		order = orderScreen(LAT, LNG);
		// With no car, the plate field stays empty.
		assertEquals("", text(order, R.id.item1_item2_tv1));
		order.findViewById(R.id.item1_item2_ok).performClick();
		assertEquals("请填写完整", toast());
		order.findViewById(R.id.item1_item2_no_ly).performClick();
		assertEquals(CarMActivity.class.getName(), started(order).getComponent().getClassName());
	}

	/** A screen left before the first location fix asks nothing when a fix comes later. */
	@Test
	public void leftBeforeTheFirstFix() throws Exception {
		Session.login();
		ActivityController<Item1Item2> c = Robolectric.buildActivity(Item1Item2.class).setup();
		Item1Item2 order = c.get();
		LocationManager lm = (LocationManager) order.getSystemService(Context.LOCATION_SERVICE);
		// Destroyed before any fix, so the fix delivered afterwards must not load order data.
		c.pause().stop().destroy();
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(LAT);
		l.setLongitude(LNG);
		l.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(l);
		// The whole 1.5 s must pass with result still null.
		assertFalse(Loop.until(() -> order.result != null, 1500));
	}

	/** A region reply without its list keeps the province row working. */
	@Test
	public void regionReplyWithoutList() throws Exception {
		Backend backend = Session.login();
		// Reset so that an empty list afterwards shows the reply without a list added nothing.
		AddressSelect.list1 = new ArrayList<Area1>();
		AddressSelect as = Session.via(backend.base() + "bbgx?version=99&x=", () -> { // answers {"res":"2"}
			AddressSelect a = Robolectric.buildActivity(AddressSelect.class, new Intent().putExtra("ShowAddrList", false)).setup().get();
			loaded();
			return a;
		});
		as.findViewById(R.id.a_s_ly1).performClick();
		// Tapping the province row must not fail on the empty list, and the list stays empty.
		assertTrue(AddressSelect.list1.isEmpty());
	}
}
