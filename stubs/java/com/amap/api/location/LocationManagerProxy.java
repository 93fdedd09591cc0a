// Stand-in for the AMap location SDK's LocationManagerProxy: reports the last fix of Android's LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class LocationManagerProxy {
	private final LocationManager manager;
	private boolean gpsEnable = true;

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context.getApplicationContext());
	}

	private static String android(String provider) {
		return LocationProviderProxy.AMapNetwork.equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
	}

	public void setGpsEnable(boolean enable) {
		gpsEnable = enable;
	}

	public boolean isProviderEnabled(String provider) {
		return manager.isProviderEnabled(android(provider));
	}

	/** Reports one fix (the last known one) to the listener on the main thread, or an error when there is none. */
	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		// minTime and minDistance are ignored here and a single fix is sent, whereas the AMap SDK
		// keeps sending fixes at that interval unless minTime is -1.
		Location fix = null;
		try {
			fix = manager.getLastKnownLocation(android(provider));
			if (fix == null && gpsEnable) fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		} catch (SecurityException e) {
			// no location permission: reported as no fix
		}
		final AMapLocation location;
		if (fix == null) {
			location = new AMapLocation(provider);
			location.setAMapException(new AMapLocException(AMapLocException.ERROR_CODE_FAILURE_LOCATION, "no location fix"));
		} else {
			location = new AMapLocation(fix);
			Bundle b = fix.getExtras();
			if (b != null) {
				location.setCountry(b.getString("country", ""));
				location.setProvince(b.getString("province", ""));
				location.setCity(b.getString("city", ""));
				location.setDistrict(b.getString("district", ""));
				location.setRoad(b.getString("road", ""));
				location.setPoiName(b.getString("poiName", ""));
				location.setCityCode(b.getString("cityCode", ""));
				location.setAdCode(b.getString("adCode", ""));
				location.setAddress(b.getString("address", ""));
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onLocationChanged(location);
			}
		});
	}
}
