/*
 * Process-wide static state holding a shared list of Activity instances and the image selection
 * limit.
 */
package www.project.golf.ui.photo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	public static List<Activity> activityList = new ArrayList<Activity>();
	public static int num=9;//相册可以选择图片的张数

}
