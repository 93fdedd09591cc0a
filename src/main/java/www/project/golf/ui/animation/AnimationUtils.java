/*
 * Random-number helpers and a routine that draws a rotated copy of a bitmap. randInt draws a value
 * from 0 to 9999, reduces it modulo the span and adds from, giving a result in [from, to) when to
 * > from. produceRotatedBitmap uses a square canvas whose side is the bitmap's diagonal, e.g. 50
 * for a 30 × 40 image. The bitmap is centred on that canvas and rotated about its own centre, so
 * no corner is clipped at any angle.
 */
package www.project.golf.ui.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public final class AnimationUtils {
	public static int randInt(int from, int to) {
		return (int)(Math.random() * 10000) % (to - from) + from;
	}
	
	public static double randFloat(double from, double to) {
		return Math.random() * 10000 % (to - from) + from;
	}
	
	/*
	 * Rotate Bitmap
	 */
	public static Bitmap produceRotatedBitmap(Bitmap bitmap, float angle) {
		int oldWidth = bitmap.getWidth();
		int oldHeight = bitmap.getHeight();
		int newCanvasWL = (int) Math.sqrt(oldWidth * oldWidth + oldHeight * oldHeight);
		
		Bitmap bitmap2 = Bitmap.createBitmap(newCanvasWL, newCanvasWL, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap2);
		Matrix matrix = new Matrix();
		matrix.setTranslate((newCanvasWL - oldWidth) / 2, (newCanvasWL - oldHeight) / 2);
		matrix.preRotate(angle, oldWidth / 2, oldHeight / 2);
		
		canvas.drawBitmap(bitmap, matrix, null);
		
		return bitmap2;
	}
}
