/*
 * Area3 extends Area1, so rows show the area name through the inherited getText.
 */
package com.bravevo.washcar.adapter;

import android.app.Activity;

import com.bravevo.washcar.bean.Area3;

import java.util.List;

/**
 * 地址选择列表（区）
 */
public class AreaAdapter3 extends AreaAdapter1 {

	public AreaAdapter3(Activity activity, List<Area3> list) {
		super(activity, list);
	}
}
