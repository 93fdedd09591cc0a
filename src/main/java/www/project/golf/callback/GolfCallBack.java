/*
 * Single-method listener interface that hands its implementer a city name.
 */
package www.project.golf.callback;

public interface GolfCallBack {
	/**
	 * 返回城市名称
	 */
	public void onCityChange(String city);
}
