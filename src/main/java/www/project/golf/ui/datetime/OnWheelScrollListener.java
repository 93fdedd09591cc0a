package www.project.golf.ui.datetime;

/**
 * 当滚轮滚动中会调用这个接口的所有方法
 */
public interface OnWheelScrollListener {
	/**
	 * 在滚轮滚动开始时执行。
	 * 
	 * @param wheel
	 *            滚轮对象。
	 */
	public void onScrollingStarted(WheelView wheel);

	/**
	 * 在滚轮滚动结束时执行。
	 * 
	 * @param wheel
	 *            滚轮对象。
	 */
	public void onScrollingFinished(WheelView wheel);
}
