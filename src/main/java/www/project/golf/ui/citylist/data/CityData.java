/*
 * Turns the server's city records into list rows. Each row keeps the city name, its uppercase
 * pinyin as the sort and index key, and the province id, city id and is-city flag. A null list
 * gives an empty list.
 */
package www.project.golf.ui.citylist.data;

import java.util.ArrayList;
import java.util.List;

import www.project.golf.model.ScheduleHomeAllCity;
import www.project.golf.ui.citylist.model.CityItem;
import www.project.golf.ui.citylist.pinyin.PinYin;
import www.project.golf.ui.citylist.widget.ContactItemInterface;

/**
 * 把服务器的全部城市转成城市列表的行
 */
public class CityData {

	/**
	 * @param type CityListActivity.TYPE_*，各类型列出同样的城市
	 */
	public static List<ContactItemInterface> getSampleContactList(List<ScheduleHomeAllCity> cities, int type) {
		List<ContactItemInterface> list = new ArrayList<ContactItemInterface>();
		if (cities != null) {
			for (ScheduleHomeAllCity city : cities) {
				// The pinyin is computed once here, so later sorting and sectioning read the
				// stored string rather than converting again.
				list.add(new CityItem(city.getName(), PinYin.getPinYin(city.getName()), city.getProvinceId(),
						city.getId(), city.getIsCity()));
			}
		}
		return list;
	}
}
