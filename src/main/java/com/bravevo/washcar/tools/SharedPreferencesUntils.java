/*
 * Static wrappers over one private SharedPreferences file named washcar. Readers return fixed
 * defaults and writers commit synchronously.
 */
package com.bravevo.washcar.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的数据，全部放在一个文件里。
 */
public class SharedPreferencesUntils {

	private static final String NAME = "washcar";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 没有保存过时返回 null。
	 */
	public static String getString(Context context, String key) {
		return get(context).getString(key, null);
	}

	/**
	 * A missing key reads as false here and as 0 in GetInt, so absence can't be told apart from a
	 * stored false or 0.
	 */
	public static boolean getBoolean(Context context, String key) {
		return get(context).getBoolean(key, false);
	}

	public static int GetInt(Context context, String key) {
		return get(context).getInt(key, 0);
	}

	/**
	 * commit writes before returning, so a read right after this call sees the new value.
	 */
	public static void SavaString(Context context, String key, String value) {
		get(context).edit().putString(key, value).commit();
	}

	public static void SavaBoolean(Context context, String key, boolean value) {
		get(context).edit().putBoolean(key, value).commit();
	}

	public static void SavaInt(Context context, String key, int value) {
		get(context).edit().putInt(key, value).commit();
	}

	/**
	 * 删除这个 key，不管保存的是什么类型。
	 */
	public static void RemoveString(Context context, String key) {
		get(context).edit().remove(key).commit();
	}
}
