// Stand-in for loadingviewfinal's OnLoadMoreListener: told to load the next page.
package cn.finalteam.loadingviewfinal;

public interface OnLoadMoreListener {
	void loadMore();
}
