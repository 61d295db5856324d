/*
 * Screen for adding a car or editing an existing one, chosen by the HASADD boolean in the
 * launching Intent's extras. In add mode it starts a location lookup through PublicClass.startAmap
 * and receives the address in AddrSuc. In edit mode it fills the fields from the passed CarList
 * and requests the saved address from the clbj endpoint. Address replies go through String2Json or
 * the TWO branch of success, which fill addr, keep the raw reply in addrstr and the parsed
 * AddrObject in result, and call PublicClass.Conversion. Submit checks the inputs and posts them
 * to the endpoint named by action; on success it reloads CarMActivity's list and finishes.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.MyNetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.bean.AddrObject;
import com.bravevo.washcar.bean.CarList;
import com.bravevo.washcar.bean.Result;
import com.bravevo.washcar.tools.ActivityUntil;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.LoadingDialog;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 添加/编辑车辆
 *
 */
public class CarMAddOrEdit extends Activity implements View.OnClickListener, MyNetListener.NetListener,
		PublicClass.AddressListener {

	/**
	 * Set only in edit mode, and read again on submit for the bj id.
	 */
	private CarList		carList;			// 传递过来的需要编辑的车辆
	private ImageView	back;				//返回
	private TextView	submit;				//需要动态显示，如果是添加车辆，那这里就是确定添加，如果是编辑车辆，这里就是确定编辑
	private TextView	title;				//需要动态显示，车辆添加或者车辆编辑
	private EditText	no, chewei;			//车牌号，车位号
	private LinearLayout color_ly,addr_ly;
	private TextView	shen, qu, color,addr;		//省,地区,颜色,泊车位地址
	/**
	 * 提交车辆信息标识
	 */
	private final int	ONE		= 1;
	/**
	 * 获取待编辑车辆地址标识
	 */
	private final int	TWO		= 2;
	/**
	 * 是否为添加车辆
	 */
	private boolean		HASADD	= true;

	@Override
	public void onClick(View v) {
		if (v == back) //返回
			ActivityUntil.back(this);
		else if (v == shen) //省份
			new DialogShen(this, shen).show();
		else if (v == qu) //地区
			new Dialogc(this, qu).show();
		else if (v == color_ly) //颜色
			new DialogColor(this, color).show();
		else if (v == addr_ly){//泊车位地址
			// The picker opens only once some address reply has been parsed into result; before
			// that the tap does nothing.
			if(result!=null){
				// Re-parsing the saved reply runs PublicClass.Conversion again before the picker
				// opens.
				if(addrstr!=null)
					//重新解析已保存的地址
					String2Json(addrstr);
				//跳转到地址选择页面
				Intent intent=new Intent(this,AddressSelect.class);
				Bundle bundle=new Bundle();
				bundle.putBoolean("ShowAddrList", false); // 是否筛选地址列表
				intent.putExtras(bundle);
				// Request code 1 is the case handled in onActivityResult.
				startActivityForResult(intent, 1);
			}
			
		}else if (v == submit) {
			sheng_s = shen.getText().toString().trim(); //省
			qu_s = qu.getText().toString().trim(); //地区
			color_s = color.getText().toString().trim(); //颜色
			addr_s = addr.getText().toString().trim(); //地址
			no_s = no.getText().toString().trim(); //车牌号
			chewei_s = chewei.getText().toString().trim(); //车位号
			// Checks run in order and only the first failure is toasted. For example, "A123" fails
			// on length, while "A1234" with a color but no address reaches the address message.
			// Province, area and space number are not checked.
			if (no_s.length() != 5) //5位车牌数，可数字可字母
				CustomToast.showToast(this.getApplicationContext(), "车牌号格式不对，5位数字或字母");
			else if (color_s.length() <= 0) //颜色
				CustomToast.showToast(this.getApplicationContext(), "请选择车辆颜色");
			else if (addr_s.length() <= 0) //地址
				CustomToast.showToast(this.getApplicationContext(), "请选择地址");
			else {
				LoadingDialog.show(this, "请稍候...");
				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", SharedPreferencesUntils.getString(this.getApplicationContext(), "uid"));
				params.put("isloginid", SharedPreferencesUntils.getString(this.getApplicationContext(), "isloginid"));
				params.put("prov", sheng_s); //省
				params.put("nevel", qu_s); //地区
				params.put("LPN", no_s); //车牌号
				params.put("color", color_s); //颜色
				// Province, city, area and plot come from the static AddressSelect.area4, not from
				// the addr text shown on screen.
				params.put("province", AddressSelect.area4.getProvince());
				params.put("city", AddressSelect.area4.getCity());
				params.put("qu", AddressSelect.area4.getArea());
				params.put("parkNum", chewei_s); //车位号
				params.put("address", AddressSelect.area4.getPlot());
				if (!HASADD) { //非添加车辆，则是修改车辆，需要带上bj参数
					params.put("bj", carList.getId());
				}
				// action is "tjcling" in add mode and "clbjing" in edit mode, set in findID.
				MyNetListener.getString(this.getApplicationContext(), ONE, CarMAddOrEdit.this, PublicClass.PATH + action, 1, params);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_m_addoredit);
		// 获取bundle，判断是添加车辆还是编辑车辆
		HASADD = getIntent().getExtras().getBoolean("HASADD");
		findID(); //找到控件
	}

	private void findID() {
		back = (ImageView) findViewById(R.id.car_m_addoredit_back);
		color = (TextView) findViewById(R.id.car_m_addoredit_color);
		title = (TextView) findViewById(R.id.car_m_addoredit_title);
		addr = (TextView) findViewById(R.id.car_m_addoredit_addr);
		submit = (TextView) findViewById(R.id.car_m_addoredit_ok);
		shen = (TextView) findViewById(R.id.car_m_addoredit_spinner1);
		qu = (TextView) findViewById(R.id.car_m_addoredit_spinner2);
		no = (EditText) findViewById(R.id.car_m_addoredit_no);
		chewei = (EditText) findViewById(R.id.car_m_addoredit_chewei);

		color_ly = (LinearLayout) findViewById(R.id.car_m_addoredit_color_ly); //颜色布局
		addr_ly = (LinearLayout) findViewById(R.id.car_m_addoredit_addr_ly); //泊车位布局
		
		color_ly.setOnClickListener(this);
		addr_ly.setOnClickListener(this);
		back.setOnClickListener(this);
		qu.setOnClickListener(this);
		shen.setOnClickListener(this);
		submit.setOnClickListener(this);

		if(HASADD){
			//地址的处理，这里是用高德定位的地址
			PublicClass.startAmap(getApplicationContext(), CarMAddOrEdit.this);
			title.setText("添加车辆");
			submit.setText("确定添加");
			action = "tjcling";
		}else {
			// The dialog is dismissed in success or in error.
			LoadingDialog.show(CarMAddOrEdit.this, "加载中，请稍候...");
			carList = (CarList) getIntent().getExtras().getSerializable("CARLIST");
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", SharedPreferencesUntils.getString(this.getApplicationContext(), "uid"));
			params.put("isloginid", SharedPreferencesUntils.getString(this.getApplicationContext(), "isloginid"));
			params.put("id", carList.getId());
			MyNetListener.getString(this.getApplicationContext(), ONE, CarMAddOrEdit.this, PublicClass.PATH + "clbj", 2, params);
			title.setText("车辆编辑");
			submit.setText("确定编辑");
			action = "clbjing";
			
			// Prefills the fields from the passed CarList while the address request is in flight;
			// getCp1, getCp2 and getCp3 go to shen, qu and no.
			color.setText(carList.getColor());
			shen.setText(carList.getCp1());
			qu.setText(carList.getCp2());
			no.setText(carList.getCp3());
			chewei.setText(carList.getCwh());
		}
		//给车牌号自动转大写字母
		no.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				// The watcher is detached while setText runs so that its own change does not call
				// it again. For example, typing "ab1" becomes "AB1" with the cursor moved to the
				// end.
				no.removeTextChangedListener(this);
				no.setText(s.toString().toUpperCase());
				no.setSelection(s.toString().length());
				no.addTextChangedListener(this);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

			@Override
			public void afterTextChanged(Editable arg0) {}
		});
	}

	@Override
	public void success(String data, int mark) {
		LoadingDialog.dismiss();
		try {
			Log.e("HH", data);
			if (mark == ONE) {
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
				Result result = gson.fromJson(data, Result.class);
				if (result == null) // 返回的数据为null
					CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.busy));
				else {
					// res "1" refreshes the car list through the static CarMActivity.activity and
					// closes this screen; "2" and "5" toast; any other code shows nothing.
					if (result.getRes().equals("1")) {
						if (HASADD)
							CustomToast.showToast(this.getApplicationContext(), "添加成功");
						else
							CustomToast.showToast(this.getApplicationContext(), "编辑成功");
						CarMActivity.activity.getData();
						finish();
					} else if (result.getRes().equals("2"))
						CustomToast.showToast(this.getApplicationContext(), HASADD ? "添加失败" : "编辑失败");
					else if (result.getRes().equals("5"))
						CustomToast.showToast(this.getApplicationContext(), "该网点尚未开通，敬请期待");
				}
			} else if (mark == TWO) {
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
				// Assigned to the shared result field, so even a non-1 reply here enables the
				// address picker.
				result = gson.fromJson(data, AddrObject.class);
				if (result == null) // 返回的数据为null
					CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.busy));
				else {
					if (result.getRes().equals("1")) {
						// The raw reply is kept so that a later address tap can re-parse it.
						addrstr=data;
						addr.setText(result.getDz().getProvincemc() + result.getDz().getCitymc() + result.getDz().getAreamc() + result.getDz().getPlotmc());
						//调用公共类方法给全局变量赋值
						PublicClass.Conversion(result);
					} else
						CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.busy));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void error(String data, int mark) {
		// Only closes the dialog; no toast is shown.
		LoadingDialog.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 点击返回键，退回上一个页面
			ActivityUntil.back(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	private String	color_s, sheng_s, qu_s, no_s, chewei_s,addr_s; //颜色，省，地区，车牌号，车位号，地址

	/**
	 * 提交车辆信息的接口名
	 */
	private String action = "tjcling";

	/**
	 * 地址选择页面返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// A null Intent makes this dereference throw, and the catch leaves addr as it was.
			String add = data.getStringExtra("addr");// 取得返回的地址
			switch (requestCode) {
			case 1:
				addr.setText(add);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void AddrSuc(String msg) {
		//解析定位返回的地址
		String2Json(msg);
	}
	/**
	 * 转换服务器返回的String
	 * @param msg
	 */
	private void String2Json(String msg) {
		try {
			Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
			// result is replaced even when res is not "1" or parsing gives null; a thrown parse
			// error keeps the previous value.
			result = gson.fromJson(msg, AddrObject.class);
			// Null and non-1 replies are dropped without a message.
			if (result == null) { // 返回的数据为null
			} else {
				if (result.getRes().equals("1")) { //请求成功
					addr.setText(result.getDz().getProvincemc()	+ result.getDz().getCitymc()	+ result.getDz().getAreamc()	+ result.getDz().getPlotmc());
					//调用公共类方法给全局变量赋值
					PublicClass.Conversion(result);
					//记录地址，以备用点击地址时用
					addrstr=msg;
				} else {
				} // 返回的res不是1
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 用于保存String字符串地址
	 */
	private String addrstr;
	/**
	 * Last parsed AddrObject; a non-null value is what enables the address picker in onClick.
	 */
	private AddrObject result;
	@Override
	public void AddrError(String msg) {		
	}
}
