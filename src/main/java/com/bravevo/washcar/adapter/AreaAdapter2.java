/*
 * Area2 extends Area1, so the inherited getText shows each city name as it is.
 */
package com.bravevo.washcar.adapter;

import android.app.Activity;

import com.bravevo.washcar.bean.Area2;

import java.util.List;

/**
 * 地址选择列表（市）
 */
public class AreaAdapter2 extends AreaAdapter1 {

	public AreaAdapter2(Activity activity, List<Area2> list) {
		super(activity, list);
	}
}
