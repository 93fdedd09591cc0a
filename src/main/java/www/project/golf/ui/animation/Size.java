/*
 * Holds a width and a height in pixels, exposed only through getters.
 */
package www.project.golf.ui.animation;

/**
 * 宽高（像素）
 */
public class Size {

	private int width;
	private int height;

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
