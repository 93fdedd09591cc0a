package www.project.golf.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 纵向列表布局管理器。设置了AppBarManager时，列表内容不足可见高度而无法滚动，
 * 上滑手势就折叠顶部栏，下滑手势就展开顶部栏。
 */
public class RecyclerLayoutManager extends LinearLayoutManager {

	private AppBarManager appBarManager;

	public RecyclerLayoutManager(Context context) {
		super(context);
	}

	public void setAppBarManager(AppBarManager appBarManager) {
		this.appBarManager = appBarManager;
	}

	@Override
	public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
		int scrolled = super.scrollVerticallyBy(dy, recycler, state);
		if (appBarManager != null && scrolled == 0 && getChildCount() > 0
				&& getDecoratedBottom(getChildAt(getChildCount() - 1)) <= appBarManager.getVisibleHeightForRecyclerViewInPx()) {
			if (dy > 0) {
				appBarManager.collapseAppBar();
			} else if (dy < 0) {
				appBarManager.expandAppBar();
			}
		}
		return scrolled;
	}
}
