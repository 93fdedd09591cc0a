package www.project.golf.util;

/**
 * LogUtil 的旧名字，只保留 LOGD 的写法。
 */
public class LogUtils extends LogUtil {
	public static void LOGD(String tag, String msg) {
		d(tag, msg);
	}
}
