/*
 * Log wrappers that print only while DEBUG is true; the message arguments are still built by
 * callers even when nothing is printed.
 */
package www.project.golf.util;

import android.util.Log;

/**
 * 日志工具。DEBUG 打开日志与调试输出；TEST_DEBUG、JULEBU_DEBUG 是测试版与俱乐部版的开关，正式版关闭。
 */
public class LogUtil {
	public static final boolean DEBUG = false;
	public static final boolean TEST_DEBUG = false;
	public static final boolean JULEBU_DEBUG = false;
	private static final String TAG = "golf";

	public static void d(String msg) {
		// String.valueOf turns a null message into the text 'null'.
		if (DEBUG) Log.d(TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		if (DEBUG) Log.d(tag, String.valueOf(msg));
	}

	/**
	 * A call with exactly two String arguments resolves to d(tag, msg), not to this format method;
	 * only other argument types or counts reach it, e.g. d("%d items", 3).
	 */
	public static void d(String format, Object... args) {
		if (DEBUG) Log.d(TAG, String.format(format, args));
	}

	public static void e(String msg) {
		if (DEBUG) Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (DEBUG) Log.e(tag, String.valueOf(msg));
	}

	public static void v(String msg) {
		if (DEBUG) Log.v(TAG, String.valueOf(msg));
	}
}
