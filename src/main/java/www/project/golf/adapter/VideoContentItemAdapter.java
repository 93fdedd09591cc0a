/*
 * Fills a grid with one text cell per string in the given array, each drawn with the unchecked
 * colour and background. setCheckItem stores a position and redraws the grid.
 */
package www.project.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import www.project.golf.R;

/**
 * 视频详情界面 标题适配器
 *
 */
public class VideoContentItemAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	/**
	 * Set by setCheckItem; starts at 0.
	 */
	private int checkItemPosition = 0;

	private String[] configGrideItems;

	public VideoContentItemAdapter(Context context, String[] configs) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.configGrideItems = configs;
	}

	public void setCheckItem(int position) {
		checkItemPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return configGrideItems.length;
	}

	@Override
	public Object getItem(int position) {
		return configGrideItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.video_gridview_item, viewGroup, false);
		}
		TextView mTextView = (TextView) convertView.findViewById(R.id.iv_video_bar_title);
		if (configGrideItems.length > 0) {
			// Shows the second '|'-separated field of the trimmed string, so " a|b " displays b; a
			// string with no '|' throws ArrayIndexOutOfBoundsException.
			mTextView.setText(configGrideItems[position].trim().split("\\|")[1]);
			mTextView.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
			mTextView.setBackgroundResource(R.drawable.uncheck_bg);
		}
		return convertView;
	}
}
