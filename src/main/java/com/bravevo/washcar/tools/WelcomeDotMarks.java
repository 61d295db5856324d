/*
 * Draws a three-dot page indicator inside this LinearLayout, highlighting one dot at a time. init
 * inflates the dot layout and highlights the first dot, and updateMark moves the highlight to the
 * dot at the given index.
 */
package com.bravevo.washcar.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravevo.washcar.R;

public class WelcomeDotMarks extends LinearLayout {

	private ImageView mark_one,mark_two,mark_three;
	
	public WelcomeDotMarks(Context context) {
		super(context);
		init(context);
	}

	public WelcomeDotMarks(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context){
		
		// Inflated with no parent and then added as a child, so the dots sit inside this layout.
		View dotmarks = LayoutInflater.from(context).inflate(R.layout.dot_marks, null);
		addView(dotmarks);
		
		mark_one = (ImageView) dotmarks.findViewById(R.id.dot_mark1);
		mark_two = (ImageView) dotmarks.findViewById(R.id.dot_mark2);
		mark_three = (ImageView) dotmarks.findViewById(R.id.dot_mark3);
		
		// The starting state is the same as updateMark(0): the first dot is highlighted and the
		// others use the default image.
		mark_one.setImageDrawable(getResources().getDrawable(R.drawable.dotmarks_item1));
		mark_two.setImageDrawable(getResources().getDrawable(R.drawable.dotmarks_default));
		mark_three.setImageDrawable(getResources().getDrawable(R.drawable.dotmarks_default));
	}
	
	/**
	 * Index 0 to 2 highlights that dot and resets the other two. For example, 1 highlights the
	 * middle dot, and any other value leaves the dots unchanged.
	 */
	public void updateMark(int index){
		switch (index) {
		case 0:
			mark_one.setImageDrawable(getResources().getDrawable(R.drawable.dotmarks_item1));
			mark_two.setImageDrawable(getResources().getDrawable(R.drawable.dotmarks_default));
			mark_three.setImageDrawable(getResources().getDrawable(R.drawable.dotmarks_default));
			break;
		case 1:
			mark_one.setImageDrawable(getResources().getDrawable(R.drawable.dotmarks_default));
			mark_two.setImageDrawable(getResources().getDrawable(R.drawable.dotmarks_item1));
			mark_three.setImageDrawable(getResources().getDrawable(R.drawable.dotmarks_default));
			break;
		case 2:		
			mark_one.setImageDrawable(getResources().getDrawable(R.drawable.dotmarks_default));
			mark_two.setImageDrawable(getResources().getDrawable(R.drawable.dotmarks_default));
			mark_three.setImageDrawable(getResources().getDrawable(R.drawable.dotmarks_item1));
			break;
		default:
			break;
		}
		
	}
}
