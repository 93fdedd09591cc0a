// Stand-in for loadingviewfinal's PtrFrameLayout: a refresh begins on a pull down (or autoRefresh) and ends on onRefreshComplete.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class PtrFrameLayout extends FrameLayout {
	private static final int HEADER_HEIGHT_DP = 60;

	private OnRefreshListener listener;
	private boolean refreshing;
	private boolean pulling;
	private float downY;
	private float resistance = 1.7f;
	private float ratioOfHeaderHeightToRefresh = 1.2f;
	private boolean pullToRefresh;

	public PtrFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setResistance(float resistance) {
		this.resistance = resistance;
	}

	public void setRatioOfHeaderHeightToRefresh(float ratio) {
		ratioOfHeaderHeightToRefresh = ratio;
	}

	/** true: refresh as soon as the pull is long enough; false: on release. */
	public void setPullToRefresh(boolean pullToRefresh) {
		this.pullToRefresh = pullToRefresh;
	}

	// No header view is drawn here, so there is nothing to keep shown or to animate closed.
	public void setKeepHeaderWhenRefresh(boolean keep) {
	}

	public void setDurationToClose(int duration) {
	}

	public void setDurationToCloseHeader(int duration) {
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void autoRefresh() {
		if (refreshing || listener == null) return;
		refreshing = true;
		listener.onRefreshBegin(this);
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	private boolean pulledEnough(MotionEvent ev) {
		float header = HEADER_HEIGHT_DP * getResources().getDisplayMetrics().density;
		return (ev.getY() - downY) / resistance >= header * ratioOfHeaderHeightToRefresh;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				pulling = !refreshing && listener != null
						&& listener.checkCanDoRefresh(this, getChildCount() > 0 ? getChildAt(0) : null, null);
				break;
			case MotionEvent.ACTION_MOVE:
				if (pulling && pullToRefresh && pulledEnough(ev)) {
					pulling = false;
					autoRefresh();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (pulling && pulledEnough(ev)) autoRefresh();
				pulling = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				pulling = false;
				break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
