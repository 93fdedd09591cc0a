/*
 * Plays one video through the inherited SDL player and shows its details in a fragment below the
 * picture. onCreate and onNewIntent run the same steps: wire the CustomMediaController and its
 * handler into the video container, set the path and title from the intent, copy the metadata
 * extras into fields, and request the video's collect status. After that they either add the
 * detail fragment at once or, off Wi-Fi, only after the user confirms. The Volley listeners update
 * isCollect and report errors. An expired login ends the screen. Back presses, the controller
 * callbacks and configuration changes switch between a 200dp portrait strip and full-screen
 * landscape.
 */
package www.project.golf.libsdl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.UserLoginStateInvalidError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyErrorHelper;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

import www.project.golf.R;
import www.project.golf.application.DemoHXSDKHelper;
import www.project.golf.fragment.FramePlayLiveDetailFragment;
import www.project.golf.libsdl.ui.CustomMediaController;
import www.project.golf.libsdl.ui.ViewServer;
import www.project.golf.model.NormalData;
import www.project.golf.model.VideoCollectSetItem;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.LogUtil;
import www.project.golf.util.NetUtils;
import www.project.golf.util.UiUtils;

public class VideoActivity extends SDLActivity implements CustomMediaController.IGoatCallBack,
		FramePlayLiveDetailFragment.H5webFragment.Callbacks {
	private static final int SCROLL_STOP = 1;

	private static final int SCROLL_CHANGED = 2;

	public static final int SHOW_DURATION = 1;
	
	/**
	 * Message codes for mHandler; showProgress posts SHOW_PROGRESS.
	 */
	public static final int SHOW_PROGRESS = 2;
	

	long duration_temp;
	CustomMediaController custom_controller;

	private static final String TAG = "VideoActivity";

	private boolean mPlayPaused;

	protected static final int AV_TIME_BASE = 1000000;
	private Fragment newFragment;
	private String videoName;
	private String url;
	private String summary;
	private String videoId;
	private String content;
	private String relatedVideoUrl;
	private String adPos;
	private String adUrl;

	// 是否收藏视频
	private boolean isCollect;
	
	/**
	 * Fetched in initHuanxin, then written back to the chat manager with sound and vibration
	 * turned off.
	 */
	private EMChatOptions chatOptions;

	private String price;	

	/**
	 * Follows the last orientation that onConfigurationChanged received: true in landscape, false
	 * in portrait.
	 */
	private boolean isFullScreen;
	/**
	 * Assigned only in onCreate. showProgress posts to this handler.
	 */
	Handler mHandler;

	/**
	 * Order matters here. The controller must have its handler and callback before addView gets
	 * the same handler. The metadata fields must be filled before initFragment reads them,
	 * directly or from the flow dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		if (LogUtil.DEBUG) {
			ViewServer.get(this).addWindow(this);
		}
		initHuanxin();

		FrameLayout lib_video_container_ = (FrameLayout) findViewById(R.id.lib_video_container_);

		custom_controller = (CustomMediaController) findViewById(R.id.custom_controller);
		// MyHandler is an inner class of the controller, so each handler is tied to this
		// controller instance.
		Handler myHandler = mHandler = custom_controller.new MyHandler();
		custom_controller.setCustomHandler(myHandler);
		custom_controller.registerCallBack(this);

		// Gets the same handler the controller just received, so both sides share one message
		// queue.
		addView(lib_video_container_,myHandler);
		Intent intent = getIntent();
		String fileName = intent.getStringExtra("url");
		if (!TextUtils.isEmpty(fileName)) {
			LogUtil.d("Got filename: " + fileName);
			setVideoPath(fileName);
		}
		String title = intent.getStringExtra("videoName");
		if (!TextUtils.isEmpty(title)) {
			LogUtil.d("title: " + fileName);
			custom_controller.setTitle(title);
		}

		// Runs only when a "videoName" extra is present. Otherwise the fields keep their previous
		// values, or stay null on first launch, and the fragment is built from those.
		if (getIntent().hasExtra("videoName")) {
			videoName = getIntent().getStringExtra("videoName");
			url = getIntent().getStringExtra("url");
			videoId = getIntent().getStringExtra("videoId");
			summary = getIntent().getStringExtra("summary");
			content = getIntent().getStringExtra("content");
			adPos = getIntent().getStringExtra("adPos");
			adUrl = getIntent().getStringExtra("adUrl");
			price = getIntent().getStringExtra("price");
			relatedVideoUrl = getIntent().getStringExtra("relatedVideoUrl");
			// The related-list URL is rebuilt from VIDEO_RELATION_URL plus videoId when it is
			// empty or has no videoId query parameter. For example, a value whose query is only
			// page=1 is replaced with VIDEO_RELATION_URL + videoId.
			if(TextUtils.isEmpty(relatedVideoUrl)){
				relatedVideoUrl = HttpRequest.VIDEO_RELATION_URL+videoId;
			}else{
				Uri uri = Uri.parse(relatedVideoUrl);
				String videoIdTemp = uri.getQueryParameter("videoId");
				if(TextUtils.isEmpty(videoIdTemp)){
					relatedVideoUrl = HttpRequest.VIDEO_RELATION_URL+videoId;
				}
			}

			// The result arrives asynchronously in isCollectionListener. A failure goes to
			// errorListener, which may finish the activity.
			HttpRequest.getVideoCollectStatus(isCollectionListener,
					errorListener, videoId);

			LogUtil.d("vedioId:" + videoId + "-->" + videoName + "--" + content);
			LogUtil.d("-->"+url+"\n"+relatedVideoUrl);
		}
		
		// On a non-Wi-Fi connection, the fragment waits for the dialog. OK adds it and Cancel
		// closes the activity.
		if(NetUtils.isNotWifiConntected(this)){
			showFlowDialog();
		}else{
			initFragment();
		}
	}

	/**
	 * Repeats onCreate's setup for a new video in the existing instance. The view, back stack and
	 * fields are reset before the new fragment is added.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Later getIntent() calls in this method must see the new extras. Without setIntent they
		// would return the intent that first started the activity.
		setIntent(intent);

		FrameLayout lib_video_container_ = (FrameLayout) findViewById(R.id.lib_video_container_);
		custom_controller = (CustomMediaController) findViewById(R.id.custom_controller);
		Handler myHandler = custom_controller.new MyHandler();
		custom_controller.setCustomHandler(myHandler);
		custom_controller.registerCallBack(this);

		// Drops the previous video views before addView builds new ones, so two players are never
		// stacked in the container.
		lib_video_container_.removeAllViews();
		// A null name with POP_BACK_STACK_INCLUSIVE pops every entry. Because addFragment adds
		// each detail fragment to the back stack, this removes the old fragment before a new one
		// is added.
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		addView(lib_video_container_,myHandler);

		String fileName = intent.getStringExtra("url");
		if (!TextUtils.isEmpty(fileName)) {
			LogUtil.d("Got filename: " + fileName);
			setVideoPath(fileName);
		}
		String title = intent.getStringExtra("videoName");
		if (!TextUtils.isEmpty(title)) {
			LogUtil.d("title: " + fileName);
			custom_controller.setTitle(title);
		}

		if (getIntent().hasExtra("videoName")) {
			videoName = getIntent().getStringExtra("videoName");
			url = getIntent().getStringExtra("url");
			videoId = getIntent().getStringExtra("videoId");
			summary = getIntent().getStringExtra("summary");
			content = getIntent().getStringExtra("content");
			adPos = getIntent().getStringExtra("adPos");
			adUrl = getIntent().getStringExtra("adUrl");
			price = getIntent().getStringExtra("price");
			relatedVideoUrl = getIntent().getStringExtra("relatedVideoUrl");
			if(TextUtils.isEmpty(relatedVideoUrl)){
				relatedVideoUrl = HttpRequest.VIDEO_RELATION_URL+videoId;
			}else{
				Uri uri = Uri.parse(relatedVideoUrl);
				String videoIdTemp = uri.getQueryParameter("videoId");
				if(TextUtils.isEmpty(videoIdTemp)){
					relatedVideoUrl = HttpRequest.VIDEO_RELATION_URL+videoId;
				}
			}

			HttpRequest.getVideoCollectStatus(isCollectionListener,
					errorListener, videoId);

			LogUtil.d("vedioId:" + videoId + "-->" + videoName + "--" + content);
			LogUtil.d("-->"+url+"\n"+relatedVideoUrl);
		}

		if(NetUtils.isNotWifiConntected(this)){
			showFlowDialog(); 
		}else{
			initFragment();
		}
		
	}

	
	
	/**
	 * 初始化环信
	 */
	private void initHuanxin(){
		// 设置初始化single process
		EMChat.getInstance().setInitSingleProcess(false);
		DemoHXSDKHelper.getInstance().onInit(this);
		EMChat.getInstance().setInitSingleProcess(false);
		chatOptions = EMChatManager.getInstance().getChatOptions();
		chatOptions.setNoticeBySound(false);
		EMChatManager.getInstance().setChatOptions(chatOptions);
		 DemoHXSDKHelper.getInstance().getModel().setSettingMsgSound(false);
		 chatOptions.setNoticedByVibrate(false);
		 EMChatManager.getInstance().setChatOptions(chatOptions);
		 DemoHXSDKHelper.getInstance().getModel().setSettingMsgVibrate(false);

		// 调用sdk登陆方法登陆聊天服务器
		HuanxinLoginUtil.loginChartServer(this);
	}

	/**
	 * Asks before playing on mobile data. The positive button continues to initFragment and the
	 * negative button finishes the activity.
	 */
	private void showFlowDialog() {
		AlertDialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(R.string.dialog_title)
				.setMessage(R.string.dialog_message)
				.setPositiveButton(R.string.dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								initFragment();
							}
						})
				.setNegativeButton(R.string.dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								VideoActivity.this.finish();
							}
						});
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * Builds the fragment from the current field values, so those fields must already be filled.
	 * The last argument is passed as null.
	 */
	private void initFragment() {
		newFragment = FramePlayLiveDetailFragment.newInstance(videoName, url,
				videoId, summary, content, adPos, adUrl, price,
				relatedVideoUrl, null);
		addFragment(newFragment);
	}

	// 监听收藏状态
	Response.Listener<VideoCollectSetItem> isCollectionListener = new Response.Listener<VideoCollectSetItem>() {

		// Status "1" means collected and "0" means not collected. Any other status, a null
		// response or null data counts as not collected and shows a "query failed" toast.
		@Override
		public void onResponse(VideoCollectSetItem response) {
			
			 // Logs the status only in debug builds.
			 if(response!=null&&response.getData()!=null&&LogUtil.DEBUG){
				 LogUtil.d("status:"+response.getData().getStatus());
			 }
			 if(response!=null&&response.getData()!=null&&"1".equals(response.getData().getStatus())){
				 isCollect = true;
			 }else if(response!=null&&response.getData()!=null&&"0".equals(response.getData().getStatus())){
				 isCollect = false;
			 }else {
				 isCollect = false;
				 Toast.makeText(VideoActivity.this, "查询收藏失败",
					 Toast.LENGTH_SHORT).show();
			 }

		}
	};
	
	@Override
	public void updateVideo(String tempUrl) {
		
		if(!TextUtils.isEmpty(tempUrl)){
			Uri uri = Uri.parse(tempUrl);
			videoName = uri.getQueryParameter("videoName");
			url = uri.getQueryParameter("videoUrl");
			summary = uri.getQueryParameter("summary");
			videoId = uri.getQueryParameter("videoId");
			content = uri.getQueryParameter("content");
			adPos = uri.getQueryParameter("adPos");
			adUrl = uri.getQueryParameter("adUrl");
			price = uri.getQueryParameter("price");
			relatedVideoUrl = uri.getQueryParameter("relatedVideoUrl");
			// Same related-URL fallback as in onCreate: it is rebuilt from videoId when missing or
			// when it has no videoId parameter.
			if(TextUtils.isEmpty(relatedVideoUrl)){
				relatedVideoUrl = HttpRequest.VIDEO_RELATION_URL+videoId;
			}else{
				Uri relaUri = Uri.parse(relatedVideoUrl);
				String videoIdTemp = relaUri.getQueryParameter("videoId");
				if(TextUtils.isEmpty(videoIdTemp)){
					relatedVideoUrl = HttpRequest.VIDEO_RELATION_URL+videoId;
				}
			}
			
			LogUtil.d("relatedVideoUrl "+relatedVideoUrl);
			HttpRequest.getVideoCollectStatus(isCollectionListener, errorListener, videoId);
			
			// Stops and exits the current playback before launching the next video with the same
			// extras.
			stopPlay();
			exit();
			UiUtils.startVideoActivityForIntent(
					VideoActivity.this,
					new Intent()
							.putExtra("videoName", videoName)
							.putExtra("url", url).putExtra("videoId", videoId)
							.putExtra("summary", summary)
							.putExtra("content", content)
							.putExtra("adPos", adPos)
							.putExtra("adUrl", adUrl)
							.putExtra("price", price)
							.putExtra("relatedVideoUrl",
									relatedVideoUrl));
		}
	}

	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			LogUtil.d("result"+error.getMessage());
			if(error instanceof UserLoginStateInvalidError){
				
				Toast.makeText(VideoActivity.this, "用户登录状态失效,请重新登录", Toast.LENGTH_SHORT ).show();
				HuanxinLoginUtil.logOut(VideoActivity.this);
				startActivity(new Intent(VideoActivity.this,
						UserLoginActivity.class));
				finish();
				
			}else{
				
				Toast.makeText(VideoActivity.this,VolleyErrorHelper.getMessage(error, VideoActivity.this), Toast.LENGTH_SHORT ).show();
			}
		}
	};

	/**
	 * Adding to the back stack is what lets onNewIntent pop the fragment later.
	 * commitAllowingStateLoss avoids IllegalStateException when the commit happens after state was
	 * saved, for example from the dialog click, but the transaction is lost if the state is
	 * restored.
	 */
	protected void addFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.add(R.id.frame_play_container, fragment).addToBackStack(null)
				.commitAllowingStateLoss();
	}


	/**
	 * An errorCode of "0" means success. It flips isCollect, broadcasts the change, and the toast
	 * names the new state. For example, isCollect true plus "0" gives false and the "collect
	 * removed" toast. On failure, the message is picked from the unchanged state: true means the
	 * removal failed.
	 */
	Response.Listener<NormalData> courtCollectListener = new Response.Listener<NormalData>() {

		@Override
		public void onResponse(NormalData response) {

			if (response != null && "0".equals(response.getErrorCode())) {
				if (isCollect) {
					isCollect = false;
					sendUpdateBroadCast();
				} else {
					isCollect = true;
					sendUpdateBroadCast();					
				}
				
				if(isCollect){
					Toast.makeText(VideoActivity.this, "收藏成功",
							Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(VideoActivity.this, "取消收藏成功",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(VideoActivity.this, isCollect ? "取消收藏失败" : "收藏失败",
						Toast.LENGTH_SHORT).show();
			}

		}
	};

	
	/**
	 * A local broadcast reaches only receivers registered in this app's process for
	 * "update_collect_video_action".
	 */
	private void sendUpdateBroadCast() {
		LocalBroadcastManager mLocalBroadcastManager2 = LocalBroadcastManager
				.getInstance(this);// 获取实例
		Intent newIntent2 = new Intent();
		newIntent2.setAction("update_collect_video_action");
		mLocalBroadcastManager2.sendBroadcast(newIntent2);
	}

	@Override
	public void onBack() {
		finish();
	}

	@Override
	public void onFullScreen() {
		toggleFullScreen_();
	}

	@Override
	public void shareVideo(View view) {

	}

	@Override
	public void collectVideo() {

	}

	@Override
	public boolean isPlayEnded() {
		// Always reports that playback has not ended.
		return false;
	}

	
	@Override
	public void useVideoCode() {
	}
	@Override
	public void getVideoCode() {
		
	}
	
	/**
	 * Compares the requested orientation, not the current one. In landscape, back leaves full
	 * screen instead of closing the activity.
	 */
	@Override
	public void onBackPressed() {
		LogUtil.d("视频back");
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			onBack();
		} else {
			onFullScreen();
		}
	}

	/**
	 * Toggles on the requested orientation. Landscape hides the status and navigation bars. Below
	 * Jelly Bean the window fullscreen flag is used instead. Portrait restores visible system UI.
	 */
	private void toggleFullScreen_() {
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				getWindow()
						.setFlags(
								WindowManager.LayoutParams.FLAG_FULLSCREEN,
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				View decorView = getWindow().getDecorView();
				int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
				decorView.setSystemUiVisibility(uiOptions);
			}

		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				View decorView = getWindow().getDecorView();
				int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
				decorView.setSystemUiVisibility(uiOptions);
			}
		}
	}
	
	private void showProgress() {
		Log.d(TAG,"show seek bar");
		mHandler.sendEmptyMessage(SHOW_PROGRESS);
	}
	
	
	/**
	 * Only orientation is handled here. Landscape makes the top container fill the screen, raises
	 * the controller 50dp above the bottom and hides the detail container. Portrait sets the top
	 * container back to 200dp, puts the controller flush at the bottom and shows the details.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LogUtil.d("横屏");
			isFullScreen = true;
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			FrameLayout lib_video_container_ = (FrameLayout) findViewById(R.id.lib_video_container_);
			SDLSurface mvp = (SDLSurface) lib_video_container_
					.getChildAt(0);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			RelativeLayout frame_top_container = (RelativeLayout) findViewById(R.id.frame_top_container);
			frame_top_container.setLayoutParams(layoutParams);

			// The controller only exists once onCreate has found it, so the null check covers an
			// earlier call.
			if (custom_controller != null) {

				RelativeLayout.LayoutParams relativelp = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				relativelp.setMargins(0, 0, 0, www.project.golf.util.DisplayUtil.dip2px(this, 50));
				relativelp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				custom_controller.setLayoutParams(relativelp);
				LinearLayout framePlay = (LinearLayout) findViewById(R.id.frame_play_container);
				framePlay.setVisibility(View.GONE);
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			LogUtil.d("SDL","竖屏");
			isFullScreen = false;

			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, www.project.golf.util.DisplayUtil.dip2px(this, 200));

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, www.project.golf.util.DisplayUtil.dip2px(this, 200));
			RelativeLayout frame_top_container = (RelativeLayout) findViewById(R.id.frame_top_container);
			frame_top_container.setLayoutParams(layoutParams);

			if (custom_controller != null) {

				RelativeLayout.LayoutParams relativelp = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				relativelp.setMargins(0, 0, 0, 0);
				relativelp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				custom_controller.setLayoutParams(relativelp);

				LinearLayout framePlay = (LinearLayout) findViewById(R.id.frame_play_container);
				framePlay.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (LogUtil.DEBUG) {
			ViewServer.get(this).setFocusedWindow(this);
		}
	}

	@Override
	protected void onDestroy() {
		// exit() runs before super.onDestroy(), while the activity is still intact.
		exit();
		super.onDestroy();
		if (LogUtil.DEBUG) {
			ViewServer.get(this).removeWindow(this);
		}
	}

	/**
	 * These static native methods resolve to native implementations at run time. Calling one
	 * before its library is loaded throws UnsatisfiedLinkError.
	 */
	public static native void daoxu(int flag);
	
	public static native int getCurrentPosition();

	public static native double getDuration();

	public static native void pausePlay();

	public static native void dragSeek(int arg, int arg0);

	public static native void dragSeekProgress(int progress);

	public static native void toggleFullScreen();

	public static native void setPlaySpeed();
	
	public static native void screenSizeChanged();
}
