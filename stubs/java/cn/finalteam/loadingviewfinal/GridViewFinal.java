// Stand-in for loadingviewfinal's GridViewFinal: a GridView that asks for the next page when scrolled to its end.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewFinal extends GridView {
	private final LoadMoreHelper loadMore = new LoadMoreHelper();

	public GridViewFinal(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(loadMore);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMore.listener = listener;
	}

	/** Whether more pages can be loaded. */
	public void setHasLoadMore(boolean hasMore) {
		loadMore.hasMore = hasMore;
	}

	/** The page asked for by loadMore has arrived; the next end of list may ask again. */
	public void onLoadMoreComplete() {
		loadMore.complete();
	}
}
