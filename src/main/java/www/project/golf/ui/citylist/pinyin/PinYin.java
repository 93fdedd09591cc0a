/*
 * Converts Chinese text to uppercase, toneless pinyin one character at a time with pinyin4j. Any
 * character pinyin4j cannot convert is kept as its uppercase form. getFirstLetter builds on this
 * to give a section letter.
 */
package www.project.golf.ui.citylist.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（大写、无声调），非汉字原样保留
 */
public class PinYin {

	/**
	 * The format is shared by all calls and set up once in the static block below.
	 */
	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	/**
	 * 如"北京"得"BEIJING"
	 */
	public static String getPinYin(String text) {
		StringBuilder sb = new StringBuilder();
		if (text == null) {
			return "";
		}
		// Syllables are joined with no separator, so "北京" gives "BEIJING" and not "BEI JING".
		for (char c : text.toCharArray()) {
			String[] py = null;
			try {
				py = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// FORMAT为固定的合法组合
			}
			// A character with several readings takes the first one pinyin4j returns. For a
			// non-Chinese character pinyin4j returns null, and the character is uppercased
			// instead, so "a1" becomes "A1".
			sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(Character.toUpperCase(c)));
		}
		return sb.toString();
	}

	/**
	 * 拼音首字母（大写）：如"北京"得"B"；不以字母开头的得"#"，空名得""
	 */
	public static String getFirstLetter(String text) {
		String py = getPinYin(text);
		if (py.length() == 0) {
			return "";
		}
		char c = py.charAt(0);
		// Only A–Z count as letters here. Text starting with a digit, such as "3D", gives "#".
		return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
	}
}
