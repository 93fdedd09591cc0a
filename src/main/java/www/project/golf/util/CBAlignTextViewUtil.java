/*
 * Swaps full-width Chinese punctuation for ASCII by matching index; both curly quotes become a
 * straight double quote.
 */
package www.project.golf.util;

public class CBAlignTextViewUtil {
	public static String replacePunctuation(String text) {
		char punctuation[] = { ',', '.', '[', ']', '?', '!', '(', ')', '"', '\"' };
		char punctuationCN[] = new char[] { '，', '。', '【', '】', '？', '！', '（',
				'）', '“', '”' };
		for (int i = 0; i < punctuation.length; i++) {
			text = text.replace(punctuationCN[i], punctuation[i]);
		}
		return text;
	}
}
