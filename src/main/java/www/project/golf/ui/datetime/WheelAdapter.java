package www.project.golf.ui.datetime;

/**
 * 此接口适用于可以显示在滚轮视图的数据。
 */
public interface WheelAdapter {
	/**
	 * 
	 * @return 这个适配器的项目的数量。
	 */
	public int getItemsCount();

	/**
	 * @param index
	 *            项目的位置。
	 * @return 在指定位置的项目。
	 */
	public String getItem(int index);

	/**
	 * @return 最大长度的项目的最大长度（字符是默认的）。
	 */
	public int getMaximumLength();
}
