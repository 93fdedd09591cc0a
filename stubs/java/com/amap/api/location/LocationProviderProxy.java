// Stand-in for the AMap location SDK's LocationProviderProxy: its provider names.
package com.amap.api.location;

public class LocationProviderProxy {
	/** Network (cell/Wi-Fi) positioning, answered by Android's network provider here. */
	public static final String AMapNetwork = "lbs";
}
