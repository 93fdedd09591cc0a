/*
 * Base for frame-driven animation objects: a holder calls go to advance one tick and draw to
 * paint, and reads the valid flag to see whether the object is live; both methods do nothing here.
 */
package www.project.golf.ui.animation;

import android.graphics.Canvas;

public class AnimObject {
	private Boolean valid = false;
	public OnEndListener onEndListener;
	String tag;
	
	public Boolean isValid() {
		return valid;
	}
	
	public void setValid(Boolean valid) {
		this.valid = valid;
	}
	
	public void go() {
		
	}
	
	public void draw(Canvas canvas) {
		
	}
	
	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setOnEndListener(OnEndListener mOnEndListener) {
		this.onEndListener = mOnEndListener;
	}
	
	public interface OnEndListener {
		void onEnd(String tag);
	}
}
