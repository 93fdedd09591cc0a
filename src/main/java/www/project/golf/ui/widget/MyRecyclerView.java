/*
 * Treats the list as horizontal and reports scrolling to an OnItemScrollChangeListener: when the
 * first child changes, and when scrolling stops. After its first layout it jumps to a far-middle
 * position. A scroll listener added in the constructor tracks the leading child in mCurrentView
 * and calls the listener. getScollXDistance turns the first visible item's position and left edge
 * into a pixel offset. The first onLayout posts a message to mPostHandler, which does the jump
 * once layout has finished.
 */
package www.project.golf.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import www.project.golf.util.LogUtil;

public class MyRecyclerView extends RecyclerView {
    private OnItemScrollChangeListener mItemScrollChangeListener;// RecyclerView滚动监听
    /**
     * Leading child seen at the previous drag or settle callback; stays null until one arrives
     * while a listener is set.
     */
    private View mCurrentView; // 当前View
    /**
     * Integer.MAX_VALUE / 2 = 1073741823, the adapter position scrolled to after the first layout.
     */
    private static final int DEFAULT_SELECTION = Integer.MAX_VALUE / 2;
    /**
     * Set on the first onLayout so the jump is posted only once per view instance.
     */
    private boolean mFirstOnLayout;
    private int tempx;

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Index 0 is the first attached child, the leading item on screen.
                View newView = getChildAt(0);
                if (mItemScrollChangeListener != null) {
                    if (recyclerView.getScrollState() == SCROLL_STATE_DRAGGING//正在被外部拖拽,一般为用户正在用手指滚动
                            || recyclerView.getScrollState() == SCROLL_STATE_SETTLING)//自动滚动开始
                    {
                        // Fires only when the leading child differs from the previous callback's;
                        // it reports the old child, its position and this callback's dx, so the
                        // first change passes mCurrentView as null.
                        if (newView != null && newView != mCurrentView) {
                            LogUtil.d("scroll distance" + (newView.getMeasuredWidth() / 10) + "--" + dx + " scroll x:" + getScollXDistance() + "--- position:" + getChildPosition(mCurrentView));
                            mItemScrollChangeListener.onChange(mCurrentView, getChildPosition(mCurrentView), dx);
                        }
                        // Updated on every drag or settle callback so the next comparison sees the
                        // current leading child.
                        mCurrentView = newView;
                    } else if (recyclerView.getScrollState() == SCROLL_STATE_IDLE) { //滚动已停止
                        // Reached only when onScrolled runs while the state is already idle, not
                        // from the state change itself.
                        mItemScrollChangeListener.onScrollStoped();
                    }
                }
            }
        });
    }

    /**
     * 设置RecyclerView滚动监听
     */
    public void setOnItemScrollChangeListener(OnItemScrollChangeListener itemScrollChangeListener) {
        this.mItemScrollChangeListener = itemScrollChangeListener;
    }


    /**
     * 获取RecyclerView滚动的距离
     */
    public int getScollXDistance() {
        // The cast requires a LinearLayoutManager, and at least one item must be visible for the
        // view lookup to give a child to measure.
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemWidth = firstVisiableChildView.getWidth();
        // Assumes every item is as wide as the first visible one: position 3, width 100, left -40
        // gives 3*100 - (-40) = 340.
        return (position) * itemWidth - firstVisiableChildView.getLeft();
    }

    @Override
    public void onScrollStateChanged(int state) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);
        if (!mFirstOnLayout) {
            mFirstOnLayout = true;
            // Post to end of message queue, to wait until laid out
            // When the looper pumps this message, it will run after the layout
            mPostHandler.sendEmptyMessage(0);
        }
    }

    /**
     * RecyclerView位置变化的监听事件
     */
    public interface OnItemScrollChangeListener {
        /**
         * Item发生改变
         *
         * @param view     ：当前view
         * @param position ：当前位置
         */
        void onChange(View view, int position, int dx);

        /**
         * 滚动已经停止
         */
        void onScrollStoped();

    }

    /**
     * Created without a Looper, so it uses the looper of the thread that builds the view; any
     * message scrolls to DEFAULT_SELECTION.
     */
    private Handler mPostHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Force a scroll to the middle item:
            scrollToPosition(DEFAULT_SELECTION);
        }
    };

}
