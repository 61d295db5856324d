/*
 * Shows the user's orders from the server path ending in ywcdd in a pull-to-refresh list, fetched
 * one page at a time, with a loading layout, the list or a tap-to-retry layout visible. The
 * constructor looks up the views, sends the first request, then attaches an adapter over the list
 * field. Pull-down and a retry tap empty the list and reset page to 1, and pull-up requests the
 * current page. A successful response appends orders and advances page, while success and error
 * both choose the layout from the list's size. A tap toggles the adapter's selected row and a long
 * press opens DialogDeleteOrder for that order.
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
import com.bravevo.washcar.adapter.Item2Item2Adapter;
import com.bravevo.washcar.bean.Order;
import com.bravevo.washcar.bean.OrderObject;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Item2Item2 implements View.OnClickListener, MyNetListener.NetListener {

	/**
	 * Static: every instance of this class shares one value, overwritten by each constructor.
	 */
	private static Activity activity;
	private View view;
	private PullToRefreshListView listView;
	public List<Order> list = new ArrayList<Order>();
	public Item2Item2Adapter adapter;

	private LinearLayout loading_ly;
	private LinearLayout null_ly;// 点击重新获取数据
	/**
	 * Request tag given to MyNetListener.getString; success handles only this tag.
	 */
	private final int ONE = 1;
	public final static int PHOTO_REQUEST_CAMERA = 1;// 拍照
	public final static int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	public final static int PHOTO_REQUEST_CUT = 3;// 结果
	public static final String PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * Page number sent next: 1 at first, incremented after each response with res "1", reset to 1
	 * by pull-down and the retry tap.
	 */
	public int page = 1;
	long last_time;

	public Item2Item2(Activity activity, View view) {

		this.activity = activity;
		this.view = view;
		list.clear();
		// Must precede getData, which changes the visibility of the layouts this looks up.
		findID();
		getData();
		setAdapter();
	}

	/**
	 * 获取网络数据
	 */
	public void getData() {
		long this_time = PublicClass.getTime();
		// A call less than 1000 after the last sent request, by PublicClass.getTime, sends nothing;
		// it stops the refresh indicator and shows the list as the caller left it (a pull-down
		// has just emptied it). last_time starts at 0.
		if (this_time - last_time >= 1000) {
			// Keeps existing rows on screen during a load; only an empty list is swapped for the
			// loading layout.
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
			map.put("uid",
					SharedPreferencesUntils.getString(activity, "uid"));
			map.put("isloginid", SharedPreferencesUntils.getString(activity,
					"isloginid"));
			map.put("page", page + "");
			MyNetListener.getString(activity, 1, this,
					PublicClass.PATH + "ywcdd", ONE, map);
			last_time = this_time;
		} else {
			listView.onRefreshComplete();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化Adapter
	 */
	private void setAdapter() {
		adapter = new Item2Item2Adapter(activity, list);
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				list.clear();
				page = 1;
				getData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getData();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position minus one is used as the index in list. A tap on the selected row
				// clears the selection to -1, and any other tap selects that row; for example,
				// position 4 selects index 3.
				if (adapter.getIndex() == arg2 - 1) {
					adapter.setIndex(-1);
				} else {
					adapter.setIndex(arg2 - 1);
				}
				adapter.notifyDataSetChanged();
			}
		});
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Passes the pressed order and its index in list, with the same minus-one offset
				// as taps; returning true consumes the long press.
				DialogDeleteOrder dialog = new DialogDeleteOrder(activity, list.get(arg2-1), arg2-1,
						2);
				dialog.show();
				return true;
			}
		});
	}

	/**
	 * 控件初始化
	 */
	private void findID() {
		listView = (PullToRefreshListView) view.findViewById(R.id.item2_item2_listview);
		loading_ly = (LinearLayout) view.findViewById(R.id.item2_item2_loading_ly);
		null_ly = (LinearLayout) view.findViewById(R.id.item2_item2_null_ly);
		null_ly.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == null_ly) {
			list.clear();
			page = 1;
			getData();
		}
	}

	@Override
	public void success(String str, int mark) {
		// Ends the indicator before parsing, so it also ends when parsing throws.
		listView.onRefreshComplete();
		switch (mark) {
		case ONE:
			Log.e("HH", str);
			try {
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
						.create();
				OrderObject result = gson.fromJson(str, OrderObject.class);
				if (result == null) {
					CustomToast.showToast(activity, activity.getResources()
							.getString(R.string.busy));
				} else {
					if (result.getRes().equals("1")) {
						// The first page replaces old rows and later pages are added after them.
						if (page == 1) {
							list.clear();
						}
						for (int i = 0; i < result.getList().size(); i++) {
							list.add(result.getList().get(i));
						}
						adapter.notifyDataSetChanged();
						// Only a response with res "1" moves page forward, so a failed page is
						// requested again.
						page++;
					} else {
						// Other res values are shown as the toast text itself.
						CustomToast.showToast(activity, result.getRes());
					}
				}
			} catch (Exception e) {
				listView.onRefreshComplete();
			} finally {
				// Applies after every outcome: the retry layout shows only when no orders are
				// held.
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

			break;
		}
	}

	@Override
	public void error(String str, int mark) {
		// Uses the same layout rule as success and leaves page unchanged.
		listView.onRefreshComplete();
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

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			listView.onRefreshComplete();
		}
	};
}
