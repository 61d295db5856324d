/*
 * Loads a paged list of Quan records from a server endpoint into a pull-to-refresh list and
 * switches between a loading panel, an empty panel and the list. The constructor finds the views,
 * sends the first request and attaches the adapter. Replies come back through success or error,
 * which stop the refresh spinner, append the parsed items and advance page. Pulling down clears
 * the items and starts again at page 1, pulling up asks for the next page, and tapping the empty
 * panel retries from page 1. The list, adapter and activity are static, so all instances share
 * them and each new instance empties the list.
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
import com.bravevo.washcar.adapter.Item3Item2Item1Adapter;
import com.bravevo.washcar.bean.Quan;
import com.bravevo.washcar.bean.QuanObject;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Item3Item2Item1 implements View.OnClickListener, MyNetListener.NetListener {

	private PullToRefreshListView listView;
	private LinearLayout loading_ly, null_ly;

	/**
	 * Static, so every instance shares one list; the constructor and a pull-down clear it in
	 * place.
	 */
	public static List<Quan> list = new ArrayList<Quan>();
	public static Item3Item2Item1Adapter adapter;

	private final int ONE = 1;
	/**
	 * Next page to request: it starts at 1, goes up by one after each accepted reply, and returns
	 * to 1 on a pull-down, a tap on the empty panel, or an error.
	 */
	public int page = 1;

	private View view;
	private static Activity activity;

	public Item3Item2Item1(Activity activity, View view) {
		this.activity = activity;
		this.view = view;
		// Removes items left by any earlier instance, so getdata below shows the loading panel.
		list.clear();
		findID();
		getdata();
		setAdapter();
	}

	/**
	 * Picks the panel from what is already loaded: with items, the list stays visible during the
	 * fetch; with none, the loading panel shows. It then sends uid and isloginid from shared
	 * preferences plus page, using ONE as the mark that success and error check.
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

		Map<String, String>map = new HashMap<String, String>();
		
		map.put("uid", SharedPreferencesUntils.getString(activity, "uid"));
		map.put("isloginid", SharedPreferencesUntils.getString(activity, "isloginid"));
		map.put("page", String.valueOf(page));
		
		MyNetListener.getString(activity, ONE, this, PublicClass.PATH+"xcjwsy", ONE,map );
	}

	private void setAdapter() {
		adapter = new Item3Item2Item1Adapter(activity, list);
		listView.setAdapter(adapter);

		// BOTH turns on pull-down and pull-up. For example, after the first reply page is 2, so a
		// pull-up asks for page 2 and appends it, while a pull-down resets page to 1 and its reply
		// replaces everything.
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
				// positions are shifted by one for the pull-to-refresh header
				if(list.get(arg2-1).getJudge().equals("2") && list.get(arg2-1).getIsvalidity().equals("1")){
					Dialog2 dialog2=new Dialog2(activity, list.get(arg2-1).getId(), arg2-1);
					dialog2.show();
				}
				
			}
		});
	}

	/**
	 * Ends the refresh animation on any message it receives; the reply callbacks below call
	 * onRefreshComplete directly.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			listView.onRefreshComplete();

		};
	};

	private void findID() {
		listView = (PullToRefreshListView) view
				.findViewById(R.id.item3_item2_item1_listview);
		loading_ly = (LinearLayout) view
				.findViewById(R.id.item3_item2_item1_loading_ly);
		null_ly = (LinearLayout) view
				.findViewById(R.id.item3_item2_item1_null_ly);

		// Only the empty panel gets a click listener, which lets the user retry after an empty or
		// failed load.
		null_ly.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {

		if (arg0 == null_ly) {
			// Resets page without clearing the list; the page-1 reply clears it in success.
			page = 1;
			getdata();
		}
	}

	@Override
	public void success(String response, int mark) {
		// Called first so the spinner stops whatever the reply contains.
		listView.onRefreshComplete();
		if (mark == ONE) {
			try {
				Log.e("HH", response);

				Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
						.create();
				QuanObject object = gson.fromJson(response, QuanObject.class);
				// If parsing gives null, the busy text is shown; if res is anything other than
				// "1", res itself is shown in a toast, and in both cases the list is left
				// unchanged.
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
				// Any parse failure or null field lands here; the spinner is stopped again and the
				// list keeps its items.
				listView.onRefreshComplete();
			} finally {
				// Runs after every reply with mark ONE: loading_ly is always hidden, and an empty
				// list shows the tappable empty panel instead of the list.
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
		// Same panel choice as after a reply, so a failure keeps any loaded items on screen.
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
