/*
 * Shows a web page in a pull-to-refresh web fragment, loaded from the intent's "url" extra or, for
 * a club info detail link, from that link's nested "url" query parameter. Intent extras also set
 * how far the title is shortened, which action-bar menus and footer appear, and which local
 * broadcast receivers are registered. onDestroy unregisters whichever receivers were set up. The
 * comment and share actions read the type and id query parameters of the same url and send a
 * Volley request through HttpRequest. Their listeners then open the add-comment screen or the
 * share platform chooser, and show the server message or a failure toast.
 */
package www.project.golf.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import www.project.golf.R;
import www.project.golf.fragment.PulltoRefreshWebViewFragment;
import www.project.golf.fragment.WebViewFragment;
import www.project.golf.model.ClubComment;
import www.project.golf.model.ClubCommentItem;
import www.project.golf.model.ClubShare;
import www.project.golf.model.ClubShareItem;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;
import www.project.golf.util.volley.ShareSdkUtil;

public class LauchWebViewActivity extends BackBaseActivity {

	/**
	 * The first page fragment, kept so goToPreFragment can put it back after the comment list has
	 * replaced it.
	 */
	Fragment fragment;

	/**
	 * Broadcast action that makes this activity finish. It is heard only when the activity was
	 * started with the KEY_CLOSE_ACTIVITY extra.
	 */
	public static final String VALUE_IS_NEED_CLOSE_ACTIVITY = "is_need_closed_activity";
	public static final String KEY_CLOSE_ACTIVITY = "close_activity";
	private BroadcastReceiver mCloseActivityReceiver;
	private LocalBroadcastManager mLocalBroadCastManager;
	private BroadcastReceiver mUpdateReceiver;
	/**
	 * Used both as an intent extra key that turns on registration and as the broadcast action that
	 * reloads the web view.
	 */
	public static final String REFRESH_ACTIVITY = "refresh_activity";

	private String url;
	private String title;

	/**
	 * Filled by addClubActivityPinglun from url and read later by the comment listeners, so those
	 * listeners rely on that method having run first.
	 */
	private String queryBean_userId = null;
	private String id;
	/**
	 * Set by addClubActivityShare; in the shown code it is only logged by fenXiangListener.
	 */
	private String shareUrl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Receivers are chosen by which extras are present, so unRegisterCloseActivityReceiver
		// must check each one for null.
		if (intent.hasExtra(KEY_CLOSE_ACTIVITY)) {
			registerCloseActivityReceiver();
		}
		if (intent.hasExtra(REFRESH_ACTIVITY)) {
			registerUpdateReceiver();
		}
		registerExitLoginReceiver();

		// Worked example: with both menu extras, a 15-character title becomes its first 10
		// characters plus "..". Otherwise the limit is 12, so a 13-character title becomes 12
		// characters plus "..". A title of exactly the limit is left as it is. An empty title
		// extra sets no title, while a missing one sets "".
		if (intent.hasExtra("title")) {
			String title = intent.getStringExtra("title");
			if (!TextUtils.isEmpty(title)) {
				LogUtil.d(title.length() + "標題");
				// 同时显示评论和分享菜单时标题更短
				if (intent.hasExtra("showActionBarMenuPinglun") && intent.hasExtra("showActionBarMenuShare")) {
					if (title.length() > 10)
						title = title.substring(0, 10) + "..";
				} else if (title.length() > 12) {
						title = title.substring(0, 12) + "..";
				}
			
				setCustomTitle(title);
			}
		} else
			setCustomTitle("");

		if (intent.hasExtra("showActionBarMenuPinglun")) {
			showActionBar("showActionBarMenuPinglun");
			LogUtil.d(intent.getStringExtra("showActionBarMenuPinglun"));
		}

		if (intent.hasExtra("showActionBarMenuShare")) {
			showActionBar("showActionBarMenuShare");
			LogUtil.d(intent.getStringExtra("showActionBarMenuShare"));
		}

		// The footer shows the "num" extra followed by the thread-reply label and turns on the
		// comment bar.
		if (intent.hasExtra("showFooterPinglun")) {
			LogUtil.d("底部评论");
			setCommentText(getIntent().getStringExtra("num") + "跟帖");
			showActionBar("comment");
			LogUtil.d(intent.getStringExtra("showActionBarMenuShare"));
		}
		// Without a url extra the activity finishes at once and shows nothing.
		if (intent.hasExtra("url")) {
			url = intent.getStringExtra("url");
			Uri uri = Uri.parse(url);
			String type = uri.getQueryParameter("type");
			// For type=clubInfoDetail the outer url only carries routing data, and the page
			// actually loaded is its nested "url" query parameter.
			if ("clubInfoDetail".equals(type)) {
				String tempUrl = uri.getQueryParameter("url");
				FragmentManager fm = getSupportFragmentManager();
				fragment = fm.findFragmentById(R.id.content_area);
				// After recreation the fragment manager restores the fragment already in
				// content_area; reusing it avoids stacking a second copy.
				if (fragment == null) {
					fragment = PulltoRefreshWebViewFragment.newInstance(tempUrl);
					LogUtil.d("--" + fragment.getClass().getSimpleName());
					addFragmentStack(fragment);
				}
			} else {
				FragmentManager fm = getSupportFragmentManager();
				fragment = fm.findFragmentById(R.id.content_area);
				if (fragment == null) {
					fragment = PulltoRefreshWebViewFragment.newInstance(url);
					LogUtil.d("加载--" + fragment.getClass().getSimpleName());
					addFragmentStack(fragment);
				}
			}
		} else
			finish();
	}

	// 注册退出登陆广播接收者
	private BroadcastReceiver exitLoginUpdateReceiver;
	public static final String EXIT_LOGIN_ACTIVITY = "exit_login_refresh_activity";
	public static final String From_MAIN_LOGIN_ACTIVITY = "from_main_login_refresh_activity";

	/**
	 * Registered on every create, unlike the other two receivers. It reuses an existing manager
	 * and listens only for EXIT_LOGIN_ACTIVITY.
	 */
	private void registerExitLoginReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(EXIT_LOGIN_ACTIVITY);
		if (mLocalBroadCastManager == null)
			mLocalBroadCastManager = LocalBroadcastManager.getInstance(this);
		exitLoginUpdateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(EXIT_LOGIN_ACTIVITY)) {
					// The current fragment is looked up by container rather than taken from the
					// field, because the comment WebViewFragment may be showing; only a
					// pull-to-refresh fragment is reloaded.
					Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_area);
					if (fragment instanceof PulltoRefreshWebViewFragment) {
						((PulltoRefreshWebViewFragment) fragment).ReloadWebView();
					}

					LogUtil.d("退出登录或者首次登录:" + intent.getAction());
				}
			}

		};
		mLocalBroadCastManager.registerReceiver(exitLoginUpdateReceiver, intentFilter);
	}

	/**
	 * Only for a clubInfoDetail url and when the title view exists, this stretches the title to
	 * full width with a 1-pixel right margin.
	 */
	private void processTitle() {
		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			String type = uri.getQueryParameter("type");
			if ("clubInfoDetail".equals(type) && mTitleText != null) {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, 1, 0);
				mTitleText.setLayoutParams(lp);
			}
		}
	}

	public boolean getHasShowComment() {
		return getShowCommnent();
	}

	/**
	 * Swaps the saved first fragment back in and clears the flag reported by getHasShowComment;
	 * this is the reverse of onClickComment.
	 */
	public void goToPreFragment() {
		if (fragment != null) {
			setShowComment(false);
			initFragment(fragment);
		}
	}

	/**
	 * Registered only when KEY_CLOSE_ACTIVITY is present. It handles both closing and reloading;
	 * the single manager instance it fetches is shared with the other receivers.
	 */
	private void registerCloseActivityReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(VALUE_IS_NEED_CLOSE_ACTIVITY);
		intentFilter.addAction(REFRESH_ACTIVITY);
		mLocalBroadCastManager = LocalBroadcastManager.getInstance(this);

		mCloseActivityReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(VALUE_IS_NEED_CLOSE_ACTIVITY)) {
					LogUtil.d(intent.getAction());
					LauchWebViewActivity.this.finish();
				}
				if (intent.getAction().equals(REFRESH_ACTIVITY)) {
					Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_area);
					if (fragment instanceof PulltoRefreshWebViewFragment) {
						((PulltoRefreshWebViewFragment) fragment).ReloadWebView();
					}
					LogUtil.d(intent.getAction());
				}

			}

		};
		mLocalBroadCastManager.registerReceiver(mCloseActivityReceiver, intentFilter);
	}

	/**
	 * Registered only when the REFRESH_ACTIVITY extra is present, and reloads the pull-to-refresh
	 * fragment on that broadcast.
	 */
	private void registerUpdateReceiver() {
		LogUtil.d("注册更新广播");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(REFRESH_ACTIVITY);
		mLocalBroadCastManager = LocalBroadcastManager.getInstance(this);

		mUpdateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(REFRESH_ACTIVITY)) {
					LogUtil.d("更新广播");
					Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_area);
					if (fragment instanceof PulltoRefreshWebViewFragment) {
						((PulltoRefreshWebViewFragment) fragment).ReloadWebView();
					}
					LogUtil.d(intent.getAction());
				}

			}

		};
		mLocalBroadCastManager.registerReceiver(mUpdateReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.d("---");
		unRegisterCloseActivityReceiver();
	}

	/**
	 * Each receiver is unregistered only if it was created, since two of them depend on intent
	 * extras.
	 */
	private void unRegisterCloseActivityReceiver() {
		if (mLocalBroadCastManager != null && mCloseActivityReceiver != null) {
			mLocalBroadCastManager.unregisterReceiver(mCloseActivityReceiver);
		}
		if (mLocalBroadCastManager != null && mUpdateReceiver != null) {
			mLocalBroadCastManager.unregisterReceiver(mUpdateReceiver);
		}
		if (mLocalBroadCastManager != null && exitLoginUpdateReceiver != null)
			mLocalBroadCastManager.unregisterReceiver(exitLoginUpdateReceiver);
	}

	/**
	 * Handles the activity comment pre-check. When the comment field is "0", it builds the comment
	 * page URL from eventZan_eventId and queryBean_userId saved by addClubActivityPinglun. That
	 * screen is opened with the close extra, so it can be finished by broadcast. The server
	 * message is toasted in both branches, and a null response shows the submit-failed toast.
	 */
	Response.Listener<ClubComment> saveActivityComentListener = new Response.Listener<ClubComment>() {

		@Override
		public void onResponse(ClubComment response) {
			if (response != null) {
				LogUtil.d(response.getMessage());
				ClubCommentItem data = response.getData();
				if (data != null) {
					if ("0".equals(data.getComment())) {
						String url = Uri.parse(HttpRequest.CLUB_ACTIVITY_GOTO_COMMNENT_URL).buildUpon()
								.appendQueryParameter("eventsComment.eventId", eventZan_eventId)
								.appendQueryParameter("eventsComment.userId", queryBean_userId)
								.appendQueryParameter("type", "clubActivityDetailComment")
								.appendQueryParameter("title", "活动评论").build().toString();
						startActivity(new Intent(LauchWebViewActivity.this, FourthWebViewActivity.class).putExtra(
								"title", "添加评论").putExtra("url", url).putExtra(KEY_CLOSE_ACTIVITY, VALUE_IS_NEED_CLOSE_ACTIVITY));
						String message = data.getMessage();
						if (!TextUtils.isEmpty(message)) {
							Toast.makeText(LauchWebViewActivity.this, message, Toast.LENGTH_SHORT).show();
						}
					} else {
						String message = data.getMessage();
						if (!TextUtils.isEmpty(message)) {
							Toast.makeText(LauchWebViewActivity.this, message, Toast.LENGTH_SHORT).show();
						}
					}
				}
			} else {
				Toast.makeText(LauchWebViewActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	// 专享中的评论
	private String queryBean_teamzxId, queryBean_teamId;
	/**
	 * Same flow for exclusive-service comments, using the team and exclusive ids stored earlier.
	 * Here the message is toasted whatever the comment field holds.
	 */
	Response.Listener<ClubComment> saveZhuanxiangComentListener = new Response.Listener<ClubComment>() {

		@Override
		public void onResponse(ClubComment response) {
			if (response != null) {
				ClubCommentItem data = response.getData();
				if (data != null) {
					if ("0".equals(data.getRegist())) {
					}
					if ("0".equals(data.getComment())) {
						String url = Uri.parse(HttpRequest.CLUB_ZHUANXIANG_GOTO_COMMENT_URL).buildUpon()
								.appendQueryParameter("queryBean.teamzxId", queryBean_teamzxId)
								.appendQueryParameter("queryBean.userId", queryBean_userId)
								.appendQueryParameter("queryBean.teamId", queryBean_teamId).build().toString();
						LogUtil.d("评论接口: " + url);
						startActivity(new Intent(LauchWebViewActivity.this, FourthWebViewActivity.class).putExtra(
								"title", "添加评论").putExtra("url", url).putExtra(KEY_CLOSE_ACTIVITY, VALUE_IS_NEED_CLOSE_ACTIVITY));
					}
					String message = data.getMessage();
					if (!TextUtils.isEmpty(message)) {
						Toast.makeText(LauchWebViewActivity.this, message, Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(LauchWebViewActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	Response.ErrorListener shareErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(LauchWebViewActivity.this, "提交失败", Toast.LENGTH_SHORT).show();

		}
	};

	/**
	 * Passes the server's title, description, thumbnail and link to ShareSdkUtil, using tv_share
	 * as the anchor view. A response with null data does nothing.
	 */
	Response.Listener<ClubShare> fenXiangListener = new Response.Listener<ClubShare>() {

		@Override
		public void onResponse(ClubShare response) {
			if (response != null) {
				LogUtil.d(response.getMessage() + "--" + shareUrl);
				ClubShareItem data = response.getData();
				if (data != null) {
					LogUtil.d(data.getTitle() + "-->" + data.getDesc() + "-->" + data.getThumb());
					ShareSdkUtil.selectSharePlatform(LauchWebViewActivity.this, tv_share, ShareSdkUtil.SHARE_CONTENT, data.getTitle(),
							data.getDesc(), data.getThumb(), data.getHref());
				}

			} else {
				Toast.makeText(LauchWebViewActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
			}

		}
	};
	/**
	 * Shared error handler for both comment pre-check requests.
	 */
	Response.ErrorListener saveCourtComentErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(LauchWebViewActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void addClubActivityPinglun() {
		super.addClubActivityPinglun();
		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			String type = uri.getQueryParameter("type");
			LogUtil.d("专享id--" + url);
			if ("clubExclusiveServiceDetail".equals(type)) {
				queryBean_teamzxId = uri.getQueryParameter("queryBean.teamzxId");
				queryBean_userId = uri.getQueryParameter("queryBean.userId");
				queryBean_teamId = uri.getQueryParameter("queryBean.teamId");

				// The pre-check URL carries only userId and teamzxId; teamId is used later, when
				// the listener builds the comment page URL.
				String gotoCommentPreUrl = Uri.parse(HttpRequest.CLUB_ZHUANXIANG_COMMENT_URL).buildUpon()
						.appendQueryParameter("queryBean.userId", queryBean_userId)
						.appendQueryParameter("queryBean.teamzxId", queryBean_teamzxId).build().toString();
				LogUtil.d("专享详情评论接口:" + gotoCommentPreUrl);
				HttpRequest.saveClubComment(LauchWebViewActivity.this, gotoCommentPreUrl, saveZhuanxiangComentListener,
						saveCourtComentErrorListener);
			} else if ("clubActivityDetail".equals(type)) {
				queryBean_userId = uri.getQueryParameter("queryBean.userId");
				eventZan_eventId = uri.getQueryParameter("queryBean.eventId");
				// The same url values are sent under eventZan.* names here but under
				// eventsComment.* names in saveActivityComentListener.
				String gotoCommentPreUrl = Uri.parse(HttpRequest.CLUB_ACTIVITY_COMMENT_URL).buildUpon()
						.appendQueryParameter("eventZan.userId", queryBean_userId)
						.appendQueryParameter("eventZan.eventId", eventZan_eventId).build().toString();
				LogUtil.d(gotoCommentPreUrl);
				HttpRequest.saveClubComment(LauchWebViewActivity.this, gotoCommentPreUrl, saveActivityComentListener,
						saveCourtComentErrorListener);
			}
		}
	}

	private String eventZan_eventId;

	@Override
	protected void addClubActivityCollect() {
		super.addClubActivityCollect();
	}

	/**
	 * Each type reads its id from a different query parameter. The share info is then fetched from
	 * the matching share base plus that id; for example type=clubProductDetail with
	 * queryBean.productId=7 requests CLUB_PRODUCT_SHARE_URL + "7".
	 */
	@Override
	protected void addClubActivityShare() {
		super.addClubActivityShare();
		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			String type = uri.getQueryParameter("type");
			if ("clubActivityDetail".equals(type)) {
				title = uri.getQueryParameter("title");
				id = uri.getQueryParameter("queryBean.eventId");
				shareUrl = HttpRequest.CLUB_ACTIVITY_URL + id;
				LogUtil.d(url);
				HttpRequest.clubShareLoadInfo(LauchWebViewActivity.this, HttpRequest.CLUB_ACTIVITY_SHARE_URL + id,
						fenXiangListener, shareErrorListener);
			} else if ("clubExclusiveServiceDetail".equals(type)) {
				id = uri.getQueryParameter("queryBean.teamzxId");
				shareUrl = HttpRequest.CLUB_ZHUANXIANG_URL + id;
				HttpRequest.clubShareLoadInfo(LauchWebViewActivity.this, HttpRequest.CLUB_ZHUANXIANG_SHARE_URL + id,
						fenXiangListener, shareErrorListener);
			} else if ("clubProductDetail".equals(type)) {
				id = uri.getQueryParameter("queryBean.productId");
				shareUrl = HttpRequest.CLUB_PRODUCT_URL + id;
				HttpRequest.clubShareLoadInfo(LauchWebViewActivity.this, HttpRequest.CLUB_PRODUCT_SHARE_URL + id,
						fenXiangListener, shareErrorListener);
			} else if ("clubInfoDetail".equals(type)) {
				// For info details the id lives inside the nested url, so it is parsed twice; an
				// empty nested url sends no request.
				String tempUrl = uri.getQueryParameter("url");
				if (!TextUtils.isEmpty(tempUrl)) {
					id = Uri.parse(tempUrl).getQueryParameter("queryBean.newId");
					shareUrl = HttpRequest.CLUB_MESSAGE_URL + id;
					HttpRequest.clubShareLoadInfo(LauchWebViewActivity.this, HttpRequest.CLUB_MESSAGE_SHARE_URL + id,
							fenXiangListener, shareErrorListener);
				}
			}
		}
	}

	/**
	 * 查看评论
	 */
	@Override
	protected void onClickComment() {
		super.onClickComment();
		// Replaces the page with a WebViewFragment for the "commentUrl" and "newId" intent extras;
		// goToPreFragment switches back.
		Fragment fragment = WebViewFragment.newInstance(this.getIntent().getStringExtra("commentUrl"), false,
				"clubInfoDetail", getIntent().getStringExtra("newId"));
		initFragment(fragment);
	}

	/**
	 * 打开添加评论页面
	 */
	@Override
	protected void onClickAddComment() {
		super.onClickAddComment();
		String commentUrl = null;
		// For clubInfoDetail, the comment page address is read two levels deep, as the
		// "commentUrl" parameter of the nested url. The add-comment screen starts whenever url is
		// non-empty.
		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			String type = uri.getQueryParameter("type");
			if ("clubInfoDetail".equals(type)) {
				String tempUrl = uri.getQueryParameter("url");
				if (!TextUtils.isEmpty(tempUrl))
					commentUrl = Uri.parse(tempUrl).getQueryParameter("commentUrl");
			}
			startActivity(new Intent(this, FourthWebViewActivity.class).putExtra("title", "添加评论").putExtra("url",
					commentUrl));
		}
	}
}
