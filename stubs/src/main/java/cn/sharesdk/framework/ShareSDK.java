// Stand-in for ShareSDK's entry class: nothing to set up, sharing goes through Android's share sheet (OnekeyShare).
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * Does nothing here, unlike ShareSDK's initialization.
	 */
	public static void initSDK(Context context) {
	}
}
