/*
 * A ListView with a pull-down refresh header and an automatic load-more footer, both plain
 * TextViews that are shown or hidden by their height. onTouchEvent sizes the header from the drag
 * and calls onRefresh on release, and onScroll calls onLoadMore once the end is reached. The
 * refreshing and loadingMore flags block repeats until the caller calls finishRefreshing or
 * finishLoadingMore, and a refresh in progress also blocks load-more.
 */
package www.project.golf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新与上拉加载更多的ListView。在顶部下拉超过刷新头高度后松手即刷新，
 * 滚动到底部且允许加载更多时自动加载；完成后由调用方调用finishRefreshing/finishLoadingMore。
 */
public class OverScrollListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh(Object bizContext);
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private TextView header;
	private TextView footer;
	private int headerHeight;
	private OnRefreshListener onRefreshListener;
	private OnLoadMoreListener onLoadMoreListener;
	private OnScrollListener userScrollListener;
	private boolean loadMoreEnabled = true;
	private boolean refreshing;
	private boolean loadingMore;
	/**
	 * -1 means no touch start is recorded, so a move then takes its own y as the start.
	 */
	private float downY = -1;

	public OverScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 50dp in pixels, the pull needed to refresh and the height of either tip while busy; at
		// density 2 it is 100px.
		headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
		header = newTip();
		addHeaderView(header, null, false);
		footer = newTip();
		footer.setText("正在加载...");
		addFooterView(footer, null, false);
		// The override below only stores an outside listener, so this class registers itself
		// through super and forwards every scroll event.
		super.setOnScrollListener(this);
	}

	private TextView newTip() {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		tv.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		return tv;
	}

	/** 刷新头、加载更多脚以高度显隐，0即隐藏 */
	private static void setTipHeight(TextView tip, int height) {
		android.view.ViewGroup.LayoutParams lp = tip.getLayoutParams();
		lp.height = height;
		tip.setLayoutParams(lp);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	public void enableLoadMore(boolean enable) {
		loadMoreEnabled = enable;
		if (!enable) {
			setTipHeight(footer, 0);
		}
	}

	public void finishRefreshing() {
		refreshing = false;
		setTipHeight(header, 0);
	}

	public void finishLoadingMore() {
		loadingMore = false;
		setTipHeight(footer, 0);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		userScrollListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (downY < 0) {
					downY = ev.getY();
				}
				// Half the finger travel: at density 2, a 250px drag gives a pull of 125, past the
				// 100px threshold, so the text asks the user to release.
				int pull = (int) ((ev.getY() - downY) / 2);
				if (!refreshing && onRefreshListener != null && pull > 0 && getFirstVisiblePosition() == 0) {
					setTipHeight(header, pull);
					header.setText(pull >= headerHeight ? "松开刷新" : "下拉刷新");
					// Consuming the move keeps the list from scrolling while the header grows.
					return true;
				} else if (!refreshing && header.getLayoutParams().height > 0) {
					setTipHeight(header, 0);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				downY = -1;
				int pulled = header.getLayoutParams().height;
				if (!refreshing && pulled > 0) {
					// Only a real release past the threshold refreshes; a cancel or a short pull
					// collapses the header.
					if (pulled >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
						refreshing = true;
						setTipHeight(header, headerHeight);
						header.setText("正在刷新...");
						onRefreshListener.onRefresh(null);
					} else {
						setTipHeight(header, 0);
					}
					// 下拉不是点击：让ListView按取消处理这次触摸
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Header and footer are counted in totalItemCount, so more than 2 means at least one data
		// row is present.
		if (loadMoreEnabled && !loadingMore && !refreshing && onLoadMoreListener != null && totalItemCount > 2
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadingMore = true;
			setTipHeight(footer, headerHeight);
			onLoadMoreListener.onLoadMore();
		}
		if (userScrollListener != null) {
			userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
