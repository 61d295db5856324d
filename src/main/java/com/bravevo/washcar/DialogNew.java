/*
 * Shows the given text with a checkbox image and an OK button. Tapping the checkbox flips select
 * and swaps its image. OK saves the id under NEWID in shared preferences only while select is
 * true, then closes.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevo.washcar.tools.SharedPreferencesUntils;

public class DialogNew extends Dialog implements OnClickListener{
	
	private Activity activity;
	
	private String content,id;
	
	private TextView tv,ok;
	
	private ImageView checkbox;
	
	/**
	 * Starts false, so pressing OK without touching the checkbox saves nothing.
	 */
	private boolean select;
	
	public DialogNew(Activity context,String content,String id) {
		super(context, R.style.MyDialog);
		activity=context;
		this.content=content;
		this.id=id;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_new);
		findID();
		// Set after findID because tv is only assigned there.
		tv.setText(content);
	}

	private void findID() {
		tv=(TextView) findViewById(R.id.dialog_new_tv);
		ok=(TextView) findViewById(R.id.dialog_new_ok);
		checkbox=(ImageView) findViewById(R.id.dialog_new_checkbox);
		
		ok.setOnClickListener(this);
		checkbox.setOnClickListener(this);
		
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		if(v==ok){
			if(select){
				SharedPreferencesUntils.SavaString(activity, "NEWID",id);
			}
			dismiss();
		}else if(v==checkbox){
			if(select){
				select=false;
				checkbox.setImageResource(R.drawable.ff_checkbox_normal);
			}else{
				select=true;
				checkbox.setImageResource(R.drawable.ff_checkbox_selected);
			}
		}
	}

}
