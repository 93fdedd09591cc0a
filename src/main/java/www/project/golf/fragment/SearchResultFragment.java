/*
 * A search results screen for one keyword that shows its results as tabs, one child pager fragment
 * per tab in the result. The keyword comes from the "key" argument set by newInstance. toSearch
 * can replace it, record it in search history and request again. initView shows a loading state
 * and calls load_data while searchResult is null, and otherwise calls initData. initData either
 * shows the no-result text or builds the tab pager, then hides the loading view.
 */
package www.project.golf.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import www.project.golf.R;
import www.project.golf.Service.SearchHistoryService;
import www.project.golf.adapter.SimpleFragmentStatePagerAdapter;
import www.project.golf.model.SearchResult;
import www.project.golf.model.SearchTabs;
import www.project.golf.ui.indicator.TabPageIndicator;
import www.project.golf.util.DeviceUtils;

public class SearchResultFragment extends BaseFragment{
	
	/**
	 * Stores the keyword under "key" in the arguments, which onCreateView reads back; the
	 * framework keeps arguments when it re-creates the fragment.
	 */
	public static SearchResultFragment newInstance(String key){
		SearchResultFragment fragment = new SearchResultFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key",key);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	private View empty;
	private View v;
	private TextView empty_text_null;
	private ViewPager viewPager;
	private TabPageIndicator tabPageIndicator;
	/**
	 * Request id shared by load_data and showConnectionFail so both refer to the same search
	 * request.
	 */
	private static final int load_search = 1;
	private String key;
	private SimpleFragmentStatePagerAdapter<SearchTabs> adapter;
	/**
	 * Stays null until a result is assigned; initView uses null to choose between loading and
	 * building the pager.
	 */
	private SearchResult searchResult = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_search_result, container,false);
		// Depends on newInstance having set the arguments; without them getArguments returns null
		// and this line throws.
		key = getArguments().getString("key");
		initView(v);
		return v;
	}

	private void initView(View v) {
		empty = v.findViewById(android.R.id.empty);
		empty_text_null = (TextView) v.findViewById(R.id.empty_text_null);
		
		viewPager = (ViewPager) v.findViewById(R.id.viewpager);
		tabPageIndicator = (TabPageIndicator) v.findViewById(R.id.indicator);
		
		if(searchResult==null){
			showLoad(v);
			load_data(load_search);
		}else{
			initData();
		}
	}
	
	@Override
	protected void load_data(int id) {
		if(getActivity()==null){
			return;
		}
	}
	/**
	 * The key is stored before the attach check, so an early return still keeps the newest keyword
	 * in the field.
	 */
	public void toSearch(String key) {
		this.key = key;
		if(getActivity()==null){
			return ;
		}
		if(v!=null){
			showLoad(v);
		}
		
		// Hides the no-result text and shows the empty view while the new search runs.
		empty_text_null.setVisibility(View.GONE);
		empty.setVisibility(View.VISIBLE);
		
		DeviceUtils.hideSoftInput(getActivity());
		// The keyword is saved to history before the request is made.
		new SearchHistoryService(getActivity()).insertSearchingTable(key);

		load_data(load_search);
	}
	private void initData() {
		// Only a non-null list of size zero counts as empty: with 0 programs the empty text is
		// shown, while a null list falls to the else branch and builds the pager from the tabs.
		if(searchResult.getResult().getPrograms()!=null&&searchResult.getResult().getPrograms().size()==0){
			empty_text_null.setVisibility(View.VISIBLE);
		}else{
			adapter = viewpagerAdapter(searchResult);
			viewPager.setAdapter(adapter);
			tabPageIndicator.setViewPager(viewPager);
			tabPageIndicator.notifyDataSetChanged();
			empty_text_null.setVisibility(View.GONE);
		}
		
		// The empty view is hidden in both branches.
		empty.setVisibility(View.GONE);
		showConnectionFail(getView(), R.string.load_no_data, load_search);
	}
	private SimpleFragmentStatePagerAdapter<SearchTabs> viewpagerAdapter(SearchResult result) {
		// The child fragment manager nests the pages inside this fragment, and each SearchTabs
		// item becomes one page.
		return new SimpleFragmentStatePagerAdapter<SearchTabs>(getChildFragmentManager(), result.getTabs()) {
			@Override
			public Fragment getFragment(int position, SearchTabs item) {
				// Each page gets the tab id as its cid together with the current keyword.
				return SearchResultPagerFragment.newInstance(item.getId(), key);
			}

			@Override
			public CharSequence getTitle(int position, SearchTabs item) {
				return item.getTitle();
			}

		};
	}
}
