/*
 * Shows the user's collected videos as a paged pull-to-refresh list, fetching PAGE_SIZE items per
 * request and opening a video screen when a row is tapped. A pull-to-refresh, the retry button or
 * a local broadcast resets pageStart and the shared coachlists list, then the success listener
 * appends each page and decides whether more pages exist. The error listener either rolls the page
 * counter back or swaps the list for the retry view. The adapter reads coachlists directly, so
 * changing that list and calling notifyDataSetChanged is what changes the rows. The broadcast
 * receiver lives from onCreate to onDestroy, apart from the view's lifetime.
 */
package www.project.golf.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.android.volley.Response;
import com.android.volley.UserLoginStateInvalidError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyErrorHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import www.project.golf.R;
import www.project.golf.model.VideoCollectItem;
import www.project.golf.model.VideoCollects;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.LogUtil;
import www.project.golf.util.UiUtils;

public class ActivityVideoCollectFragment extends BaseFragment  implements AdapterView.OnItemClickListener {

	/**
	 * Created by the success listener on the first non-empty page and kept across view rebuilds,
	 * so initView can reattach it.
	 */
	CoachListAdapter coachListAdapter;
	private View contentView;
	/**
	 * Always true, so error messages are logged even when LogUtil.DEBUG is off.
	 */
	private static final boolean FLAG_2 = true;
	private LocalBroadcastManager mLocalBroadCastManager;
	private BroadcastReceiver mUpdateVideoCollectsReceiver;
	/**
	 * Action name of the local broadcast that clears the list and reloads from page 0.
	 */
	public static final String UPDATE_COLLECT_VIDEO_ACTION = "update_collect_video_action";

	public static ActivityVideoCollectFragment newInstance(String catId) {
		ActivityVideoCollectFragment fragment = new ActivityVideoCollectFragment();
		Bundle bundle = new Bundle();
		bundle.putString("catId", catId);
		fragment.setArguments(bundle);
		return fragment;
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerUpdateVideoCollectsReceiver();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_activity_video_collect, container, false);
		initView(contentView);
		return contentView;
	}


	/**
	 * Switches between list and retry view: true shows the pull-to-refresh layout and hides
	 * ll_coach_refresh, false hides the list and shows the retry view with its button wired; the
	 * visibility checks only skip redundant calls.
	 */
	private void setContentVisibility(boolean setIsVisible) {
		if(setIsVisible){
			if(ptr_video_collect_layout != null && ptr_video_collect_layout.getVisibility() == View.GONE){
				ptr_video_collect_layout.setVisibility(View.VISIBLE);
			}
			LinearLayout emtyView = (LinearLayout) contentView.findViewById(R.id.ll_coach_refresh);
			if(emtyView != null && emtyView.getVisibility() == View.VISIBLE){
				contentView.findViewById(R.id.ll_coach_refresh).setVisibility(View.GONE);
			}
		}else{

			if(ptr_video_collect_layout != null && ptr_video_collect_layout.getVisibility() == View.VISIBLE){
				ptr_video_collect_layout.setVisibility(View.GONE);
			}
			setEmptView(contentView);
			LinearLayout emtyView = (LinearLayout) contentView.findViewById(R.id.ll_coach_refresh);
			if(emtyView != null && emtyView.getVisibility() == View.GONE){
				contentView.findViewById(R.id.ll_coach_refresh).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Makes the retry view visible and attaches its click handler; it runs each time the content
	 * is hidden, replacing any earlier listener.
	 */
	private void setEmptView(View view) {

		if(view != null) {
			LinearLayout ll_coach_refresh = (LinearLayout) view.findViewById(R.id.ll_coach_refresh);
			if(ll_coach_refresh != null) {
				ll_coach_refresh.setVisibility(View.VISIBLE);
			}
			Button btn_first_refresh = (Button) view.findViewById(R.id.btn_coach_refresh);
			if(btn_first_refresh != null) {
				btn_first_refresh.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Refreshing reloads from page 0; the retry button also sets pageStart
						// back to 0 before reloading.
						pageStart = 0;
						// autoRefresh triggers onRefreshBegin, which clears the data and issues
						// the page-0 request.
						ptr_video_collect_layout.autoRefresh();
					}
				});
			}
		}

	}


	/**
	 * Wires the refresh and load-more handlers, then starts the first load with autoRefresh; an
	 * existing adapter is reattached so loaded rows survive a rebuilt view.
	 */
	private void initView(View view) {
		lv_video_collect = (ListViewFinal) view.findViewById(R.id.lv_video_collect);
		if(coachListAdapter != null) {
			lv_video_collect.setAdapter(coachListAdapter);
		}
		ptr_video_collect_layout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_video_collect_layout);
		ptr_video_collect_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A refresh starts over: counter and list are cleared and load-more is turned back
				// on, since an earlier short page may have turned it off.
				resetData();
				lv_video_collect.setHasLoadMore(true);
				HttpRequest.goVideoCollects(getAllCoachsListener, errorListener,
						String.valueOf(pageStart), String.valueOf(PAGE_SIZE));
				// The counter advances as soon as the request is sent, not when it answers; the
				// error listener undoes this. Example: a refresh asks for page 0 and leaves
				// pageStart at 1.
				pageStart++;

			}
		});
		ptr_video_collect_layout.setLastUpdateTimeRelateObject(this);

		lv_video_collect.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				// Asks for the page after the last one requested; with pageStart 2 it fetches page
				// 2 and leaves pageStart at 3.
				HttpRequest.goVideoCollects(getAllCoachsListener, errorListener,
						String.valueOf(pageStart), String.valueOf(PAGE_SIZE));
				pageStart++;
			}
		});

		ptr_video_collect_layout.autoRefresh();
		lv_video_collect.setOnItemClickListener(this);
		setContentVisibility(true);




	}



	private  PtrClassicFrameLayout ptr_video_collect_layout;


	private ListViewFinal lv_video_collect;



	private static final int PAGE_SIZE = 10;

	/**
	 * Index of the next page to request; resetData sets it back to 0.
	 */
	private int pageStart = 0;
	/**
	 * Binds rows from the fragment's coachlists field, so resetData's clear and addData's append
	 * act on the very list the rows show.
	 */
	private class CoachListAdapter extends BaseAdapter {

		private Context mContext;
		public CoachListAdapter(List<VideoCollectItem> coaches, Context context) {
			mContext = context;
		}
		public void addData(List<VideoCollectItem> coaches){
			coachlists.addAll(coaches);
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return coachlists.size();
		}

		@Override
		public Object getItem(int position) {
			return coachlists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when one is passed in; the child views are looked up again
			// on every call.
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_activity_video_collect_item, parent, false);
			}
			ImageView ib_message_item_pic = (ImageView) convertView.findViewById(R.id.ib_video_collect_item_pic);
			TextView tv_message_title = (TextView) convertView.findViewById(R.id.tv_video_collect_title);
			TextView tv_message_eventsname = (TextView) convertView.findViewById(R.id.tv_video_collect_eventsname);
			TextView tv_video_publish_time = (TextView) convertView.findViewById(R.id.tv_video_publish_time);
			if(LogUtil.DEBUG)LogUtil.d("postion:" + position);
			if(coachlists != null) {
				VideoCollectItem dataEntity = coachlists.get(position);
				if(dataEntity != null) {

					if(!TextUtils.isEmpty(dataEntity.getThumb())) {
						Glide.with(mContext).load(dataEntity.getThumb()).centerCrop().placeholder(R.drawable.ic_message_progress).dontAnimate().into(ib_message_item_pic);
					} else {
						// An item without a thumbnail cancels any pending image load and clears
						// the picture, so a recycled row doesn't keep the previous item's image.
						Glide.clear(ib_message_item_pic);
						ib_message_item_pic.setImageDrawable(null);
					}
					String videoName = dataEntity.getVideoName();
					if(!TextUtils.isEmpty(videoName)) {
						// Removes every line break from the name and trims it, so the title stays
						// on one line.
						tv_message_title.setText(dataEntity.getVideoName().replaceAll("(\\r\\n|\\r|\\n|\\n\\r)", "").trim());
					} else {
						tv_message_title.setText("");
					}
					String catName  = dataEntity.getCatName();
					if(!TextUtils.isEmpty(catName)) {
						String regEx="\\s*|\t|\r|\n";
						Pattern p = Pattern.compile(regEx);
						p.matcher(catName);
						// The category name is rendered as HTML, so tags in it become formatting
						// rather than text.
						tv_message_eventsname.setText(Html.fromHtml(catName));
					} else {
						tv_message_eventsname.setText("");
					}
					tv_video_publish_time.setText(dataEntity.getCreateTime());

				}
			}

			return convertView;
		}
	}
	private List<VideoCollectItem> coachlists = new ArrayList<VideoCollectItem>();


	/**
	 * Handles each page response: data with 1 to 9 items, null data and an empty list each turn
	 * load-more off, and a full page of 10 leaves it on. Null data also shows the empty view when
	 * nothing has been loaded, while an empty list leaves that view as it is. Any non-empty page
	 * hides the empty view and is appended to the rows. Both refresh and load-more indicators are
	 * stopped at the end.
	 */
	Response.Listener<VideoCollects> getAllCoachsListener = new Response.Listener<VideoCollects>() {
		@Override
		public void onResponse(VideoCollects response) {
			if(www.project.golf.util.LogUtil.DEBUG)LogUtil.d("result" + response.getMessage());
			setContentVisibility(true);
			if(response != null && response.getData() != null && response.getData().size() > 0
					&& response.getData().size() < PAGE_SIZE){
				LinearLayout iv_video_collect_empty = (LinearLayout)
						contentView.findViewById(R.id.ll_video_collect_empty);
				iv_video_collect_empty.setVisibility(View.GONE);
				// A page holding 1 to 9 items is the last page and ends paging.
				lv_video_collect.setHasLoadMore(false);
			}
			if(response != null && response.getData() == null){
				lv_video_collect.setHasLoadMore(false);
				if(contentView != null && coachlists != null && coachlists.size() == 0) {
					LinearLayout iv_video_collect_empty = (LinearLayout) contentView.findViewById(R.id.ll_video_collect_empty);
					iv_video_collect_empty.setVisibility(View.VISIBLE);
					if(coachListAdapter != null) {
						coachListAdapter.notifyDataSetChanged();
					}

				}
			}
			if(response != null && response.getData() != null && response.getData().size() == 0){

				lv_video_collect.setHasLoadMore(false);

			}
			if(response != null && response.getData() != null && response.getData().size() > 0){
				LinearLayout iv_video_collect_empty = (LinearLayout)
						contentView.findViewById(R.id.ll_video_collect_empty);
				iv_video_collect_empty.setVisibility(View.GONE);
				// The first non-empty page creates the adapter and attaches it to the list.
				if(coachListAdapter == null) {
					coachListAdapter = new CoachListAdapter(null, getActivity());
					lv_video_collect.setAdapter(coachListAdapter);
				}
				coachListAdapter.addData(response.getData());
			}

			finishRefreshAndLoadMore();
		}


	};
	/**
	 * On failure with nothing loaded, the retry view replaces the list. With rows already shown,
	 * pageStart is decremented so the next load-more asks for the failed page again; for example,
	 * if page 2 fails, pageStart goes from 3 back to 2.
	 */
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			if(FLAG_2)LogUtil.d("result" + error.getMessage());
			finishRefreshAndLoadMore();
			if (coachlists.isEmpty()) {
				setContentVisibility(false);
			} else {
				pageStart--;
			}
			// A lost login state shows a notice, signs the user out, opens the login screen and
			// finishes the host activity; any other error shows a toast only while the fragment is
			// attached.
			if(error instanceof UserLoginStateInvalidError){
				Activity activity = getActivity();
				if(activity != null) {
					Toast.makeText(activity, "用户登录状态失效,请重新登录", Toast.LENGTH_SHORT).show();
					HuanxinLoginUtil.logOut(activity);
					startActivity(new Intent(activity, UserLoginActivity.class));
					activity.finish();
				}
			}else {
				if (ActivityVideoCollectFragment.this.isAdded()) {
					Toast.makeText(getActivity(),
							VolleyErrorHelper.getMessage(error, getActivity()),Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * Stops both indicators, because the same listeners serve refresh and load-more and either one
	 * may be running.
	 */
	private void finishRefreshAndLoadMore() {
		ptr_video_collect_layout.onRefreshComplete();
		lv_video_collect.onLoadMoreComplete();
	}

	/**
	 * Called from onCreate, so the receiver is registered once per fragment instance and stays
	 * until onDestroy, even while no view exists.
	 */
	private void registerUpdateVideoCollectsReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(UPDATE_COLLECT_VIDEO_ACTION);
		mLocalBroadCastManager = LocalBroadcastManager.getInstance(getActivity());
		mUpdateVideoCollectsReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(UPDATE_COLLECT_VIDEO_ACTION)) {
					LogUtil.d(intent.getAction());
					resetData();
					// The view may not exist at that moment because the receiver outlives it; then
					// only the data is cleared.
					if (ptr_video_collect_layout != null)
						ptr_video_collect_layout.autoRefresh();
				}
			}
		};
		mLocalBroadCastManager.registerReceiver(mUpdateVideoCollectsReceiver, intentFilter);
	}

	/**
	 * This clears the list and notifies the adapter, so the list view matches the cleared data.
	 */
	private void resetData() {
		pageStart = 0;
		if (coachlists != null && coachlists.size() > 0)
			coachlists.clear();
		if (coachListAdapter != null)
			coachListAdapter.notifyDataSetChanged();
	}

	private void unregisterUpdateVideoCollectsReceiver(){
		if(mLocalBroadCastManager != null && mUpdateVideoCollectsReceiver != null){
			mLocalBroadCastManager.unregisterReceiver(mUpdateVideoCollectsReceiver);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterUpdateVideoCollectsReceiver();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {


			LogUtil.d("userid positon: " + position + "---" + coachlists.get(position).getVideoId());
			if (position >= 0) {
				VideoCollectItem videoEntity = coachlists.get(position);
				Intent intent = new Intent();
				// videoName
				intent.putExtra("videoName", videoEntity.getVideoName());
				// url
				intent.putExtra("url",
						Uri.parse(videoEntity.getVideoUrl()).getQueryParameter("videoUrl"));
				intent.putExtra("isFree",
						Uri.parse(videoEntity.getVideoUrl()).getQueryParameter("isFree"));
				intent.putExtra("videoId",
						String.valueOf(videoEntity.getVideoId()));
				intent.putExtra("summary", videoEntity.getContent());
				intent.putExtra("content", videoEntity.getContent());
				intent.putExtra("relatedVideoUrl", HttpRequest.VIDEO_RELATION_URL + videoEntity.getVideoId());

				UiUtils.startVideoActivityForIntent(getActivity(), intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
