/*
 * A bitmap pops from a start point toward the window centre, fading in and growing, then holds
 * there, and can blink before it disappears. poping starts the first stage. go advances the
 * current stage one tick and rebuilds the matrix that draw uses with the paint's alpha. The hold
 * stage ends silently in STAGE_NONE. STAGE_SHINE is entered only through setStage, and only it
 * notifies onEndListener when it finishes.
 */
package www.project.golf.ui.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class AnimPop extends AnimObject {

	static final int STAGE_NONE = 0;
	static final int STAGE_POPING = 1;
	static final int STAGE_POPED = 2;
	static final int STAGE_SHINE = 3;
	
	static final int POPING_TIME = 20;
	static final int LIFE_TIME = 50;
	static final int SHINE_TIME = 20;
	
	private int stage = STAGE_NONE;
	
	private int x = 100; 
	private int y = 100;
	
	int time = 0;
	
	private int vx;
	private int vy;
	
	private float scale;
	private float scaleSpeed;
	
	private Bitmap bitmap;
	private Paint paint;
	private Matrix matrix;
	Size size;
	
	int aimX;
	int aimY;
	
	public AnimPop(Bitmap bitmap, Size size, int scrX, int scrY, Size winSize) {
		this.bitmap = bitmap;
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.matrix = new Matrix();
		this.size = size;
		
		// Top-left position that centres the target size in the window, e.g. a window 1080 wide
		// and a size 200 wide give 440.
		this.aimX = (winSize.getWidth() - size.getWidth()) / 2;
		this.aimY = (winSize.getHeight() - size.getHeight()) / 2;
		
		x = scrX;
		y = scrY;
		
		// Per-tick step in integer division, e.g. from 40 to 440 is 20 per tick; any remainder is
		// dropped, so the bitmap may stop a few pixels short.
		vx = (aimX - scrX) / POPING_TIME;
		vy = (aimY - scrY) / POPING_TIME;
		
		scale = 0f;

		matrix.setTranslate(x, y);
		matrix.preScale(scale, scale);

		paint.setAlpha(0);
		
		// Growth per tick, so that after POPING_TIME ticks the scale equals the target width over
		// the bitmap width, e.g. 200 / 100 reaches 2 in steps of 0.1.
		scaleSpeed = ((float)size.getWidth() / (float)bitmap.getWidth()) / 
				(float)POPING_TIME;
	}
	
	public void poping() {
		time = 0;
		setStage(STAGE_POPING);
		setValid(true);
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	@Override
	public void go() {
		if (getStage() == STAGE_POPING) {
			if (time < POPING_TIME) {
				time ++;
				// Fades in linearly: at tick 10, alpha is 10 × 255 / 20 = 127.
				paint.setAlpha(time * 255 / POPING_TIME);
				
				// The translation and scale are taken before x, y and scale advance, so each frame
				// shows the previous step; the else branch applies the final values.
				matrix.setTranslate(x, y);
				
				x += vx;
				y += vy;
				
				matrix.preScale(scale, scale);
				
				scale += scaleSpeed;
			} else {
				matrix.setTranslate(x, y);
				matrix.preScale(scale, scale);
				
				time = 0;
				setStage(STAGE_POPED);
			}
		} else if (getStage() == STAGE_POPED) {
			if (time < LIFE_TIME) {
				matrix.setTranslate(x, y);
				matrix.preScale(scale, scale);
				
				time ++;
			} else {
				setStage(STAGE_NONE);
			}
		} else if (getStage() == STAGE_SHINE) {
			if (time < SHINE_TIME) {
				// Blinks in four-tick blocks: ticks 0–3 and 12–15 collapse the matrix to zero
				// scale, so the bitmap is hidden, and ticks 4–11 and 16–19 show it.
				if (time / 4 % 3 != 0) {
					matrix.setTranslate(x, y);
					matrix.preScale(scale, scale);
				} else {
					matrix.setScale(0, 0);
				}
				time++;
			} else {
				setStage(STAGE_NONE);
				setValid(false);
				
				if (onEndListener != null) {
					onEndListener.onEnd(tag);
				}
			}
		}
	}

	public int getStage() {
		return stage;
	}

	/**
	 * Each stage change restarts the tick counter; STAGE_NONE makes the object invalid and every
	 * other stage makes it valid.
	 */
	public void setStage(int stage) {
		this.stage = stage;
		time = 0;
		switch (stage) {
		case STAGE_NONE:
			setValid(false);
			break;
		default:
			setValid(true);
			break;
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(bitmap, matrix, paint);
	}
}
