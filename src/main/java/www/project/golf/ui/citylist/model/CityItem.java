/*
 * One row of the city list. getDisplayInfo returns the Chinese name shown on screen.
 * getItemForIndex returns the pinyin string, which drives sorting, section letters and searching.
 * The province id, city id and is-city flag are stored exactly as given and returned by the
 * interface getters.
 */
package www.project.golf.ui.citylist.model;

import www.project.golf.ui.citylist.widget.ContactItemInterface;

/**
 * 城市列表的一行：nickName为城市名，fullName为其拼音（用于排序、分节与搜索）
 */
public class CityItem implements ContactItemInterface {

	private String nickName;
	private String fullName;
	private String provinceId;
	private String cityId;
	private String isCity;

	public CityItem(String nickName, String fullName, String provinceId, String cityId, String isCity) {
		this.nickName = nickName;
		this.fullName = fullName;
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.isCity = isCity;
	}

	public String getNickName() {
		return nickName;
	}

	public String getFullName() {
		return fullName;
	}

	@Override
	public String getItemProvinceId() {
		return provinceId;
	}

	@Override
	public String getItemCityId() {
		return cityId;
	}

	@Override
	public String getItemIsCity() {
		return isCity;
	}

	@Override
	public String getDisplayInfo() {
		return nickName;
	}

	@Override
	public String getItemForIndex() {
		return fullName;
	}
}
