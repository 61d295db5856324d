/*
 * Rates an order on a scale of 1 to 3. Three rows act as radio options: tapping one stores its
 * number in index and shows it as the only chosen image, and the first is preselected. Submit
 * sends uid, isloginid, the rating as pj and the order id as tjtj to the wypj endpoint, closes the
 * dialog and shows a loading indicator. On res "1", success writes the rating into the Order and
 * redraws a list adapter reached through MainActivity's static reference.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.MyNetListener;
import com.android.volley.MyNetListener.NetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.bean.Order;
import com.bravevo.washcar.bean.Result;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.LoadingDialog;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.HashMap;
import java.util.Map;

public class DialogPJ extends Dialog implements OnClickListener,NetListener{
	
	private Activity activity;
	
	private ImageView img1,img2,img3;
	
	private TextView submit;
	
	private Order order;
	
	/**
	 * Holds 1, 2 or 3. It starts at 1 to match img1 being shown as chosen in findID, so submitting
	 * without a tap sends pj=1.
	 */
	private int index=1;
	
	private LinearLayout ly1,ly2,ly3;
	
	/**
	 * Passed as the request mark; success does not check it.
	 */
	private int ONE=1;

	public DialogPJ(Activity context,Order order) {
		super(context, R.style.MyDialog);
		activity=context;
		this.order=order;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_pj);
		findID();
		setCanceledOnTouchOutside(true);
	}

	private void findID() {
		ly1=(LinearLayout) findViewById(R.id.dialog_pj_ly1);
		ly2=(LinearLayout) findViewById(R.id.dialog_pj_ly2);
		ly3=(LinearLayout) findViewById(R.id.dialog_pj_ly3);
		
		img1=(ImageView) findViewById(R.id.dialog_pj_img1);
		img2=(ImageView) findViewById(R.id.dialog_pj_img2);
		img3=(ImageView) findViewById(R.id.dialog_pj_img3);
		
		submit=(TextView) findViewById(R.id.dialog_pj_submit);
		
		submit.setOnClickListener(this);
		
		ly1.setOnClickListener(this);
		ly2.setOnClickListener(this);
		ly3.setOnClickListener(this);
		
		img1.setImageResource(R.drawable.choose_true);
		img2.setImageResource(R.drawable.choose_false);
		img3.setImageResource(R.drawable.choose_false);
	}

	@Override
	public void onClick(View v) {
		if(v==ly1){
			index=1;
			img1.setImageResource(R.drawable.choose_true);
			img2.setImageResource(R.drawable.choose_false);
			img3.setImageResource(R.drawable.choose_false);
		}else if(v==ly2){
			index=2;
			img1.setImageResource(R.drawable.choose_false);
			img2.setImageResource(R.drawable.choose_true);
			img3.setImageResource(R.drawable.choose_false);
		}else if(v==ly3){
			index=3;
			img1.setImageResource(R.drawable.choose_false);
			img2.setImageResource(R.drawable.choose_false);
			img3.setImageResource(R.drawable.choose_true);
		}else if(v==submit){
			Map<String,String> map=new HashMap<String,String>();
			map.put("uid", SharedPreferencesUntils.getString(activity, "uid"));
			map.put("isloginid", SharedPreferencesUntils.getString(activity, "isloginid"));
			map.put("pj", String.valueOf(index));
			map.put("tjtj", order.getId());
			// Request is sent before dismiss. The reply is still handled because success only uses
			// activity and order, which stay set after the dialog closes.
			MyNetListener.getString(activity,1,this,PublicClass.PATH+"wypj",ONE,map);
			dismiss();
			LoadingDialog.show(activity, "请稍候...");
		}
	}

	@Override
	public void success(String arg0, int mark) {
		LoadingDialog.dismiss();
		// Every exception here is caught and ignored, including a reply with no res. In that case
		// the user gets no message after the indicator hides.
		try{
			Log.e("HH", arg0);
			Gson gson=new GsonBuilder().enableComplexMapKeySerialization().create();
			Result result=gson.fromJson(arg0, Result.class);
			if(result==null){
				CustomToast.showToast(activity, activity.getResources().getString(R.string.busy));
			}else if(result.getRes().equals("1")){
				CustomToast.showToast(activity, "评价成功");
				// Updates the Order passed to the constructor; notifyDataSetChanged then redraws
				// the list from the adapter's data.
				order.setPj(String.valueOf(index));
				MainActivity.activity.item2.item2.adapter.notifyDataSetChanged();
			}else if(result.getRes().equals("2")){
				CustomToast.showToast(activity, "评价失败");
			}else{
				// Any res other than "1" or "2" is shown as the toast text itself.
				CustomToast.showToast(activity, result.getRes());
			}
		}catch (Exception e) {
		}
	}

	@Override
	public void error(String arg0, int arg1) {
		// Failures only hide the indicator; the dialog is already closed and the rating is not
		// retried.
		LoadingDialog.dismiss();
	}

}
