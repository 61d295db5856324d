/*
 * Fetches a paged list of Quan records from its own endpoint under PublicClass.PATH and shows them
 * in a pull-to-refresh list, with a loading panel and an empty panel around it. The constructor
 * finds the views, requests page 1 and sets up the adapter and listeners. The success and error
 * callbacks stop the spinner, add the parsed records, move page forward and choose which panel is
 * visible. Pull-down clears the list and restarts at page 1, pull-up asks for the next page, and
 * tapping the empty panel retries. Because list, adapter and activity are static, all instances
 * share them, and each new instance clears the list.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.refresh.PullToRefreshBase;
import com.android.refresh.PullToRefreshListView;
import com.android.volley.MyNetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.adapter.Item3Item2Item2Adapter;
import com.bravevo.washcar.bean.Quan;
import com.bravevo.washcar.bean.QuanObject;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Item3Item2Item2 implements View.OnClickListener, MyNetListener.NetListener {

	private PullToRefreshListView listView;
	private LinearLayout loading_ly, null_ly;

	/**
	 * One list shared by every instance; the constructor and a pull-down empty it in place.
	 */
	public static List<Quan> list = new ArrayList<Quan>();
	private static Item3Item2Item2Adapter adapter;

	private final int ONE = 1;
	/**
	 * Page the next request asks for: 1 at first, plus one after each reply with res "1", and back
	 * to 1 after a pull-down, an empty-panel tap or an error.
	 */
	private int page = 1;

	private View view;
	private static Activity activity;

	public Item3Item2Item2(Activity activity, View view) {
		this.activity = activity;
		this.view = view;
		// Drops records kept from an earlier instance, so getdata shows the loading panel.
		list.clear();
		findID();
		getdata();
		setAdapter();
	}

	/**
	 * With records already shown, it keeps the list visible while loading; with none, it shows the
	 * loading panel. It then sends uid and isloginid from shared preferences together with page,
	 * and mark ONE routes the reply to the check in success.
	 */
	private void getdata() {
		if (list.size() > 0) {
			loading_ly.setVisibility(View.GONE);
			null_ly.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			loading_ly.setVisibility(View.VISIBLE);
			null_ly.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}

		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", SharedPreferencesUntils.getString(activity, "uid"));
		map.put("isloginid",
				SharedPreferencesUntils.getString(activity, "isloginid"));
		map.put("page", String.valueOf(page));
		MyNetListener.getString(activity, ONE, this, PublicClass.PATH
				+ "xcjysy", ONE, map);
	}

	private void setAdapter() {
		adapter = new Item3Item2Item2Adapter(activity, list);
		listView.setAdapter(adapter);

		// Both pull directions are active. For example, after the first reply page is 2, so
		// pulling up requests page 2 and appends it, while pulling down resets page to 1 and
		// replaces the list.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				list.clear();
				page = 1;
				getdata();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getdata();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			}
		});
	}

	/**
	 * Stops the refresh animation whenever it receives a message; the callbacks below stop it
	 * directly.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			listView.onRefreshComplete();

		};
	};

	private void findID() {
		listView = (PullToRefreshListView) view
				.findViewById(R.id.item3_item2_item2_listview);
		loading_ly = (LinearLayout) view
				.findViewById(R.id.item3_item2_item2_loading_ly);
		null_ly = (LinearLayout) view
				.findViewById(R.id.item3_item2_item2_null_ly);

		// Only the empty panel is clickable here, as a way to retry.
		null_ly.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {

		if (arg0 == null_ly) {
			// Only page is reset; the page-1 reply then clears the old records in success.
			page = 1;
			getdata();
		}
	}

	@Override
	public void success(String response, int mark) {
		// Stops the spinner before anything else, whatever the reply contains.
		listView.onRefreshComplete();
		if (mark == ONE) {
			try {
				Log.e("HH", response);

				Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
						.create();
				QuanObject object = gson.fromJson(response, QuanObject.class);
				// A null parse result shows the busy string; any res other than "1" is shown as it
				// is, and the list stays as it was.
				if (object == null) {
					CustomToast.showToast(activity, activity.getResources()
							.getString(R.string.busy));
				} else {
					if (object.getRes().equals("1")) {
						// A page-1 reply replaces the items instead of appending to them.
						if (page == 1) {
							list.clear();
						}
						page++;
						for (int i = 0; i < object.getList().size(); i++) {
							list.add(object.getList().get(i));
						}
						adapter.notifyDataSetChanged();

					} else {
						CustomToast.showToast(activity, object.getRes());
					}

				}
			} catch (Exception e) {
				// A parse error or a null field ends up here; the spinner is stopped and the
				// loaded records remain.
				listView.onRefreshComplete();
			} finally {
				// After every reply with mark ONE, the loading panel is hidden, and an empty list
				// is replaced by the empty panel, which can be tapped to retry.
				if (list.size() > 0) {
					loading_ly.setVisibility(View.GONE);
					null_ly.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				} else {
					loading_ly.setVisibility(View.GONE);
					null_ly.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}

		}
	}

	@Override
	public void error(String response, int mark) {
		listView.onRefreshComplete();
		// The next request asks for page 1 again, and its reply replaces the loaded items.
		page = 1;
		// Uses the same panel rule as success, so records already loaded stay visible after a
		// failure.
		if (list.size() > 0) {
			loading_ly.setVisibility(View.GONE);
			null_ly.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			loading_ly.setVisibility(View.GONE);
			null_ly.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}

	}

}
