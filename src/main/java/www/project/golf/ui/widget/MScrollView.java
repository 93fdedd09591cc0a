/*
 * Before intercepting, checks whether the registered ListView can scroll either way and whether
 * the touch's raw position lies inside the list's visible rectangle. If both hold, the ScrollView
 * lets the list handle the event.
 */
package www.project.golf.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * 内嵌列表的ScrollView：手指落在仍可滚动的内嵌列表上时，不拦截触摸，交给列表自己滚动
 */
public class MScrollView extends ScrollView {

	private ListView listView;

	public MScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A list that already shows all its rows keeps nothing, so drags over it scroll the outer
		// view as usual.
		if (listView != null && (listView.canScrollVertically(1) || listView.canScrollVertically(-1))) {
			Rect r = new Rect();
			listView.getGlobalVisibleRect(r);
			if (r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
