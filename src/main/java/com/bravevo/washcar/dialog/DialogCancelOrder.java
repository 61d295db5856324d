/*
 * Shows a dialog where the user picks one of three preset cancellation reasons or types a custom
 * one, then posts the cancellation to the server's "qxdd" path. Clicks on the four option rows set
 * the shared fields index and str, and submit reads them to build the request. When the reply
 * reports success, the order at position is removed from MainActivity's first order list, the
 * pager moves to page 2, and the third list is cleared and reloaded from page 1. position must
 * still point at the same order in that list when the reply arrives.
 */
package com.bravevo.washcar.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.MyNetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.MainActivity;
import com.bravevo.washcar.R;
import com.bravevo.washcar.bean.Result;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.HashMap;
import java.util.Map;

public class DialogCancelOrder extends Dialog implements View.OnClickListener,
		MyNetListener.NetListener {
	private Activity context;
	private ImageView img1, img2, img3, img4;
	private LinearLayout ly1, ly2, ly3, ly4, other;
	private TextView submit, closed;
	private EditText editText;
	/**
	 * Index of the order being cancelled in MainActivity.activity.item2.item1.list, read both when
	 * building the request and when removing the order on success.
	 */
	private int position;

	public DialogCancelOrder(Activity context, int position) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.position = position;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_cacle_order);
		findID();
	}

	private void findID() {
		ly1 = (LinearLayout) findViewById(R.id.dialog_cacle_order_ly1);
		ly2 = (LinearLayout) findViewById(R.id.dialog_cacle_order_ly2);
		ly3 = (LinearLayout) findViewById(R.id.dialog_cacle_order_ly3);
		ly4 = (LinearLayout) findViewById(R.id.dialog_cacle_order_ly4);
		other = (LinearLayout) findViewById(R.id.dialog_sure_order_ly);
		img1 = (ImageView) findViewById(R.id.dialog_cacle_order_ly1_img);
		img2 = (ImageView) findViewById(R.id.dialog_cacle_order_ly2_img);
		img3 = (ImageView) findViewById(R.id.dialog_cacle_order_ly3_img);
		img4 = (ImageView) findViewById(R.id.dialog_cacle_order_ly4_img);
		submit = (TextView) findViewById(R.id.dialog_sure_order_submit);
		closed = (TextView) findViewById(R.id.dialog_cacle_order_closed);
		editText = (EditText) findViewById(R.id.dialog_sure_order_edit);
		ly1.setOnClickListener(this);
		ly2.setOnClickListener(this);
		ly3.setOnClickListener(this);
		ly4.setOnClickListener(this);
		submit.setOnClickListener(this);
		closed.setOnClickListener(this);
		// The custom-reason input stays hidden until the fourth row is picked.
		other.setVisibility(View.GONE);
		// Running onClick for the first row sets index and str up front, so pressing submit right
		// away sends the first preset reason.
		ly1.performClick();
		this.setCanceledOnTouchOutside(true);
	}

	/**
	 * Used both as the request mark passed to MyNetListener and as the value success matches
	 * against.
	 */
	private final int ONE = 1;
	/**
	 * Values 1 to 3 select a preset reason held in str; 4 means the reason comes from editText at
	 * submit time.
	 */
	int index = 1;
	String str;

	@Override
	public void onClick(View v) {
		if (v == ly1) {
			str = "临时有事";
			other.setVisibility(View.GONE);
			index = 1;
			img1.setImageResource(R.drawable.radio_true);
			img2.setImageResource(R.drawable.radio_false);
			img3.setImageResource(R.drawable.radio_false);
			img4.setImageResource(R.drawable.radio_false);
		} else if (v == ly2) {
			str = "等待时间长";
			other.setVisibility(View.GONE);
			index = 2;
			img1.setImageResource(R.drawable.radio_false);
			img2.setImageResource(R.drawable.radio_true);
			img3.setImageResource(R.drawable.radio_false);
			img4.setImageResource(R.drawable.radio_false);
		} else if (v == ly3) {
			str = "下错单了";
			other.setVisibility(View.GONE);
			index = 3;
			img1.setImageResource(R.drawable.radio_false);
			img2.setImageResource(R.drawable.radio_false);
			img3.setImageResource(R.drawable.radio_true);
			img4.setImageResource(R.drawable.radio_false);
		} else if (v == ly4) {
			// Cleared here because submit fills it from the edit text when index is 4.
			str = "";
			other.setVisibility(View.VISIBLE);
			index = 4;
			img1.setImageResource(R.drawable.radio_false);
			img2.setImageResource(R.drawable.radio_false);
			img3.setImageResource(R.drawable.radio_false);
			img4.setImageResource(R.drawable.radio_true);
		} else if (v == submit) {
			// The typed reason is trimmed, so input of only spaces counts as empty and shows the
			// prompt instead of sending a request.
			if (index == 4)
				str = editText.getText().toString().trim();
			if (index == 4 && str.length() <= 0) {
				Toast.makeText(context, "给个理由吧", Toast.LENGTH_SHORT).show();
			} else {
				// The request carries the stored uid and isloginid, the chosen reason, and the id
				// of the order at position.
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", SharedPreferencesUntils.getString(context, "uid"));
				map.put("isloginid", SharedPreferencesUntils.getString(context,
						"isloginid"));
				map.put("unsubscribe1", str);
				map.put("id",
						MainActivity.activity.item2.item1.list.get(position)
								.getId());
				// The reply arrives in success or error tagged with ONE.
				MyNetListener.getString(context, ONE, this, PublicClass.PATH
						+ "qxdd", ONE, map);
			}
		} else if (v == closed) {
			dismiss();
		}
	}

	@Override
	public void success(String response, int mark) {
		// Replies with any other mark are ignored.
		if (mark == ONE) {
			try {
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
						.create();
				Result result = gson.fromJson(response, Result.class);
				// A null parse result shows the generic busy message and keeps the dialog open.
				if (result == null) {
					CustomToast.showToast(context, context.getResources()
							.getString(R.string.busy));
				} else if (result.getRes().equals("1")) {
					// The order is removed before notifyDataSetChanged so the list redraws without
					// it.
					MainActivity.activity.item2.item1.list.remove(position);
					MainActivity.activity.item2.item1.adapter.setIndex(-1);
					MainActivity.activity.item2.item1.adapter
							.notifyDataSetChanged();
					MainActivity.activity.item2.viewPager.setCurrentItem(2);
					// The third list is emptied and its page reset to 1 before getData, so it
					// reloads from the start.
					MainActivity.activity.item2.item3.list.clear();
					MainActivity.activity.item2.item3.page = 1;
					MainActivity.activity.item2.item3.adapter.setIndex(-1);
					MainActivity.activity.item2.item3.getData();
					CustomToast.showToast(context, "取消订单成功");
					dismiss();
				} else if (result.getRes().equals("2")) {
					CustomToast.showToast(context, "取消订单失败");
				} else {
					// Any res other than "1" or "2" is shown to the user as it is.
					CustomToast.showToast(context, result.getRes());
				}
			} catch (Exception e) {
				e.printStackTrace();
				CustomToast.showToast(context, context.getResources()
						.getString(R.string.busy));
			}
		}
	}

	/**
	 * Network errors are ignored, so the dialog stays open with no message.
	 */
	@Override
	public void error(String response, int mark) {
	}
}
