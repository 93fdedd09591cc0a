/*
 * A custom View that draws up to seven neighbouring items around the current one. Each item is
 * scaled and faded by its distance from the centre. Vertical drags accumulate in dragOffset, and
 * each half item height of drag moves currentItem by one. Listeners are notified only when a drag
 * changes the item. setCurrentItem and setAdapter clamp the index without notifying.
 */
package www.project.golf.ui.datetime;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示适配器中的项目，当前项居中高亮，上下拖动切换。
 * 只有用户拖动引起的改变才通知OnWheelChangedListener，setCurrentItem不通知。
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem;
	private float itemHeight;
	private float dragOffset;
	private float lastY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Each row is 40dp. At density 2 that is 80px, so a full five-row wheel asks for 400px.
		itemHeight = 40 * density;
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		setCurrentItem(currentItem);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// The index is clamped to 0..count-1. With no adapter or an empty one, count-1 is -1 and
		// max(0, -1) still leaves 0.
		currentItem = Math.max(0, Math.min(index, count - 1));
		dragOffset = 0;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An exact height from the parent is used as given. Otherwise five rows are requested and
		// limited by the measure spec.
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
				: resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		float centerY = getHeight() / 2f;
		float baseSize = itemHeight * 0.5f;
		// With five visible items the loop runs i = -3..3, one extra row on each side, so rows
		// sliding in during a drag are already drawn.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= adapter.getItemsCount()) {
				continue;
			}
			float y = centerY + i * itemHeight + dragOffset;
			// Scale falls from 1 at the centre to 0 at three row heights away. One row away it is
			// 2/3, so the text size is base times 0.867 and alpha is 196.
			float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (itemHeight * (VISIBLE_ITEMS / 2 + 1)));
			paint.setTextSize(baseSize * (0.6f + 0.4f * scale));
			paint.setColor(i == 0 ? Color.rgb(0x33, 0x99, 0x33) : Color.GRAY);
			paint.setAlpha((int) (80 + 175 * scale));
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Subtracting half of ascent plus descent moves the baseline so the text is vertically
			// centred on y.
			canvas.drawText(adapter.getItem(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// The move is accumulated in pixels since the last event, so dragging down
				// (positive) moves toward earlier items.
				dragOffset += event.getY() - lastY;
				lastY = event.getY();
				int old = currentItem;
				// Each half row of drag steps one item and takes a full row off the offset. At
				// 80px rows, a 100px drag down steps once, leaving 20px.
				while (dragOffset > itemHeight / 2 && currentItem > 0) {
					currentItem--;
					dragOffset -= itemHeight;
				}
				while (dragOffset < -itemHeight / 2 && currentItem < adapter.getItemsCount() - 1) {
					currentItem++;
					dragOffset += itemHeight;
				}
				// At either end the offset is capped at half a row, so the wheel cannot be pulled
				// past the first or last item.
				dragOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, dragOffset));
				if (old != currentItem) {
					for (OnWheelChangedListener l : changingListeners) {
						l.onChanged(this, old, currentItem);
					}
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// On release the partial drag is dropped and the current item snaps to the centre
				// with no animation.
				dragOffset = 0;
				invalidate();
				break;
		}
		return true;
	}
}
