/*
 * Shows a web page under a title, both given in the starting intent as the PATH and TITLE extras.
 * onCreate reads them, finds the views, sets the title and loads the URL. JavaScript is on, and
 * tapped links load in the same WebView. The back button and back key both leave through
 * ActivityUntil.back.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevo.washcar.tools.ActivityUntil;

/**
 * 公用的很详情的相关内容信息
 */
public class PublicWebView extends Activity implements View.OnClickListener {
	private TextView title; // 标题
	private WebView webView; // webView对象
	private ImageView back; // 返回键

	private String path; // 地址
	private String title_s; // 标题内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_webview);
		// The extras bundle must exist or these reads throw; a missing key gives null.
		path = getIntent().getExtras().getString("PATH");
		title_s = getIntent().getExtras().getString("TITLE");
		findID();
		title.setText(title_s);
		webView.loadUrl(path);
	}

	private void findID() {
		back = (ImageView) findViewById(R.id.public_webview_back);
		title = (TextView) findViewById(R.id.public_webview_title);
		webView = (WebView) findViewById(R.id.public_webview_webview);
		back.setOnClickListener(this);
		// 设置webview支持javascript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets this WebView load the link itself instead of passing it to
				// another app.
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			ActivityUntil.back(PublicWebView.this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityUntil.back(PublicWebView.this);
		}
		return super.onKeyDown(keyCode, event);
	}

}
