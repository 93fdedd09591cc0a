/*
 * Static helper whose blank test trims first, so "  " counts as empty.
 */
package www.project.golf.util;

public class StringUtils {
	/**
	 * null、空串或只含空白字符都算空。
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
