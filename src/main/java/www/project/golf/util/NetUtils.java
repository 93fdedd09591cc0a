/*
 * Reads the active network from ConnectivityManager to tell whether the device is online and
 * whether that connection is not WiFi.
 */
package www.project.golf.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service is treated the same as no active network.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * 已联网但不是 WiFi（如移动数据）时为 true，用于播放视频前提示流量。
	 */
	public static boolean isNotWifiConntected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// Offline gives false, so no data-usage prompt appears when there is no connection at all.
		return info != null && info.isConnected() && info.getType() != ConnectivityManager.TYPE_WIFI;
	}
}
