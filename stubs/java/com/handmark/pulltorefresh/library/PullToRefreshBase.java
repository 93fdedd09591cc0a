// Stand-in for Android-PullToRefresh's PullToRefreshBase: wraps a view; a pull down from its top starts a refresh, onRefreshComplete ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/**
	 * The pull counts on release once it reaches 80dp, with no header, indicator or drag
	 * animation, and touches are passed through. The library measures the pull against its header
	 * loading view, shows that view, and moves the content as it is dragged.
	 */
	private static final int PULL_DISTANCE_DP = 80;

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private OnRefreshListener<T> listener;
	private boolean refreshing;
	private boolean pulling;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setRefreshing() {
		if (refreshing) return;
		refreshing = true;
		if (listener != null) listener.onRefresh(this);
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				pulling = !refreshing && !refreshableView.canScrollVertically(-1);
				break;
			case MotionEvent.ACTION_UP:
				if (pulling && ev.getY() - downY >= PULL_DISTANCE_DP * getResources().getDisplayMetrics().density)
					setRefreshing();
				pulling = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				pulling = false;
				break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
