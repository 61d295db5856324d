package com.android.volley;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 网络图片控件，用于布局文件（com.android.volley.NetworkImageView）。
 */
public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {

	public NetworkImageView(Context context) {
		super(context);
	}

	public NetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
