/*
 * Vertical LinearLayout that acts as a nested-scroll parent. It scrolls itself between 0 and the
 * height of its first child, taking vertical scrolls and flings from a descendant before the
 * descendant handles them. scrollTo is the single place that clamps the offset and reports stick
 * state and progress to the listener; onNestedPreScroll and onNestedPreFling both reach it.
 */
package www.project.golf.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 吸顶布局：纵向依次为顶部内容、导航条、ViewPager。页内列表向上滚动时先把顶部内容滚出，
 * 导航条贴顶后再滚动列表；列表回到顶部后向下滚动再把顶部内容滚回。
 * 页内列表须支持嵌套滚动（如RecyclerView）。
 */
public class StickyNavLayout extends LinearLayout {

	public interface onStickStateChangeListener {
		/** 导航条是否贴顶 */
		void isStick(boolean stickState);

		/** 0为完全展开，1为顶部内容完全滚出 */
		void scrollPercent(float percent);
	}

	private onStickStateChangeListener listener;
	/**
	 * Last stick state seen by scrollTo, so isStick fires only when the state changes.
	 */
	private boolean stick;

	public StickyNavLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnStickStateChangeListener(onStickStateChangeListener listener) {
		this.listener = listener;
	}

	private int getTopHeight() {
		return getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getChildCount() > 2) {
			// 导航条贴顶时ViewPager正好占满其余高度
			View pager = getChildAt(2);
			// For example, a 1600px layout with a 120px nav bar gives a 1480px pager; the height
			// is floored at 0.
			int height = getMeasuredHeight() - getChildAt(1).getMeasuredHeight();
			pager.measure(MeasureSpec.makeMeasureSpec(pager.getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		int top = getTopHeight();
		// Clamped to the range 0 to top height; scrollBy also lands here, so no path can scroll
		// past either end.
		y = Math.max(0, Math.min(y, top));
		if (y != getScrollY()) {
			super.scrollTo(x, y);
		}
		boolean nowStick = top > 0 && y == top;
		if (listener != null) {
			if (nowStick != stick) {
				listener.isStick(nowStick);
			}
			// Progress is reported on every call, even when y did not change; for example, y 150
			// with a top height of 300 gives 0.5.
			listener.scrollPercent(top == 0 ? 0 : (float) y / top);
		}
		stick = nowStick;
	}

	@Override
	public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
		return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
	}

	@Override
	public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
		boolean hideTop = dy > 0 && getScrollY() < getTopHeight();
		// Scrolling the top content back in only happens once the list itself can scroll up no
		// further.
		boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
		if (hideTop || showTop) {
			int before = getScrollY();
			scrollBy(0, dy);
			// Only the distance actually scrolled is consumed. For example, with top height 300,
			// scrollY 280 and dy 50, the clamp consumes 20 and leaves 30 for the list.
			consumed[1] = getScrollY() - before;
		}
	}

	@Override
	public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
		if (velocityY > 0 && getScrollY() < getTopHeight()) {
			// Jumps straight to the end position without animation and claims the fling so the
			// list does not also fling.
			scrollTo(0, getTopHeight());
			return true;
		}
		if (velocityY < 0 && getScrollY() > 0 && !target.canScrollVertically(-1)) {
			scrollTo(0, 0);
			return true;
		}
		return false;
	}
}
