/*
 * Adds nothing to TimePopupWindow; it only passes the parent view, activity and content view on.
 */
package www.project.golf.ui.widget;

import android.app.Activity;
import android.view.View;

/**
 * 日期、时间等选择器的弹出框：即TimePopupWindow，内容View须含btn_cancel和pop_layout
 */
public class DatePopupWindow extends TimePopupWindow {

	public DatePopupWindow(View view_parent, Activity context, View view) {
		super(view_parent, context, view);
	}
}
