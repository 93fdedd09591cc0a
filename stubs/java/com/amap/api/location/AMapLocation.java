// Stand-in for the AMap location SDK's AMapLocation: a fix with its address fields and error.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private AMapLocException exception = new AMapLocException(AMapLocException.ERROR_CODE_NONE, "success");
	private String country = "", province = "", city = "", district = "", road = "", poiName = "", cityCode = "",
			adCode = "", address = "";

	public AMapLocation(String provider) {
		super(provider);
	}

	public AMapLocation(Location fix) {
		super(fix);
	}

	public AMapLocException getAMapException() { return exception; }
	public void setAMapException(AMapLocException e) { exception = e; }
	public String getCountry() { return country; }
	public void setCountry(String s) { country = s; }
	public String getProvince() { return province; }
	public void setProvince(String s) { province = s; }
	public String getCity() { return city; }
	public void setCity(String s) { city = s; }
	public String getDistrict() { return district; }
	public void setDistrict(String s) { district = s; }
	public String getRoad() { return road; }
	public void setRoad(String s) { road = s; }
	public String getPoiName() { return poiName; }
	public void setPoiName(String s) { poiName = s; }
	public String getCityCode() { return cityCode; }
	public void setCityCode(String s) { cityCode = s; }
	public String getAdCode() { return adCode; }
	public void setAdCode(String s) { adCode = s; }
	public String getAddress() { return address; }
	public void setAddress(String s) { address = s; }
}
