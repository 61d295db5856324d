/*
 * Wraps activity navigation so that every forward move plays the push-left animation pair and
 * every close plays the push-right pair.
 */
package com.bravevo.washcar.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bravevo.washcar.R;

/**
 * 页面跳转与返回，带左右推入动画。
 */
public class ActivityUntil {

	/**
	 * 跳转到 to，extras 为 null 时不带参数。
	 */
	public static void next(Activity from, Class<?> to, Bundle extras) {
		Intent intent = new Intent(from, to);
		if (extras != null) {
			intent.putExtras(extras);
		}
		from.startActivity(intent);
		// overridePendingTransition has to come right after startActivity so that it applies to
		// this transition.
		from.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 关闭当前页面。
	 */
	public static void back(Activity activity) {
		activity.finish();
		// Called right after finish so the closing animation replaces the default one.
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
