// Stand-in for AutoLayout's AutoLinearLayout: a plain LinearLayout (sizes are taken as given, not scaled to the design screen).
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {
	public AutoLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
