/*
 * Lays out a header container above the first other child and shifts both down by offset, which
 * every pull, release and setRefreshing changes through setOffset. Interception starts only when
 * the target can't scroll up and the finger has moved down past the touch slop. onTouchEvent then
 * sets offset to half the drag and reports the distance and whether the header is fully exposed. A
 * release while fully exposed enters refreshing, which holds the header open and blocks touches
 * until setRefreshing(false).
 */
package www.project.golf.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可自定义头部的下拉刷新布局：内容View已在顶部时下拉，头部随手指露出，
 * 松手时拉过头部高度即进入刷新并回调onRefresh，否则收回。
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

	public interface OnPullRefreshListener {
		void onRefresh();

		void onPullDistance(int distance);

		void onPullEnable(boolean enable);
	}

	private final FrameLayout headerContainer;
	private final int touchSlop;
	private OnPullRefreshListener listener;
	private boolean refreshing;
	private boolean dragging;
	private boolean pullEnable;
	private float downY;
	/**
	 * Pixels the header is pulled down; the target moves down by the same amount.
	 */
	private int offset;

	public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerContainer = new FrameLayout(context);
		// Added first, so children inflated from XML come after it and getTarget skips it.
		addView(headerContainer);
	}

	public void setHeaderView(View headerView) {
		headerContainer.removeAllViews();
		headerContainer.addView(headerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	public void setOnPullRefreshListener(OnPullRefreshListener listener) {
		this.listener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		// Holding the header open uses its last measured height, which is 0 before the first
		// measure pass.
		setOffset(refreshing ? headerContainer.getMeasuredHeight() : 0);
	}

	private View getTarget() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != headerContainer) {
				// Only the first child other than the header is measured, laid out and moved by
				// the pull.
				return getChildAt(i);
			}
		}
		return null;
	}

	private void setOffset(int offset) {
		this.offset = offset;
		requestLayout();
		if (listener != null) {
			listener.onPullDistance(offset);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// ViewGroup's default measure sizes this view from its specs and minimums, not from its
		// children.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth(), height = getMeasuredHeight();
		// The header takes the full width and at most the full height.
		headerContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
		View target = getTarget();
		if (target != null) {
			target.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int headerHeight = headerContainer.getMeasuredHeight();
		// At offset 0 the header sits just above the top edge and slides in as offset grows; a
		// 120-pixel header at offset 60 spans -60 to 60.
		headerContainer.layout(0, offset - headerHeight, r - l, offset);
		View target = getTarget();
		if (target != null) {
			int top = getPaddingTop() + offset;
			target.layout(getPaddingLeft(), top, getPaddingLeft() + target.getMeasuredWidth(), top + target.getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View target = getTarget();
		// A target that can still scroll up keeps the gesture, so a pull starts only once its
		// content is at the top.
		if (!isEnabled() || refreshing || target == null || target.canScrollVertically(-1)) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop) {
			dragging = true;
		}
		// Returns true once the downward move passes the slop, after which the events go to
		// onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isEnabled() || refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				// Halving the finger distance adds resistance, and upward drags clamp to 0; with a
				// 120-pixel header, a 240-pixel drag from downY is needed to arm the refresh.
				setOffset(Math.max(0, (int) ((ev.getY() - downY) / 2)));
				boolean enable = offset >= headerContainer.getMeasuredHeight();
				// onPullEnable fires only when the threshold is crossed in either direction, not
				// on every move.
				if (enable != pullEnable && listener != null) {
					listener.onPullEnable(enable);
				}
				pullEnable = enable;
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				// CANCEL always springs back, even when the header is fully exposed.
				if (pullEnable && ev.getActionMasked() == MotionEvent.ACTION_UP) {
					setRefreshing(true);
					if (listener != null) {
						listener.onRefresh();
					}
				} else {
					setOffset(0);
				}
				// Reset so the next gesture starts unarmed.
				pullEnable = false;
				return true;
		}
		return super.onTouchEvent(ev);
	}
}
