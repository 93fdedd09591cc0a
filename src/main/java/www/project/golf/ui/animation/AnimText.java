/*
 * A text label that rises 4 pixels per tick from its anchor for a set number of ticks. It is drawn
 * as a black outline under a fill in its own colour. poping(n) resets the counter and makes the
 * label valid; go counts ticks, and once the count passes n it invalidates the label and notifies
 * onEndListener. Both types behave identically, and any other type neither expires nor draws.
 */
package www.project.golf.ui.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class AnimText extends AnimObject {

	public static final int TYPE_CUT_AWARD = 0;
	public static final int TYPE_CLICK_AWARD = 1;
	
	private String text = "";
	private int POPING_TIME = 0;
	private int STAGE_POPING = 0;
	int x, y;
	private int time;
	private int color;
	private Paint paint;
	private int textSize;
	int type;

	public AnimText(int type, String text, int color, int textSize) {
		this.text = text;
		this.color = color;
		this.paint = new Paint();
		this.textSize = textSize;

		paint.setTextSize(textSize);
		paint.setFakeBoldText(true);
		paint.setStrokeWidth(2);
		
		this.type = type;
	}

	/**
	 * time is the lifetime in ticks, e.g. 30 keeps the label alive until the 31st call to go.
	 */
	public void poping(int time) {
		this.time = 0;

		this.POPING_TIME = time;

		setValid(true);
	}

	@Override
	public void go() {
		switch (type) {
		case TYPE_CUT_AWARD:
			time++;
			if (time > POPING_TIME) {
				setValid(false);
				
				if (onEndListener != null) {
					onEndListener.onEnd(tag);
				}
			}
			break;
		case TYPE_CLICK_AWARD:
			time++;
			if (time > POPING_TIME) {
				setValid(false);
				
				if(onEndListener != null) {
					onEndListener.onEnd(tag);
				}
			}
			break;
		default:
			break;
		}
	}

	public int getTime() {
		return time;
	}

	@Override
	public void draw(Canvas canvas) {
		switch (type) {
		case TYPE_CUT_AWARD:
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.BLACK);
			// x is shifted left by half the text size. The baseline rises 4 per tick but never
			// goes above textSize, e.g. y = 300 gives 100 at tick 50 and is clamped to textSize at
			// tick 80.
			canvas.drawText(text, x - textSize / 2, Math.max(y - getTime() * 4,
					textSize), paint);

			paint.setStyle(Paint.Style.FILL);
			paint.setColor(color);
			canvas.drawText(text, x - textSize / 2, Math.max(y - getTime() * 4,
					textSize), paint);
			break;
		case TYPE_CLICK_AWARD:
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.BLACK);
			canvas.drawText(text, x - textSize / 2, Math.max(y - getTime() * 4,
					textSize), paint);

			paint.setStyle(Paint.Style.FILL);
			paint.setColor(color);
			canvas.drawText(text, x - textSize / 2, Math.max(y - getTime() * 4,
					textSize), paint);
			
			break;
		default:
			break;
		}
		
	}

	void setXY(int finalX, int finalY) {
		this.x = finalX;
		this.y = finalY;
	}
}
