/*
 * Confirms logout. The first item closes the dialog, shows a loading indicator and sends the
 * stored uid and isloginid to the quitlogin endpoint. The second item only closes it. The reply
 * comes back through success or error, and both hide the indicator first. Only a reply whose res
 * is "1" removes the stored LOGIN key, opens the Login screen and finishes both the main activity
 * and the host activity.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.MyNetListener;
import com.android.volley.MyNetListener.NetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.bean.Result;
import com.bravevo.washcar.tools.ActivityUntil;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.LoadingDialog;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.HashMap;
import java.util.Map;

public class DialogExit extends Dialog implements OnClickListener,NetListener{

	private Activity activity;
	
	private EditText editText;
	
	private TextView tv1,tv2;
	
	/**
	 * Mark sent with the quit request and checked in success, so only that reply is handled there.
	 */
	private final int ONE=1;
	
	public DialogExit(Activity context) {
		super(context, R.style.MyDialog);
		activity=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_exit);
		
		findID();
	}

	private void findID() {
		tv1=(TextView) findViewById(R.id.dialog_exit_item1);
		tv2=(TextView) findViewById(R.id.dialog_exit_item2);
		
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		if(v==tv1){
			// The dialog closes before the request goes out. The callbacks still work because they
			// use the host activity, not the dialog's views.
			dismiss();
			//退出
			LoadingDialog.show(activity, "退出中，请稍候...");
			Map<String,String> map=new HashMap<String,String>();
			map.put("uid", SharedPreferencesUntils.getString(activity, "uid"));
			map.put("isloginid", SharedPreferencesUntils.getString(activity, "isloginid"));
			MyNetListener.getString(activity,1,this,PublicClass.PATH+"quitlogin",ONE,map);
		}else if(v==tv2){
			dismiss();
		}
	}

	@Override
	public void success(String arg0, int mark) {
		LoadingDialog.dismiss();
		if(mark==ONE){
			try{
				Gson gson=new GsonBuilder().enableComplexMapKeySerialization().create();
				Result result=gson.fromJson(arg0, Result.class);
				// Gson returns null for an empty body, which shows the busy message. A parsed
				// reply whose res is not "1" does nothing at all.
				if(result==null){
					CustomToast.showToast(activity, activity.getResources().getString(R.string.busy));
				}else if(result.getRes()!=null&&result.getRes().equals("1")){
					SharedPreferencesUntils.RemoveString(activity, "LOGIN");
					ActivityUntil.next(activity, Login.class,null);
					// MainActivity.activity is a static reference and may be null, so it is only
					// finished when set.
					if(MainActivity.activity!=null)
					MainActivity.activity.finish();
					activity.finish();
				}
			}catch (Exception e) {
				// Parsing errors show the busy message. The nested catch keeps any failure while
				// showing that toast from leaving the callback.
				try{
					e.printStackTrace();
					CustomToast.showToast(activity, activity.getResources().getString(R.string.busy));
				}catch (Exception e2) {
				}
			}
		}
	}

	@Override
	public void error(String arg0, int arg1) {
		// A network error only hides the indicator. No message is shown and the user stays logged
		// in.
		LoadingDialog.dismiss();
	}

}
