/*
 * Lets the user choose an address as province, city and district plus a community name, and hands
 * the joined text back to the caller as the "addr" extra with result code 1. onCreate reads the
 * ShowAddrList extra, findID wires the views and, in that mode, fills the saved-address shortcuts
 * and the preset list from Item1Item2.activity.result. getData asks the server for the province
 * list only while the static list1 is empty, and success stores the parsed reply there. The static
 * lists and area4 outlive each screen, so a later opening shows the previous choice and skips the
 * request. Submit accepts only a typed community name that matches an entry in list4.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.MyNetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.adapter.DialogASAdapter1;
import com.bravevo.washcar.adapter.DialogASAdapter2;
import com.bravevo.washcar.bean.Area1;
import com.bravevo.washcar.bean.Area1Object;
import com.bravevo.washcar.bean.Area2;
import com.bravevo.washcar.bean.Area3;
import com.bravevo.washcar.bean.Area4;
import com.bravevo.washcar.bean.OftenAddr;
import com.bravevo.washcar.tools.ActivityUntil;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.LoadingDialog;
import com.bravevo.washcar.tools.PublicClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressSelect extends Activity implements View.OnClickListener,
		MyNetListener.NetListener {
	/**
	 * Given as two of the arguments to the province request in getData and used as the case label
	 * in success that parses its reply; any other mark only closes the loading dialog.
	 */
	final private int ONE = 1;
	public TextView submit;
	private TextView cydz_tv1, cydz_tv2;
	private LinearLayout cydz_ly;
	private ImageView back;
	/**
	 * Set in findID to the most recently created instance. Because it is static, it keeps that
	 * reference after the activity finishes, until a newer instance replaces it.
	 */
	public static AddressSelect activity;
	private LinearLayout ly1, ly2, ly3,layout;
	/**
	 * Copied from the starting Intent in onCreate before findID runs. It decides whether the
	 * saved-address row and the preset list are set up and shown.
	 */
	private boolean ShowAddrList = false;
	public TextView tv1, tv2, tv3;
	public DialogASAdapter1 adapter_1;
	public AutoCompleteTextView tv4;
	private ListView listView;
	private DialogASAdapter2 adapter_2;

	/**
	 * Static, so the province list survives between openings in the same process. getData checks
	 * whether it is empty, and ly1 opens its dialog only while it has entries.
	 */
	public static List<Area1> list1 = new ArrayList<Area1>();
	/**
	 * Same rule as list1 for ly2: the city dialog opens only while this list has entries.
	 */
	public static List<Area2> list2 = new ArrayList<Area2>();
	/**
	 * Same rule for ly3: the district dialog opens only while this list has entries.
	 */
	public static List<Area3> list3 = new ArrayList<Area3>();
	/**
	 * Supplies the community names for the autocomplete in setAdapter and the entries that submit
	 * matches the typed name against.
	 */
	public static List<Area4> list4 = new ArrayList<Area4>();
	/**
	 * The shared current selection. onCreate shows its names in tv1 to tv3. Submit checks its
	 * province, city and area codes for null, and every exit path fills it before setResult.
	 */
	public static Area4 area4 = new Area4();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_select);
		// The starting Intent must carry an extras bundle. getBoolean returns false when the key
		// is absent, which leaves the preset panel hidden.
		ShowAddrList = getIntent().getExtras().getBoolean("ShowAddrList");
		// Must follow the read of ShowAddrList, because findID branches on it. It must also come
		// before the setText calls and setAdapter, which use the views it looks up.
		findID();
		getData();
		// Shows the province, city and district names kept in the static area4, so reopening the
		// screen restores the last choice. A null name simply shows an empty label.
		tv1.setText(area4.getProvincec());
		tv2.setText(area4.getCityc());
		tv3.setText(area4.getAreac());
		setAdapter();
	}

	/**
	 * Copies each list4 community name into a new list at call time, so later changes to list4 are
	 * not seen until this runs again. Being public, it can be called again to refresh the
	 * suggestions.
	 */
	public void setAdapter() {
		// 地址填写框
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < list4.size(); i++) {
			list.add(list4.get(i).getPlot());
		}
		// AutoCompleteTextView raises a threshold below 1 to 1, so suggestions start after the
		// first typed character.
		tv4.setThreshold(0);
		adapter_1 = new DialogASAdapter1(getApplicationContext(), list, 10);
		tv4.setAdapter(adapter_1);
	}

	/**
	 * Requests the province list only when list1 is null or empty. Otherwise the cached static
	 * list is reused and no loading dialog appears. The dialog shown here is dismissed in success
	 * or error.
	 */
	private void getData() {
		if (list1 == null || list1.size() <= 0) {
			LoadingDialog.show(this, "请稍候...");
			Map<String, String> map = new HashMap<String, String>();
			// Sends an empty parameter map to the regshow path. The reply arrives in success, or
			// the failure in error, on this activity as listener.
			MyNetListener.getString(this, ONE, AddressSelect.this, PublicClass.PATH
					+ "regshow", ONE, map);

		}
	}

	/**
	 * Looks up and stores every view, registers this activity as click listener for the three
	 * pickers, back, submit and both saved-address rows, and in ShowAddrList mode fills the
	 * saved-address row and the preset list.
	 */
	private void findID() {
		activity = this;
		tv1 = (TextView) findViewById(R.id.a_s_1);
		tv2 = (TextView) findViewById(R.id.a_s_2);
		tv3 = (TextView) findViewById(R.id.a_s_3);

		ly1 = (LinearLayout) findViewById(R.id.a_s_ly1);
		ly2 = (LinearLayout) findViewById(R.id.a_s_ly2);
		ly3 = (LinearLayout) findViewById(R.id.a_s_ly3);
		submit = (TextView) findViewById(R.id.a_s_submit);
		tv4 = (AutoCompleteTextView) findViewById(R.id.a_s_4);
		layout = (LinearLayout) findViewById(R.id.a_s_addr_ly);

		cydz_ly = (LinearLayout) findViewById(R.id.cydz_ly);
		cydz_tv1 = (TextView) findViewById(R.id.cydz_tv1);
		cydz_tv2 = (TextView) findViewById(R.id.cydz_tv2);

		listView = (ListView) findViewById(R.id.a_s_listview);
		back = (ImageView) findViewById(R.id.a_s_back);

		ly1.setOnClickListener(this);
		ly2.setOnClickListener(this);
		ly3.setOnClickListener(this);
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
		cydz_tv1.setOnClickListener(this);
		cydz_tv2.setOnClickListener(this);

		// Reads Item1Item2.activity.result in this mode, so that activity and its result must
		// already exist before this screen is opened with ShowAddrList true.
		if (ShowAddrList) {
			if (Item1Item2.activity.result.getCydz() != null
					&& Item1Item2.activity.result.getCydz().size() > 0) {
				// Only the first two saved addresses are shown. With three entries, the rows show
				// the first and the second, and the third is not reachable from this screen.
				List<OftenAddr> cydz = Item1Item2.activity.result.getCydz();
				if (cydz.size() == 1) {
					OftenAddr addr = cydz.get(0);
					// The row text joins province, city, district and community names with no
					// separator; the same format is used later for the "addr" result.
					cydz_tv1.setText(addr.getProvincemc() + addr.getCitymc()
							+ addr.getAreamc() + addr.getPlot());
					// Hiding the second row is what keeps onClick from reading get(1) when there
					// is only one saved address.
					cydz_tv2.setVisibility(View.GONE);
				} else if (cydz.size() >= 2) {
					cydz_tv2.setVisibility(View.VISIBLE);
					OftenAddr addr1 = cydz.get(0);
					OftenAddr addr2 = cydz.get(1);
					cydz_tv1.setText(addr1.getProvincemc() + addr1.getCitymc()
							+ addr1.getAreamc() + addr1.getPlot());
					cydz_tv2.setText(addr2.getProvincemc() + addr2.getCitymc()
							+ addr2.getAreamc() + addr2.getPlot());
				}
				cydz_ly.setVisibility(View.VISIBLE);
			} else {
				cydz_ly.setVisibility(View.GONE);
			}
			// The preset list and its container appear only in ShowAddrList mode. The else branch
			// hides them otherwise.
			layout.setVisibility(View.VISIBLE);
			// 区域选择框
			adapter_2 = new DialogASAdapter2(AddressSelect.this);
			listView.setAdapter(adapter_2);
			// Maps the tapped row to one of twenty fixed preset fields: position 0 reads
			// getPlot_user1, position 3 reads getPlot_user4, up to position 19 reading
			// getPlot_user20. Each branch copies the same nine fields into area4.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Position 0 is the first preset. Every branch below follows the same field
					// mapping, with the preset's own id also written as plotc.
					if (position == 0) {
						area4.setArea(Item1Item2.activity.result.getPlot_user1()
								.getArea());
						area4.setAreac(Item1Item2.activity.result
								.getPlot_user1().getAreamc());
						area4.setCity(Item1Item2.activity.result.getPlot_user1()
								.getCity());
						area4.setCityc(Item1Item2.activity.result
								.getPlot_user1().getCitymc());
						area4.setId(Item1Item2.activity.result.getPlot_user1()
								.getId());
						area4.setPlot(Item1Item2.activity.result.getPlot_user1()
								.getPlot());
						// Plotc takes the preset's id, the same value given to setId just above,
						// because this preset object is not shown to offer a separate plot code.
						area4.setPlotc(Item1Item2.activity.result
								.getPlot_user1().getId());
						area4.setProvince(Item1Item2.activity.result
								.getPlot_user1().getProvince());
						area4.setProvincec(Item1Item2.activity.result
								.getPlot_user1().getProvincemc());
					} else if (position == 1) {
						area4.setArea(Item1Item2.activity.result.getPlot_user2()
								.getArea());
						area4.setAreac(Item1Item2.activity.result
								.getPlot_user2().getAreamc());
						area4.setCity(Item1Item2.activity.result.getPlot_user2()
								.getCity());
						area4.setCityc(Item1Item2.activity.result
								.getPlot_user2().getCitymc());
						area4.setId(Item1Item2.activity.result.getPlot_user2()
								.getId());
						area4.setPlot(Item1Item2.activity.result.getPlot_user2()
								.getPlot());
						area4.setPlotc(Item1Item2.activity.result
								.getPlot_user2().getId());
						area4.setProvince(Item1Item2.activity.result
								.getPlot_user2().getProvince());
						area4.setProvincec(Item1Item2.activity.result
								.getPlot_user2().getProvincemc());
					} else if (position == 2) {
						area4.setArea(Item1Item2.activity.result.getPlot_user3()
								.getArea());
						area4.setAreac(Item1Item2.activity.result
								.getPlot_user3().getAreamc());
						area4.setCity(Item1Item2.activity.result.getPlot_user3()
								.getCity());
						area4.setCityc(Item1Item2.activity.result
								.getPlot_user3().getCitymc());
						area4.setId(Item1Item2.activity.result.getPlot_user3()
								.getId());
						area4.setPlot(Item1Item2.activity.result.getPlot_user3()
								.getPlot());
						area4.setPlotc(Item1Item2.activity.result
								.getPlot_user3().getId());
						area4.setProvince(Item1Item2.activity.result
								.getPlot_user3().getProvince());
						area4.setProvincec(Item1Item2.activity.result
								.getPlot_user3().getProvincemc());
					} else if (position == 3) {
						area4.setArea(Item1Item2.activity.result.getPlot_user4()
								.getArea());
						area4.setAreac(Item1Item2.activity.result
								.getPlot_user4().getAreamc());
						area4.setCity(Item1Item2.activity.result.getPlot_user4()
								.getCity());
						area4.setCityc(Item1Item2.activity.result
								.getPlot_user4().getCitymc());
						area4.setId(Item1Item2.activity.result.getPlot_user4()
								.getId());
						area4.setPlot(Item1Item2.activity.result.getPlot_user4()
								.getPlot());
						area4.setPlotc(Item1Item2.activity.result
								.getPlot_user4().getId());
						area4.setProvince(Item1Item2.activity.result
								.getPlot_user4().getProvince());
						area4.setProvincec(Item1Item2.activity.result
								.getPlot_user4().getProvincemc());
					} else if (position == 4) {
						area4.setArea(Item1Item2.activity.result.getPlot_user5()
								.getArea());
						area4.setAreac(Item1Item2.activity.result
								.getPlot_user5().getAreamc());
						area4.setCity(Item1Item2.activity.result.getPlot_user5()
								.getCity());
						area4.setCityc(Item1Item2.activity.result
								.getPlot_user5().getCitymc());
						area4.setId(Item1Item2.activity.result.getPlot_user5()
								.getId());
						area4.setPlot(Item1Item2.activity.result.getPlot_user5()
								.getPlot());
						area4.setPlotc(Item1Item2.activity.result
								.getPlot_user5().getId());
						area4.setProvince(Item1Item2.activity.result
								.getPlot_user5().getProvince());
						area4.setProvincec(Item1Item2.activity.result
								.getPlot_user5().getProvincemc());
					} else if (position == 5) {
						area4.setArea(Item1Item2.activity.result.getPlot_user6()
								.getArea());
						area4.setAreac(Item1Item2.activity.result
								.getPlot_user6().getAreamc());
						area4.setCity(Item1Item2.activity.result.getPlot_user6()
								.getCity());
						area4.setCityc(Item1Item2.activity.result
								.getPlot_user6().getCitymc());
						area4.setId(Item1Item2.activity.result.getPlot_user6()
								.getId());
						area4.setPlot(Item1Item2.activity.result.getPlot_user6()
								.getPlot());
						area4.setPlotc(Item1Item2.activity.result
								.getPlot_user6().getId());
						area4.setProvince(Item1Item2.activity.result
								.getPlot_user6().getProvince());
						area4.setProvincec(Item1Item2.activity.result
								.getPlot_user6().getProvincemc());
					} else if (position == 6) {
						area4.setArea(Item1Item2.activity.result.getPlot_user7()
								.getArea());
						area4.setAreac(Item1Item2.activity.result
								.getPlot_user7().getAreamc());
						area4.setCity(Item1Item2.activity.result.getPlot_user7()
								.getCity());
						area4.setCityc(Item1Item2.activity.result
								.getPlot_user7().getCitymc());
						area4.setId(Item1Item2.activity.result.getPlot_user7()
								.getId());
						area4.setPlot(Item1Item2.activity.result.getPlot_user7()
								.getPlot());
						area4.setPlotc(Item1Item2.activity.result
								.getPlot_user7().getId());
						area4.setProvince(Item1Item2.activity.result
								.getPlot_user7().getProvince());
						area4.setProvincec(Item1Item2.activity.result
								.getPlot_user7().getProvincemc());
					} else if (position == 7) {
						area4.setArea(Item1Item2.activity.result.getPlot_user8()
								.getArea());
						area4.setAreac(Item1Item2.activity.result
								.getPlot_user8().getAreamc());
						area4.setCity(Item1Item2.activity.result.getPlot_user8()
								.getCity());
						area4.setCityc(Item1Item2.activity.result
								.getPlot_user8().getCitymc());
						area4.setId(Item1Item2.activity.result.getPlot_user8()
								.getId());
						area4.setPlot(Item1Item2.activity.result.getPlot_user8()
								.getPlot());
						area4.setPlotc(Item1Item2.activity.result
								.getPlot_user8().getId());
						area4.setProvince(Item1Item2.activity.result
								.getPlot_user8().getProvince());
						area4.setProvincec(Item1Item2.activity.result
								.getPlot_user8().getProvincemc());
					} else if (position == 8) {
						area4.setArea(Item1Item2.activity.result.getPlot_user9()
								.getArea());
						area4.setAreac(Item1Item2.activity.result
								.getPlot_user9().getAreamc());
						area4.setCity(Item1Item2.activity.result.getPlot_user9()
								.getCity());
						area4.setCityc(Item1Item2.activity.result
								.getPlot_user9().getCitymc());
						area4.setId(Item1Item2.activity.result.getPlot_user9()
								.getId());
						area4.setPlot(Item1Item2.activity.result.getPlot_user9()
								.getPlot());
						area4.setPlotc(Item1Item2.activity.result
								.getPlot_user9().getId());
						area4.setProvince(Item1Item2.activity.result
								.getPlot_user9().getProvince());
						area4.setProvincec(Item1Item2.activity.result
								.getPlot_user9().getProvincemc());
					} else if (position == 9) {
						area4.setArea(Item1Item2.activity.result
								.getPlot_user10().getArea());
						area4.setAreac(Item1Item2.activity.result
								.getPlot_user10().getAreamc());
						area4.setCity(Item1Item2.activity.result.getPlot_user10()
								.getCity());
						area4.setCityc(Item1Item2.activity.result
								.getPlot_user10().getCitymc());
						area4.setId(Item1Item2.activity.result.getPlot_user10()
								.getId());
						area4.setPlot(Item1Item2.activity.result.getPlot_user10()
								.getPlot());
						area4.setPlotc(Item1Item2.activity.result
								.getPlot_user10().getId());
						area4.setProvince(Item1Item2.activity.result
								.getPlot_user10().getProvince());
						area4.setProvincec(Item1Item2.activity.result
								.getPlot_user10().getProvincemc());
					} else if (position == 10) {
						area4.setArea(Item1Item2.activity.result
								.getPlot_user11().getArea());
						area4.setAreac(Item1Item2.activity.result
								.getPlot_user11().getAreamc());
						area4.setCity(Item1Item2.activity.result.getPlot_user11()
								.getCity());
						area4.setCityc(Item1Item2.activity.result
								.getPlot_user11().getCitymc());
						area4.setId(Item1Item2.activity.result.getPlot_user11()
								.getId());
						area4.setPlot(Item1Item2.activity.result.getPlot_user11()
								.getPlot());
						area4.setPlotc(Item1Item2.activity.result
								.getPlot_user11().getId());
						area4.setProvince(Item1Item2.activity.result
								.getPlot_user11().getProvince());
						area4.setProvincec(Item1Item2.activity.result
								.getPlot_user11().getProvincemc());
					} else if (position == 11) {
						area4.setArea(Item1Item2.activity.result
								.getPlot_user12().getArea());
						area4.setAreac(Item1Item2.activity.result
								.getPlot_user12().getAreamc());
						area4.setCity(Item1Item2.activity.result.getPlot_user12()
								.getCity());
						area4.setCityc(Item1Item2.activity.result
								.getPlot_user12().getCitymc());
						area4.setId(Item1Item2.activity.result.getPlot_user12()
								.getId());
						area4.setPlot(Item1Item2.activity.result.getPlot_user12()
								.getPlot());
						area4.setPlotc(Item1Item2.activity.result
								.getPlot_user12().getId());
						area4.setProvince(Item1Item2.activity.result
								.getPlot_user12().getProvince());
						area4.setProvincec(Item1Item2.activity.result
								.getPlot_user12().getProvincemc());
					} else if (position == 12) {
						area4.setArea(Item1Item2.activity.result
								.getPlot_user13().getArea());
						area4.setAreac(Item1Item2.activity.result
								.getPlot_user13().getAreamc());
						area4.setCity(Item1Item2.activity.result.getPlot_user13()
								.getCity());
						area4.setCityc(Item1Item2.activity.result
								.getPlot_user13().getCitymc());
						area4.setId(Item1Item2.activity.result.getPlot_user13()
								.getId());
						area4.setPlot(Item1Item2.activity.result.getPlot_user13()
								.getPlot());
						area4.setPlotc(Item1Item2.activity.result
								.getPlot_user13().getId());
						area4.setProvince(Item1Item2.activity.result
								.getPlot_user13().getProvince());
						area4.setProvincec(Item1Item2.activity.result
								.getPlot_user13().getProvincemc());
					} else if (position == 13) {
						area4.setArea(Item1Item2.activity.result
								.getPlot_user14().getArea());
						area4.setAreac(Item1Item2.activity.result
								.getPlot_user14().getAreamc());
						area4.setCity(Item1Item2.activity.result.getPlot_user14()
								.getCity());
						area4.setCityc(Item1Item2.activity.result
								.getPlot_user14().getCitymc());
						area4.setId(Item1Item2.activity.result.getPlot_user14()
								.getId());
						area4.setPlot(Item1Item2.activity.result.getPlot_user14()
								.getPlot());
						area4.setPlotc(Item1Item2.activity.result
								.getPlot_user14().getId());
						area4.setProvince(Item1Item2.activity.result
								.getPlot_user14().getProvince());
						area4.setProvincec(Item1Item2.activity.result
								.getPlot_user14().getProvincemc());
					} else if (position == 14) {
						area4.setArea(Item1Item2.activity.result
								.getPlot_user15().getArea());
						area4.setAreac(Item1Item2.activity.result
								.getPlot_user15().getAreamc());
						area4.setCity(Item1Item2.activity.result.getPlot_user15()
								.getCity());
						area4.setCityc(Item1Item2.activity.result
								.getPlot_user15().getCitymc());
						area4.setId(Item1Item2.activity.result.getPlot_user15()
								.getId());
						area4.setPlot(Item1Item2.activity.result.getPlot_user15()
								.getPlot());
						area4.setPlotc(Item1Item2.activity.result
								.getPlot_user15().getId());
						area4.setProvince(Item1Item2.activity.result
								.getPlot_user15().getProvince());
						area4.setProvincec(Item1Item2.activity.result
								.getPlot_user15().getProvincemc());
					} else if (position == 15) {
						area4.setArea(Item1Item2.activity.result
								.getPlot_user16().getArea());
						area4.setAreac(Item1Item2.activity.result
								.getPlot_user16().getAreamc());
						area4.setCity(Item1Item2.activity.result.getPlot_user16()
								.getCity());
						area4.setCityc(Item1Item2.activity.result
								.getPlot_user16().getCitymc());
						area4.setId(Item1Item2.activity.result.getPlot_user16()
								.getId());
						area4.setPlot(Item1Item2.activity.result.getPlot_user16()
								.getPlot());
						area4.setPlotc(Item1Item2.activity.result
								.getPlot_user16().getId());
						area4.setProvince(Item1Item2.activity.result
								.getPlot_user16().getProvince());
						area4.setProvincec(Item1Item2.activity.result
								.getPlot_user16().getProvincemc());
					} else if (position == 16) {
						area4.setArea(Item1Item2.activity.result
								.getPlot_user17().getArea());
						area4.setAreac(Item1Item2.activity.result
								.getPlot_user17().getAreamc());
						area4.setCity(Item1Item2.activity.result.getPlot_user17()
								.getCity());
						area4.setCityc(Item1Item2.activity.result
								.getPlot_user17().getCitymc());
						area4.setId(Item1Item2.activity.result.getPlot_user17()
								.getId());
						area4.setPlot(Item1Item2.activity.result.getPlot_user17()
								.getPlot());
						area4.setPlotc(Item1Item2.activity.result
								.getPlot_user17().getId());
						area4.setProvince(Item1Item2.activity.result
								.getPlot_user17().getProvince());
						area4.setProvincec(Item1Item2.activity.result
								.getPlot_user17().getProvincemc());
					} else if (position == 17) {
						area4.setArea(Item1Item2.activity.result
								.getPlot_user18().getArea());
						area4.setAreac(Item1Item2.activity.result
								.getPlot_user18().getAreamc());
						area4.setCity(Item1Item2.activity.result.getPlot_user18()
								.getCity());
						area4.setCityc(Item1Item2.activity.result
								.getPlot_user18().getCitymc());
						area4.setId(Item1Item2.activity.result.getPlot_user18()
								.getId());
						area4.setPlot(Item1Item2.activity.result.getPlot_user18()
								.getPlot());
						area4.setPlotc(Item1Item2.activity.result
								.getPlot_user18().getId());
						area4.setProvince(Item1Item2.activity.result
								.getPlot_user18().getProvince());
						area4.setProvincec(Item1Item2.activity.result
								.getPlot_user18().getProvincemc());
					} else if (position == 18) {
						area4.setArea(Item1Item2.activity.result
								.getPlot_user19().getArea());
						area4.setAreac(Item1Item2.activity.result
								.getPlot_user19().getAreamc());
						area4.setCity(Item1Item2.activity.result.getPlot_user19()
								.getCity());
						area4.setCityc(Item1Item2.activity.result
								.getPlot_user19().getCitymc());
						area4.setId(Item1Item2.activity.result.getPlot_user19()
								.getId());
						area4.setPlot(Item1Item2.activity.result.getPlot_user19()
								.getPlot());
						area4.setPlotc(Item1Item2.activity.result
								.getPlot_user19().getId());
						area4.setProvince(Item1Item2.activity.result
								.getPlot_user19().getProvince());
						area4.setProvincec(Item1Item2.activity.result
								.getPlot_user19().getProvincemc());
					} else if (position == 19) {
						area4.setArea(Item1Item2.activity.result
								.getPlot_user20().getArea());
						area4.setAreac(Item1Item2.activity.result
								.getPlot_user20().getAreamc());
						area4.setCity(Item1Item2.activity.result.getPlot_user20()
								.getCity());
						area4.setCityc(Item1Item2.activity.result
								.getPlot_user20().getCitymc());
						area4.setId(Item1Item2.activity.result.getPlot_user20()
								.getId());
						area4.setPlot(Item1Item2.activity.result.getPlot_user20()
								.getPlot());
						area4.setPlotc(Item1Item2.activity.result
								.getPlot_user20().getId());
						area4.setProvince(Item1Item2.activity.result
								.getPlot_user20().getProvince());
						area4.setProvincec(Item1Item2.activity.result
								.getPlot_user20().getProvincemc());
					}
					// A position above 19 matches no branch, so area4 keeps its earlier values and
					// those are what get returned here.
					Intent mIntent = new Intent();
					mIntent.putExtra("addr", area4.getProvincec()
							+ area4.getCityc() + area4.getAreac()
							+ area4.getPlot());
					// The result must be set before finish so the calling activity receives the
					// address string with code 1.
					AddressSelect.this.setResult(1, mIntent);
					AddressSelect.this.finish();
				}
			});
		} else {
			layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// The three picker rows open their dialogs only when the matching static list has entries.
		// While list1 is still empty, because the request has not finished or has failed, tapping
		// the province row does nothing.
		if (v == ly1) {
			if (list1.size() > 0) {
				// The title asks the user to choose a province; the next two dialogs ask for a
				// city and a district.
				DialogArea1 dialog = new DialogArea1(this, "请选择省");
				dialog.show();
			}

		} else if (v == ly2) {
			if (list2.size() > 0) {
				DialogArea2 dialog = new DialogArea2(this, "请选择市");
				dialog.show();
			}

		} else if (v == ly3) {
			if (list3.size() > 0) {
				DialogArea3 dialog = new DialogArea3(this, "请选择区");
				dialog.show();
			}

		} else if (v == back) {
			// Leaves through ActivityUntil.back without setting a result, so the caller gets no
			// "addr" extra on this path.
			ActivityUntil.back(this);
		} else if (v == submit) {
			// Checks run in order province, city, area, and only the first missing code is
			// reported. For example, with a province and city chosen but no district, only the
			// district prompt appears.
			if (area4.getProvince() == null) {
				CustomToast.showToast(getApplicationContext(), "请选择省");
			} else if (area4.getCity() == null) {
				CustomToast.showToast(getApplicationContext(), "请选择市");
			} else if (area4.getArea() == null) {
				CustomToast.showToast(getApplicationContext(), "请选择区");
			} else {
				boolean isIn = false;
				// The typed text is trimmed, both for the empty check and for matching, so leading
				// or trailing spaces neither block a match nor count as input.
				if (tv4.getText().toString().trim().length() > 0) {
					// Stops at the first list4 entry whose community name equals the input
					// exactly, case included. All of that entry's fields replace the current area4
					// values, including province, city and area.
					for (int i = 0; i < list4.size(); i++) {
						if (list4.get(i).getPlot()
								.equals(tv4.getText().toString().trim())) {
							area4.setProvince(list4.get(i).getProvince());
							area4.setProvincec(list4.get(i).getProvincec());
							area4.setCity(list4.get(i).getCity());
							area4.setCityc(list4.get(i).getCityc());
							area4.setArea(list4.get(i).getArea());
							area4.setAreac(list4.get(i).getAreac());
							area4.setPlotc(list4.get(i).getPlotc());
							area4.setPlot(list4.get(i).getPlot());
							area4.setId(list4.get(i).getId());							
							isIn = true;
							break;
						}
					}
					if (isIn) {
						Intent mIntent = new Intent();
						// The returned text is built from the displayed labels tv1 to tv4, not
						// from area4, so it reflects what is on screen even after the match above
						// has replaced area4's codes.
						mIntent.putExtra(
								"addr",
								tv1.getText().toString().trim()
										+ tv2.getText().toString().trim()
										+ tv3.getText().toString().trim()
										+ tv4.getText().toString().trim());
						AddressSelect.this.setResult(1, mIntent);
						AddressSelect.this.finish();
					} else {
						// Reached when the trimmed input matches no list4 name. The screen stays
						// open and area4 is left unchanged.
						CustomToast
								.showToast(getApplicationContext(), "没有匹配该小区");
					}
				} else {
					// Reached when the input is blank after trimming. The chosen province, city
					// and area stay in area4.
					CustomToast.showToast(getApplicationContext(), "请输入您所在的小区");
				}
			}
		} else if (v == cydz_tv1) {
			// Copies the first saved address into area4, using its id for both id and plotc as the
			// preset list does, then returns it in the same joined format.
			area4.setArea(Item1Item2.activity.result.getCydz().get(0).getArea());
			area4.setAreac(Item1Item2.activity.result.getCydz().get(0).getAreamc());
			area4.setCity(Item1Item2.activity.result.getCydz().get(0).getCity());
			area4.setCityc(Item1Item2.activity.result.getCydz().get(0).getCitymc());
			area4.setId(Item1Item2.activity.result.getCydz().get(0).getId());
			area4.setPlot(Item1Item2.activity.result.getCydz().get(0).getPlot());
			area4.setPlotc(Item1Item2.activity.result.getCydz().get(0).getId());
			area4.setProvince(Item1Item2.activity.result.getCydz().get(0).getProvince());
			area4.setProvincec(Item1Item2.activity.result.getCydz().get(0).getProvincemc());
			Intent mIntent = new Intent();
			mIntent.putExtra("addr", area4.getProvincec()
					+ area4.getCityc() + area4.getAreac()
					+ area4.getPlot());
			AddressSelect.this.setResult(1, mIntent);
			AddressSelect.this.finish();
		} else if (v == cydz_tv2) {
			// Same as the first row but for the second saved address. This row is visible only
			// when at least two saved addresses exist.
			area4.setArea(Item1Item2.activity.result.getCydz().get(1).getArea());
			area4.setAreac(Item1Item2.activity.result.getCydz().get(1).getAreamc());
			area4.setCity(Item1Item2.activity.result.getCydz().get(1).getCity());
			area4.setCityc(Item1Item2.activity.result.getCydz().get(1).getCitymc());
			area4.setId(Item1Item2.activity.result.getCydz().get(1).getId());
			area4.setPlot(Item1Item2.activity.result.getCydz().get(1).getPlot());
			area4.setPlotc(Item1Item2.activity.result.getCydz().get(1).getId());
			area4.setProvince(Item1Item2.activity.result.getCydz().get(1).getProvince());
			area4.setProvincec(Item1Item2.activity.result.getCydz().get(1).getProvincemc());
			Intent mIntent = new Intent();
			mIntent.putExtra("addr", area4.getProvincec()
					+ area4.getCityc() + area4.getAreac()
					+ area4.getPlot());
			AddressSelect.this.setResult(1, mIntent);
			AddressSelect.this.finish();
		}
	}

	/**
	 * Handles replies from MyNetListener; only mark ONE, the province request from getData, is
	 * parsed.
	 */
	@Override
	public void success(String string, int mark) {
		switch (mark) {
		case ONE:
			try {

				// Gson maps the reply onto Area1Object, whose getRes and getList carry the status
				// and the province list.
				Gson gsonUtil = new GsonBuilder()
						.enableComplexMapKeySerialization().create();
				Area1Object result = gsonUtil
						.fromJson(string, Area1Object.class);
				// A null parse result shows the generic busy text from resources and leaves list1
				// as it was.
				if (result == null) {
					CustomToast.showToast(
							AddressSelect.this,
							AddressSelect.this.getResources().getString(
									R.string.busy));
				} else if (result.getRes() != null
						&& result.getRes().equals("error")) {
					// An "error" status shows that res text itself as the toast message.
					CustomToast.showToast(getApplicationContext(),
							result.getRes());
				} else {
					// Only this branch replaces list1. On a null result or list, an "error" reply
					// or a parse exception, the previous list stays, and ly1 keeps doing nothing
					// while that list is empty.
					if (result.getList() != null)
						list1 = result.getList();
				}
			} catch (Exception e) {
				// Any exception thrown while parsing or reading the reply shows the same busy text
				// as a null result.
				CustomToast.showToast(
						AddressSelect.this,
						AddressSelect.this.getResources().getString(
								R.string.busy));
			} finally {
				// Runs on every path of this case, including exceptions, so the loading dialog
				// shown by getData is always closed.
				LoadingDialog.dismiss();
			}

			// Ends the ONE case so the default dismiss below is not run a second time.
			break;
		default:
			// Any other mark only closes the loading dialog; no reply data is read.
			LoadingDialog.dismiss();
			break;
		}
	}

	@Override
	public void error(String string, int mark) {
		// Closes the loading dialog with no message. list1 stays empty, so the next opening of
		// this screen runs getData and sends the request again.
		LoadingDialog.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also runs ActivityUntil.back, like the on-screen back button, with no
		// result set.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityUntil.back(AddressSelect.this);
		} 
		// Every key, back included, is still passed to the default Activity handling.
		return super.onKeyDown(keyCode, event);
	}
}
