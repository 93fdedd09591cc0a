// Stand-in for the Easemob chat SDK's HanziToPinyin: splits text into tokens, hanzi turned into pinyin by pinyin4j.
package com.easemob.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

public class HanziToPinyin {
	private static final HanziToPinyin INSTANCE = new HanziToPinyin();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public static class Token {
		public String target;

		Token(String target) {
			this.target = target;
		}
	}

	private HanziToPinyin() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static HanziToPinyin getInstance() {
		return INSTANCE;
	}

	/** One token per character: pinyin for a hanzi, the character itself otherwise. */
	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		if (input == null) return tokens;
		for (int i = 0; i < input.length(); i++) {
			String c = String.valueOf(input.charAt(i));
			String[] py = null;
			try {
				py = PinyinHelper.toHanyuPinyinStringArray(input.charAt(i), format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// cannot happen with the format above
			}
			tokens.add(new Token(py != null && py.length > 0 ? py[0] : c));
		}
		return tokens;
	}
}
