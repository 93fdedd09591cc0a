/*
 * Small helpers for the emoticon panel. getImage decodes a bitmap from the emoticons asset folder
 * and returns null when the asset cannot be opened. dip2px turns dp into rounded pixels.
 */
package www.project.golf.ui.expression;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 表情图片读取：图片在assets/emoticons/下，文件名如"f005.png"
 */
public class ExpressionUtil {

	public static Bitmap getImage(Context context, String path) {
		try (InputStream in = context.getAssets().open("emoticons/" + path)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 25dp at density
		// 1.5 is 37.5, which becomes 38.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
