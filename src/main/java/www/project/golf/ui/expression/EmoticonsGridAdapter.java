/*
 * Backs one page of an emoticon grid: each cell shows the image that ExpressionUtil loads for a
 * path string, and one extra cell after the last path shows a delete-style button. Taps go to the
 * KeyClickListener: a path cell reports its path through keyClickedIndex, the extra cell calls
 * backClick. The page number is only stored and handed back through getPageNumber.
 */
package www.project.golf.ui.expression;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import www.project.golf.R;

public class EmoticonsGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String>paths;
	private int pageNumber;
	private KeyClickListener mListener;

	public EmoticonsGridAdapter(Context context,ArrayList<String> paths, int pageNumber,KeyClickListener mListener) {
		this.paths = paths;
		this.pageNumber = pageNumber;
		this.mListener = mListener;
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The cell layout is inflated without a parent; a recycled convertView is reused as
			// is, so everything below must be set again on every call.
			convertView = LayoutInflater.from(context).inflate(R.layout.emoticons_item, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.item);
		// Position equal to paths.size() is the extra trailing cell, which has no path, so an
		// empty string is used instead of indexing past the end of the list.
		final String s = (position == paths.size())?"":paths.get(position);
		if (position == paths.size()) {
			image.setImageResource(R.drawable.expression_bt_x_selector);
		} else {
			image.setImageBitmap(ExpressionUtil.getImage(context,s));
		}
		// The listener is bound again on each call because a recycled view can come back at a
		// different position.
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (position == paths.size()) {
					mListener.backClick();
				} else {
					mListener.keyClickedIndex(s);
				}

			}
		});
		return convertView;
	}

	@Override
	public int getCount() {
		// One more than the number of paths; with 20 paths the grid has 21 cells and position 20
		// is the back cell.
		return paths.size() + 1;
	}

	@Override
	public String getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public interface KeyClickListener {
		void keyClickedIndex(String path);
		void backClick();
	}
}
