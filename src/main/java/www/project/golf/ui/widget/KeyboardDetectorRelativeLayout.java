/*
 * A RelativeLayout subclass whose constructor only forwards to super; nothing here watches the
 * keyboard.
 */
package www.project.golf.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 评论输入区的根布局；键盘的弹出与收起由KeyboardWatcher报告，调用方以本布局的窗口令牌收起键盘
 */
public class KeyboardDetectorRelativeLayout extends RelativeLayout {

	public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
