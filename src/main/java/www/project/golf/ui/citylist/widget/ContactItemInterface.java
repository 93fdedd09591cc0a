/*
 * Contract for one city list entry: province and city ids, a city flag, display text, and the
 * string used for sorting.
 */
package www.project.golf.ui.citylist.widget;

public interface ContactItemInterface {

	public String getItemProvinceId();
	public String getItemCityId();
	public String getItemIsCity();
	// 联系人显示的文字信息
	public String getDisplayInfo();
	// 联系人排序的字符串
	public String getItemForIndex();

}
