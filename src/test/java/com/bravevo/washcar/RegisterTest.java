/*
 * Exercises registration and SMS login under Robolectric against a fresh backend. pick clicks a
 * field to open its picker dialog and taps a row. address runs AddressSelect on the intent
 * Register started and returns its result intent, which the test feeds back with receiveResult.
 * registerThenLogIn fills every field, using the backend's last sent code, then logs in with the
 * new phone. missingFieldsRefused submits after each added field and expects the toast for the
 * field still missing.
 */
package com.bravevo.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.bravevo.washcar.tools.SharedPreferencesUntils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/**
	 * No account exists for this phone before the tests; registration uses it.
	 */
	static final String PHONE = "13911112222";

	private static boolean toast(String text) throws Exception {
		return Loop.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps row i of the list (id) in the dialog that the click on view opened. */
	private static void pick(Activity a, int view, int list, int i) {
		a.findViewById(view).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		AbsListView l = d.findViewById(list);
		// The row view comes from the adapter with no recycled view, and the id from getItemId, as
		// a real tap would pass them.
		l.performItemClick(l.getAdapter().getView(i, null, l), i, l.getAdapter().getItemId(i));
		// A pick must close the dialog.
		assertFalse(d.isShowing());
	}

	/** Picks 广东省 / 深圳市 / 南山区 in the address picker, types the plot and returns its reply. */
	private static Intent address(Intent started, String plot) throws Exception {
		AddressSelect as = Robolectric.buildActivity(AddressSelect.class, started).setup().get();
		// Each level's list fills only after the level above is picked, so every pick is followed
		// by a wait on the next static list.
		assertTrue(Loop.until(() -> AddressSelect.list1.size() > 0, 5000));
		pick(as, R.id.a_s_ly1, R.id.dialog_area_listview, 0);
		assertTrue(Loop.until(() -> AddressSelect.list2.size() > 0, 5000));
		pick(as, R.id.a_s_ly2, R.id.dialog_area_listview, 0);
		assertTrue(Loop.until(() -> AddressSelect.list3.size() > 0, 5000));
		pick(as, R.id.a_s_ly3, R.id.dialog_area_listview, 0);
		assertTrue(Loop.until(() -> AddressSelect.list4.size() > 0, 5000));
		((EditText) as.findViewById(R.id.a_s_4)).setText(plot);
		as.findViewById(R.id.a_s_submit).performClick();
		// Submit finishes AddressSelect, and the reply is its result intent.
		assertTrue(as.isFinishing());
		return shadowOf(as).getResultIntent();
	}

	/** Login's register link → the whole form → the account exists and its phone logs in. */
	@Test
	public void registerThenLogIn() throws Exception {
		Backend backend = Session.backend();
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.login_register).performClick();
		Intent toRegister = shadowOf(login).getNextStartedActivity();
		Register reg = Robolectric.buildActivity(Register.class, toRegister).setup().get();

		((EditText) reg.findViewById(R.id.register_phone)).setText(PHONE);
		reg.findViewById(R.id.register_gettoken).performClick();
		assertTrue(toast("短信发送成功，请注意查收"));
		((EditText) reg.findViewById(R.id.register_token)).setText(backend.lastCode(PHONE));
		// Row 1 is picked in each picker; the shown text follows the chosen row.
		pick(reg, R.id.register_spinner1, R.id.dialog_shen_listview, 1);
		assertEquals("浙", text(reg, R.id.register_spinner1));
		pick(reg, R.id.register_spinner2, R.id.dialog_c_listview, 1);
		assertEquals("B", text(reg, R.id.register_spinner2));
		((EditText) reg.findViewById(R.id.register_no)).setText("a1234");
		// Register upper-cases the plate as it is typed: a1234 reads A1234.
		assertEquals("A1234", text(reg, R.id.register_no));
		pick(reg, R.id.register_color_ly, R.id.dialog_color_gridview, 1);
		assertEquals("黑色", text(reg, R.id.register_color));
		reg.findViewById(R.id.register_addr_ly).performClick();
		Intent toAddress = shadowOf(reg).getNextStartedActivity();
		// The address reply is handed back with request code 1. The address text then joins the
		// three picked areas and the typed plot.
		shadowOf(reg).receiveResult(toAddress, 1, address(toAddress, "海岸城"));
		assertEquals("广东省深圳市南山区海岸城", text(reg, R.id.register_addr_tv));
		((EditText) reg.findViewById(R.id.register_chewei_ed)).setText("B2-018");
		((EditText) reg.findViewById(R.id.register_yqm)).setText("WX1001");

		reg.findViewById(R.id.register_ok).performClick();
		// Without the checkbox ticked, the form is refused.
		assertTrue(toast("请阅读并同意新客协议"));
		reg.findViewById(R.id.register_checkbox).performClick();
		reg.findViewById(R.id.register_ok).performClick();
		assertTrue(toast("注册成功，请登录"));
		assertTrue(backend.hasAccount(PHONE));
		// On success the account exists on the backend and Register finishes.
		assertTrue(reg.isFinishing());

		((EditText) login.findViewById(R.id.login_phone)).setText(PHONE);
		login.findViewById(R.id.login_gettoken).performClick();
		assertTrue(toast("短信发送成功，请注意查收"));
		((EditText) login.findViewById(R.id.login_token)).setText(backend.lastCode(PHONE));
		login.findViewById(R.id.login_login).performClick();
		assertTrue(toast("登录成功"));
		// A successful login stores the phone in preferences under PHONE.
		assertEquals(PHONE, SharedPreferencesUntils.getString(RuntimeEnvironment.getApplication(), "PHONE"));
	}

	/** Each missing field is named in a toast and no account is made, although the code is right. */
	@Test
	public void missingFieldsRefused() throws Exception {
		Backend backend = Session.backend();
		Register reg = Robolectric.buildActivity(Register.class).setup().get();
		reg.findViewById(R.id.register_ok).performClick();
		assertTrue(toast("请输入手机号码"));
		((EditText) reg.findViewById(R.id.register_phone)).setText(PHONE);
		reg.findViewById(R.id.register_gettoken).performClick();
		assertTrue(toast("短信发送成功，请注意查收"));
		reg.findViewById(R.id.register_ok).performClick();
		assertTrue(toast("验证码不能为空"));
		((EditText) reg.findViewById(R.id.register_token)).setText(backend.lastCode(PHONE));
		((EditText) reg.findViewById(R.id.register_no)).setText("A123");
		reg.findViewById(R.id.register_ok).performClick();
		// A four-character plate is refused; the five-character one passes.
		assertTrue(toast("车牌号格式不对，5位数字或字母"));
		((EditText) reg.findViewById(R.id.register_no)).setText("A1234");
		reg.findViewById(R.id.register_ok).performClick();
		assertTrue(toast("请选择车辆颜色"));
		pick(reg, R.id.register_color_ly, R.id.dialog_color_gridview, 0);
		// The checkbox is ticked so that the only refusal left is the missing address.
		reg.findViewById(R.id.register_checkbox).performClick();
		reg.findViewById(R.id.register_ok).performClick();
		assertTrue(toast("请选择地址"));
		// A full 500 ms wait gives any late request time to land before the account check.
		Loop.until(() -> false, 500);
		assertFalse(backend.hasAccount(PHONE));
	}
}
