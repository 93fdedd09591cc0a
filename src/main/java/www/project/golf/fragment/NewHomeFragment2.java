/*
 * Builds the home screen list: a BannerView header above a MediaAdapter list, filled from a
 * getBannerHome HTTP request. initView sets up the list and header, sends the first request and
 * renders at once from page_data. On a first creation page_data is still null, so a one-item
 * placeholder banner shows until a response arrives. Pull-to-refresh resends the same request.
 * Success renders the response, while a non-zero code or a Volley error renders the placeholder
 * plus a connection-failure view, and all three paths end the refresh. A Handler loop advances the
 * banner every three seconds between onResume and onPause.
 */
package www.project.golf.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import www.project.golf.R;
import www.project.golf.View.BannerView;
import www.project.golf.adapter.MediaAdapter;
import www.project.golf.model.BannerHome;
import www.project.golf.model.BannerHomeItem;
import www.project.golf.model.VideoCollectItem;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;
import www.project.golf.util.ToastUtil;
import www.project.golf.widget.OverScrollListView;

public class NewHomeFragment2 extends BaseFragment{
	private static final String TAG = "HomeFragment";
	private MediaAdapter adapter;
	private OverScrollListView listview;
	private BannerView header_view;
	private BannerHome page_data;
	
	/**
	 * load_data handles only this request id; any other id falls to default and does nothing.
	 */
	private static final int load_media = 1;
	private List<VideoCollectItem> coachlists = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.new_fragment_home3, container, false);
		initView(v);
		return v;
	}
	
	private void  initView(View v) {
		adapter = new MediaAdapter(getActivity());
		listview = (OverScrollListView) v.findViewById(android.R.id.list);
		listview.enableLoadMore(false);
		listview.setDividerHeight(0);
		// The header is added before setAdapter, which older ListView versions require.
		listview.addHeaderView(getHeaderView());
		listview.setOnRefreshListener(refresh_listener);
		listview.setAdapter(adapter);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		load_data(load_media);
		initData(true);
	}
	
	private OverScrollListView.OnRefreshListener refresh_listener = new OverScrollListView.OnRefreshListener() {
		@Override
		public void onRefresh(Object bizContext) {
			load_data(load_media);
		}
	};
	
	@Override
	protected void load_data(int id) {
		// Returns early when the fragment is detached, because the request needs the activity as
		// its context.
		if (getActivity() == null) {
			return;
		}
		switch (id) {
		case load_media:
			HttpRequest.getBannerHome(getActivity(), loadPageListener, errorListener);
			break;
		default:
			break;
		}
	}
	
	private Response.Listener<BannerHome> loadPageListener = new Response.Listener<BannerHome>() {
		public void onResponse(BannerHome response) {
			// page_data is stored before the check, but the failure path calls initData(false),
			// which ignores it.
			page_data = response;
			if (response != null && response.getErrorCode().equals("0")) {
				initData(true);
				listview.finishRefreshing();
			} else {
				ToastUtil.show(getActivity(), "没有数据唉，在try一下吧！");
				initData(false);
				showConnectionFail(getView(), R.string.load_fail, load_media);
				listview.finishRefreshing();
			}
		};
	};
	
	private Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			if (LogUtil.DEBUG) {
				LogUtil.d("首页轮播广告: "+error.getMessage());
			}
			
			initData(false);
			// initData(false) has just shown load_no_data, and this call then replaces it with
			// load_fail.
			showConnectionFail(getView(), R.string.load_fail, load_media);
			listview.finishRefreshing();
		}
	};
	
	
	
	/**
	 * With isFirst true and at least one item in page_data, this renders the response. Otherwise
	 * it builds a one-item BannerHome with an empty catId, a fixed title and isLink "3", feeds it
	 * to both the header and the adapter, and shows load_no_data. isFirst is passed through to
	 * adapter.refreshData.
	 */
	private void initData(boolean isFirst){
		if(isFirst){
			if(page_data != null && page_data.getData() != null && page_data.getData().size() > 0){
				for (int i = 0; i < page_data.getData().size(); i++) {
					
				}
				header_view.setData(page_data.getData());
				adapter.refreshData(page_data, isFirst);
			}else{
				BannerHome bannerHome = new BannerHome();
				List<BannerHomeItem> list = new ArrayList<BannerHomeItem>();
				BannerHomeItem bannerHomeItem=new BannerHomeItem();
				bannerHomeItem.setCatId("");
				bannerHomeItem.setTitle("中国高尔夫网");
				bannerHomeItem.setIsLink("3");
				list.add(bannerHomeItem);
				bannerHome.setData(list);
				header_view.setData(list);
				showConnectionFail(getView(), R.string.load_no_data, load_media);
				adapter.refreshData(bannerHome, isFirst);
			}
		}else{
			BannerHome bannerHome = new BannerHome();
			List<BannerHomeItem> list = new ArrayList<BannerHomeItem>();
			BannerHomeItem bannerHomeItem=new BannerHomeItem();
			bannerHomeItem.setCatId("");
			bannerHomeItem.setTitle("中国高尔夫网");
			bannerHomeItem.setIsLink("3");
			list.add(bannerHomeItem);
			bannerHome.setData(list);
			header_view.setData(list);
			showConnectionFail(getView(), R.string.load_no_data, load_media);
			adapter.refreshData(bannerHome, isFirst);
		}
	}
	
	private static final int SCROLL_VIEWPAGER = 1;
	
	/**
	 * Each SCROLL_VIEWPAGER message advances the banner and posts the next one 3000 ms later. The
	 * chain runs until onPause removes the pending message.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SCROLL_VIEWPAGER:
				if (header_view != null)
					header_view.showNextPage();
				handler.sendEmptyMessageDelayed(SCROLL_VIEWPAGER, 3000L);
				break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		adapter.refreshAnimation();
		// Starts the auto-scroll chain. It relies on onPause having cleared the previous chain,
		// otherwise each resume would add another one.
		handler.sendEmptyMessageDelayed(SCROLL_VIEWPAGER, 3000L);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		handler.removeMessages(SCROLL_VIEWPAGER);
	}
	
	/**
	 * Reuses header_view unless it is null or already has a parent from an earlier list, since a
	 * view can have only one parent. Without an activity it returns the current value, which may
	 * be null.
	 */
	private BannerView getHeaderView() {
		if (getActivity() == null)
			return header_view;
		if (header_view == null || header_view.getParent() != null) {
			header_view = new BannerView(getActivity());
		}
		return header_view;
	}
}
