/*
 * Reads versionName from the PackageManager entry for this app's own package.
 */
package www.project.golf.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
	/**
	 * 当前应用的版本名，取不到时为 ""。
	 */
	public static String getVersionName(Context context) {
		try {
			// Flags of 0 ask for the basic package info only.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
