package www.project.golf.ui.datetime;

/**
 * 当前的滚轮的值发生改变时，此接口会被调用。
 */
public interface OnWheelChangedListener {
	/**
	 * 当前的滚轮的值发生改变时，此方法会被调用。
	 * 
	 * @param wheel
	 *            滚轮对象。
	 * @param oldValue
	 *            旧值。
	 * @param newValue
	 *            新值。
	 */
	public void onChanged(WheelView wheel, int oldValue, int newValue);
}
