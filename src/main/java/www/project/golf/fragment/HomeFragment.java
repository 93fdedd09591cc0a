/*
 * Shows the home screen as a pull-to-refresh list with a rotating banner header, filled from one
 * Volley request. initView builds the list, attaches the banner, starts the request and fills both
 * views at once. Each response callback stores or drops the data, calls initData to feed the
 * banner and the adapter, and ends the refresh indicator. initData falls back to a one-item
 * placeholder when there is no data. The handler advances the banner every 3 seconds between
 * onResume and onPause.
 */
package www.project.golf.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import www.project.golf.R;
import www.project.golf.View.BannerView;
import www.project.golf.adapter.MediaAdapter;
import www.project.golf.model.BannerHome;
import www.project.golf.model.BannerHomeItem;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;
import www.project.golf.util.ToastUtil;
import www.project.golf.widget.OverScrollListView;

public class HomeFragment extends BaseFragment {

	private OverScrollListView listview;

	private MediaAdapter adapter;
	private BannerView header_view;

	/**
	 * Pull-to-refresh sends the same banner request again, so a refresh replaces the banner and
	 * the list together.
	 */
	private OverScrollListView.OnRefreshListener refresh_listener = new OverScrollListView.OnRefreshListener() {

		@Override
		public void onRefresh(Object bizContext) {
			load_data(load_media);
		}
	};
	private static final int SCROLL_VIEWPAGER = 1;
	
	private static final String TAG = HomeFragment.class.getSimpleName();
	private static final int load_media = 1;
	
	private BannerHome page_data;


	/**
	 * Each SCROLL_VIEWPAGER message shows the next banner page and queues the next one 3000 ms
	 * later, so the loop keeps going until onPause removes the pending message.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SCROLL_VIEWPAGER:
				if(header_view != null)
				header_view.showNextPage();
				handler.sendEmptyMessageDelayed(SCROLL_VIEWPAGER, 3000);
				break;

			default:
				break;
			}
		}
	};
	private Response.Listener<BannerHome> loadPageListener = new Response.Listener<BannerHome>() {

		@Override
		public void onResponse(BannerHome response) {
			page_data = response;
			// Only error code "0" counts as success. A null response or any other code shows the
			// placeholder and the failure view. Every path ends the refresh so the indicator does
			// not stay spinning.
			if(response != null && response.getErrorCode().equals("0")){
				initData(true);
				listview.finishRefreshing();
			}
			else{
				ToastUtil.show(getActivity(), "没有数据唉，在try一下吧！");
				initData(false);
				showConnectionFail(getView(), R.string.load_fail, load_media);
				listview.finishRefreshing();
			}
		}
	};

	private Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			if (LogUtil.DEBUG) {
				LogUtil.d("首页轮播广告: " + error.getMessage());
			}
			// A network error is handled like an unsuccessful response: placeholder data, failure
			// view, refresh ended.
			initData(false);
			showConnectionFail(getView(), R.string.load_fail, load_media);
			listview.finishRefreshing();
		}
	};


	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_home, container, false);
		initView(v);
        return v;
    }
	


	private void initView(View v) {
		adapter = new MediaAdapter(getActivity());
		listview = (OverScrollListView) v.findViewById(android.R.id.list);
		listview.enableLoadMore(false);
		listview.setDividerHeight(0);
		listview.addHeaderView(getHeaderView());
		listview.setOnRefreshListener(refresh_listener);
		listview.setAdapter(adapter);
		// The request is asynchronous, so page_data is still null when initData(true) runs next.
		// The banner and list first get the placeholder, and the callback replaces it.
		load_data(load_media);
		initData(true);
	}
	
	@Override
	protected void load_data(int id) {
		// No request is sent while the fragment is detached, because HttpRequest needs the
		// activity as its context.
		if (getActivity() != null)
			switch (id) {
			case load_media:
				HttpRequest.getBannerHome(getActivity(),
						loadPageListener, errorListener);
				break;
	
			default:
				break;
			}
	}


	/**
	 * isFirst only chooses whether page_data is tried. Any missing or empty data takes the same
	 * placeholder path: one item with an empty catId and isLink "3", plus the no-data view.
	 */
	private void initData(boolean isFirst) {
		if(isFirst){
			if(page_data != null && page_data.getData() != null && page_data.getData().size() > 0){
				for (int i = 0; i < page_data.getData().size(); i++) {
				}
				header_view.setData(page_data.getData());
				adapter.refreshData(page_data,isFirst);
			}else{
				BannerHome bannerHome = new BannerHome();
				List<BannerHomeItem> list = new ArrayList<BannerHomeItem>();
				BannerHomeItem bannerHomeItem = new BannerHomeItem();
				bannerHomeItem.setCatId("");
				bannerHomeItem.setTitle("中国高尔夫网");
				bannerHomeItem.setIsLink("3");
				list.add(bannerHomeItem);

				bannerHome.setData(list);

				header_view.setData(list);
				showConnectionFail(getView(),R.string.load_no_data, load_media);
				adapter.refreshData(bannerHome,isFirst);
			}
		}
		else{
			BannerHome bannerHome = new BannerHome();
			List<BannerHomeItem> list = new ArrayList<BannerHomeItem>();
			BannerHomeItem bannerHomeItem = new BannerHomeItem();
			bannerHomeItem.setCatId("");
			bannerHomeItem.setTitle("中国高尔夫网");
			bannerHomeItem.setIsLink("3");
			list.add(bannerHomeItem);

			bannerHome.setData(list);

			header_view.setData(list);
			showConnectionFail(getView(),R.string.load_no_data, load_media);
			adapter.refreshData(bannerHome,isFirst);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.refreshAnimation();
		// Each onResume starts a new 3 s loop, and onPause clears it, so the banner only advances
		// while the fragment is visible.
		handler.sendEmptyMessageDelayed(SCROLL_VIEWPAGER, 3000);
	}

	@Override
	public void onPause() {
		super.onPause();
		handler.removeMessages(SCROLL_VIEWPAGER);
	}
	
	/**
	 * 列表的头视图（广告条）
	 */
	private BannerView getHeaderView() {
		if (getActivity() == null)
			return header_view;
		if (header_view == null || header_view.getParent() != null)
			header_view = new BannerView(getActivity());
		return header_view;
	}

}
