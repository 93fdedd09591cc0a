/*
 * Draws a tapering trail through the most recent points. setStage(STAGE_SHOW) clears the path and
 * makes the trail valid. addPoint appends one point and drops the oldest, capping the path at 13
 * points. draw makes two passes: a darker translucent band, then a near-white centre line that is
 * 4 units narrower. Both widths peak two-thirds of the way along and are scaled by traceRatio.
 */
package www.project.golf.ui.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;

public class AnimTrace extends AnimObject {
	public static final int STAGE_NONE = 0;
	public static final int STAGE_SHOW = 1;

	private static final int MAX_TRACE_POINT_AMOUNT = 12;

	private int stage = STAGE_NONE;

	private final int COLOR_TRACE_CENTER = Color.rgb(253, 255, 253);

	public ArrayList<Point> tracePath;
	private float traceRatio = 1.0f;

	private Paint paint;
	private String tag;

	public AnimTrace(float traceRatio) {
		super();
		this.tracePath = new ArrayList<Point>();
		this.paint = new Paint();
		this.paint.setStrokeCap(Paint.Cap.ROUND);
		this.tag = "trace";
		this.traceRatio = traceRatio;
	}

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
		switch (stage) {
		case STAGE_NONE:
			setValid(false);
			break;
		case STAGE_SHOW:
			tracePath.clear();
			setValid(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		int alpha, c;
		for (int i = 1; i < tracePath.size(); ++i) {
			// Segments get lighter and more opaque toward the newest point. With 13 points, i = 1
			// gives c = 119 and alpha 23, while i = 12 gives c = 10 and alpha 150. The width is 28
			// at i = 8 and 7 at i = 1, times traceRatio.
			c = 128 - 128 * i / tracePath.size();
			alpha = Math.min(150 * i * 2 / tracePath.size(), 150);
			paint.setColor(Color.argb(alpha, c, c + 13, c));
			paint.setStrokeWidth((28 - 3 * Math.abs(i - tracePath.size() * 2
					/ 3))
					* traceRatio);

			canvas.drawLine(tracePath.get(i - 1).x, tracePath.get(i - 1).y,
					tracePath.get(i).x, tracePath.get(i).y, paint);
		}

		paint.setColor(COLOR_TRACE_CENTER);
		for (int i = 1; i < tracePath.size(); ++i) {
			paint.setStrokeWidth((24 - 3 * Math.abs(i - tracePath.size() * 2
					/ 3))
					* traceRatio);

			canvas.drawLine(tracePath.get(i - 1).x, tracePath.get(i - 1).y,
					tracePath.get(i).x, tracePath.get(i).y, paint);
		}
	}

	void addPoint(Point point) {
		// The check runs before the add, so the size grows to 13 and then stays there.
		if (tracePath.size() > MAX_TRACE_POINT_AMOUNT) {
			tracePath.remove(0);
		}

		tracePath.add(point);
	}
}
