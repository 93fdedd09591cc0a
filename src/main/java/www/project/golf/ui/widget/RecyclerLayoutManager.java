/*
 * LinearLayoutManager with its default vertical orientation; the constructor only passes the
 * context on.
 */
package www.project.golf.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 纵向列表布局管理器
 */
public class RecyclerLayoutManager extends LinearLayoutManager {

	public RecyclerLayoutManager(Context context) {
		super(context);
	}
}
