/*
 * Drives the Login screen through Robolectric by filling in fields, tapping buttons, waiting for
 * toasts and feeding the app SMS broadcasts built by pdu. smsCodeLogsIn walks through the code
 * request, the SMS autofill and a successful login, then checks the stored preferences and the
 * next activity. wrongCodeAndUnknownPhoneRefused checks both refusals and the end of the
 * countdown. Each test takes its backend from Session and reads the issued code with lastCode, so
 * the code request must come before that read.
 */
package com.bravevo.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bravevo.washcar.tools.SharedPreferencesUntils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private Login login;

	private void type(int id, String text) {
		((EditText) login.findViewById(id)).setText(text);
	}

	/**
	 * Only the latest toast is compared, so if a later toast replaces the expected one within the
	 * 5 s, this returns false.
	 */
	private boolean toast(String text) throws Exception {
		return Loop.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
	}

	/** An SMS-DELIVER PDU (no SMSC, UCS2 text) as the radio hands it to SMS_RECEIVED. */
	static byte[] pdu(String from, String text) {
		byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
		// Digits are packed two per byte, so an odd count is padded with F: 10 digits stay as they
		// are, while 11 digits become 12 and take 6 bytes.
		String digits = from.length() % 2 == 0 ? from : from + "F";
		// The size is 4 header bytes (SMSC length, first octet, address length, address type),
		// then the packed digits, then 10 bytes for PID, coding, the 7-byte time stamp and the
		// user data length, then the text bytes.
		byte[] pdu = new byte[4 + digits.length() / 2 + 10 + ud.length];
		int i = 0;
		pdu[i++] = 0x00; // no SMSC
		pdu[i++] = 0x04; // SMS-DELIVER
		// The address length counts digits, not bytes, so it uses the unpadded number.
		pdu[i++] = (byte) from.length();
		pdu[i++] = (byte) 0x81;
		for (int d = 0; d < digits.length(); d += 2)
			pdu[i++] = (byte) Integer.parseInt("" + digits.charAt(d + 1) + digits.charAt(d), 16);
		pdu[i++] = 0x00; // PID
		pdu[i++] = 0x08; // UCS2
		for (byte b : new byte[] { 0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00 })
			pdu[i++] = b; // time stamp
		// For UCS2 the user data length is a byte count, two per character here, so 14 characters
		// give 28.
		pdu[i++] = (byte) ud.length;
		System.arraycopy(ud, 0, pdu, i, ud.length);
		return pdu;
	}

	private void sms(String text) {
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// The extras follow the platform SMS_RECEIVED intent: an array of raw PDUs plus the format
		// the receiver needs to parse them.
		sms.putExtra("pdus", new Object[] { pdu("1069012345", text) });
		sms.putExtra("format", "3gpp");
		app.sendBroadcast(sms);
	}

	/** Get a code, the SMS fills it in, log in: MainActivity opens and the session is stored. */
	@Test
	public void smsCodeLogsIn() throws Exception {
		Backend backend = Session.backend();
		login = Robolectric.buildActivity(Login.class).setup().get();
		TextView getCode = login.findViewById(R.id.login_gettoken);
		getCode.performClick();
		assertTrue(toast("请输入手机号码"));
		// With no phone number the tap must not start the countdown, so the button stays enabled.
		assertTrue("nothing sent", getCode.isEnabled());

		type(R.id.login_phone, Backend.DEMO_PHONE);
		getCode.performClick();
		assertTrue(toast("短信发送成功，请注意查收"));
		assertFalse(getCode.isEnabled());
		assertTrue(getCode.getText().toString().endsWith("s后重新获取"));

		login.findViewById(R.id.login_login).performClick();
		assertTrue(toast("验证码不能为空"));

		String code = backend.lastCode(Backend.DEMO_PHONE);
		TextView token = login.findViewById(R.id.login_token);
		sms("您的订单1234567已受理");
		// Idles 300 ms so that a receiver which wrongly took the 7-digit number would already have
		// filled it in.
		Loop.until(() -> false, 300);
		assertEquals("a 7-digit number is no code", "", token.getText().toString());
		sms("【小蚂蚁洗车】您的验证码是" + code + "，5分钟内有效。");
		assertTrue("SMS fills the code", Loop.until(() -> code.equals(token.getText().toString()), 3000));

		// Checked before the tap, so the uid assertion afterwards proves that the login stored it.
		assertNull(SharedPreferencesUntils.getString(app, "uid"));
		login.findViewById(R.id.login_login).performClick();
		assertTrue(toast("登录成功"));
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Backend.DEMO_PHONE, SharedPreferencesUntils.getString(app, "PHONE"));
		assertTrue(SharedPreferencesUntils.getBoolean(app, "LOGIN"));
		assertEquals("1", SharedPreferencesUntils.getString(app, "uid"));
		assertTrue(SharedPreferencesUntils.getString(app, "isloginid").length() > 0);
		assertTrue(login.isFinishing());
	}

	/** A wrong code and an unknown phone are refused and nothing is stored. */
	@Test
	public void wrongCodeAndUnknownPhoneRefused() throws Exception {
		Backend backend = Session.backend();
		login = Robolectric.buildActivity(Login.class).setup().get();
		type(R.id.login_phone, "13911112222");
		type(R.id.login_token, "123456");
		login.findViewById(R.id.login_login).performClick();
		assertTrue(toast("对不起，账号不存在"));

		type(R.id.login_phone, Backend.DEMO_PHONE);
		login.findViewById(R.id.login_gettoken).performClick();
		assertTrue(toast("短信发送成功，请注意查收"));
		String code = backend.lastCode(Backend.DEMO_PHONE);
		// Chooses a six-digit code that cannot equal the issued one.
		type(R.id.login_token, code.equals("000000") ? "111111" : "000000");
		login.findViewById(R.id.login_login).performClick();
		assertTrue(toast("验证码有误"));
		// Moves the looper clock 61 s ahead, which the test expects to outlast the resend
		// countdown without any real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue("countdown over", login.findViewById(R.id.login_gettoken).isEnabled());
		assertEquals("获取验证码", ((TextView) login.findViewById(R.id.login_gettoken)).getText().toString());
		assertFalse(SharedPreferencesUntils.getBoolean(app, "LOGIN"));
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
