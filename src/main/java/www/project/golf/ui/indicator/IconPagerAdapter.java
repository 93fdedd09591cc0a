package www.project.golf.ui.indicator;

/**
 * 用于提供与ViewPager联合使用的页面图标。
 */
public interface IconPagerAdapter {
	/**
	 * 获取与当前项目关联的图标ID
	 * 
	 * @param index
	 * @return Resource ID.
	 */
	int getIconResId(int index);

	// From PagerAdapter
	
	/**
	 * 返回多少视图拥有这个适配器
	 * 
	 * @return 适配器的数量。
	 */
	int getCount();
}
