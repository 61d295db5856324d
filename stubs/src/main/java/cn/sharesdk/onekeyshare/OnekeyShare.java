// Stand-in for ShareSDK's OnekeyShare: show() lets the callback fill the parameters for the platform "Wechat" and
// hands title, text and link to Android's share sheet (an ACTION_SEND chooser).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {

	private String text;
	private ShareContentCustomizeCallback callback;

	public void setText(String text) {
		this.text = text;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		Platform.ShareParams params = new Platform.ShareParams();
		if (callback != null) {
			// Called once, always for "Wechat", not for whichever platform the user picks as in
			// ShareSDK.
			callback.onShare(new Platform("Wechat"), params);
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
		send.putExtra(Intent.EXTRA_TEXT, params.getText() == null ? text : params.getText() + "\n" + params.getUrl());
		context.startActivity(Intent.createChooser(send, "分享"));
	}
}
