/*
 * Hosts one of four screens chosen from the launch extras, checked in this order:
 * showVideoContentList opens a content list, secondCats opens a category list, hideCollectButton
 * opens a web page without the collect button, and url opens a web page. As in onCreate's
 * action-bar step, showActionBar names the button to show. For collect, courseId and courseType
 * are read from the url's query and the server is asked whether the course is collected. The
 * answer sets isCollect, and each collect tap sends a toggle request that flips it on success. The
 * top search button opens SearchActivity for videos, and joining chat refreshes the group in the
 * background before the chat screen opens.
 */
package www.project.golf.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.HashMap;

import www.project.golf.application.GolfApplication;
import www.project.golf.demochat.activity.ChatActivity;
import www.project.golf.fragment.H5WebViewFragment;
import www.project.golf.fragment.VideoNewCatFragment;
import www.project.golf.fragment.VideoNewCatListFragment;
import www.project.golf.model.NormalData;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;
import www.project.golf.util.ParamatersUtils;

public class VideoNewCatActivity extends BackBaseActivity {
	
	/**
	 * Set by isCollectionListener and flipped by courtCollectListener only on a successful toggle;
	 * courtCollectListener also reads it to pick its failure text.
	 */
	private boolean isCollect = false;
	
	/**
	 * Static, so this map is shared by every instance and replaced by each one that takes the
	 * collect path.
	 */
	private static HashMap<String, String> mHashMap;
	private String groupId;
	private String courseId;
	private String courseType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置标题
		if (getIntent().hasExtra("title")) {
			String title = getIntent().getStringExtra("title");
			// A title over 13 characters keeps its first 12 plus "...", so 20 characters become
			// 15.
			if (!TextUtils.isEmpty(title) && title.length() > 13) {
				title = title.substring(0, 12) + "...";
			}
			setCustomTitle(title);
		}
		// from_collect
		if (getIntent().hasExtra("from_collect")) {
		}
				
		// actionbar按钮
		if (getIntent().hasExtra("showActionBar")) {
			
			// The join-chat button appears only when isJoin is "1"; any other button name is shown
			// without a condition.
			if ("joinChat".equals(getIntent().getStringExtra("showActionBar"))) {
				String isJoin = getIntent().getStringExtra("isJoin");
				if ("1".equals(isJoin)) {
					showActionBar(getIntent().getStringExtra("showActionBar"));
				}
			} else {
				showActionBar(getIntent().getStringExtra("showActionBar"));
				
				if ("collect".equals(getIntent().getStringExtra("showActionBar"))) {
					
					// courseId and courseType are null when the url lacks those query keys;
					// onClickCollect sends whatever is stored here.
					mHashMap = ParamatersUtils.getParamHashMap(getIntent().getStringExtra("url"));
					
					String userId = GolfApplication.getsInstance().getActiveAccount().getUserId();
					courseId = mHashMap.get("queryBean.courseId");
					courseType = mHashMap.get("queryBean.courseType");
					
					// Until this asynchronous answer arrives, the button reflects isCollect's
					// initial false state.
					HttpRequest.isCollection(this, userId, courseId, courseType, isCollectionListener, errorListener);
				}
			}
			
		}
		/*
		 * 根据传入的参数创建视频内容列表
		 */
		if (getIntent().hasExtra("showVideoContentList")) {
			// This branch wins over secondCats, hideCollectButton and url; catId is passed through
			// as given.
			String thirdCats = getIntent().getStringExtra("thirdCats");
			if (thirdCats == null)
				thirdCats = "";
			// This repeats showActionBar for values other than joinChat, which is shown above only
			// when isJoin is "1".
			if (getIntent().hasExtra("showActionBar")
					&& !"joinChat".equals(getIntent().getStringExtra("showActionBar"))) {
				showActionBar(getIntent().getStringExtra("showActionBar"));
			}
			Fragment fragment = VideoNewCatListFragment.newInstance(this,
					getIntent().getStringExtra("secondCats"), thirdCats, getIntent().getStringExtra("catId"));
			initFragment(fragment);
		}
		/*
		 * 根据传入的参数创建左/右级列表
		 */
		else if (getIntent().hasExtra("secondCats")) {
			// Reached only without showVideoContentList; a missing thirdCats becomes an empty
			// string.
			String thirdCats = getIntent().getStringExtra("thirdCats");
			if (thirdCats == null)
				thirdCats = "";
			if (getIntent().hasExtra("showActionBar")
					&& !"joinChat".equals(getIntent().getStringExtra("showActionBar"))) {
				showActionBar(getIntent().getStringExtra("showActionBar"));
			}
			Fragment fragment = VideoNewCatFragment.newInstance(this,
					getIntent().getStringExtra("secondCats"), thirdCats);
			initFragment(fragment);
		}
		/*
		 * 根据传入的参数创建H5界面，用于隐藏收藏按钮
		 */
		else if (getIntent().hasExtra("hideCollectButton")) {
			LogUtil.d("隐藏收藏按钮");
			// The collect button is hidden before the url check, so it stays hidden even when an
			// empty url closes the screen.
			hideCollectButton();
			
			String videoCatUrl = getIntent().getStringExtra("url");
			// An empty url finishes the screen, and the return stops initFragment from running.
			if ("".equals(videoCatUrl)) {
				finish();
				return;
			}
			videoCatUrl = videoCatUrl.replace("\\", "");
			Fragment fragment;
			if (getIntent().hasExtra("type")) {
				fragment = H5WebViewFragment.newInstance(this, videoCatUrl,
						getIntent().getStringExtra("type"));
			} else {
				fragment = H5WebViewFragment.newInstance(this, videoCatUrl);
			}
			initFragment(fragment);
		}
		/*
		 * 根据传入的参数创建H5界面
		 */
		else if (getIntent().hasExtra("url")) {
			String videoCatUrl = getIntent().getStringExtra("url");
			if ("".equals(videoCatUrl)) {
				finish();
				return;
			}
			// Same as the hideCollectButton branch, except that the collect button stays visible.
			videoCatUrl = videoCatUrl.replace("\\", "");
			Fragment fragment;
			if (getIntent().hasExtra("type")) {
				fragment = H5WebViewFragment.newInstance(this, videoCatUrl,
						getIntent().getStringExtra("type"));
			} else {
				fragment = H5WebViewFragment.newInstance(this, videoCatUrl);
			}
			initFragment(fragment);
		}
	}
	
	/**
	 * 点击加入讨论
	 */
	@Override
	protected void onClickJoinChat() {
		// 跳转到聊天详情
		if (getIntent().hasExtra("groupId")) {
			// Stored in a field so the Runnable can read it.
			groupId = getIntent().getStringExtra("groupId");
			// Loads the group from the server and stores it and its members locally on a separate
			// thread; any exception is discarded.
			new Thread(new Runnable() {
				public void run() {
					try {
						// 根据群ID从服务器获取群组实体
						EMGroup returnGroup = EMGroupManager.getInstance()
								.getGroupFromServer(groupId);
						// 采用同步的方法把群和群成员存入到db,注意：不是采用异步的方法
						EMGroupManager.getInstance().createOrUpdateLocalGroup(
								returnGroup);
					} catch (Exception e) {
					}
				}
			}).start();
			// Started without waiting for the thread, so the chat may open before the local group
			// is refreshed.
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
			Log.e("groupId", getIntent().getStringExtra("groupId"));
			intent.putExtra("groupId", getIntent().getStringExtra("groupId"));
			intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
			intent.putExtra("teamOrClub", getIntent().getStringExtra("teamOrClub"));
			startActivity(intent);
		} else {
			Toast.makeText(this, "没有找到该房间", Toast.LENGTH_SHORT).show();
		}
	}
	
	// OnClick之 收藏
	@Override
	public void onClickCollect() {
		super.onClickCollect();
		
		// Sends the courseId and courseType stored in onCreate, which stay null unless
		// showActionBar was collect.
		String userId = GolfApplication.getsInstance().getActiveAccount().getUserId();
		HttpRequest.courtCollection(this, userId, courseId, courseType, courtCollectListener, errorListener);
	}
	
	// 是否收藏
	Response.Listener<NormalData> isCollectionListener = new Response.Listener<NormalData> (){

		@Override
		public void onResponse(NormalData response) {
			// "true" means collected and "false" means not collected; a null response or any other
			// value counts as not collected and shows a query-failure toast.
			if (response != null && "true".equals(response.getData())) {
				isCollect = true;
				setCollectBackgroud(isCollect);
			} else if (response != null && "false".equals(response.getData())) {
				isCollect = false;
				setCollectBackgroud(isCollect);
			} else {
				isCollect = false;
				setCollectBackgroud(isCollect);
				Toast.makeText(VideoNewCatActivity.this, "查询收藏失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	// 点击收藏
	Response.Listener<NormalData> courtCollectListener = new Response.Listener<NormalData> (){

		@Override
		public void onResponse(NormalData response) {
			// An error code of "0" flips isCollect, so false becomes true and the button shows
			// collected; the toast then shows the server's data text.
			if (response != null && "0".equals(response.getErrorCode())) {
				// The broadcast is sent only when this screen was opened with the from_collect
				// extra.
				if (getIntent().hasExtra("from_collect")) {
					LocalBroadcastManager.getInstance(VideoNewCatActivity.this).sendBroadcast(
							new Intent().setAction("from_collect"));
				}
				if (isCollect) {
					isCollect = false;
					setCollectBackgroud(isCollect);
				} else {
					isCollect = true;
					setCollectBackgroud(isCollect);
				}
				Toast.makeText(VideoNewCatActivity.this, response.getData(), Toast.LENGTH_SHORT).show();
			} else {
				// The unchanged isCollect picks the text: true shows the cancel-failed message and
				// false shows the collect-failed message.
				Toast.makeText(VideoNewCatActivity.this, isCollect ? "取消收藏失败" : "收藏失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * Handles network errors from both the status query and the toggle request with the same
	 * query-failure toast.
	 */
	Response.ErrorListener errorListener = new Response.ErrorListener(){

		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(VideoNewCatActivity.this, "查询收藏失败", Toast.LENGTH_SHORT).show();
		}
		
	};
	
	// 视频顶部点击搜索
	@Override
	protected void onClickVideoSearch() {
		super.onClickVideoSearch();
		
		// Opens the shared search screen with type "video".
		startActivity(new Intent(this, SearchActivity.class).putExtra("type", "video"));
	}
	
}
