/*
 * Opens the URL passed in the "PATH" extra in a WebView, keeps followed links inside that same
 * view, and shows each loaded page's title in the header. The back button and the back key both
 * leave through ActivityUntil.back.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevo.washcar.tools.ActivityUntil;

/**
 * 轮播图详情，标题取网页标题
 */
public class MyWebView extends Activity implements View.OnClickListener {
	private TextView title; // 标题
	private WebView webView; // webView对象
	private ImageView back; // 返回键

	private String path; // 地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywebview);
		// getExtras() must be non-null, so the activity has to be started with a "PATH" extra.
		path = getIntent().getExtras().getString("PATH");
		findID();
		// Loading starts only after findID has installed both clients, so the first page's title
		// is already reported.
		webView.loadUrl(path);
	}

	private void findID() {
		back = (ImageView) findViewById(R.id.mywebview_back);
		title = (TextView) findViewById(R.id.mywebview_title);
		webView = (WebView) findViewById(R.id.mywebview_wv);
		back.setOnClickListener(this);
		// 设置webview支持javascript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load the link itself instead of handing it to
				// another app.
				return false;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String t) {
				// Called for each page loaded, so the header follows navigation.
				title.setText(t);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			ActivityUntil.back(MyWebView.this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityUntil.back(MyWebView.this);
		}
		return super.onKeyDown(keyCode, event);
	}

}
