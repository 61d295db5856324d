/*
 * Offers a fixed palette of 13 car colours in a grid. Tapping a colour writes its name into the
 * TextView supplied by the caller and closes the dialog. The palette and the chosen position live
 * in static fields, so the colour list and the last choice can be read elsewhere through
 * DialogColor.colors and DialogColor.index.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bravevo.washcar.adapter.ColorAdapter;
import com.bravevo.washcar.bean.CarColor;

import java.util.ArrayList;
import java.util.List;

/**
 * dialog类 --车辆颜色dialog
 * 
 */
public class DialogColor extends Dialog implements View.OnClickListener{
	private Activity activity;
	/**
	 * Static: this holds the grid position of the last tapped colour and is shared across
	 * instances.
	 */
	public static int index;
	private GridView gridView;
	private ColorAdapter adapter;
	private TextView textView;
	/**
	 * This static list is shared and is rebuilt by every constructor call.
	 */
	public static List<CarColor> colors= new ArrayList<CarColor>();
	public DialogColor(Activity activity,TextView textView) {
		super(activity, R.style.MyDialog);
		this.activity = activity;
		this.textView = textView;
		// The palette is filled in the constructor, so it is ready before onCreate hands it to the
		// adapter.
		setList();
	}
	private void setList(){
		// Clearing first keeps the list at 13 entries. Without it, each new dialog would append
		// another 13, so a second one would hold 26.
		colors.clear();
		// The order of the entries fixes the positions stored in index: white is 0, and the
		// "other" entry added last is 12.
		CarColor carColor1 = new CarColor();
		carColor1.setName("白色");
		carColor1.setRes(R.color.car_color1);
		colors.add(carColor1);
		CarColor carColor2 = new CarColor();
		carColor2.setName("黑色");
		carColor2.setRes(R.color.car_color2);
		colors.add(carColor2);
		CarColor carColor3 = new CarColor();
		carColor3.setName("黄色");
		carColor3.setRes(R.color.car_color3);
		colors.add(carColor3);
		CarColor carColor4 = new CarColor();
		carColor4.setName("深蓝");
		carColor4.setRes(R.color.car_color4);
		colors.add(carColor4);
		CarColor carColor5 = new CarColor();
		carColor5.setName("红色");
		carColor5.setRes(R.color.car_color5);
		colors.add(carColor5);
		CarColor carColor6 = new CarColor();
		carColor6.setName("绿色");
		carColor6.setRes(R.color.car_color6);
		colors.add(carColor6);
		CarColor carColor7 = new CarColor();
		carColor7.setName("棕色");
		carColor7.setRes(R.color.car_color7);
		colors.add(carColor7);
		CarColor carColor8 = new CarColor();
		carColor8.setName("银灰");
		carColor8.setRes(R.color.car_color8);
		colors.add(carColor8);
		CarColor carColor9 = new CarColor();
		carColor9.setName("紫色");
		carColor9.setRes(R.color.car_color9);
		colors.add(carColor9);
		CarColor carColor10 = new CarColor();
		carColor10.setName("浅蓝");
		carColor10.setRes(R.color.car_color10);
		colors.add(carColor10);
		CarColor carColor11 = new CarColor();
		carColor11.setName("金黄");
		carColor11.setRes(R.color.car_color11);
		colors.add(carColor11);
		CarColor carColor12 = new CarColor();
		carColor12.setName("米色");
		carColor12.setRes(R.color.car_color12);
		colors.add(carColor12);
		CarColor carColor13 = new CarColor();
		carColor13.setName("其他");
		carColor13.setRes(R.color.car_color13);
		colors.add(carColor13);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_color);
		findID();
		setAdapter();
	}
	private void setAdapter(){
		adapter = new ColorAdapter(activity, colors);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				index = arg2;
				// The colour name, not a colour resource, is written to the caller's view. A
				// stored index maps back to an entry through colors.get(index).
				textView.setText(colors.get(arg2).getName());
				DialogColor.this.dismiss();
			}
		});
	}
	private void findID() {
		gridView = (GridView) findViewById(R.id.dialog_color_gridview);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
	}
}
