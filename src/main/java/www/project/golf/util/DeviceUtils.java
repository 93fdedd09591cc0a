/*
 * Screen and keyboard helpers that read the current display metrics or window manager on each
 * call, with no state kept between calls.
 */
package www.project.golf.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class DeviceUtils {
	/**
	 * 收起软键盘；context 不是 Activity 或没有获得焦点的 View 时不做处理。
	 */
	public static void hideSoftInput(Context context) {
		// Only an Activity has a focused view to take the window token from; any other context
		// returns without hiding.
		if (!(context instanceof Activity)) {
			return;
		}
		View view = ((Activity) context).getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 屏幕底部虚拟按键栏的高度：屏幕实际高度减去可用高度，没有虚拟按键时为 0。
	 */
	public static int getScreenMenuHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics real = new DisplayMetrics();
		DisplayMetrics usable = new DisplayMetrics();
		wm.getDefaultDisplay().getRealMetrics(real);
		wm.getDefaultDisplay().getMetrics(usable);
		// The difference is the space taken by the navigation bar, e.g. real 2340 minus usable
		// 2214 gives 126; max keeps the result from going below 0.
		return Math.max(0, real.heightPixels - usable.heightPixels);
	}
}
