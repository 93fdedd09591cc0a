/*
 * Wraps View.postOnAnimation so callers can run a Runnable on the next animation frame, API 16 and
 * up.
 */
package www.project.golf.ui.photo.zoom;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
	
	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}
}
