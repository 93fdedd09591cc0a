/*
 * Row adapter over Program items that shows only each title and reuses recycled rows.
 */
package www.project.golf.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import www.project.golf.model.Program;

/**
 * 搜索结果一页的列表: 每行显示一个节目的标题.
 */
public class SearchResultPagerListAdapter extends SimpleAdapter<Program> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of the platform simple_list_item_1 layout is a single TextView, which makes
			// the cast below valid.
			convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getTitle());
		return convertView;
	}
}
