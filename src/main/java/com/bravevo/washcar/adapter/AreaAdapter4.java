/*
 * Area4 does not extend Area1, so getText is overridden to show the plot field; the base cast
 * would throw ClassCastException for these items.
 */
package com.bravevo.washcar.adapter;

import android.app.Activity;

import com.bravevo.washcar.bean.Area4;

import java.util.List;

/**
 * 地址选择列表（小区），显示小区名
 */
public class AreaAdapter4 extends AreaAdapter1 {

	public AreaAdapter4(Activity activity, List<Area4> list) {
		super(activity, list);
	}

	@Override
	protected String getText(Object item) {
		return ((Area4) item).getPlot();
	}
}
