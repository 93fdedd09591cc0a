// Stand-in for loadingviewfinal's OnDefaultRefreshListener: a pull may refresh while the content is scrolled to its top.
package cn.finalteam.loadingviewfinal;

import android.view.View;

public abstract class OnDefaultRefreshListener implements OnRefreshListener {
	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return content == null || !content.canScrollVertically(-1);
	}
}
