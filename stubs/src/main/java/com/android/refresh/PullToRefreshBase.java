// Stand-in for the pull-to-refresh library (com.android.refresh, a re-packaged PullToRefresh): a small working
// replacement written from the app's callers. A drag down while the inner view is at its top, or a drag up while it
// is at its bottom, calls the OnRefreshListener2 and shows a label until onRefreshComplete().
package com.android.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Only two of the library's modes are here; it also has DISABLED, PULL_FROM_END and
	 * MANUAL_REFRESH_ONLY, which have no counterpart.
	 */
	public static enum Mode {
		PULL_FROM_START, BOTH
	}

	public static interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	protected T refreshableView;
	private TextView header, footer;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> listener;
	private boolean refreshing;
	private float downY;
	private int pull; // 1 下拉, -1 上拉, 0 无
	private int touchSlop;
	private float threshold; // 拉过这个距离才刷新

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = 60 * getResources().getDisplayMetrics().density;
		header = label(context, "正在刷新…");
		footer = label(context, "正在加载…");
		refreshableView = createRefreshableView(context, attrs);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView label(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 20, 0, 20);
		tv.setVisibility(View.GONE);
		return tv;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 内部视图已在顶部 */
	protected abstract boolean isReadyForPullStart();

	/** 内部视图已在底部 */
	protected abstract boolean isReadyForPullEnd();

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	/**
	 * Only the two-callback listener is accepted here; the library also takes a single-callback
	 * OnRefreshListener.
	 */
	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	/**
	 * Hides the labels at once, with none of the library's scroll-back animation.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
		footer.setVisibility(View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			checkPull(ev.getY());
			break;
		}
		return pull != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (pull == 0) {
				checkPull(ev.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pull != 0 && Math.abs(ev.getY() - downY) >= threshold) {
				startRefresh(pull);
			}
			pull = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			pull = 0;
			break;
		}
		return true;
	}

	private void checkPull(float y) {
		if (refreshing) {
			return;
		}
		float dy = y - downY;
		if (dy > touchSlop && isReadyForPullStart()) {
			pull = 1;
		} else if (dy < -touchSlop && mode == Mode.BOTH && isReadyForPullEnd()) {
			pull = -1;
		}
	}

	private void startRefresh(int direction) {
		refreshing = true;
		if (direction > 0) {
			header.setVisibility(View.VISIBLE);
			if (listener != null) {
				listener.onPullDownToRefresh(this);
			}
		} else {
			footer.setVisibility(View.VISIBLE);
			if (listener != null) {
				listener.onPullUpToRefresh(this);
			}
		}
	}
}
