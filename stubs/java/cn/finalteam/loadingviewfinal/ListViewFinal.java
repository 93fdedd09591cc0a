// Stand-in for loadingviewfinal's ListViewFinal: a ListView that asks for the next page when scrolled to its end.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewFinal extends ListView {
	private final LoadMoreHelper loadMore = new LoadMoreHelper();

	public ListViewFinal(Context context, AttributeSet attrs) {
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

	/** There is no load-more footer here to hide. */
	public void setNoLoadMoreHideView(boolean hide) {
	}
}
