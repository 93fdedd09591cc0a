// Stand-in for loadingviewfinal's PtrClassicFrameLayout: the pull-to-refresh frame with the classic header.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {
	public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The classic header's "last updated" line is not drawn here, so there is no time to keep per object. */
	public void setLastUpdateTimeRelateObject(Object object) {
	}
}
