/*
 * Plays one video at a time in an MPVView and drives a CustomMediaController overlay above a
 * detail fragment about the same video. onCreate needs a "url" extra; setupUi starts playback,
 * copies the other extras into the metadata fields, requests the collect status, then adds the
 * fragment or first asks on a non-Wi-Fi connection. setHttpListener then sets the play permission
 * directly, or through the access check answered in onResponse/onErrorResponse. Player callbacks
 * arrive through the EventObserver methods and update the controller's time, duration and loading
 * state on the UI thread. onNewIntent and updateVideo switch videos by refilling the same fields
 * and repeating these steps.
 */
package is.xyz.mpv;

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
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import www.project.golf.application.GolfApplication;
import www.project.golf.fragment.FramePlayLiveDetailFragment;
import www.project.golf.libsdl.ui.CustomMediaController;
import www.project.golf.model.CheckVideoIsCanLook;
import www.project.golf.model.CheckVideoItem;
import www.project.golf.model.NormalData;
import www.project.golf.model.UserDataAccount;
import www.project.golf.model.VideoCollectSetItem;
import www.project.golf.ui.BaseActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.util.DisplayUtil;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.LogUtil;
import www.project.golf.util.NetUtils;
import www.project.golf.util.UiUtils;
import www.project.golf.util.volley.ShareSdkUtil;

public class MpvActivity extends BaseActivity implements EventObserver, CustomMediaController.IGoatCallBack, FramePlayLiveDetailFragment.H5webFragment.Callbacks, Response.Listener, Response.ErrorListener {
    /**
     * Intent action that onNewIntent treats only as a signal to unlock playback of the current
     * video, not as a request to load a new one.
     */
    public static final String BIND_VIDEO_CODE_SUCCESS = "bind_video_code_success";
    /**
     * Metadata of the current video, filled from intent extras or from query parameters in
     * updateVideo. The fields are passed together to the detail fragment, and videoId is used in
     * every server request this class makes.
     */
    private String url, videoName, isFree, summary, videoId, content, adPos, adUrl, price, relatedVideoUrl;
    private static final String TAG = "MpvActivity";
    private MPVView player;
    private CustomMediaController custom_controller;
    /**
     * Written by onConfigurationChanged; the isFullScreen() method reads the live orientation
     * instead of this field.
     */
    private boolean isFullScreen;
    /**
     * Fragment currently in frame_play_container; initFragment replaces it for each new video and
     * stays null until it runs.
     */
    private Fragment newFragment;
    private EMChatOptions chatOptions;
    /**
     * Local copy of the server's collect status for videoId. collectVideo sends the opposite
     * value, and courtCollectListener flips this only after the server reports success.
     */
    private boolean isCollect;
    /**
     * True only while the most recent player event was MPV_EVENT_END_FILE; any other event clears
     * it. onPause uses it to choose how to pause.
     */
    private boolean isPlayEnd = false;
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep the screen turned on while user is watching mpv
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_video);
        initHuanxin();

        // "url" is the only required extra; without it the activity finishes before any player is
        // created.
        String fileName = null;
        Intent intent = getIntent();
        if (intent != null) {
            fileName = intent.getStringExtra("url");
        }
        if (fileName == null) {
            LogUtil.e(TAG, "No file given, exiting");
            finish();
        } else {

            // setupUi must run first because it fills isFree and videoId, which setHttpListener
            // reads.
            setupUi(fileName);
            setHttpListener();
        }
    }
    /**
     * When isFree is exactly "0", playback is unlocked locally with no request. Any other value,
     * including null when the extras had no "videoName", sends the access check, whose answer
     * reaches this activity's onResponse or onErrorResponse.
     */
    private void setHttpListener(){
		if("0".equals(isFree)){
			if(custom_controller!=null){
				custom_controller.setIsCanPlay(true);
			}
		}else{
			HttpRequest.CheckVideoIsCanLook(this, this, videoId);
		}

    }
    /**
     * Initializes the chat SDK, turns off sound and vibration for message notices in both the SDK
     * options and the helper's stored settings, then logs into the chat server. The shared options
     * object is pushed back with setChatOptions after each change so the SDK holds the latest
     * values.
     */
    private void initHuanxin(){
		
        EMChat.getInstance().setInitSingleProcess(false);
        DemoHXSDKHelper.getInstance().onInit(this);

        EMChat.getInstance().setInitSingleProcess(false);

        // 获取到聊天选项
        chatOptions = EMChatManager.getInstance().getChatOptions();
        //不设置声音 
        chatOptions.setNoticeBySound(false);
        EMChatManager.getInstance().setChatOptions(chatOptions);
        DemoHXSDKHelper.getInstance().getModel().setSettingMsgSound(false);
        //设置是否震动
        chatOptions.setNoticedByVibrate(false);
        // 把群组和聊天及其他的消息提示音手机震动都关闭
         EMChatManager.getInstance().setChatOptions(chatOptions);
        DemoHXSDKHelper.getInstance().getModel().setSettingMsgVibrate(false);
        HuanxinLoginUtil.loginChartServer(this);
    }

    private void setupUi(String fileName) {
        player = (MPVView) findViewById(R.id.player);
        // The player is initialized with the app's files directory before any file is played.
        player.initialize(getBaseContext().getFilesDir().getPath());
        // The observer is registered before playFile so that the first property events already
        // reach eventProperty.
        player.addObserver(this);
        player.playFile(fileName);
        if (LogUtil.DEBUG) {
            LogUtil.e("硬件解码:" + player.isHwdecActive() + "--" + player.isMuted() + getBaseContext().getFilesDir().getPath());
        }

        custom_controller = (CustomMediaController) findViewById(R.id.custom_controller);
        custom_controller.setPlayer(player);
        custom_controller.setActivity(this);
        // MyHandler is an inner class of CustomMediaController, so it must be created through this
        // controller instance.
        Handler myHandler = custom_controller.new MyHandler();
        custom_controller.setCustomHandler(myHandler);
        custom_controller.registerCallBack(this);
        custom_controller.show();
        // The loading indicator stays up until eventProperty sees cache-buffering-state reach 100.
        custom_controller.showLoading();
        // The other extras are read only when "videoName" is present; otherwise every metadata
        // field except those set elsewhere stays null.
        if (getIntent().hasExtra("videoName")) {
            videoName = getIntent().getStringExtra("videoName");
            url = getIntent().getStringExtra("url");
            videoId = getIntent().getStringExtra("videoId");
            isFree = getIntent().getStringExtra("isFree");
            summary = getIntent().getStringExtra("summary");
            content = getIntent().getStringExtra("content");
            adPos = getIntent().getStringExtra("adPos");
            adUrl = getIntent().getStringExtra("adUrl");
            price = getIntent().getStringExtra("price");
            relatedVideoUrl = getIntent().getStringExtra("relatedVideoUrl");
            
            // A supplied relatedVideoUrl is kept only if it already has a videoId query parameter;
            // otherwise it is rebuilt. For example, "...?page=1" with videoId "42" becomes
            // VIDEO_RELATION_URL + "42".
            if(!TextUtils.isEmpty(relatedVideoUrl)){
            	String videoIdTemp = Uri.parse(relatedVideoUrl).getQueryParameter("videoId");
            	if(TextUtils.isEmpty(videoIdTemp)){
            		relatedVideoUrl = HttpRequest.VIDEO_RELATION_URL + videoId;
            	}
            }else{
            	relatedVideoUrl = HttpRequest.VIDEO_RELATION_URL + videoId;
            }
            
            // isCollectionListener answers this request and sets the collect icon; errorListener
            // handles failures.
            HttpRequest.getVideoCollectStatus(isCollectionListener ,errorListener,
            		videoId);
            
            LogUtil.d("vedioId:"+ videoId + "-->" + videoName + "--" + content);
            LogUtil.d("-->" + url +"\n" + relatedVideoUrl);
        }
        // Playback has already started at this point; on a non-Wi-Fi connection only the detail
        // fragment waits for the user's choice in showFlowDialog.
        if (NetUtils.isNotWifiConntected(this)) {
            showFlowDialog();
        } else {
            initFragment();
        }
    }

    /**
     * Hands back handling to the controller so it runs its own back logic.
     */
    public void onBackClick() {
        if (custom_controller != null) {
            custom_controller.onBackPerformClick();
        }
    }
    /**
     * Error handler shared by the collect-status and collect-toggle requests. An invalid login
     * state logs out of chat, opens the login screen and closes this activity; any other error
     * only shows a toast.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			if (LogUtil.DEBUG) {
				LogUtil.d("视频收藏:result"+error.getMessage()+ error.toString());
			}
			if(error instanceof UserLoginStateInvalidError){
				Toast.makeText(MpvActivity.this, "用户登录状态失效,请重新登录", Toast.LENGTH_SHORT).show();
				HuanxinLoginUtil.logOut(MpvActivity.this);
				startActivity(new Intent(MpvActivity.this,UserLoginActivity.class));
				finish();
			}else{
				Toast.makeText( MpvActivity.this,VolleyErrorHelper.getMessage(error, MpvActivity.this), Toast.LENGTH_SHORT).show();
			}
		}
	};
    /**
     * Status "1" marks the video as collected and "0" as not collected. A null response, null data
     * or any other status also clears the icon, but additionally shows a failure toast.
     */
    Response.Listener<VideoCollectSetItem> isCollectionListener = new Response.Listener<VideoCollectSetItem>() {

        @Override
        public void onResponse(VideoCollectSetItem response) {

        	if(response!=null && response.getData()!=null){
        		if (LogUtil.DEBUG) {
                    LogUtil.d("status:"+response.getData().getStatus());
                }
        	}
         
            if (response != null &&  response.getData()!=null&& "1".equals(response.getData().getStatus())) {
                isCollect = true;
                setCollectImage(isCollect);
            } else if (response != null &&  response.getData()!=null && "0".equals(response.getData().getStatus())) {
                isCollect = false;
                setCollectImage(isCollect);
            } else {
                isCollect = false;
                setCollectImage(isCollect);
                Toast.makeText(MpvActivity.this, "查询收藏失败", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Error code "0" means the toggle succeeded, so isCollect is flipped, for example from true to
     * false after an uncollect, and the update broadcast goes out before the icon changes. The
     * toast then reports the new state.
     */
    Response.Listener<NormalData> courtCollectListener = new Response.Listener<NormalData>() {

        @Override
        public void onResponse(NormalData response) {
            if (response != null && "0".equals(response.getErrorCode())) {
                if (isCollect) {
                    isCollect = false;
                    sendUpdateBroadCast();
                    setCollectImage(isCollect);
                } else {
                    isCollect = true;
                    sendUpdateBroadCast();
                    setCollectImage(isCollect);
                }
                if (isCollect) {
                    Toast.makeText(MpvActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MpvActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                }

            } else {
                // On failure isCollect still holds the state from before the request, so true here
                // means an uncollect attempt failed.
                Toast.makeText(MpvActivity.this, isCollect ? "取消收藏失败" : "收藏失败", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Confirmation shown on non-Wi-Fi connections: the positive button adds the detail fragment
     * and the negative button closes the activity.
     */
    private void showFlowDialog() {
        /** 普通dialog */
        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle(R.string.dialog_title).setMessage(R.string.dialog_message)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        initFragment();
                    }
                }).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                finish();
            }
        }).create().show();
    }

    /**
     * Returns null until initFragment has run, for example while the flow dialog is still open.
     */
    public Fragment getLiveFragment() {
        return newFragment;
    }

    /**
     * Builds the fragment from the current field values, so the fields must already hold the new
     * video's data when this is called.
     */
    private void initFragment() {
        newFragment = FramePlayLiveDetailFragment.newInstance(videoName, url, videoId, summary,
                content, adPos, adUrl, price, relatedVideoUrl, isFree);
        addFragment(newFragment);
    }

    /**
     * 添加fragment
     *
     * @param fragment
     */
    protected void addFragment(Fragment fragment) {
		 // replace keeps a single fragment in the container. commitAllowingStateLoss lets the
		 // commit go through even after the activity's state has been saved, where commit() would
		 // throw; the change can then be lost if that state is restored.
		 getSupportFragmentManager().beginTransaction()
         .replace(R.id.frame_play_container, fragment).commitAllowingStateLoss();
    }


    /**
     * Null check covers responses that arrive before the controller is bound.
     */
    private void setCollectImage(boolean isCollect) {
        if (custom_controller != null) {
            custom_controller.setVideoCollectImage(isCollect);
        }
    }


    @Override
    public void eventProperty(String property) {
        LogUtil.d("volley property"+property);
    }

    /**
     * Player property callbacks may come from a non-UI thread, so controller updates are posted
     * through runOnUiThread; property and value are final so the Runnable can capture them.
     */
    @Override
    public void eventProperty(final String property, final long value) {
        LogUtil.d("volley long property" + property + "--value" + value);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only three properties are used; the loading indicator is hidden only when the
                // buffering state equals exactly 100.
                if ("time-pos".equals(property)) {
                    custom_controller.setCurrentText(value);
                } else if ("duration".equals(property)) {
                    custom_controller.setDurationText(value);
                } else if("cache-buffering-state".equals(property)){
                    // mpv start to playing video
                    if(value==100){
                        custom_controller.hideLoading();
                    }
                }
            }
        });
    }

    @Override
    public void eventProperty(String property, boolean value) {
        LogUtil.d("volley long property boolean" + property);
    }

    @Override
    public void eventProperty(String property, String value) {
        LogUtil.d("String volley property" + property + "---value" + value);
    }

    @Override
    public void event(int eventId) {
        LogUtil.d("int volley event" + eventId + "---value");
        if(eventId == MPVLib.MPV_EVENT_END_FILE){
           isPlayEnd  = true;
        }else{
            isPlayEnd  = false;
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * toggleFullScreen chooses its direction from the current orientation, so this same call also
     * leaves full screen, as onBackPressed relies on.
     */
    @Override
    public void onFullScreen() {
        toggleFullScreen(true);
    }
    @Override
	public void shareVideo(View tv_share) {
		String shareUrl = HttpRequest.BASE_URL + "/video/video!shareDetail.action?videoId=" + videoId ;
		LogUtil.d("vedioId:"+ videoId + "-->" + videoName + "--" + content);
		LogUtil.d("-->" + content);
		ShareSdkUtil.selectSharePlatform(this, tv_share,ShareSdkUtil.SHARE_VIDEO,videoName,  content,
				ShareSdkUtil.saveDrawableToSdcard(this, R.mipmap.app_icon), shareUrl);
	}
    @Override
    public void collectVideo() {
    	UserDataAccount userDataAccount = GolfApplication.getsInstance().getActiveAccount();
        if (userDataAccount == null) {
            startActivity(new Intent(this, UserLoginActivity.class));
        } else {
            if (isCollect) {
            	HttpRequest.setVideoCollect(courtCollectListener ,errorListener, videoId, String.valueOf(0));
            } else {
            	HttpRequest.setVideoCollect(courtCollectListener ,errorListener, videoId, String.valueOf(1));
            }
        }
    }

    @Override
    public boolean isPlayEnded() {
        return isPlayEnd;
    }

    @Override
    public void useVideoCode() {
        HttpRequest.useVideoCode(this, videoId);
    }

    @Override
    public void getVideoCode() {
        HttpRequest.getVideoCodeInfoForBuy(this, videoId);

    }

    /**
     * Sends an intent with only the action "update_collect_video_action" and no extras. Only
     * receivers registered with LocalBroadcastManager in this process get it.
     */
    private void sendUpdateBroadCast() {
        LocalBroadcastManager mLocalBroadcastManager2 = LocalBroadcastManager.getInstance(this);
        Intent newIntent2 = new Intent();
        newIntent2.setAction("update_collect_video_action");
        mLocalBroadcastManager2.sendBroadcast(newIntent2);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("MpvActivity" + isPlayEnd);
        if(isPlayEnd){
            player.onPause();
        }else{
            if(custom_controller != null){
                custom_controller.updatePaused();
            }
        }
        
    }
    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d("MpvActivity");
    }
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("MpvActivity");
        // Resumes the player every time the activity becomes visible again.
        player.onResume();
    }

    @Override
    protected void onDestroy() {
        // The player is paused before it is destroyed, and both happen before super.onDestroy. The
        // null check covers an activity that finished in onCreate without a file.
        if (player != null) {
            player.onPause();
            player.destroy();
        }
        super.onDestroy();
        LogUtil.d("MpvActivity");
    }

   

    /**
     * Treats landscape as full screen, based on the current resource configuration.
     */
    public boolean isFullScreen() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

    }
    
    /**
     * The parameter is not read. The code requests landscape when the screen is not currently
     * landscape, and portrait otherwise. Before Jelly Bean only the window fullscreen flag is
     * changed; from Jelly Bean on, the system UI visibility flags are set as well.
     */
    private void toggleFullScreen(boolean isOritention) {
    	LogUtil.d(isFullScreen() ? "横屏1" : "竖屏0");
 
        if (!isFullScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                View decorView = getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                decorView.setSystemUiVisibility(uiOptions);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                View decorView = getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
                decorView.setSystemUiVisibility(uiOptions);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }

        }
      
    }

    @Override
    public void onBackPressed() {
    	LogUtil.d("视频back");
        if(!isFullScreen()){
            onBack();
        }else{
            onFullScreen();
        }

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
    		 LogUtil.d("横屏");
    		isFullScreen = true;
    		findViewById(R.id.frame_play_container).setVisibility(View.GONE);
    		RelativeLayout.LayoutParams topContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    		 RelativeLayout  frame_top_container = (RelativeLayout) findViewById(R.id.frame_top_container);
    		 frame_top_container.setLayoutParams(topContainerParams);
    		 findViewById(R.id.dialog_video_confirm_layout).setLayoutParams(topContainerParams);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                View decorView = getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                decorView.setSystemUiVisibility(uiOptions);
            }
    	}else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
    		 LogUtil.d("竖屏");
    		isFullScreen = false;
    		findViewById(R.id.frame_play_container).setVisibility(View.VISIBLE);
    		 // 200dp is converted to pixels by DisplayUtil.dip2px so the player area keeps the
    		 // same physical height across screen densities.
    		 RelativeLayout.LayoutParams topContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 200.0F));
    		 RelativeLayout  frame_top_container = (RelativeLayout) findViewById(R.id.frame_top_container);
    		 frame_top_container.setLayoutParams(topContainerParams);
    		 findViewById(R.id.dialog_video_confirm_layout).setLayoutParams(topContainerParams);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                View decorView = getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
                decorView.setSystemUiVisibility(uiOptions);
            }
    	}
    }

   
   
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A BIND_VIDEO_CODE_SUCCESS intent only unlocks playback. Any other intent switches the
        // existing player to the file in its "url" extra and repeats the setup steps for the new
        // video.
        if(intent != null && BIND_VIDEO_CODE_SUCCESS.equals(intent.getAction())){
            if (custom_controller != null) {
                custom_controller.setIsCanPlay(true);
            }
        }else{
            // The controller is rebound with a new handler and callback, as in setupUi, but
            // setPlayer and setActivity are not called again.
            custom_controller = (CustomMediaController) findViewById(R.id.custom_controller);
            Handler myHandler = custom_controller.new MyHandler();
            custom_controller.setCustomHandler(myHandler);
            custom_controller.registerCallBack(this);
           String fileName = intent.getStringExtra("url");
            // The position display is reset and the loading indicator shown before the next file
            // starts, so no stale time remains from the previous video.
            custom_controller.resetPostion();
            custom_controller.showLoading();
            // playNext reuses the existing player instead of creating a new one.
            player.playNext(fileName);
            if(custom_controller!=null){
                custom_controller.updatePausePlay(false);
            }
            String title = intent.getStringExtra("videoName");
            if (!TextUtils.isEmpty(title)) {
                LogUtil.d("title: " + fileName);
                custom_controller.setTitle(title);
            }

            // Without a "videoName" extra the metadata fields keep the previous video's values,
            // and the access check and fragment below use those old values.
            if (intent != null && intent.hasExtra("videoName")) {
                videoName = intent.getStringExtra("videoName");
                url = intent.getStringExtra("url");
                videoId = intent.getStringExtra("videoId");
                isFree = intent.getStringExtra("isFree");
                summary = intent.getStringExtra("summary");
                content = intent.getStringExtra("content");
                adPos = intent.getStringExtra("adPos");
                adUrl = intent.getStringExtra("adUrl");
                price = intent.getStringExtra("price");
                relatedVideoUrl = intent.getStringExtra("relatedVideoUrl");
                
                if(!TextUtils.isEmpty(relatedVideoUrl)){
                	String videoIdTemp = Uri.parse(relatedVideoUrl).getQueryParameter("videoId");
                	if(TextUtils.isEmpty(videoIdTemp)){
                		relatedVideoUrl = HttpRequest.VIDEO_RELATION_URL + videoId;
                	}
                }else{
                	relatedVideoUrl = HttpRequest.VIDEO_RELATION_URL + videoId;
                }
                
                HttpRequest.getVideoCollectStatus(isCollectionListener ,errorListener,
                		videoId);
                LogUtil.d("vedioId:"+ videoId + "-->" + videoName + "--" + content);
                LogUtil.d("-->" + url +"\n" + relatedVideoUrl);
            }
            // The access check runs again so the new videoId and isFree decide whether the next
            // video may play.
            setHttpListener();
            if (NetUtils.isNotWifiConntected(this)) {
                showFlowDialog();
            } else {
                initFragment();
            }
        }
            

    }
    @Override
	public void updateVideo(String tempUrl) {
		if (!TextUtils.isEmpty(tempUrl)) {
			Uri uri = Uri.parse(tempUrl);
			videoName = uri.getQueryParameter("videoName");
			url = uri.getQueryParameter("videoUrl");
			isFree = uri.getQueryParameter("isFree");
			summary = uri.getQueryParameter("summary");
			videoId = uri.getQueryParameter("videoId");
			content = uri.getQueryParameter("content");
			adPos = uri.getQueryParameter("adPos");
			adUrl = uri.getQueryParameter("adUrl");
			price = uri.getQueryParameter("price");
			relatedVideoUrl = uri.getQueryParameter("relatedVideoUrl");

			if (LogUtil.DEBUG) {
				LogUtil.d("视频是否免费" + isFree);
			}

			if (!TextUtils.isEmpty(relatedVideoUrl)) {
				String videoIdTemp = Uri.parse(relatedVideoUrl)
						.getQueryParameter("videoId");
				if (TextUtils.isEmpty(videoIdTemp)) {
					relatedVideoUrl = HttpRequest.VIDEO_RELATION_URL + videoId;
				}
			} else {
				relatedVideoUrl = HttpRequest.VIDEO_RELATION_URL + videoId;
			}
			LogUtil.d("relatedVideoUrl "+relatedVideoUrl);
			HttpRequest.getVideoCollectStatus(isCollectionListener,
					errorListener, videoId);

			// The values are passed on as extras under the same keys that setupUi and onNewIntent
			// read.
			UiUtils.startVideoActivityForIntent(MpvActivity.this,
					new Intent().putExtra("videoName", videoName)
							.putExtra("url", url).putExtra("videoId", videoId)
							.putExtra("summary", summary)
							.putExtra("content", content)
							.putExtra("adPos", adPos).putExtra("adUrl", adUrl)
							.putExtra("price", price)
							.putExtra("isFree", isFree)
							.putExtra("relatedVideoUrl", relatedVideoUrl));
		}

	}
    
    @Override
	public void onErrorResponse(VolleyError error) {
		if (LogUtil.DEBUG) {
			Log.e("Volley",
					"视频播放页面:"+VolleyErrorHelper.getMessage(error, this) + "--" + error.toString());
		}
		
		
		Toast.makeText(this, VolleyErrorHelper.getMessage(error, this), Toast.LENGTH_SHORT).show();
		if (custom_controller != null) {
			custom_controller.setIsCanPlay(false);
		}
	}

	@Override
	public void onResponse(final Object response) {
		if(response instanceof  CheckVideoIsCanLook){
			CheckVideoIsCanLook checkVideoIsCanLook = (CheckVideoIsCanLook)response;
			if(checkVideoIsCanLook!=null){
				if("1".equals(checkVideoIsCanLook.getErrorCode())){
					if(custom_controller!=null){
						CheckVideoItem checkVideoItem = checkVideoIsCanLook.getData();
						if(checkVideoItem!=null){
							LogUtil.d("checkVideoisContinue:"+checkVideoItem.getIsContinue() + "--" +videoName + "---" +  videoId + checkVideoIsCanLook.getMessage());
							if("true".equals(checkVideoItem.getIsContinue())){
								custom_controller.setIsCanPlay(true);
							}else{
								custom_controller.setIsCanPlay(false);
								
							}
						}else{
							String message = checkVideoIsCanLook.getMessage();
							if(!TextUtils.isEmpty(message)){
								if(message.indexOf("用户未登录")>=0){
									custom_controller.setIsCanPlay(false);
									Toast.makeText(getBaseContext(), "请重新登录", Toast.LENGTH_SHORT).show();
									HuanxinLoginUtil.logOut(this);
									startActivity(new Intent(this,UserLoginActivity.class));
									finish();
								}
							}
						}
					}
				}else{
					// For any error code other than "1", the same isContinue rule applies when
					// data is present; without data the permission is left as it was.
					if(custom_controller!=null){
						CheckVideoItem checkVideoItem = checkVideoIsCanLook.getData();
						if(checkVideoItem!=null){
							LogUtil.d("checkVideoisContinue:"+checkVideoItem.getIsContinue() + "--" +videoName + "---" +  videoId + checkVideoIsCanLook.getMessage());
							if("true".equals(checkVideoItem.getIsContinue())){
								custom_controller.setIsCanPlay(true);
							}else{
								custom_controller.setIsCanPlay(false);
							}
						}		
					}
				}
			}else{
				if(custom_controller!=null){
					custom_controller.setIsCanPlay(false);
				}
			}
		}
		
		
	}
}
