/*
 * Splits a list of emoticon codes into pages of 20 for a ViewPager. Each page is a seven-column
 * GridView built on demand around an EmoticonsGridAdapter. The grid adapter gets the page's slice,
 * the page number and the shared key listener. Pages are added to and removed from the container
 * directly, and each page's view is also its key object.
 */
package www.project.golf.ui.expression;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * 表情面板的分页：每页7列3行，20个表情加一个删除键
 */
public class EmoticonsPagerAdapter extends PagerAdapter {

	private static final int NO_OF_EMOTICONS_PER_PAGE = 20;

	private final FragmentActivity mActivity;
	private final ArrayList<String> emoticons;
	private final EmoticonsGridAdapter.KeyClickListener mListener;

	public EmoticonsPagerAdapter(FragmentActivity activity, ArrayList<String> emoticons,
			EmoticonsGridAdapter.KeyClickListener listener) {
		this.mActivity = activity;
		this.emoticons = emoticons;
		this.mListener = listener;
	}

	@Override
	public int getCount() {
		// This is a ceiling division. 45 emoticons give (45 + 19) / 20 = 3 pages, and 0 emoticons
		// give 0 pages.
		return (emoticons.size() + NO_OF_EMOTICONS_PER_PAGE - 1) / NO_OF_EMOTICONS_PER_PAGE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int start = position * NO_OF_EMOTICONS_PER_PAGE;
		// The last page may be shorter. With 45 emoticons, page 2 covers indexes 40 to 44.
		int end = Math.min(start + NO_OF_EMOTICONS_PER_PAGE, emoticons.size());
		GridView grid = new GridView(mActivity);
		grid.setNumColumns(7);
		grid.setGravity(Gravity.CENTER);
		// The slice is copied into a new list, so the grid adapter gets its own list rather than a
		// view that depends on the source list.
		grid.setAdapter(new EmoticonsGridAdapter(mActivity, new ArrayList<String>(emoticons.subList(start, end)),
				position, mListener));
		container.addView(grid);
		return grid;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		container.removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the grid itself, so a page matches its object only by identity.
		return view == object;
	}
}
