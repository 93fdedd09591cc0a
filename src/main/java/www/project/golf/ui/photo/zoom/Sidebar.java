/*
 * Draws a vertical A–Z plus # index and drives a ListView from it. A touch down or move maps the
 * finger's Y to one of 27 equal slots, highlights that slot, tints the background and scrolls to
 * the first matching row. Any other action clears the highlight. Without setListView, touches only
 * redraw the bar.
 */
package www.project.golf.ui.photo.zoom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 列表右侧的字母索引条：按住某字母时，列表跳到首字母为它的第一行。
 * 列表适配器的getItem须返回该行的首字母。
 */
public class Sidebar extends View {

	private static final String[] SECTIONS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ListView listView;
	private int touched = -1;

	public Sidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float height = (float) getHeight() / SECTIONS.length;
		for (int i = 0; i < SECTIONS.length; i++) {
			paint.setColor(i == touched ? Color.rgb(0x33, 0x99, 0x33) : Color.DKGRAY);
			// The baseline centres the text in slot i: with a slot height of 20 and a text size of
			// 12, slot 0 draws at 20 - 4 = 16.
			canvas.drawText(SECTIONS[i], getWidth() / 2f, height * (i + 1) - (height - paint.getTextSize()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// Clamped so a finger dragged past either end still picks A or #; Y=150 in a
				// 270-pixel bar gives 150/270*27 = 15, which is P.
				touched = Math.max(0, Math.min(SECTIONS.length - 1, (int) (event.getY() / getHeight() * SECTIONS.length)));
				setBackgroundColor(0x22000000);
				jumpTo(SECTIONS[touched]);
				break;
			default:
				touched = -1;
				setBackgroundColor(Color.TRANSPARENT);
				break;
		}
		invalidate();
		return true;
	}

	private void jumpTo(String letter) {
		if (listView == null || listView.getAdapter() == null) {
			return;
		}
		ListAdapter adapter = listView.getAdapter();
		int headers = 0;
		// Header rows shift positions, so a match found in the wrapped adapter is offset by the
		// header count.
		if (adapter instanceof HeaderViewListAdapter) {
			headers = ((HeaderViewListAdapter) adapter).getHeadersCount();
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// Uses equals on the item object, so the item must be the letter String itself; if
			// nothing matches, the list stays put.
			if (letter.equals(adapter.getItem(i))) {
				listView.setSelection(i + headers);
				return;
			}
		}
	}
}
