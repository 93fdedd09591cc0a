package www.project.golf.ui.indicator;

import android.support.v4.view.ViewPager;

/**
 * ViewPager的页面指示器的接口。
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/**
	 * 绑定指示器View Pager监听页面切换的变化并实现此接口，实现其公开方法，以便能够响应实时改变UI。
	 * 
	 * @param view
	 */
	void setViewPager(ViewPager view);

	/**
	 * 绑定指示器View Pager监听页面切换的变化并实现此接口，实现其公开方法，以便能够响应实时改变UI。
	 * 
	 * @param view
	 * @param initialPosition
	 *            开始阅读位置。
	 */
	void setViewPager(ViewPager view, int initialPosition);

	/**
	 * 设置查看ViewPager页的当前项目。
	 * 
	 * @param item
	 *            现在查看项目。
	 */
	void setCurrentItem(int item);

	/**
	 * 设置一个页面改变监听器，让调用程序可以获得新的页面状态。
	 * 
	 * @param listener
	 *            页面的听者。
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * 通知指示器有关在ViewPager或基础数据的更改。
	 */
	void notifyDataSetChanged();
}
