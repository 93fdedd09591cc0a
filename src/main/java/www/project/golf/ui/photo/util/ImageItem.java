/*
 * Mutable record of one album image with public fields; the selection flag starts false.
 */
package www.project.golf.ui.photo.util;

/**
 * 相册中的一张图片
 */
public class ImageItem {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
