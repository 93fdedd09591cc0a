/*
 * Shows search suggestions as an expandable list with two groups, both expanded: hot words parsed
 * from the comma string given to setInfo, and the stored search history. Tapping a word replaces
 * the container with a WebViewFragment for a search URL, using content search when the type
 * argument is "information" and video search otherwise. toSearch records a query in history,
 * rebuilds the groups and forwards the query to SearchActivity; refreshHistory only rebuilds the
 * groups.
 */
package www.project.golf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import www.project.golf.R;
import www.project.golf.Service.SearchHistoryService;
import www.project.golf.adapter.SearchExpandAdapter;
import www.project.golf.model.HotSearchKey;
import www.project.golf.model.Key;
import www.project.golf.ui.SearchActivity;
import www.project.golf.util.DeviceUtils;
import www.project.golf.util.HttpRequest;

//搜索
public class SearchFragment extends BaseFragment {

    private View empty;
    private ExpandableListView search_list;

    private String keyword = "";
    private SearchExpandAdapter adapter;
    private HotSearchKey hotSearchKey = null;
    private static final int load_search_hot = 1;
    /**
     * True only for the "information" type; the no-argument newInstance gives "video".
     */
    private boolean type = false;

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString("type", "video");
        fragment.setArguments(args);
        return fragment;
    }

    public static SearchFragment newInstance(String type) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search, container, false);
        if(getArguments().getString("type").equals("information")){
            type = true;
        }
        initView(v);
        return v;
    }

    private void initView(View v) {
        empty = v.findViewById(android.R.id.empty);
        search_list = (ExpandableListView) v.findViewById(R.id.search_list);
        // While hotSearchKey is null, the loading view is shown and load_data runs first; either
        // way initData builds the list.
        if (hotSearchKey == null) {
            showLoad(v);
            load_data(load_search_hot);
            initData();
        } else {
            initData();
        }
    }

    @Override
    protected void load_data(int id) {
        if (getActivity() == null) return;
    }

    //初始化界面
    private void initData() {
        search_list.setAdapter(adapter = new SearchExpandAdapter(getKeys(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    // The tapped word is URL-encoded twice before being appended to the search
                    // URL, e.g. "a b" becomes "a+b" and then "a%2Bb". commitAllowingStateLoss
                    // avoids an exception if the state is already saved.
                    if(type){
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, WebViewFragment.newInstance(HttpRequest.CONTENT_SEARCH_URL
                                        + URLEncoder.encode(URLEncoder.encode(((TextView)v).getText().toString())),false))
                                .commitAllowingStateLoss();
                    } else {
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, WebViewFragment.newInstance(HttpRequest.VIDEO_SEARCH_URL
                                        + URLEncoder.encode(URLEncoder.encode(((TextView)v).getText().toString())),false))
                                .commitAllowingStateLoss();
                    }
                }
            }
        }));
        // Expands every group so hot words and history are visible without tapping the headers.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            search_list.expandGroup(i);
        }
        showConnectionFail(getView(), R.string.load_no_data, load_search_hot);
        empty.setVisibility(View.GONE);
    }

    public List<Key> getKeys() {
        List<Key> adapter_data = new ArrayList<Key>();
        Key key = new Key();
        // setInfo always appends a comma, so "a,b" becomes "a,b," and splits to [a, b], since
        // String.split drops trailing empty strings. A keyword that was never set stays "" and
        // gives an empty list.
        if (keyword != null && keyword.length() > 0 && keyword.contains(",")) {
            key.setKeys(Arrays.asList(keyword.split(",")));
        } else {
            key.setKeys(new ArrayList<String>());
        }

        // When detached, the method returns an empty list with no groups, because the hot-word key
        // is only added inside this branch.
        if (getActivity() != null) {
            key.setType("热词推荐");
            adapter_data.add(key);
            Key key2 = new Key();
            key2.setKeys(new SearchHistoryService(getActivity()).getSearchingList());
            key2.setType("搜索历史");
            adapter_data.add(key2);
        }
        return adapter_data;
    }


    public void toSearch(String key) {
        if (getActivity() != null) {
            DeviceUtils.hideSoftInput(getActivity());
            // The term is stored before the adapter rebuilds, so it appears in the history group
            // at once.
            new SearchHistoryService(getActivity()).insertSearchingTable(key);
            if (adapter != null) {
                adapter.change(getKeys());
            }
            // Forwarding happens only when the host is a SearchActivity; elsewhere the term is
            // just recorded.
            if (getActivity() instanceof SearchActivity) {
                ((SearchActivity) getActivity()).toSearchResult(key);
            }
        }
    }

    public void setInfo(String keywords, String description) {
        // Needs the view to be created and its context to be a SearchActivity, otherwise the cast
        // or search_list throws. The new keywords show up only at the next getKeys call.
        keyword = keywords + ",";
        ((SearchActivity) search_list.getContext()).setInputHint(description);
    }

    public void refreshHistory() {
        // adapter exists only after initData has run.
        if (adapter != null)
            adapter.change(getKeys());
    }

}
