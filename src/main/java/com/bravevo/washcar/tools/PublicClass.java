/*
 * Shared static helpers: server base paths read from the washcar.server system property, dialing,
 * screen size, an installed-package check and the location flow. startAmap takes one position fix,
 * stops updates, posts the coordinates to the regshow endpoint and passes the raw reply to an
 * AddressListener. Conversion then copies a parsed AddrObject into AddressSelect's static lists
 * and its area4 object, so AddressSelect's shared state is written from here.
 */
package com.bravevo.washcar.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.android.volley.MyNetListener;
import com.bravevo.washcar.AddressSelect;
import com.bravevo.washcar.bean.AddrObject;
import com.bravevo.washcar.bean.Dz;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共方法和服务器地址。
 */
public class PublicClass {

	/** 接口地址，后面直接拼接口名 */
	public static String PATH = System.getProperty("washcar.server", "http://127.0.0.1:8088/");
	/** 图片地址前缀 */
	public static String IMAGE_PATH = System.getProperty("washcar.server", "http://127.0.0.1:8088/");

	/** 定位地址的回调 */
	public interface AddressListener {
		void AddrSuc(String json);

		void AddrError(String msg);
	}

	/** 打电话（打开拨号界面） */
	public static void Tell(Activity activity, String phone) {
		// The tel: URI opens the dialer with the number filled in; ACTION_DIAL does not place the
		// call itself.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		activity.startActivity(intent);
	}

	/** 当前时间，毫秒 */
	public static long getTime() {
		return System.currentTimeMillis();
	}

	public static void ShowToast(Context context, String text) {
		CustomToast.showToast(context, text);
	}

	/** 是否安装了微信 */
	public static boolean isAppInstalled(Context context) {
		try {
			// getPackageInfo throws NameNotFoundException when the package com.tencent.mm is
			// absent, and the catch turns that into false.
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 屏幕宽度 px */
	public static int getWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/** 屏幕高度 px */
	public static int getHight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * 把 regshow / clbj 返回的地址放进地址选择页的全局变量：四级列表和当前地址。
	 */
	public static void Conversion(AddrObject result) {
		// result and result.getDz() must be non-null, or this throws NullPointerException. area4
		// is filled in place rather than replaced, so it must already exist.
		AddressSelect.list1 = result.getShenglist();
		AddressSelect.list2 = result.getCitylist();
		AddressSelect.list3 = result.getQulist();
		AddressSelect.list4 = result.getXq();
		Dz dz = result.getDz();
		AddressSelect.area4.setProvince(dz.getProvince());
		AddressSelect.area4.setProvincec(dz.getProvincemc());
		AddressSelect.area4.setCity(dz.getCity());
		AddressSelect.area4.setCityc(dz.getCitymc());
		AddressSelect.area4.setArea(dz.getArea());
		AddressSelect.area4.setAreac(dz.getAreamc());
		AddressSelect.area4.setPlot(dz.getPlotmc());
		AddressSelect.area4.setPlotc(dz.getPlot());
		AddressSelect.area4.setId(dz.getPlot());
	}

	/**
	 * 高德定位一次，再用 regshow 取这个位置的地址，结果交给 listener。
	 */
	public static void startAmap(final Context context, final AddressListener listener) {
		// Only one location is used: the listener below stops updates after its first AMapLocation
		// callback.
		final LocationManagerProxy manager = LocationManagerProxy.getInstance(context);
		// Asks the lbs provider for updates at least 2000 ms and 10 m apart.
		manager.requestLocationUpdates("lbs", 2000, 10, new AMapLocationListener() {
			// done guards against a second callback that arrives before removeUpdates takes
			// effect.
			private boolean done = false;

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

			// 只用第一次定位结果
			@Override
			public void onLocationChanged(AMapLocation location) {
				if (done) {
					return;
				}
				done = true;
				// The manager is stopped and destroyed before the result is handled, so any later
				// fix is ignored.
				manager.removeUpdates(this);
				manager.destory();
				// A null location reports 定位失败 to the listener and sends no request.
				if (location == null) {
					listener.AddrError("定位失败");
					return;
				}
				// Coordinates are sent as decimal strings, so a latitude of 22.5405 becomes
				// "22.5405".
				Map<String, String> map = new HashMap<String, String>();
				map.put("Longitude", location.getLongitude() + "");
				map.put("Latitude", location.getLatitude() + "");
				// The reply text goes to the listener unparsed: AddrSuc on success, and AddrError
				// with the error string on failure.
				MyNetListener.getString(context, 1, new MyNetListener.NetListener() {

					@Override
					public void success(String str, int mark) {
						listener.AddrSuc(str);
					}

					@Override
					public void error(String str, int mark) {
						listener.AddrError(str);
					}
				}, PATH + "regshow", 1000, map);
			}
		});
	}
}
