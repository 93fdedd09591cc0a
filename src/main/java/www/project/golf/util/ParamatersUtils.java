/*
 * Parses the query part of a URL into a map of name to value. Everything after the first "?" is
 * split on "&" and then "="; without a "?" the whole string is parsed. For url, commentUrl,
 * scheduleUrl and orderInfoUrl, one "=" is restored, so "url=a?b=1" maps to "a?b=1". Any parse
 * exception is caught and the pairs read so far are returned.
 */
package www.project.golf.util;

import java.util.HashMap;

public class ParamatersUtils {
	private static HashMap<String, String> mHashMap;

	public static HashMap<String, String> getParamHashMap(String url) {
		try {
			// A new map is made on each call and stored in the shared static field.
			mHashMap = new HashMap<String, String>();
			if (mHashMap.size() > 0) {
				mHashMap.clear();
			}
			String str = url.substring(url.indexOf("?") + 1);
			String paramitem[] = str.split("&");
			if (paramitem.length <= 0) {
				return mHashMap;
			}
			for (int i = 0; i < paramitem.length; i++) {
				String[] map = paramitem[i].split("=");
				if ("url".equals(map[0])) {
					mHashMap.put(map[0], map[1] + "=" + map[2]);// 加上等号	
				} else if ("commentUrl".equals(map[0])) {
					mHashMap.put(map[0], map[1] + "=" + map[2]);
				} else if ("scheduleUrl".equals(map[0])) {
					mHashMap.put(map[0], map[1] + "=" + map[2]);
				} else if ("orderInfoUrl".equals(map[0])) {
					mHashMap.put(map[0], map[1] + "=" + map[2]);
				} else {
					if (map.length == 1) {
						mHashMap.put(map[0], "");
					} else {
						mHashMap.put(map[0], map[1]);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mHashMap;
	}
}
