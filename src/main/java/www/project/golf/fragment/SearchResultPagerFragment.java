/*
 * One page of search results: a list of programs for a single tab id ("cid") and keyword, with
 * pull-to-refresh and load-more. A refresh resets curPage to 1 and a load-more increments it, and
 * both then call load_data. initData replaces the list when curPage is 1 and appends to it
 * otherwise. Load-more is enabled only when the response's next cursor is nonzero.
 */
package www.project.golf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import www.project.golf.R;
import www.project.golf.adapter.SearchResultPagerListAdapter;
import www.project.golf.model.SearchResultList;
import www.project.golf.widget.OverScrollListView;

public class SearchResultPagerFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	public static SearchResultPagerFragment newInstance(String cid, String key){
		SearchResultPagerFragment fragment = new SearchResultPagerFragment();
		Bundle bundle = new Bundle();
		bundle.putString("cid",cid);
		bundle.putString("key",key);
		fragment.setArguments(bundle);
		return fragment;
	}
	private SearchResultPagerListAdapter adapter;
	private OverScrollListView listview;
	/**
	 * Request id used by load_data and showConnectionFail.
	 */
	private static final int load_search_result = 1;
	/**
	 * One-based page counter; the value 1 makes the next response replace the list instead of
	 * extending it.
	 */
	private int curPage = 1;
	private String cid;
	private String key;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = 	 inflater.inflate(R.layout.fragment_search_result_pager, container,false);
		cid = getArguments().getString("cid");
		key = getArguments().getString("key");
		initView(v);
		return v;
	}
	private void initView(View v) {
		
		adapter = new SearchResultPagerListAdapter();
		listview = (OverScrollListView) v.findViewById(android.R.id.list);
		// The header is added before setAdapter because on older Android releases ListView accepts
		// header views only before an adapter is set.
		listview.addHeaderView(getActivity().getLayoutInflater().inflate(R.layout.divider_head_line, listview, false));
		listview.setDividerHeight(0);
		// Load-more stays off until a response reports a nonzero next cursor.
		listview.enableLoadMore(false);
		listview.setOnRefreshListener(refresh_listener);
		listview.setOnLoadMoreListener(loadmore_listener);
		listview.setEmptyView(v.findViewById(android.R.id.empty));
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		// With no stored response the page shows loading and requests; otherwise it refills the
		// list from the stored response.
		if(searchResultList==null){
		showLoad(v);
		load_data(load_search_result);
		}else {
			initData(searchResultList);
		}
	}

	private OverScrollListView.OnRefreshListener refresh_listener = new  OverScrollListView.OnRefreshListener() {
		@Override
		public void onRefresh(Object bizContext) {
			// Resetting to page 1 makes initData replace the items rather than append.
			curPage = 1;
			showLoad(getView());
			load_data(load_search_result);
		}
	};
	
	private OverScrollListView.OnLoadMoreListener loadmore_listener = new OverScrollListView.OnLoadMoreListener() {
		
		@Override
		public void onLoadMore() {
			// Pre-incremented before the request, so after page 1 the next load asks for page 2
			// and its items are appended.
			++curPage;
			showLoad(getView());
			load_data(load_search_result);
		}
	};
	private SearchResultList searchResultList = null;
	@Override
	protected void load_data(int id) {
		if(getActivity()==null){
			return;
		}
	}
	private void initData(SearchResultList response) {
		if(curPage == 1) {
			// For example, a refresh with curPage 1 replaces the items, while a load-more with
			// curPage 3 appends page 3 to the existing ones.
			adapter.refreshItems(response.getPrograms());
		} else {
			adapter.addItems(response.getPrograms());
		}
		showConnectionFail(getView(), R.string.load_no_data, load_search_result);

		if(listview != null) {
			// A next cursor of 0 turns load-more off; any other value turns it on.
			listview.enableLoadMore(response.getNext_cursor() == 0 ? false : true);
			// Both finish calls run, so whichever indicator was active, refresh or load-more, is
			// stopped.
			listview.finishRefreshing();
			listview.finishLoadingMore();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
}
