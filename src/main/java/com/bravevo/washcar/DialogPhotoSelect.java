/*
 * Lets the user pick between the gallery and the camera; a third button only closes. Either choice
 * starts an activity for result on the host activity, not on the dialog, and every tap then closes
 * the dialog. For the camera, when external storage is mounted, EXTRA_OUTPUT tells the camera app
 * to write the full picture to temp_photo.jpg at the storage root.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.io.File;

/**
 * Picks an image source. The host's onActivityResult receives request code 1 for the gallery and 2
 * for the camera.
 */
public class DialogPhotoSelect extends Dialog implements OnClickListener{
	
	private Activity activity;
	
	private TextView tv1,tv2,exit;

	public DialogPhotoSelect(Activity context, int theme) {
		super(context, theme);
		activity=context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_photo_select);
		
		findID();
	}

	private void findID() {
		tv1=(TextView) findViewById(R.id.photo_select_btn1);
		tv2=(TextView) findViewById(R.id.photo_select_btn2);
		exit=(TextView) findViewById(R.id.photo_select_exit);
		
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		exit.setOnClickListener(this);
		
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		if(v==tv1){
			Intent intent1 = new Intent(Intent.ACTION_PICK);  
			intent1.setType("image/*");  
			activity.startActivityForResult(intent1, 1);
		}else if(v==tv2){
			Intent getImageByCamera= new Intent("android.media.action.IMAGE_CAPTURE");
			if(hasSdcard()){
				// Without mounted storage no output file is given, and the capture intent is sent
				// with no EXTRA_OUTPUT.
				getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"temp_photo.jpg")));
			}
			activity.startActivityForResult(getImageByCamera, 2);
		}
		// Runs for all three buttons, so the exit button needs no branch of its own.
		dismiss();
	}
	
	//手机是否有SD卡
		private boolean hasSdcard() {
			// Returns false for a read-only mount too, since only MEDIA_MOUNTED counts.
			return Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
		}

}
