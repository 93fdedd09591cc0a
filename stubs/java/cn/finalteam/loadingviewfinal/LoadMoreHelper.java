// Part of the loadingviewfinal stand-in: calls loadMore once the list is scrolled to its end while more is announced.
package cn.finalteam.loadingviewfinal;

import android.widget.AbsListView;

class LoadMoreHelper implements AbsListView.OnScrollListener {
	OnLoadMoreListener listener;
	boolean hasMore = true; // as the library: load-more on until the list says otherwise
	private boolean loading;

	void complete() {
		loading = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (hasMore && !loading && listener != null && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			listener.loadMore();
		}
	}
}
