/*
 * Registers on construction for every global layout pass of the activity's content view and
 * compares the visible frame's bottom with the root view's height. The listener is called only
 * when the shown state changes. destroy unregisters the watcher and drops the listener.
 */
package www.project.golf.ui.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起：根布局可见区域比屏幕矮出四分之一以上即视为键盘弹出
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

	public interface OnKeyboardToggleListener {
		void onKeyboardShown(int keyboardSize);

		void onKeyboardClosed();
	}

	private View rootView;
	private OnKeyboardToggleListener listener;
	private boolean shown;

	public KeyboardWatcher(Activity activity) {
		rootView = activity.findViewById(android.R.id.content);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	public void setListener(OnKeyboardToggleListener listener) {
		this.listener = listener;
	}

	public void destroy() {
		rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		listener = null;
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame(r);
		int screenHeight = rootView.getRootView().getHeight();
		// The space below the visible frame; a 2000-pixel screen with the frame ending at 1300
		// gives 700, more than 500, so the keyboard counts as shown.
		int keyboardHeight = screenHeight - r.bottom;
		boolean nowShown = keyboardHeight > screenHeight / 4;
		if (listener != null && nowShown != shown) {
			if (nowShown) {
				listener.onKeyboardShown(keyboardHeight);
			} else {
				listener.onKeyboardClosed();
			}
		}
		// Updated even with no listener, so a listener set later hears only about the next change.
		shown = nowShown;
	}
}
