/*
 * Static helpers for the app: a service-hours check, month length, email and mobile format checks,
 * a short toast, a compact timestamp and the device's IPv4 address. Each method stands alone, and
 * the precompiled email pattern is the only shared state.
 */
package www.project.golf.util;

import android.content.Context;
import android.widget.Toast;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class SystemTools {
	/** 在线教练的服务时间：每天 ONLINE_START_HOUR 点到 ONLINE_END_HOUR 点 */
	private static final int ONLINE_START_HOUR = 9;
	private static final int ONLINE_END_HOUR = 18;

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static int dip2px(Context context, float dpValue) {
		return DisplayUtil.dip2px(context, dpValue);
	}

	/**
	 * 当前时间是否在在线教练的服务时间内。
	 */
	public static boolean isInDates() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// The start hour is inclusive and the end hour exclusive: 17:59 gives hour 17 and true,
		// and 18:00 gives 18 and false.
		return hour >= ONLINE_START_HOUR && hour < ONLINE_END_HOUR;
	}

	/**
	 * 本月的天数。
	 */
	public static int getCurrentMonthDay() {
		return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public static boolean isEmailValid(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	/**
	 * 中国大陆手机号：1 开头的 11 位数字，第二位 3-9。
	 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}

	public static void show_msg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 当前时间，格式 yyyyMMddHHmmss。
	 */
	public static String getSystemDateTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
	}

	/**
	 * 本机第一个非回环的 IPv4 地址，没有时为 ""。
	 */
	public static String getLocalHostIp() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
					// A 4-byte address is IPv4; IPv6 addresses have 16 bytes and are skipped.
					if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// Any failure while listing interfaces is logged and ends in the empty result below.
			LogUtil.e("SystemTools", "" + e.getMessage());
		}
		return "";
	}
}
