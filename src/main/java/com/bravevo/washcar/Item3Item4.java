/*
 * Shows a paged list of messages from the "wdxx" endpoint in a pull-to-refresh list, and switches
 * among a loading layout, an empty/retry layout and the list. onCreate clears the static list,
 * binds the views, requests the first page and attaches the adapter. Each successful reply adds
 * its items and advances page. Pull-down restarts at page 1 and pull-up asks for the next page.
 * Tapping an unread item reports it to "wdxxxq", marks it read and toggles the adapter's expanded
 * row, while a long press opens a delete dialog. The list and activity fields are public static,
 * so they outlive any one instance.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.refresh.PullToRefreshBase;
import com.android.refresh.PullToRefreshListView;
import com.android.volley.MyNetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.adapter.Item3Item4Adapter;
import com.bravevo.washcar.bean.MyMessage;
import com.bravevo.washcar.bean.MyMessageObject;
import com.bravevo.washcar.tools.ActivityUntil;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Item3Item4 extends Activity implements View.OnClickListener,
		MyNetListener.NetListener {
	/**
	 * ONE and TWO are passed to MyNetListener.getString as the mark that comes back in success, so
	 * the page request and the read report can be told apart.
	 */
	private final int ONE = 1;
	private final int TWO = 2;
	private PullToRefreshListView listView;
	private ImageView back;
	private static Item3Item4Adapter adapter;
	/**
	 * Being static, this list survives the activity. onCreate clears it so a new screen never
	 * starts with stale items.
	 */
	public static List<MyMessage> list = new ArrayList<MyMessage>();
	private LinearLayout loading_ly, null_ly;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item3_item4);
		// The list must be cleared before getdata, because getdata picks between the loading
		// layout and the list by list.size().
		list.clear();
		findID();
		getdata();
		setAdapter();
	}

	/**
	 * With items already loaded, as during pull-up, the list stays visible. Otherwise the loading
	 * layout is shown until success or error swaps it out.
	 */
	public void getdata() {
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
		map.put("uid", SharedPreferencesUntils.getString(this, "uid"));
		map.put("isloginid", SharedPreferencesUntils.getString(this, "isloginid"));
		// page is declared further down with a start value of 1, and success increments it only
		// after a page loads.
		map.put("page", page + "");
		MyNetListener.getString(this, ONE, this, PublicClass.PATH + "wdxx",
				ONE, map);
	}
	
	public static Item3Item4 activity ;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			ActivityUntil.back(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	private void setAdapter() {
		adapter = new Item3Item4Adapter(this, list);
		listView.setAdapter(adapter);
		// BOTH turns on pull-down, which reloads from page 1, and pull-up, which loads the next
		// page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
				list.clear();
				page = 1;
				getdata();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
				getdata();
			}
		});
		// 列表带下拉刷新头部，位置需减一
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Only an unread item (judge "0") sends the read report, and success only logs the
				// reply that comes back under mark TWO.
				if (list.get(position-1).getJudge().equals("0")) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("uid",
							SharedPreferencesUntils.getString(Item3Item4.this, "uid"));
					map.put("isloginid",
							SharedPreferencesUntils.getString(Item3Item4.this, "isloginid"));
					map.put("id", list.get(position-1).getId());
					MyNetListener.getString(Item3Item4.this, ONE, Item3Item4.this,
									PublicClass.PATH + "wdxxxq", TWO,
									map);
				}
				// The item is marked read locally whatever the report's outcome, so a second tap
				// never reports it again.
				list.get(position-1).setJudge("1");
				// Tapping the expanded row again collapses it with index -1. Tapping any other row
				// expands that row instead. For example, tapping index 2 twice gives 2 and then
				// -1.
				if (adapter.getIndex() == position-1) {
					adapter.setIndex(-1);
				}else {
					adapter.setIndex(position-1);
				}
				adapter.notifyDataSetChanged();
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

			DialogDeleteMessage deleteOrder = new DialogDeleteMessage(Item3Item4.this, list.get(position-1));
			deleteOrder.show();
				
				return true;
			}
		});
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			listView.onRefreshComplete();
		}
	};

	private void findID() {
		activity = this ;
		listView = (PullToRefreshListView) findViewById(R.id.item3_item4_listview);
		loading_ly = (LinearLayout) findViewById(R.id.item3_item4_loading_ly);
		null_ly = (LinearLayout) findViewById(R.id.item3_item4_null_ly);
		null_ly.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.item3_item4_back);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The empty layout works as a retry button: it restarts at page 1 and fetches again.
		if (v == null_ly) {
			page = 1;
			getdata();
		} else if (v == back) {
			ActivityUntil.back(this);
		}
	}

	public int page = 1;

	@Override
	public void success(String result, int mark) {
		// The refresh spinner is stopped first, so it ends even when parsing throws.
		listView.onRefreshComplete() ;
		if (mark == ONE) {
			try {
				Log.e("HH", result);
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
						.create();
				MyMessageObject object = gson.fromJson(result,
						MyMessageObject.class);
				if (object == null) {
					CustomToast.showToast(Item3Item4.this, getResources().getString(
							R.string.busy));
				} else {
					// Only res "1" counts as success. Any other res text is shown to the user as
					// it is.
					if (object.getRes().equals("1")) {
						// Page 1 replaces the list and later pages append to it. For example,
						// after page 1 loads, page becomes 2, so the next pull-up requests page 2.
						if (page == 1) {
							list.clear();
						}
						for (int i = 0; i < object.getList().size(); i++) {
							list.add(object.getList().get(i));
						}
						adapter.notifyDataSetChanged();
						page++;
					} else {
						CustomToast.showToast(activity, object.getRes());
					}
				}
			} catch (Exception e) {
				listView.onRefreshComplete();
			}finally{	
				// The finally block also runs after a parse error, so the loading layout is always
				// replaced: an empty list shows the retry layout.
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
		} else if (mark == TWO) {
			
			// The read-report reply is only logged and changes nothing on screen.
			Log.e("HH", result);
			
		}
	}

	@Override
	public void error(String result, int mark) {
		listView.onRefreshComplete() ;
		// Resetting to page 1 means the next pull-up asks for page 1 again. The success branch for
		// page 1 then clears the old items before adding the new ones.
		page = 1;
		if (list.size() > 0) {
			loading_ly.setVisibility(View.GONE);
			null_ly.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			// On error with nothing loaded, null_ly replaces the loading layout so the user can retry.
			loading_ly.setVisibility(View.GONE);
			null_ly.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
}
