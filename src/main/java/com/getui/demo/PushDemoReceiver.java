/*
 * Receives push-service broadcasts and branches on the integer "action" extra. Payload messages
 * are acknowledged, logged and appended to a shared buffer, client IDs are saved to preferences,
 * and feedback events are only logged. While the "LOGIN" preference is true, each payload is also
 * parsed as JSON into Result. When its res is "1" or "2", the parsed payload becomes a status-bar
 * notification that opens MainActivity. onReceive stores the context in a field before calling
 * ParsingJson, which needs it to reach the notification service.
 */
package com.getui.demo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.igexin.sdk.PushManager;
import com.bravevo.washcar.MainActivity;
import com.bravevo.washcar.R;
import com.bravevo.washcar.bean.Result;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

public class PushDemoReceiver extends BroadcastReceiver {

	/**
	 * Static, so it collects every payload text received in the process, each followed by a
	 * newline.
	 */
	public  static StringBuilder payloadData = new StringBuilder();
	/**
	 * Set at the start of each onReceive so that ParsingJson can build intents and notifications.
	 */
	private Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		this.context = context;
		switch (bundle.getInt("action")) {
		
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");
			
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");
			
			// 第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
			System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
			
			if (payload != null) {
				// Decodes the bytes with the platform default charset.
				String data = new String(payload);
				
				Log.e("HH", "receiver payload : " + data);
				payloadData.append(data);
				payloadData.append("\n");
				// The payload is logged and buffered either way, but a notification is only
				// attempted for a logged-in user.
				if(SharedPreferencesUntils.getBoolean(context, "LOGIN")){
					ParsingJson(data);
				}
				
			}
			break;
		
		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			// Saved under the "CID" key.
			SharedPreferencesUntils.SavaString(context, "CID", cid);
			Log.e("HH", "cid : " + cid);
			break;
		
		case 10006:
			String appid = bundle.getString("appid");
			String feedbackTaskid = bundle.getString("taskid");
			String actionid = bundle.getString("actionid");
			String feedbackResult = bundle.getString("result");
			long timestamp = bundle.getLong("timestamp");

			Log.e("HH", "appid = " + appid);
			Log.e("HH", "taskid = " + feedbackTaskid);
			Log.e("HH", "actionid = " + actionid);
			Log.e("HH", "result = " + feedbackResult);
			Log.e("HH", "timestamp = " + timestamp);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 解析json
	 */
	private void ParsingJson(String json) {
		try {
			// The cast truncates a value in [1, 100001), so 0.5 gives 50001. The ID serves as both
			// request code and notification ID, so successive notifications usually take separate
			// slots.
			int PUSH = (int) (Math.random() * 100000 + 1);
			Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
			Result result = gson.fromJson(json, Result.class);
			// Any other res value returns with no notification. A null result or res throws, and
			// the catch below absorbs it.
			if(result.getRes().equals("1")){
				NotificationManager notificationManager = (NotificationManager) context
			            .getSystemService(Context.NOTIFICATION_SERVICE);
			        Intent mIntent = new Intent(context, MainActivity.class);
			        Bundle bundle=new Bundle();
			        // The extra matches res: 1 for the order-accepted notice, 2 for order
			        // completed.
			        bundle.putInt("PUSH", 1);
			        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        mIntent.putExtras(bundle);
			        // FLAG_CANCEL_CURRENT replaces any pending intent with the same request code,
			        // so these extras are the ones delivered.
			        PendingIntent intent = PendingIntent.getActivity(context,
			        		PUSH, mIntent,
			                PendingIntent.FLAG_CANCEL_CURRENT);
			 
			        // 通知
			        Notification n = new Notification();
			        n.icon = R.drawable.logo_no;
			        n.when = System.currentTimeMillis();
			        n.setLatestEventInfo(context, "已接单", "小蚂蚁已经接单，火速赶往中！", intent);
			        n.number = 1;
			        n.defaults = Notification.DEFAULT_SOUND;
			        // Sound and vibration use system defaults, and AUTO_CANCEL removes the
			        // notification when tapped.
			        n.defaults |= Notification.DEFAULT_VIBRATE;
			        n.flags |= Notification.FLAG_AUTO_CANCEL;// 通知被所点击后可以删除
			        notificationManager.notify(PUSH, n);
				
				return;
			}else if(result.getRes().equals("2")){
				NotificationManager notificationManager = (NotificationManager) context
			            .getSystemService(Context.NOTIFICATION_SERVICE);
			        Intent mIntent = new Intent(context, MainActivity.class);
			        Bundle bundle=new Bundle();
			        // Same as the res "1" branch except for extra value 2 and the completed-order
			        // text.
			        bundle.putInt("PUSH", 2);
			        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        mIntent.putExtras(bundle);
			        PendingIntent intent = PendingIntent.getActivity(context,
			        		PUSH, mIntent,
			                PendingIntent.FLAG_CANCEL_CURRENT);
			 
			        // 通知
			        Notification n = new Notification();
			        n.icon = R.drawable.logo_no;
			        n.when = System.currentTimeMillis();
			        n.setLatestEventInfo(context, "订单已完成", "车洗好啦！小蚂蚁等您再约哟！", intent);
			        n.number = 1;
			        n.defaults = Notification.DEFAULT_SOUND;
			        n.defaults |= Notification.DEFAULT_VIBRATE;
			        n.flags |= Notification.FLAG_AUTO_CANCEL;// 通知被所点击后可以删除
			        notificationManager.notify(PUSH, n);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

}
