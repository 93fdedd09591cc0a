/*
 * Builds a sort key for each name by replacing every character with its first pinyin reading,
 * uppercase and without tone, or with the character itself uppercased, then sorts a copy of the
 * list by those keys.
 */
package www.project.golf.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import www.project.golf.ui.photo.model.FriendItem;

/**
 * 按名字的拼音排序好友列表，汉字取第一个读音，其他字符按大写比较。
 */
public class ChineseSort {
	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static List<FriendItem> sort(List<FriendItem> list) {
		// Sorting a copy leaves the caller's list in its original order.
		List<FriendItem> sorted = new ArrayList<FriendItem>(list);
		Collections.sort(sorted, new Comparator<FriendItem>() {
			@Override
			public int compare(FriendItem o1, FriendItem o2) {
				// The keys are rebuilt on every comparison rather than stored.
				return toPinyin(o1.getName()).compareTo(toPinyin(o2.getName()));
			}
		});
		return sorted;
	}

	private static String toPinyin(String name) {
		StringBuilder sb = new StringBuilder();
		// A null name gets an empty key, so it sorts before any non-empty one.
		if (name == null) {
			return "";
		}
		for (char c : name.trim().toCharArray()) {
			String[] py = null;
			try {
				py = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			} catch (Exception ignored) {
			}
			// Characters with several readings use only the first one, and a null, empty or failed
			// lookup falls back to the uppercased character.
			sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(Character.toUpperCase(c)));
		}
		return sb.toString();
	}
}
