/*
 * Lets callers collapse, expand and measure a page's top bar without knowing the page class.
 */
package www.project.golf.ui.widget;

/**
 * 由持有AppBarLayout的页面实现：折叠或展开顶部栏
 */
public interface AppBarManager {

	void collapseAppBar();

	void expandAppBar();

	/**
	 * 顶部栏展开时留给列表的可见高度（像素）
	 */
	int getVisibleHeightForRecyclerViewInPx();
}
