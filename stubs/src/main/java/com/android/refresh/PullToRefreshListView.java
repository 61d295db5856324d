// Stand-in for the pull-to-refresh library's list (com.android.refresh.PullToRefreshListView): a ListView inside
// PullToRefreshBase. The ListView has exactly one (empty) header row, so data row i is at position i + 1, as the
// app's click handlers expect (list.get(arg2 - 1)).
package com.android.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new ListView(context);
		lv.addHeaderView(new View(context), null, false);
		return lv;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// the empty header row is not laid out again once scrolled away, so data row 0 at the top is the top too
		ListView lv = refreshableView;
		return lv.getChildCount() == 0
				|| (lv.getFirstVisiblePosition() <= 1 && lv.getChildAt(0).getTop() >= lv.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = refreshableView;
		int n = lv.getChildCount();
		return n == 0
				|| (lv.getLastVisiblePosition() >= lv.getCount() - 1
						&& lv.getChildAt(n - 1).getBottom() <= lv.getHeight() - lv.getPaddingBottom());
	}

	public void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		refreshableView.setOnItemLongClickListener(listener);
	}
}
