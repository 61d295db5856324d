/*
 * Covers car management. CarMActivity lists the user's cars, CarMAddOrEdit adds or edits one with
 * a plate, a colour and an address, and a long press removes a car after confirming. The helpers
 * read a row's plate once the list's children exist, and follow the activity that the previous
 * screen started. Addresses come either from a simulated location fix or from AddressSelect, whose
 * result is delivered back by hand.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarTest {

	/**
	 * Waits up to 5000 for the latest toast to equal text; it is used for toasts that follow a
	 * network reply.
	 */
	private static boolean toast(String text) throws Exception {
		return Loop.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
	}

	/**
	 * populateItems makes the ListView create its child views, so getChildAt has views to return.
	 */
	private static String row(ListView list, int i) {
		shadowOf(list).populateItems();
		return ((TextView) list.getChildAt(i).findViewById(R.id.car_m_item_id)).getText().toString();
	}

	/**
	 * Asserts that the next started activity is CarMAddOrEdit and builds it with that exact
	 * intent, so the extras passed by the caller reach it.
	 */
	private static CarMAddOrEdit follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(CarMAddOrEdit.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(CarMAddOrEdit.class, next).setup().get();
	}

	/** The user's cars; add with the located address: plate of 5, colour required, then "添加成功" and the list shows it. */
	@Test
	public void addCarAtLocatedAddress() throws Exception {
		Session.login();
		CarMActivity cars = Robolectric.buildActivity(CarMActivity.class).setup().get();
		ListView list = cars.findViewById(R.id.car_m_listview);
		assertTrue(Loop.until(() -> list.getCount() == 2, 5000));
		assertEquals("粤B12345", row(list, 0));

		cars.findViewById(R.id.car_m_add).performClick();
		CarMAddOrEdit add = follow(cars);
		// The fix is pushed through the platform LocationManager shadow, and the screen is
		// expected to turn it into an address ending in 南山区科技园花园.
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(22.5405);
		fix.setLongitude(113.953);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		TextView addr = add.findViewById(R.id.car_m_addoredit_addr);
		assertTrue(Loop.until(() -> addr.getText().toString().endsWith("南山区科技园花园"), 5000));

		EditText no = add.findViewById(R.id.car_m_addoredit_no);
		// ab12 has four characters, one short of the five required, so the first toast is the
		// plate-format message.
		no.setText("ab12");
		add.findViewById(R.id.car_m_addoredit_ok).performClick();
		assertEquals("车牌号格式不对，5位数字或字母", ShadowToast.getTextOfLatestToast());
		no.setText("ab123");
		// Lower-case input reads back in upper case, so the input field itself converts the
		// letters.
		assertEquals("AB123", no.getText().toString());
		add.findViewById(R.id.car_m_addoredit_ok).performClick();
		// With a valid plate the next failure is the colour, so the plate is checked before the
		// colour.
		assertEquals("请选择车辆颜色", ShadowToast.getTextOfLatestToast());

		add.findViewById(R.id.car_m_addoredit_color_ly).performClick();
		GridView colors = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_color_gridview);
		shadowOf(colors).populateItems();
		// Position 1 of the colour grid is 黑色, and picking it writes the choice back into the
		// form.
		colors.performItemClick(colors.getChildAt(1), 1, 1);
		assertEquals("黑色", ((TextView) add.findViewById(R.id.car_m_addoredit_color)).getText().toString());
		add.findViewById(R.id.car_m_addoredit_ok).performClick();
		assertTrue(toast("添加成功"));
		assertTrue(add.isFinishing());
		assertTrue(Loop.until(() -> list.getCount() == 3, 5000));
		// The new car is at index 2, behind the two earlier cars, listed as the prefix 粤A followed
		// by the upper-cased AB123.
		assertEquals("粤AAB123", row(list, 2));
	}

	/** A tap edits a car (address picked in AddressSelect; a plot not open answers 5), a long press deletes after confirming. */
	@Test
	public void editAndDeleteCar() throws Exception {
		Session.login();
		CarMActivity cars = Robolectric.buildActivity(CarMActivity.class).setup().get();
		ListView list = cars.findViewById(R.id.car_m_listview);
		assertTrue(Loop.until(() -> list.getCount() == 2, 5000));
		// Called only to populate the list, so getChildAt(0) is non-null for the click.
		row(list, 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		CarMAddOrEdit edit = follow(cars);
		TextView addr = edit.findViewById(R.id.car_m_addoredit_addr);
		// Editing pre-fills the province prefix and the colour of the chosen car.
		assertEquals("粤", ((TextView) edit.findViewById(R.id.car_m_addoredit_spinner1)).getText().toString());
		assertEquals("白色", ((TextView) edit.findViewById(R.id.car_m_addoredit_color)).getText().toString());
		assertTrue(Loop.until(() -> addr.getText().toString().endsWith("南山区海岸城"), 5000));

		// a plot not open answers 5; then the district picked in AddressSelect's dialog and a plot typed there
		for (String plot : new String[] { "蛇口花园", "福田中心花园" }) {
			// Each pass opens AddressSelect for a result, sets a plot there and hands the result
			// back to the edit screen by hand.
			edit.findViewById(R.id.car_m_addoredit_addr_ly).performClick();
			Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
			AddressSelect select = Robolectric.buildActivity(AddressSelect.class, pick).setup().get();
			// For the second plot a district is picked first; that change reloads list4, which
			// must then hold 2 plots.
			if (plot.equals("福田中心花园")) {
				select.findViewById(R.id.a_s_ly3).performClick();
				ListView districts = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_area_listview);
				shadowOf(districts).populateItems();
				districts.performItemClick(districts.getChildAt(1), 1, 1);
				assertTrue(Loop.until(() -> AddressSelect.list4.size() == 2, 5000));
			}
			((TextView) select.findViewById(R.id.a_s_4)).setText(plot);
			select.findViewById(R.id.a_s_submit).performClick();
			assertTrue(select.isFinishing());
			// The result is not routed back on its own, so receiveResult delivers the code and
			// intent that AddressSelect set when it finished.
			shadowOf(edit).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
			assertTrue(addr.getText().toString().endsWith(plot));
			((EditText) edit.findViewById(R.id.car_m_addoredit_no)).setText("c7777");
			edit.findViewById(R.id.car_m_addoredit_ok).performClick();
			// The first plot is refused with the not-open toast and the form stays open, so the
			// loop moves on to the second plot, whose save succeeds.
			if (plot.equals("蛇口花园")) {
				assertTrue(toast("该网点尚未开通，敬请期待"));
				assertFalse(edit.isFinishing());
			}
		}
		// Only the second pass saves, which gives 编辑成功, and the plate c7777 then lists as 粤BC7777.
		assertTrue(toast("编辑成功"));
		assertTrue(Loop.until(() -> "粤BC7777".equals(row(list, 0)), 5000));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Reopening the car shows that the address was stored with the district chosen in
		// AddressSelect.
		TextView stored = follow(cars).findViewById(R.id.car_m_addoredit_addr);
		assertTrue(Loop.until(() -> stored.getText().toString().endsWith("福田区福田中心花园"), 5000));

		// The first long press is dismissed with item2, which must leave the car in place for the
		// second long press.
		list.getChildAt(1).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_car_item2).performClick();
		list.getChildAt(1).performLongClick();
		TextView prompt = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_car_no);
		// The prompt names the plate of the car at index 1, which shows that the dialog targets
		// the pressed row.
		assertTrue(prompt.getText().toString().endsWith("车牌号：粤BA8888"));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_car_item1).performClick();
		assertTrue(toast("删除成功"));
		assertTrue(Loop.until(() -> list.getCount() == 1, 5000));
		assertEquals("粤BC7777", row(list, 0));
	}
}
