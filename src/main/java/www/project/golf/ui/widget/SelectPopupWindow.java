/*
 * Adds nothing to TimePopupWindow; the constructor passes the parent view, activity and content
 * view straight through.
 */
package www.project.golf.ui.widget;

import android.app.Activity;
import android.view.View;

/**
 * 选项弹出框（拍照/相册、性别）：与TimePopupWindow同一实现，内容View须含btn_cancel和pop_layout
 */
public class SelectPopupWindow extends TimePopupWindow {

	public SelectPopupWindow(View view_parent, Activity context, View view) {
		super(view_parent, context, view);
	}
}
