/*
 * Shows one network image at large size in a square. The square's side is the stored "W" int, and
 * the URL is IMAGE_PATH joined with the intent's PATH extra, loaded through the shared image
 * loader. The back button and the back key both leave through ActivityUntil.back.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.MyImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bravevo.washcar.tools.ActivityUntil;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

/**
 * 大图
 */
public class MyImage extends Activity implements View.OnClickListener{
	private NetworkImageView imageView;
	private ImageView back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image);
		findID();
	}
	private void findID() {
		imageView = (NetworkImageView) findViewById(R.id.image_img);
		back = (ImageView) findViewById(R.id.image_back);
		back.setOnClickListener(this);
		// The cast needs the view to sit inside a RelativeLayout. Width and height both take W,
		// which keeps the image area square.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		params.width = SharedPreferencesUntils.GetInt(getApplicationContext(), "W");
		params.height = SharedPreferencesUntils.GetInt(getApplicationContext(), "W");
		imageView.setLayoutParams(params);
		imageView.setImageUrl(PublicClass.IMAGE_PATH+getIntent().getExtras().getString("PATH"), MyImageLoader.getImageLoader(getApplicationContext()));
	}
	@Override
	public void onClick(View v) {
		if(v==back){
			ActivityUntil.back(MyImage.this);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			ActivityUntil.back(MyImage.this);
		}
		// After ActivityUntil.back runs, super still receives the back key.
		return super.onKeyDown(keyCode, event);
	}
}
