package com.bravevo.washcar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.android.volley.MyNetListener;
import com.android.volley.MyNetListener.NetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.bean.OrderResult;
import com.bravevo.washcar.bean.Result;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays for a wash order from the account balance after showing the amount zfje. OK sends the order
 * details with type "2" to wyxcing under mark ONE. A res "1" reply means an order was issued: if
 * zfje fits within the balance yue, the amount and order number go to yezf under mark TWO. A res
 * "3" from either request switches MainActivity to page 1, reloads its order list from the first
 * page, finishes Item1Item2 and the host, and closes the dialog. Other codes become toasts, some
 * of which also close the dialog.
 */
public class DialogRechangeYue extends Dialog implements OnClickListener,NetListener{
	
	private Activity activity;
	
	private TextView price;
	
	private TextView ok,cancle;
	
	private String xcjid,xcjje,yue;
	
	/**
	 * Passed through unchanged. cwh and xcjid may be null, and then their fields are left out of
	 * the order request.
	 */
	private String carnumber,methods,remark,cwh,methodsval,zfje;
	
	/**
	 * Marks that tell success which of the two requests a reply belongs to.
	 */
	private final int ONE=1,TWO=2;

	public DialogRechangeYue(Activity context,String carnumber,String methods,String remark,String cwh,String methodsval,String xcjid,String xcjje,String yue,String zfje) {
		super(context, R.style.MyDialog);
		this.carnumber=carnumber;
		this.methods=methods;
		this.remark=remark;
		this.cwh=cwh;
		this.methodsval=methodsval;
		this.xcjid=xcjid;
		this.xcjje=xcjje;
		this.yue=yue;
		this.zfje=zfje;
		activity=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_rechange_yue);
		
		findID();
	}
	
	private void findID() {
		ok=(TextView) findViewById(R.id.dialog_rechange_ok);
		cancle=(TextView) findViewById(R.id.dialog_rechange_cancle);
		price=(TextView) findViewById(R.id.dialog_rechange_price);
		
		ok.setOnClickListener(this);
		cancle.setOnClickListener(this);
		
		// A null zfje shows as the text "null" because of the string concatenation.
		price.setText(zfje+"");
		
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		if(v==ok){//确定
			// Disabled to block a second order while one is pending. Every reply or error enables it
			// again, except an order reply that goes on to the balance payment.
			ok.setEnabled(false);
			//申请预订单
			Map<String,String> map=new HashMap<String,String>();
			map.put("uid",SharedPreferencesUntils.getString(activity, "uid"));
            map.put("isloginid",SharedPreferencesUntils.getString(activity, "isloginid"));
            map.put("prov",carnumber);
            // The address comes from the static AddressSelect.area4, which must be non-null when
            // OK is pressed.
            map.put("province",AddressSelect.area4.getProvince());
            map.put("city",AddressSelect.area4.getCity());
            map.put("area",AddressSelect.area4.getArea());
            map.put("plot",AddressSelect.area4.getPlot());
            map.put("methods",methods);
            map.put("remark",remark);
            if(cwh!=null)
            map.put("cwh",cwh);
            map.put("methodsval",methodsval);
            // xcjje is only sent together with xcjid. With no coupon id, both are left out.
            if(xcjid!=null){
            	map.put("xcjid", xcjid);
            	map.put("xcjje", xcjje);
            }
            map.put("type", "2");
            MyNetListener.getString(activity,1,this,PublicClass.PATH+"wyxcing",ONE,map);
		}else if(v==cancle){//取消
			dismiss();
		}
	}
	@Override
	public void success(String arg0, int mark) {
		if(mark==ONE){
			// Re-enabled before parsing, so a failed parse in this branch leaves OK usable.
			ok.setEnabled(true);
			try{
				Log.e("HH", arg0);
				Gson gson=new GsonBuilder().enableComplexMapKeySerialization().create();
				OrderResult result=gson.fromJson(arg0, OrderResult.class);
				if(result==null){
					CustomToast.showToast(activity, activity.getResources().getString(R.string.busy));
				}else if(result.getRes().equals("1")){
					//获得订单号，开始支付
					double money=Double.valueOf(yue);
					// Compares the local strings zfje and yue after the server has already created
					// the order. For example, yue "20" and zfje "25.5" gives 25.5 > 20, so the
					// shortfall toast shows and no payment is sent. A non-numeric value throws and
					// is caught below.
					if(Double.valueOf(zfje)>money){
						CustomToast.showToast(activity, "对不起，您的余额不足以支付");
						return;
					}
					Map<String,String> map=new HashMap<String,String>();
		            map.put("uid",SharedPreferencesUntils.getString(activity, "uid"));
		            map.put("isloginid",SharedPreferencesUntils.getString(activity, "isloginid"));
		            // The payment uses the amount and number from the order reply, not the local
		            // zfje.
		            map.put("money", result.getZfje());
		            map.put("id", result.getNum());
					ok.setEnabled(false);
					MyNetListener.getString(activity,1,this,PublicClass.PATH+"yezf",TWO,map);
				}else if(result.getRes().equals("2")){
					CustomToast.showToast(activity, "支付失败");
					dismiss();
				}else if(result.getRes().equals("3")){
					// A res "3" from the order request means no payment is needed, so the same
					// finishing steps run without calling yezf.
					MainActivity.activity.viewPager.setCurrentItem(1);
					MainActivity.activity.item2.item1.page=1;
					MainActivity.activity.item2.item1.list.clear();
					MainActivity.activity.item2.item1.getData();
					if(Item1Item2.activity!=null)
						Item1Item2.activity.finish();
					activity.finish();
					dismiss();
					CustomToast.showToast(activity, "下单成功，首单免费");
				}else if(result.getRes().equals("4")){
					dismiss();
					CustomToast.showToast(activity, "您已经使用过首单");
				}else if(result.getRes().equals("8")){
					CustomToast.showToast(activity, "您选择的洗车方式不在服务时间内");
				}else if(result.getRes().equals("5")){
					CustomToast.showToast(activity, "该网点暂未开通，敬请期待");
					dismiss();
				}else if(result.getRes().equals("10")){
					dismiss();
					CustomToast.showToast(activity, "此地区单量已满  请稍后再试");
				}else{
					CustomToast.showToast(activity, result.getRes());
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}else if(mark==TWO){
			// This branch has no try block, unlike the order branch.
			Gson gson=new GsonBuilder().enableComplexMapKeySerialization().create();
			Result result=gson.fromJson(arg0, Result.class);
			if(result==null){
				CustomToast.showToast(activity, activity.getResources().getString(R.string.busy));
			}else if(result.getRes().equals("2")){
				CustomToast.showToast(activity, "支付失败");
			}else if(result.getRes().equals("3")){
				MainActivity.activity.viewPager.setCurrentItem(1);
				MainActivity.activity.item2.item1.page=1;
				MainActivity.activity.item2.item1.list.clear();
				MainActivity.activity.item2.item1.getData();
				CustomToast.showToast(activity, "支付成功");
				if(Item1Item2.activity!=null)
					Item1Item2.activity.finish();
				activity.finish();
				dismiss();
			}else if(result.getRes().equals("1")){
				CustomToast.showToast(activity, "余额不足，请先充值");
			}else{
				CustomToast.showToast(activity, result.getRes());
			}
			// Runs after every parsed payment reply, including after the host has been finished.
			ok.setEnabled(true);
		}
	}

	@Override
	public void error(String arg0, int arg1) {
		// Errors on either request only re-enable OK; the dialog stays open with no message.
		ok.setEnabled(true);
	}


}
