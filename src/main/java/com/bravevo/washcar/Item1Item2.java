/*
 * Builds and submits a car-wash order screen. On create it empties the static wash-method and
 * coupon lists, resets the three dialog indexes to 0 and asks AMap for a location. The first
 * callback stores the coordinates, loads order data through getdata (mark ONE) and posts
 * "regshow", whose address JSON String2Json caches. Picking an address in AddressSelect returns
 * through onActivityResult, which reloads the wash methods through getXCFS (mark THREE). setPrice
 * turns the chosen method and coupon into the payable price in tv6. The ok button checks the
 * fields and passes the order to SelectZF.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.android.volley.MyNetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.bean.AddrObject;
import com.bravevo.washcar.bean.Quan;
import com.bravevo.washcar.bean.SubmitOrderObject;
import com.bravevo.washcar.bean.Xcfs;
import com.bravevo.washcar.bean.XcfsObject;
import com.bravevo.washcar.tools.ActivityUntil;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.LoadingDialog;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Item1Item2 extends Activity implements View.OnClickListener, MyNetListener.NetListener {

	/**
	 * Set in onCreate to the newest instance; the car-number dialog in the no_ly branch uses it as
	 * its context.
	 */
	public static Item1Item2 activity;
	private ImageView back;
	private TextView tv1, ok;
	private TextView tv2;
	public TextView tv3;
	private TextView tv4, tv5;
	/**
	 * Static because the static setPrice writes the payable price into it; onClick reads it back
	 * as s6 and as "methodsval".
	 */
	private static TextView tv6;

	private LinearLayout ly1, ly2, ly3, color_ly, no_ly;
	private final int ONE = 1;
	private final int THREE = 3;
	private EditText ed, chewei_ed;
	String s1, s2, s3, s4, s5, s6, ed_s, chewei_s;
	/**
	 * Static so the static setPrice can read them; success replaces these references with the
	 * lists parsed from the server, so onCreate clears whichever list the last instance left here.
	 */
	private static List<Xcfs> xcfs = new ArrayList<Xcfs>();
	private static List<Quan> xcq = new ArrayList<Quan>();
	public SubmitOrderObject result;
	/**
	 * Set to true in the finally block of the mark ONE response when no plate came back; from then
	 * on the no_ly row opens CarMActivity instead of the car list.
	 */
	private boolean ToAddCarM = false; // 添加车牌
	public static boolean weixin_pay = false;
	private double Latitude; // 现在的位置
	private double Longitude; // 现在的位置
	private String addrstr; // 地址json
	private LocationManagerProxy aMapManager;
	/**
	 * Only the first callback does work. After handling a fix it unregisters and destroys the
	 * proxy, so later fixes do not repeat the requests.
	 */
	private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onLocationChanged(Location location) {

		}

		@Override
		public void onLocationChanged(AMapLocation location) {
			// A null fix skips the data load but still reaches the teardown below, so locating
			// ends without any order data being requested.
			if (null != location) {
				Latitude = location.getLatitude();
				Longitude = location.getLongitude();
				getdata();
				Map<String, String> map = new HashMap<String, String>();
				map.put("Longitude", Longitude + "");
				map.put("Latitude", Latitude + "");
				// The coordinates are also kept in shared preferences under "Lng"/"Lat" for other
				// screens that read them.
				SharedPreferencesUntils.SavaString(getApplicationContext(), "Lng", Longitude + "");
				SharedPreferencesUntils.SavaString(getApplicationContext(), "Lat", Latitude + "");
				// Handled by an inline listener instead of this activity, so the reply does not
				// pass through the mark switch in success; String2Json caches it only when res is
				// "1".
				MyNetListener.getString(getApplicationContext(), 1, new MyNetListener.NetListener() {

					@Override
					public void success(String str, int mark) {
						String2Json(str, true);
					}

					@Override
					public void error(String str, int mark) {

					}
				}, PublicClass.PATH + "regshow", 1000, map);
			}
			if (aMapManager != null) {
				aMapManager.removeUpdates(mAMapLocationListener);
				aMapManager.destory();
			}
			aMapManager = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item1_item2);
		activity = this;
		findID();
		// Done before any request goes out, because the static lists and indexes may still hold a
		// previous instance's choices, and an index past the end of a new list would throw in
		// setPrice or onClick.
		if (xcfs != null) {
			xcfs.clear();
		}
		if (xcq != null) {
			xcq.clear();
		}
		DialogXcfs.index = 0;
		DialogQuan.index = 0;
		DialogCarNoList.index = 0;
		aMapManager = LocationManagerProxy.getInstance(getApplicationContext());
		// The listener removes itself after its first useful fix, so the interval and distance
		// values only matter until that fix arrives.
		aMapManager.requestLocationUpdates("lbs", 2000, 10, mAMapLocationListener);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(ed.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(chewei_ed.getWindowToken(), 0);
	}

	@Override
	protected void onDestroy() {
		// Left before the first fix: stop listening, so a late fix reaches no destroyed screen.
		if (aMapManager != null) {
			aMapManager.removeUpdates(mAMapLocationListener);
			aMapManager.destory();
			aMapManager = null;
		}
		super.onDestroy();
	}

	/**
	 * The loading dialog shown here is closed by LoadingDialog.dismiss in success or error; tag
	 * ONE routes the reply to the order-data branch.
	 */
	private void getdata() {
		LoadingDialog.show(this, "加载中，请稍候...");
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", SharedPreferencesUntils.getString(getApplicationContext(), "uid"));
		map.put("isloginid", SharedPreferencesUntils.getString(getApplicationContext(), "isloginid"));
		map.put("Longitude", Longitude + "");
		map.put("Latitude", Latitude + "");
		MyNetListener.getString(this, 1, this, PublicClass.PATH + "wyxc", ONE, map);
	}

	private void findID() {
		back = (ImageView) findViewById(R.id.item1_item2_back);
		tv1 = (TextView) findViewById(R.id.item1_item2_tv1);
		tv2 = (TextView) findViewById(R.id.item1_item2_tv2);
		tv3 = (TextView) findViewById(R.id.item1_item2_tv3);
		tv4 = (TextView) findViewById(R.id.item1_item2_tv4);
		tv5 = (TextView) findViewById(R.id.item1_item2_tv5);
		tv6 = (TextView) findViewById(R.id.item1_item2_tv6);
		ok = (TextView) findViewById(R.id.item1_item2_ok);
		ed = (EditText) findViewById(R.id.item1_item2_ed);
		chewei_ed = (EditText) findViewById(R.id.item1_item2_chewei_ed);
		ly2 = (LinearLayout) findViewById(R.id.item1_item2_ly2);
		ly3 = (LinearLayout) findViewById(R.id.item1_item2_ly3);
		ly1 = (LinearLayout) findViewById(R.id.item1_item2_ly1);
		color_ly = (LinearLayout) findViewById(R.id.item1_item2_color_ly);
		no_ly = (LinearLayout) findViewById(R.id.item1_item2_no_ly);
		back.setOnClickListener(this);
		ok.setOnClickListener(this);
		ly1.setOnClickListener(this);
		ly2.setOnClickListener(this);
		ly3.setOnClickListener(this);
		color_ly.setOnClickListener(this);
		no_ly.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every field is read before the branch, so each case works on the current trimmed text,
		// including placeholder strings.
		s1 = tv1.getText().toString().trim();
		s2 = tv2.getText().toString().trim();
		s3 = tv3.getText().toString().trim();
		s4 = tv4.getText().toString().trim();
		s5 = tv5.getText().toString().trim();
		s6 = tv6.getText().toString().trim();
		ed_s = ed.getText().toString().trim();
		chewei_s = chewei_ed.getText().toString().trim();
		if (v == back) { // 返回
			ActivityUntil.back(this);
		} else if (v == ok) { // 立即下单
			// The fields are checked in order: plate, colour, address, method, price. Each check
			// fails when the text is empty or still the placeholder, so the first missing field
			// sets the toast. The coupon text s5 is not checked.
			if (s1.length() > 0 && !s1.equals("请选择")) {
				if (s2.length() > 0 && !s2.equals("请选择")) {
					if (s3.length() > 0 && !s3.equals("请点击选择下单地址")) {
						if (s4.length() > 0 && !s4.equals("请点击选择洗车方式")) {
							if (s6.length() > 0 && !s6.equals("请选择")) {
								Bundle bundle = new Bundle();
								bundle.putString("carnumber", s1);
								// DialogXcfs.index is 0 right after a method list loads, so the
								// first method is used until the dialog changes it.
								bundle.putString("methods", xcfs.get(DialogXcfs.index).getId()); // 洗车方式 ID
								bundle.putString("remark", ed_s);
								if (chewei_s.length() > 0) {
									bundle.putString("cwh", chewei_s); // 车位号
								}
								bundle.putString("methodsval", tv6.getText().toString()); // 实际支付的价格
								// A DialogQuan.index of -1 or an empty coupon list leaves
								// "xcjid"/"xcjje" out of the bundle, so the order goes on at the
								// full price.
								if (DialogQuan.index != -1 && xcq != null && xcq.size() > 0) {
									bundle.putString("xcjid", xcq.get(DialogQuan.index).getId()); // 卷ID
									bundle.putString("xcjje", xcq.get(DialogQuan.index).getValue()); // 卷金额
								}
								ActivityUntil.next(this, SelectZF.class, bundle);
							} else {
								CustomToast.showToast(this, "请填写完整");
							}
						} else {
							CustomToast.showToast(this, "请选择洗车方式");
						}
					} else {
						CustomToast.showToast(this, "请选择地址！");
					}
				} else {
					CustomToast.showToast(this, "请填写完整");
				}
			} else {
				CustomToast.showToast(this, "请填写完整");
			}
		} else if (v == ly1) { // 当前位置
			// Running the cached address JSON through PublicClass.Conversion again before
			// AddressSelect opens; the screen opens only once getdata's reply has set result.
			if (addrstr != null) {
				String2Json(addrstr, false);
			}
			if (result != null) {
				Intent intent = new Intent(this, AddressSelect.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("ShowAddrList", true); // 地址
				intent.putExtras(bundle);
				startActivityForResult(intent, ONE);
			}
		} else if (v == ly2) { // 洗车方式
			// Methods depend on the chosen address, because getXCFS fetches them for the picked
			// province, city and area, so the dialog is refused while tv3 still shows its
			// placeholder.
			if (s3.equals("请点击选择下单地址")) {
				CustomToast.showToast(this, "请选择地址！");
			} else {
				if (xcfs != null && xcfs.size() > 0) {
					DialogXcfs mydia2 = new DialogXcfs(this, R.style.MyDialog, xcfs, tv4);
					mydia2.show();
				}
			}
		} else if (v == ly3) { // 洗车卷
			if (xcq != null && xcq.size() > 0) {
				DialogQuan mydia2 = new DialogQuan(this, xcq, tv5);
				mydia2.show();
			} else {
				CustomToast.showToast(this, "暂时没有可用优惠券");
			}
		} else if (v == color_ly) { // 颜色
			DialogColor mydia = new DialogColor(this, tv2);
			mydia.show();
		} else if (v == no_ly) {
			// Takes precedence over the car list, so once the flag is set this row always leads to
			// CarMActivity.
			if (ToAddCarM) { // 添加车牌
				ActivityUntil.next(this, CarMActivity.class, null);
			} else if (result != null && result.getClgl() != null && result.getClgl().size() > 0) {
				DialogCarNoList dialog2 = new DialogCarNoList(activity, result.getClgl(), tv1, tv2, chewei_ed);
				dialog2.show();
			} else {
				CustomToast.showToast(this, "暂无车辆信息");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityUntil.back(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void success(String str, int mark) {
		LoadingDialog.dismiss();
		if (mark == ONE) {
			try {
				Log.e("HH", str);
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
				result = gson.fromJson(str, SubmitOrderObject.class);
				if (result == null) {
					CustomToast.showToast(this, getResources().getString(R.string.busy));
				} else if (result.getRes().equals("1")) {
					xcfs = result.getXcfs();
					xcq = result.getXcj();
					if (result.getClglmr() != null) {
						// The plate is shown as the three parts joined with no separator, for
						// example "A" + "B" + "123" gives "AB123".
						tv1.setText(result.getClglmr().getCp1() + result.getClglmr().getCp2() + result.getClglmr().getCp3());
						tv2.setText(result.getClglmr().getColor());
						if (result.getClglmr().getCwh() != null && result.getClglmr().getCwh().length() > 0) {
							chewei_ed.setText(result.getClglmr().getCwh());
						} else {
							chewei_ed.setText("");
						}
					}
					if (xcq != null && xcq.size() > 0) {
						// Shows the first coupon's value, matching DialogQuan.index reset to 0;
						// tv6 is not computed here.
						tv5.setText("优惠券金额：" + xcq.get(0).getValue() + " 元");
					} else {
						tv5.setText("暂无可用优惠券");
					}
				} else {
					CustomToast.showToast(this, result.getRes());
				}
			} catch (Exception e) {
				e.printStackTrace();
				CustomToast.showToast(this, getResources().getString(R.string.busy));
			} finally {
				// Runs whether parsing worked or failed, so an empty plate field after any reply
				// switches the no_ly row to adding a car.
				if (tv1.getText().toString().trim().length() <= 0) { // 添加车牌
					ToAddCarM = true;
				}
			}
		} else if (mark == THREE) {
			try {
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
				XcfsObject result = gson.fromJson(str, XcfsObject.class);
				if (result == null) {
					CustomToast.showToast(this, getResources().getString(R.string.busy));
				} else if (result.getRes().equals("1")) {
					// A new method list resets the selection to its first entry before the old
					// list is cleared and replaced.
					DialogXcfs.index = 0;
					if (xcfs != null) {
						xcfs.clear();
					}
					xcfs = result.getXcfs();
				} else {
					CustomToast.showToast(this, getResources().getString(R.string.busy));
				}
			} catch (Exception e) {
				CustomToast.showToast(this, getResources().getString(R.string.busy));
			}
		}
	}

	@Override
	public void error(String str, int mark) {
		LoadingDialog.dismiss();
		Log.e("HH", "mark=" + mark + "       " + str);
	}

	/**
	 * Example: method value "30" with coupon "10" gives "20.0"; coupon "40" gives "0.0", so the
	 * price stays at zero or above; with no coupon the method text "30" is copied as it is.
	 * Non-numeric values make Double.valueOf throw NumberFormatException.
	 */
	public static void setPrice() {
		String price_s = xcfs.get(DialogXcfs.index).getValue();
		if (DialogQuan.index != -1 && xcq != null && xcq.size() > 0) {
			String jian = xcq.get(DialogQuan.index).getValue();
			if (Double.valueOf(jian) >= Double.valueOf(price_s)) {
				tv6.setText("0.0");
			} else {
				tv6.setText(Double.valueOf(price_s) - Double.valueOf(jian) + "");
			}
		} else {
			tv6.setText(price_s);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// When AddressSelect closes without a result, data is null and this line throws into
			// the catch, so tv3 keeps its placeholder and no methods are fetched.
			String add = data.getStringExtra("addr"); // 获取传过来的数据
			switch (requestCode) {
			case ONE:
				tv3.setTextColor(getResources().getColor(R.color.title));
				tv3.setText(add);
				// A new address makes the old method list stale, so it is fetched again and tv4
				// returns to its placeholder.
				getXCFS();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getXCFS() {
		LoadingDialog.show(this, "获取洗车方式，请稍候...");
		tv4.setText("请点击选择洗车方式");
		tv4.setTextColor(getResources().getColor(R.color.tv4));
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", SharedPreferencesUntils.getString(getApplicationContext(), "uid"));
		map.put("isloginid", SharedPreferencesUntils.getString(getApplicationContext(), "isloginid"));
		// Reads the area that AddressSelect stored in its static area4 during the pick just
		// returned.
		map.put("province", AddressSelect.area4.getProvince());
		map.put("city", AddressSelect.area4.getCity());
		map.put("area", AddressSelect.area4.getArea());
		MyNetListener.getString(getApplicationContext(), 1, this, PublicClass.PATH + "ajaxxcfs", THREE, map);
	}

	/** 处理地址 */
	private void String2Json(String str, boolean setTv) {
		try {
			Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
			AddrObject result = gson.fromJson(str, AddrObject.class);
			// addrstr is replaced only by a reply whose res is "1", so a failed reply keeps the
			// last good address JSON.
			if (result != null && result.getRes().equals("1")) {
				PublicClass.Conversion(result);
				addrstr = str;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
