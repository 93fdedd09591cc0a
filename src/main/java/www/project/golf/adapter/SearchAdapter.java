/*
 * ArrayAdapter seeded with a copy of the saved search history, so its filtering works on a
 * snapshot taken at construction.
 */
package www.project.golf.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import www.project.golf.Service.SearchHistoryService;

/**
 * 搜索框的下拉提示: 候选为搜索历史 (SearchHistoryService), 按输入前缀过滤 (ArrayAdapter 自带的过滤).
 */
public class SearchAdapter<T> extends ArrayAdapter<T> {

	@SuppressWarnings("unchecked")
	public SearchAdapter(Context context, int resource) {
		// Unchecked cast: T must match the element type that the history service returns.
		super(context, resource, (List<T>) new ArrayList<Object>(new SearchHistoryService(context).getSearchingList()));
	}
}
