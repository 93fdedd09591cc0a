/*
 * A sprite thrown along a parabola from one side of the window while it spins. prepareLaunch picks
 * a random start and target and derives the velocities. prepareRelay instead copies the position
 * and motion of another instance so that this one continues the flight. go works in a y-up
 * coordinate, yReal, converts it to screen y, and applies gravity to vy. It invalidates the sprite
 * once it leaves the window.
 */
package www.project.golf.ui.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class AnimWeight extends AnimObject {
	public static final int STAGE_IDLE = 0;
	public static final int STAGE_FLYING = 1;
	
	private int stage = STAGE_IDLE;
	
	private int x;
	private int y;
	private int yReal;
	private int alpha;
	
	public double vx;
	public double vy;
	
	public double gravity;
	
	public float angle = 0;
	public float angleSpeed;
	
	private Bitmap bitmap;
	private Paint paint;
	private Matrix matrix;
	private Size mSize;
	private Size windowSize;
	
	public AnimWeight(Bitmap bitmap, Size size, Size winSize) {
		this.bitmap = bitmap;
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.matrix = new Matrix();
		this.mSize = size;
		this.windowSize = winSize;
	}
	
	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
		
		switch (stage) {
		case STAGE_IDLE:
			setValid(false);
			break;
		case STAGE_FLYING:
			setValid(true);
			break;
		default:
			break;
		}
	}

	public void prepareLaunch() {
		double scrY, aimX, aimY;
		double scrX;
		
		// Start height in y-up space; a negative value is below the bottom edge. randInt needs to
		// greater than from, which holds for any positive window size.
		scrY = AnimationUtils.randInt(- windowSize.getWidth() / 5, windowSize.getHeight() / 8);
		scrX = 0;
		aimX = AnimationUtils.randInt(windowSize.getWidth() / 2, windowSize.getWidth());
		aimY = windowSize.getHeight() * 2 / 3;
		
		// Horizontal speed that covers the distance to aimX in 60 ticks.
		vx = (float)(aimX - scrX) / 60f;
		angleSpeed = 2f;
		
		// A coin flip (randInt returns 0 or 1 here) mirrors the start to the right edge, since
		// scrX is 0, and reverses both the horizontal speed and the spin.
		if (AnimationUtils.randInt(0, 2) == 0) {
			scrX = windowSize.getWidth() - scrX;
			vx = -vx;
			angleSpeed = -angleSpeed;
		}
		
		x = (int) (scrX);
		yReal = (int) (scrY);
		y = windowSize.getHeight() - yReal;
		
		angle = 0f;
		
		// gravity = -2·vy/80 makes vy reach zero after 40 ticks and return the sprite to its start
		// height after about 80. For example, a height of 1920 and scrY 0 give vy 76.8 and gravity
		// -1.92.
		vy = (aimY - scrY) * 6 / 100;
		gravity = -2 * vy / 80;
		
		alpha = 250;
		paint.setAlpha(alpha);
		
		matrix.setTranslate(x, y);
		angle += angleSpeed;
		matrix.preRotate(angle, mSize.getWidth() / 2, mSize.getHeight() / 2);
		
		setValid(true);
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}

	public double getVx() {
		return vx;
	}

	public void setVx(double vx) {
		this.vx = vx;
	}

	public double getVy() {
		return vy;
	}

	public void setVy(double vy) {
		this.vy = vy;
	}

	public float getAngleSpeed() {
		return angleSpeed;
	}

	public void setAngleSpeed(float angleSpeed) {
		this.angleSpeed = angleSpeed;
	}
	
	public void prepareRelay(AnimWeight preWeight) {
		this.x = preWeight.x;
		this.y = preWeight.y;
		// Converts the copied screen y back to y-up space, so go continues from the same spot.
		this.yReal = windowSize.getHeight() - y;
		
		this.vx = preWeight.vx;
		this.vy = preWeight.vy;
		
		this.gravity = preWeight.gravity;
		
		this.angle = preWeight.angle;
		this.angleSpeed = preWeight.angleSpeed;
		
		this.alpha = 250;
		this.paint.setAlpha(alpha);
		
		matrix.setTranslate(x, y);
		this.angle += angleSpeed;
		matrix.preRotate(angle, mSize.getWidth() / 2, mSize.getHeight() / 2);
		
		setValid(true);
	}

	@Override
	public void go() {
		// x and yReal are ints, so each compound addition truncates the fractional part of the
		// speed.
		x += vx;
		yReal += vy;
		y = windowSize.getHeight() - yReal;
		
		vy += gravity;
		
		matrix.setTranslate(x, y);
		angle += angleSpeed;
		matrix.preRotate(angle, mSize.getWidth() / 2, mSize.getHeight() / 2);
		
		// The bottom exit counts only while falling (vy < 0), so a sprite launched from below the
		// edge can rise into view first.
		if (x + mSize.getWidth() < -10 ||
				x > windowSize.getWidth() + 10 ||
				(y > windowSize.getHeight() + 10 && vy < 0)) {
			setStage(STAGE_IDLE);
			setValid(false);
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(bitmap, matrix, null);
	}
}
