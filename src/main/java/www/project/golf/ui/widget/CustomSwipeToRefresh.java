/*
 * Once a gesture has moved horizontally past the touch slop, every later move returns false so the
 * child keeps it. DOWN resets the flag, and all other cases go to SwipeRefreshLayout.
 */
package www.project.golf.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 下拉刷新布局：横向滑动（如轮播图）超过触摸阈值时不拦截，只有纵向下拉才触发刷新
 */
public class CustomSwipeToRefresh extends SwipeRefreshLayout {

	private final int touchSlop;
	private float downX;
	private boolean horizontal;

	public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				horizontal = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// The flag is sticky: after one wide move, drifting back inside the slop still
				// doesn't let the refresh layout intercept.
				if (horizontal || Math.abs(ev.getX() - downX) > touchSlop) {
					horizontal = true;
					return false;
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
