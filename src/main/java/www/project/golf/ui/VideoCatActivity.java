/*
 * Hosts one of two screens chosen from the launch extras: a category list fragment when secondCats
 * is present, or else a web page fragment for url. onCreate also sets a shortened title and shows
 * the action-bar button named by showActionBar. For collect, it reads courseId and courseType from
 * the url's query and asks the server whether the course is already collected. That answer sets
 * isCollect, and each later collect tap sends a toggle request whose success flips isCollect and
 * the button background. Joining chat refreshes the group on a background thread and opens the
 * group chat screen.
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
import com.android.volley.UserLoginStateInvalidError;
import com.android.volley.VolleyError;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.HashMap;

import www.project.golf.application.GolfApplication;
import www.project.golf.demochat.activity.ChatActivity;
import www.project.golf.fragment.H5WebViewFragment;
import www.project.golf.fragment.VideoCatFragment;
import www.project.golf.model.NormalData;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.LogUtil;
import www.project.golf.util.ParamatersUtils;
import www.project.golf.util.SharedPreferencesHelper;

public class VideoCatActivity extends BackBaseActivity {
	
	/**
	 * Set by isCollectionListener and flipped by courtCollectListener only when a toggle succeeds;
	 * courtCollectListener also reads it to pick its failure text.
	 */
	private boolean isCollect = false;
	/**
	 * Set to true only in the isFromSearch branch of the url path; otherwise it stays false.
	 */
	public boolean isFromSearch = false;// 从搜索界面过来的
	public boolean getIsFromSearch() {
		return isFromSearch;
	}

	private String groupId;
	private String courseId;
	private String courseType;
	
	/**
	 * Query parameters of the url extra. Being static, the map is shared by every instance and
	 * replaced by each one that takes the collect path.
	 */
	private static HashMap<String, String> mHashMap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置标题
		if (getIntent().hasExtra("title")) {
			String title = getIntent().getStringExtra("title");
			// Titles over 13 characters keep their first 12 plus "...", so a 20-character title
			// becomes 15 characters; a title of exactly 13 is left whole.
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
					
					// courseId and courseType come from this parsed url and are null if the keys
					// are absent; onClickCollect later reuses them.
					mHashMap = ParamatersUtils.getParamHashMap(getIntent().getStringExtra("url"));
					
					String userId = GolfApplication.getsInstance().getActiveAccount().getUserId();
					courseId = mHashMap.get("queryBean.courseId");
					courseType = mHashMap.get("queryBean.courseType");
					
					// The answer arrives asynchronously, so the collect button shows isCollect's
					// initial false state until isCollectionListener runs.
					HttpRequest.isCollection(this, userId, courseId, courseType, isCollectionListener, errorListener);
				}
			}
			
		}
		/*
		 * 根据传入的参数创建左/右级列表
		 */
		if (getIntent().hasExtra("secondCats")) {
			// A secondCats extra takes precedence over url; a missing thirdCats is passed on as an
			// empty string.
			String thirdCats = getIntent().getStringExtra("thirdCats");
			if (thirdCats == null)
				thirdCats = "";
			Fragment fragment = VideoCatFragment.newInstance(this,
					getIntent().getStringExtra("secondCats"), thirdCats);
			initFragment(fragment);
		}
		/*
		 * 根据传入的参数创建H5界面
		 */
		else if (getIntent().hasExtra("url")) {
			String videoCatUrl = getIntent().getStringExtra("url");
			// An empty url closes the screen, and the return keeps initFragment from running. A
			// null url skips this check and also skips the backslash removal below.
			if ("".equals(videoCatUrl)) {
				finish();
				return;
			}
			if(!TextUtils.isEmpty(videoCatUrl)){
				videoCatUrl = videoCatUrl.replace("\\", "");
			}
			Fragment fragment;
			// Picks one of three fragments: the typed page when type is given without
			// isFromSearch, the search variant whenever isFromSearch is present, or a plain page
			// otherwise.
			if (getIntent().hasExtra("type") 
					&& !getIntent().hasExtra("isFromSearch")) {
				if (LogUtil.DEBUG) {
					LogUtil.d("从哪里过来1--"+ getIntent().getIntExtra("isfromSearch", 0));
					}
				fragment = H5WebViewFragment.newInstance(this, videoCatUrl,
						getIntent().getStringExtra("type"));
			} else if (getIntent().hasExtra("isFromSearch")) {
				if (LogUtil.DEBUG) {
					LogUtil.d("从哪里过来2--"+ getIntent().getExtras().getInt("isFromSearch"));
					}
				// 是从搜索界面过来的
				isFromSearch = true;
				// 设置sharedpreference
				SharedPreferencesHelper.getInstance(this).setValue("isFromSearch", "isFromSearch");
				// The stored isFromSearch preference lasts beyond this screen; ViewPagerActivity
				// removes it when it opens its tabbed pages.
				fragment = H5WebViewFragment.newInstance(this, videoCatUrl, 1);
			} else {
				if (LogUtil.DEBUG) {
					LogUtil.d("从哪里过来3--"+ getIntent().getStringExtra("isFromSearch"));
					}
				if(LogUtil.DEBUG){Log.d("加载的URL",videoCatUrl);}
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
			// Kept in a field so that the anonymous Runnable below can read it.
			groupId = getIntent().getStringExtra("groupId");
			// Fetches the group from the server and saves it and its members locally off the main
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
			// The chat screen starts right away without waiting for the thread, so the local group
			// copy may not be updated yet when it opens.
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
		
		// Uses the courseId and courseType set in onCreate; they stay null unless showActionBar
		// was collect.
		String userId = GolfApplication.getsInstance().getActiveAccount().getUserId();
		HttpRequest.courtCollection(this, userId, courseId, courseType, courtCollectListener, errorListener);
	}
	
	// 是否收藏
	Response.Listener<NormalData> isCollectionListener = new Response.Listener<NormalData> (){

		@Override
		public void onResponse(NormalData response) {
			// A data value of "true" marks the course collected and "false" marks it uncollected;
			// a null response or any other value is treated as uncollected and shows a
			// query-failure toast.
			if (response != null && "true".equals(response.getData())) {
				isCollect = true;
				setCollectBackgroud(isCollect);
			} else if (response != null && "false".equals(response.getData())) {
				isCollect = false;
				setCollectBackgroud(isCollect);
			} else {
				isCollect = false;
				setCollectBackgroud(isCollect);
				Toast.makeText(VideoCatActivity.this, "查询收藏失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	// 点击收藏
	Response.Listener<NormalData> courtCollectListener = new Response.Listener<NormalData> (){

		@Override
		public void onResponse(NormalData response) {
			// An error code of "0" means the toggle took effect, so isCollect is flipped: true
			// becomes false and the button shows uncollected. The server's data text is then shown
			// as the toast.
			if (response != null && "0".equals(response.getErrorCode())) {
				// Notifies a local receiver for the from_collect action, but only when this screen
				// was opened with that extra.
				if (getIntent().hasExtra("from_collect")) {
					LocalBroadcastManager.getInstance(VideoCatActivity.this).sendBroadcast(
							new Intent().setAction("from_collect"));
				}
				if (isCollect) {
					isCollect = false;
					setCollectBackgroud(isCollect);
				} else {
					isCollect = true;
					setCollectBackgroud(isCollect);
				}
				Toast.makeText(VideoCatActivity.this, response.getData(), Toast.LENGTH_SHORT).show();
			} else {
				// The unchanged isCollect picks the text: true shows the cancel-failed message and
				// false shows the collect-failed message.
				Toast.makeText(VideoCatActivity.this, isCollect ? "取消收藏失败" : "收藏失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * Shared by the status query and the toggle request, so both report network errors through
	 * this one handler.
	 */
	Response.ErrorListener errorListener = new Response.ErrorListener(){

		@Override
		public void onErrorResponse(VolleyError error) {
			
			if (LogUtil.DEBUG) {
				LogUtil.d("查询收藏: " + error.getMessage());
			}
			// 登录状态失效
			if (error instanceof UserLoginStateInvalidError) {
				// An invalid login state logs the user out, opens the login screen and closes this
				// one.
				Toast.makeText(VideoCatActivity.this, "用户登录状态失效,请重新登录", Toast.LENGTH_SHORT).show();
				
				HuanxinLoginUtil.logOut(VideoCatActivity.this);
				
				startActivity(new Intent(VideoCatActivity.this,
						UserLoginActivity.class));
				finish();
			} else {
				Toast.makeText(VideoCatActivity.this, "查询收藏失败", Toast.LENGTH_SHORT).show();
			}
			
		}
		
	};

}
