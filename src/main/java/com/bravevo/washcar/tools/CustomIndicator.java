/*
 * Row of dot images, centred horizontally. setCount rebuilds the dots and then calls
 * setCurrentPosition, which gives the highlighted drawable to exactly one index and the default
 * drawable to every other dot.
 */
package com.bravevo.washcar.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravevo.washcar.R;

/**
 * 首页广告图下面的一排圆点，当前页的圆点高亮。
 */
public class CustomIndicator extends LinearLayout {

	public CustomIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	/**
	 * 重新生成 count 个圆点，第一个高亮。
	 */
	public void setCount(int count) {
		removeAllViews();
		// The margin is 4 dp converted to pixels, so a density of 2.0 gives 8 px on each side of
		// every dot.
		int margin = (int) (4 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);
			addView(dot, params);
		}
		setCurrentPosition(0);
	}

	/**
	 * A position outside 0..count-1 leaves every dot in the default image, and after setCount(0)
	 * there are no children to update.
	 */
	public void setCurrentPosition(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			ImageView dot = (ImageView) getChildAt(i);
			if (i == position) {
				dot.setImageResource(R.drawable.dotmarks_item1);
			} else {
				dot.setImageResource(R.drawable.dotmarks_default);
			}
		}
	}
}
