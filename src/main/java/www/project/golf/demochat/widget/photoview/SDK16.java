/*
 * Wraps View.postOnAnimation, available from API 16, to run a Runnable on the next display frame.
 */
package www.project.golf.demochat.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {

    /**
     * 在下一个动画帧执行runnable，适应于动画的流畅
     */
    public static void postOnAnimation(View view, Runnable r) {

        view.postOnAnimation(r);
    }

}
