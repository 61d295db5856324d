/*
 * Drives the personal-centre view. The constructor binds the views and immediately loads the
 * profile (mark ONE), and success fills in the phone, balance, coupon count and message count.
 * Changing the avatar runs as a chain: photo dialog, then PAIZHAO or XIANGCE, then crop with
 * request code 3, then JIEQU, which uploads the cropped image with mark TWO. A successful upload
 * calls getdata again, so the avatar shown afterwards comes from the server. The remaining rows
 * only open other screens.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.MyImageLoader;
import com.android.volley.MyNetListener;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.bean.GRZX;
import com.bravevo.washcar.bean.GrzxObject;
import com.bravevo.washcar.bean.Result;
import com.bravevo.washcar.tools.ActivityUntil;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.LoadingDialog;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心
 */
public class Item3 implements View.OnClickListener, MyNetListener.NetListener {

	private Activity activity;
	private View view;
	private NetworkImageView img; // 头像
	private TextView name, price, point1, point2; // 手机号，余额，洗车券数，消息数
	private LinearLayout chongzhi_ly; // 充值
	private LinearLayout ly1, ly2, ly3, ly4, ly5, ly6, ly7, ly8;
	/**
	 * 个人信息
	 */
	private final int ONE = 1;
	/**
	 * 上传头像
	 */
	private final int TWO = 2;

	public Item3(Activity activity, View view) {
		this.activity = activity;
		this.view = view;
		findID();
		// findID must run first because the reply handled in success writes into the views it
		// looks up.
		getdata();
	}

	public void getdata() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", SharedPreferencesUntils.getString(activity, "uid"));
		map.put("isloginid", SharedPreferencesUntils.getString(activity, "isloginid"));
		// uid and isloginid are read from stored preferences; mark ONE routes the reply to the
		// profile branch of success.
		MyNetListener.getString(activity, 1, this, PublicClass.PATH + "grzx", ONE, map);
	}

	private void findID() {
		img = (NetworkImageView) view.findViewById(R.id.item3_img);
		name = (TextView) view.findViewById(R.id.item3_name);
		price = (TextView) view.findViewById(R.id.item3_price);
		point1 = (TextView) view.findViewById(R.id.item3_point1);
		point2 = (TextView) view.findViewById(R.id.item3_point2);
		chongzhi_ly = (LinearLayout) view.findViewById(R.id.item3_chongzhi_ly);
		ly1 = (LinearLayout) view.findViewById(R.id.item3_ly1);// 我的车辆
		ly2 = (LinearLayout) view.findViewById(R.id.item3_ly2);// 我的洗车券
		ly3 = (LinearLayout) view.findViewById(R.id.item3_ly3);// 我的消息
		ly4 = (LinearLayout) view.findViewById(R.id.item3_ly4);// 邀请好友
		ly5 = (LinearLayout) view.findViewById(R.id.item3_ly5);// 常见问题
		ly6 = (LinearLayout) view.findViewById(R.id.item3_ly6);// 投诉建议
		ly7 = (LinearLayout) view.findViewById(R.id.item3_ly7);// 关于我们
		ly8 = (LinearLayout) view.findViewById(R.id.item3_ly8);// 退出登录
		// NetworkImageView clears its picture while it has no address, so the placeholder is set
		// as its default image.
		img.setDefaultImageResId(R.drawable.logo_no);
		img.setOnClickListener(this);
		chongzhi_ly.setOnClickListener(this);
		ly1.setOnClickListener(this);
		ly2.setOnClickListener(this);
		ly3.setOnClickListener(this);
		ly4.setOnClickListener(this);
		ly5.setOnClickListener(this);
		ly6.setOnClickListener(this);
		ly7.setOnClickListener(this);
		ly8.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == img) {
			// Starts the avatar chain; the picked photo comes back through the host activity.
			new DialogPhotoSelect(activity, R.style.MyDialog).show();
		} else if (v == chongzhi_ly) {
			ActivityUntil.next(activity, Rechange.class, null);
		} else if (v == ly1) {
			ActivityUntil.next(activity, CarMActivity.class, null);
		} else if (v == ly2) {
			ActivityUntil.next(activity, Item3Item2.class, null);
		} else if (v == ly3) {
			ActivityUntil.next(activity, Item3Item4.class, null);
		} else if (v == ly4) {
			ActivityUntil.next(activity, Share.class, null);
		} else if (v == ly5) {
			ActivityUntil.next(activity, Common.class, null);
		} else if (v == ly6) {
			ActivityUntil.next(activity, AdvicActivity.class, null);
		} else if (v == ly7) {
			ActivityUntil.next(activity, Item3Item3.class, null);
		} else if (v == ly8) {
			new DialogExit(activity).show();
		}
	}

	/**
	 * 拍照返回：相机把照片写在 SD 卡的 temp_photo.jpg，data 可能为 null
	 */
	public void PAIZHAO(Intent data) {
		// The path is fixed, so only a photo saved under this name on external storage is cropped;
		// if the file is absent nothing happens and the avatar stays unchanged.
		File file = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
		if (file.exists()) {
			crop(Uri.fromFile(file));
		}
	}

	/**
	 * 相册返回
	 */
	public void XIANGCE(Intent data) {
		// The chosen image's URI is carried in data, and crop reads the image from it.
		crop(data.getData());
	}

	/**
	 * 系统裁剪，结果以请求码 3 回到 MainActivity
	 */
	private void crop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// A 1:1 aspect with 200x200 output gives a square avatar; return-data puts the cropped
		// bitmap itself into the result's "data" extra, which JIEQU reads.
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, 3);
	}

	/**
	 * 裁剪返回：显示并上传头像
	 */
	public void JIEQU(Intent data) {
		// If the result carries no bitmap, nothing is shown or uploaded.
		Bitmap bitmap = data.getParcelableExtra("data");
		if (bitmap != null) {
			img.setImageBitmap(bitmap);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Quality 100 keeps the full JPEG. Base64 grows it by a third, so 30000 bytes are sent
			// as 40000 characters, and NO_WRAP keeps the value on one line.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			// The loading dialog opened here is closed by success or error under mark TWO.
			LoadingDialog.show(activity, "上传中，请稍候...");
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", SharedPreferencesUntils.getString(activity, "uid"));
			map.put("isloginid", SharedPreferencesUntils.getString(activity, "isloginid"));
			map.put("img", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
			MyNetListener.getString(activity, 1, this, PublicClass.PATH + "sctx", TWO, map);
		}
	}

	@Override
	public void success(String str, int mark) {
		try {
			Log.e("HH", "mark=" + mark + "  " + str);
			// Gson returns null for an empty body, which the busy message covers; malformed JSON
			// throws and is swallowed by the catch below.
			Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
			if (mark == ONE) {
				GrzxObject result = gson.fromJson(str, GrzxObject.class);
				if (result == null) {
					CustomToast.showToast(activity, activity.getResources().getString(R.string.busy));
				} else if (result.getRes().equals("1")) {
					GRZX grzx = result.getGrzx();
					// The picture is requested only for a non-empty path; otherwise the default
					// image set in findID stays.
					if (grzx.getUpicture() != null && grzx.getUpicture().length() > 0) {
						// The server's relative path is appended to IMAGE_PATH, and the shared
						// loader caches the bitmap under that full URL.
						img.setImageUrl(PublicClass.IMAGE_PATH + grzx.getUpicture(),
								MyImageLoader.getImageLoader(activity));
					}
					// The phone number shown comes from preferences, not from the reply.
					name.setText(SharedPreferencesUntils.getString(activity, "PHONE"));
					price.setText(grzx.getMoney() + "元");
					point1.setText(grzx.getCountxcj());
					point2.setText(grzx.getCountxx());
				} else {
					// Any res other than "1" is shown to the user as the message itself.
					CustomToast.showToast(activity, result.getRes());
				}
			} else if (mark == TWO) {
				// Closed before parsing so the dialog is gone even if parsing throws.
				LoadingDialog.dismiss();
				Result result = gson.fromJson(str, Result.class);
				if (result == null) {
					CustomToast.showToast(activity, activity.getResources().getString(R.string.busy));
				} else if (result.getRes().equals("1")) {
					CustomToast.showToast(activity, "头像上传成功");
					// Reloads the profile so the avatar URL and counts reflect the upload.
					getdata();
				} else {
					CustomToast.showToast(activity, result.getRes());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void error(String str, int mark) {
		// Only the upload shows a loading dialog, so a failed profile load needs no cleanup and
		// shows nothing.
		if (mark == TWO) {
			LoadingDialog.dismiss();
		}
	}
}
