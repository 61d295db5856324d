/*
 * Declares a ViewFlipper that adds no behaviour; both constructors pass straight to ViewFlipper,
 * and the one taking attributes serves XML inflation.
 */
package com.bravevo.washcar.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * 首页广告图的切换控件。
 */
public class MyViewFlipper extends ViewFlipper {

	public MyViewFlipper(Context context) {
		super(context);
	}

	public MyViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
