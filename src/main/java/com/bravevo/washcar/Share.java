/*
 * Shows the user's invite code and the list of invited users, and shares an invite link. onCreate
 * binds the views, clears the static list, requests "yqm" with the saved uid and isloginid, and
 * then attaches a ShareAdapter to the list. The reply in success sets result, shows the invite
 * code in id and replaces list. The share button acts only once result is set, and then passes its
 * news fields to showShare.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.android.volley.MyNetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.adapter.ShareAdapter;
import com.bravevo.washcar.bean.ShareObject;
import com.bravevo.washcar.bean.Shareuser;
import com.bravevo.washcar.tools.ActivityUntil;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此界面为  分享给好友
 *
 */
public class Share extends Activity implements MyNetListener.NetListener,View.OnClickListener{

	private ImageView back,share;
	private TextView id;
	private ListView listView;
	private ShareAdapter adapter;
	private ShareObject result;//返回值
	
	/**
	 * Static, so its contents outlive this activity; Getdata clears it on each creation.
	 */
	public static List<Shareuser> list =new ArrayList<Shareuser>();
	
	/**
	 * Request mark that success checks to recognise the invite reply.
	 */
	private final int ONE=1;//获取邀请信息接口
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		
		findID();
		// The adapter is created after Getdata has cleared the list; the reply arrives later
		// through success.
		Getdata();
		
		adapter=new ShareAdapter(this, list);
		listView.setAdapter(adapter);
	}

	//获取 邀请信息   接口
	private void Getdata() {
		// 邀请页面：yqm
		list.clear();
		Map <String,String>map=new HashMap<String, String>();
		map.put("uid",SharedPreferencesUntils.getString(getApplicationContext(), "uid"));
		map.put("isloginid",SharedPreferencesUntils.getString(getApplicationContext(), "isloginid"));
		MyNetListener.getString(getApplicationContext(), 1, this, PublicClass.PATH+"yqm", ONE, map);
	}

	//根据ID找到控件
	private void findID() {
		back=(ImageView) findViewById(R.id.share_back);
		share=(ImageView) findViewById(R.id.share_img);
		id=(TextView) findViewById(R.id.share_id);
		listView=(ListView) findViewById(R.id.share_listview);
		
		back.setOnClickListener(this);
		share.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		//返回键
		if(v==back){ActivityUntil.back(this);}
		//点击分享键
		else if(v==share){
			// Taps are ignored until a reply has been parsed into result, and its news object is
			// read without a null check.
			if(result!=null){
				showShare(this,result.getNews().getPicUrl(),result.getNews().getUrl(),result.getNews().getTitle(),result.getNews().getDescription());
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//返回键
			ActivityUntil.back(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	public static void showShare(Activity context,final String img_path,final String url,final String title,final String content) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		oks.setText(title+"\n"+url);
		
		// 微信和QQ平台单独设置分享内容
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {  
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {   
                // The WeChat and Moments targets get the title, the description as text, share
                // type 4, the image and the link.
                if ("Wechat".equals(platform.getName())  
                        || "WechatMoments".equals(platform.getName())) {
                	paramsToShare.setTitle(title);  
                    paramsToShare.setText(content);
                    paramsToShare.setShareType(4); // 网页分享
                    paramsToShare.setImageUrl(img_path);
                    paramsToShare.setUrl(url);
                }  
                  
                // QQ gets the same fields, plus a title URL, a site name and a site URL that all
                // point at url.
                if ("QQ".equals(platform.getName())) {
                	paramsToShare.setTitle(title);//分享时显示的标题  
                    paramsToShare.setText(content);//分享的内容
                    paramsToShare.setShareType(4);  
                    paramsToShare.setImageUrl(img_path);
                    paramsToShare.setUrl(url);
                    paramsToShare.setTitleUrl(url); // 点击标题跳转到的url
                    paramsToShare.setSite("示例测试");
                    paramsToShare.setSiteUrl(url);
                }  
  
            }
        });  
		
		// Opens ShareSDK's one-key share picker over the given activity.
		oks.show(context);//启动分享GUI
		
		
	}
	
	@Override
	public void success(String str, int mark) {
		// Any exception while parsing is printed and swallowed, so a malformed reply leaves the
		// screen as it was.
		try{
			Log.e("HH", str);
			if(mark==ONE){
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
				result=gson.fromJson(str, ShareObject.class);
				if(result==null){
					CustomToast.showToast(Share.this, getResources().getString(R.string.busy));
				}else if(result.getRes().equals("1")){
					id.setText(result.getWdyqm());
					// Only res "1" updates the view; any other code shows the busy text. The
					// static list field is assigned the reply's list before the adapter is
					// notified.
					list=result.getYqmlist();
					adapter.notifyDataSetChanged();
				}else{
					CustomToast.showToast(Share.this, getResources().getString(R.string.busy));
				}
			}
		}catch (Exception e) {
		      e.printStackTrace();

		} 
		
	}

	@Override
	public void error(String str, int mark) {
		
	}

}
