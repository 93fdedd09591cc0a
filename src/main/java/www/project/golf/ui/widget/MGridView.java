/*
 * Measures with a very large AT_MOST height, so GridView grows to fit every row and the scrolling
 * is left to the enclosing container.
 */
package www.project.golf.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在列表或ScrollView中的GridView：高度展开到全部格子，不自行滚动
 */
public class MGridView extends GridView {

	public MGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting by two keeps the size inside the bits a MeasureSpec leaves beside the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
