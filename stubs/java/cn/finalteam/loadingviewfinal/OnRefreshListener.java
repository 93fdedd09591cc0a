// Stand-in for loadingviewfinal's OnRefreshListener: asked whether a pull may refresh, told when a refresh begins.
package cn.finalteam.loadingviewfinal;

import android.view.View;

public interface OnRefreshListener {
	boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

	void onRefreshBegin(PtrFrameLayout frame);
}
