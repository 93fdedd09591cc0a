/*
 * Stateless conversions between dp, sp and pixels using the context's display metrics, plus a
 * debug dump of those metrics.
 */
package www.project.golf.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplayUtil {
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 10 dp
		// at density 2.75 gives 27.5 + 0.5, so 28.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int px2sp(Context context, float pxValue) {
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	public static int dpTpPx(Context context, int dp) {
		// Unlike dip2px this truncates without rounding, so 10 dp at density 2.75 gives 27, not
		// 28.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * 以 sp 为单位的字号在本机上的像素大小。
	 */
	public static int getTextSizeForDevice(Context context, int sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
	}

	/**
	 * 把屏幕尺寸与密度写入调试日志。
	 */
	public static void getDeiceDisplayInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		LogUtil.d("display: " + dm.widthPixels + "x" + dm.heightPixels + " density:" + dm.density + " dpi:" + dm.densityDpi);
	}
}
