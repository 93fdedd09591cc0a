/*
 * Floating action button that meets AnimatedFab by toggling visibility alone.
 */
package www.project.golf.ui.widget;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

import com.gordonwong.materialsheetfab.AnimatedFab;

/**
 * 供MaterialSheetFab展开菜单的悬浮按钮：菜单展开时按钮隐藏，收起时再显示
 */
public class Fab extends FloatingActionButton implements AnimatedFab {

	public Fab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void show() {
		show(0, 0);
	}

	@Override
	public void show(float translationX, float translationY) {
		// The translation arguments are ignored; the button reappears in place without animation.
		setVisibility(VISIBLE);
	}

	@Override
	public void hide() {
		// INVISIBLE keeps the button's space in the layout, unlike GONE.
		setVisibility(INVISIBLE);
	}
}
