/*
 * Plays one video in a fragment. The arguments give a title and URL, which become a Program; its
 * stream address may be rewritten, then parsed into a Uri that drives an ExoPlayer-based
 * DemoPlayer drawing onto a SurfaceView. Player state changes, surface lifecycle events, touches
 * on the overlay and GoatMediaController callbacks all lead to loading, error, completion or
 * control-visibility updates on that controller. onCreateView runs initDada, initView and loadData
 * in that order, because loading needs both the arguments and the controller. Full screen is
 * driven by the requested orientation and system UI flags, and a Handler hides the system bars
 * again a few seconds after they reappear in landscape.
 */
package www.project.golf.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.util.Util;

import www.project.golf.R;
import www.project.golf.exoplayer.SmoothStreamingTestMediaDrmCallback;
import www.project.golf.exoplayer.WidevineTestMediaDrmCallback;
import www.project.golf.exoplayer.player.DashRendererBuilder;
import www.project.golf.exoplayer.player.DemoPlayer;
import www.project.golf.exoplayer.player.ExtractorRendererBuilder;
import www.project.golf.exoplayer.player.HlsRendererBuilder;
import www.project.golf.exoplayer.player.SmoothStreamingRendererBuilder;
import www.project.golf.model.Program;
import www.project.golf.ui.LiveDetailActivity;
import www.project.golf.ui.player.CNPrepareView;
import www.project.golf.ui.player.CNTouchView;
import www.project.golf.ui.player.GoatMediaController;
import www.project.golf.util.LogUtil;

/**
 * The fragment registers itself as the listener for player, surface, touch-view and controller
 * events, so every callback below runs against this one instance's fields.
 */
public class FramePlaySimplePlayerFragment extends BaseFragment implements SurfaceHolder.Callback, DemoPlayer.Listener
        , CNTouchView.VideoTouchListener, CNPrepareView.PrepareViesListener, GoatMediaController.IGoatCallBack, View.OnSystemUiVisibilityChangeListener {
    public static final String CONTENT_ID_EXTRA = "content_id";
    public static final String CONTENT_TYPE_EXTRA = "content_type";
    /**
     * These codes choose which renderer builder getRendererBuilder creates.
     */
    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    /**
     * Used only by the DASH branch of getRendererBuilder, as the argument to its DRM callback.
     */
    private static final String contentId = "doc_id";
    /**
     * Fixed at TYPE_OTHER, so getRendererBuilder builds an ExtractorRendererBuilder from the raw
     * Uri; the other branches only run if this value changes.
     */
    private static final int contentType = TYPE_OTHER;
    private Uri contentUri;

    private FrameLayout root;
    private CNTouchView mTouchView = null;
    private GoatMediaController goatMediaController;
    private SurfaceView surfaceView;

    protected Program mProgram;
    private DemoPlayer player;
    /**
     * Set to true when a player is built and again in onError, so that the next preparePlayer call
     * runs prepare() once and then clears it.
     */
    private boolean playerNeedsPrepare;
    /**
     * Saved by releasePlayer and given to seekTo when a new player is built, so playback resumes
     * where it stopped; it starts at 0.
     */
    private long playerPosition;


    protected String url;
    protected String title;

    protected String activeId;

    /**
     * Delay in milliseconds (3000, so 3 seconds) before FULLSREEN_MSG hides the system bars again.
     */
    private static final int TIME_BEFORE_HIDE_UI = 3000;
    private static final int FULLSREEN_MSG = 10;
    protected String roomId;

    protected int retryCount = 0;

    /**
     * The "title" and "url" keys must match the ones initDada reads.
     */
    public static FramePlaySimplePlayerFragment newInstance( String title,String videourl) {
        FramePlaySimplePlayerFragment f = new FramePlaySimplePlayerFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", videourl);
        f.setArguments(args);
        return f;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("tag");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_simple_player, container, false);
        initDada();
        initView(mView);
        loadData();
        return mView;
    }

    /**
     * A Program is built from the arguments only when mProgram is still null; a preset mProgram is
     * used as is.
     */
    protected void loadData(){
            if (mProgram == null) {
                mProgram = new Program();
                mProgram.setM3u8(url);
                mProgram.setTitle(title);
            }
            initLoadData(mProgram);
    }

    /**
     * Fields are read only when the "url" key exists. Missing arguments throw inside the try and
     * are only printed, leaving url null, so processVideoUrl later skips playback.
     */
    protected void initDada(){
        try {
            if (getArguments().containsKey("url")) {
                title = getArguments().getString("title");
                url = getArguments().getString("url");
            }
        }catch (Exception e){
            e.printStackTrace();;
        }
    }

    /**
     * Needs initView to have run first, since goatMediaController is set there.
     */
    protected void initLoadData(Program program){
        processVideoUrl(program.getM3u8());
        goatMediaController.setTitle(program.getTitle());
    }

    public void changeCollectState(boolean isCollect){
        if(goatMediaController != null){
            goatMediaController.setVideoCollectImage(isCollect);
        }
    }

    public void onBack(){
        getActivity().finish();
    }

    public void onBackClick(){
        if(goatMediaController != null){
            goatMediaController.onBackPerformClick();
        }
    }

    /**
     * Toggles on the requested orientation: anything other than landscape switches to landscape
     * with hidden bars, and landscape goes back to portrait with visible bars. Pending messages
     * are removed first so a queued FULLSREEN_MSG cannot hide the bars after leaving full screen.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onFullScreen(){
        mHandler.removeCallbacksAndMessages(null);
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    0, 2);

            // Below API 16 only the window fullscreen flag is available; from API 16 the decor
            // view's system UI flags hide both the status bar and the navigation bar.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                View decorView = getActivity().getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                decorView.setSystemUiVisibility(uiOptions);

            }
        } else {
            // 非全屏
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    0, 1);

            // Mirrors the branch above: it clears the window flag on old versions and sets
            // SYSTEM_UI_FLAG_VISIBLE on newer ones.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                View decorView = getActivity().getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
    }

    public void shareVideo(){
        // SimplePlayerActivity hosts this fragment too; only LiveDetailActivity shares and collects.
        if(getActivity() instanceof LiveDetailActivity){
            ((LiveDetailActivity) getActivity()).onClickShare();
        }
    }
    public void collectVideo(){
        // SimplePlayerActivity hosts this fragment too; only LiveDetailActivity shares and collects.
        if(getActivity() instanceof LiveDetailActivity){
            ((LiveDetailActivity) getActivity()).onClickVideoCollect();
        }
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Logs true when the fullscreen flag is cleared, meaning the status bar is showing.
        LogUtil.d("onSystemUiVisibilityChange > " + ((visibility&View.SYSTEM_UI_FLAG_FULLSCREEN) == 0));
        LogUtil.d("onSystemUiVisibilityChange > LANDSCAPE: " + (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
        // 当系统状态栏变化且视频在全屏播放的时候需要发送延迟消息将状态栏隐藏掉
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Each visibility change in landscape queues another delayed message, so several
            // changes within 3 seconds each reapply the hiding flags when they fire.
            mHandler.sendEmptyMessageDelayed(FULLSREEN_MSG, TIME_BEFORE_HIDE_UI);
        }
    }


    /**
     * 对传进来的url进行处理
     * @param url
     */
    protected void processVideoUrl(String url) {
        if (url != null) {
            if(url.contains("rtmp")){
                //修改url
                url = url.replace("rtmp", "http");
                url = url.concat("/playlist.m3u8");
            }
            Log.d("SimplePlayer", " process url " + url);
            setVideoPath(url);
        }
    }

    /**
     * Parses the path and starts playback at once by passing true to preparePlayer.
     */
    private void setVideoPath(String path) {
        contentUri = Uri.parse(path);
        preparePlayer(true);
    }

    @Override
    public int change_value_brightness(int nCurrent) {
        return 0;
    }

    @Override
    public int change_value_volume(int nCurrent) {
        return 0;
    }

    @Override
    public String change_value_progress(int nCurrent, boolean bFastForward) {
        return null;
    }

    @Override
    public void click() {
        // A tap on the touch view shows the controls if they are hidden and hides them if they are
        // showing.
        toggleControlsVisibility();
    }

    @Override
    public void backPressed() {
        getActivity().onBackPressed();
    }

    @Override
    public void retry() {
    }

    /**
     * initLoadData and preparePlayer use goatMediaController, so they need a non-null view here.
     */
    protected  void initView(View mView){
        if(mView != null){
            root = (FrameLayout) mView.findViewById(R.id.root);
            mTouchView = (CNTouchView) mView.findViewById(R.id.media_touchview);
            mTouchView.setListener(this);
            surfaceView =  (SurfaceView)mView.findViewById(R.id.surface_view);
            // With this callback registered, surfaceCreated and surfaceDestroyed attach the player
            // to the surface and detach it.
            surfaceView.getHolder().addCallback(this);

            goatMediaController = (GoatMediaController)mView.findViewById(R.id.media_controller);
        }

    }

    private void setFullScreenTitle() {
        Bundle data = getArguments();
        goatMediaController.setTitle(title);
    }

    public static int getVideoHeight(Context ctx) {
        // Gives a 16:9 height from the shorter screen side; for example, on a 1080x1920 display
        // this is 1080 * 9 / 16 = 607, with the integer division dropping the .5.
        return getVideoWidth(ctx) * 9 / 16;
    }

    protected static int getVideoWidth(Context ctx) {
        // Using the smaller dimension returns the portrait width even while the device is in
        // landscape.
        return Math.min(ctx.getResources().getDisplayMetrics().widthPixels,
                ctx.getResources().getDisplayMetrics().heightPixels);
    }



    @Override
    public void onPause() {
        // Only pauses playback; the player and its position survive until onDestroy releases them.
        super.onPause();
        LogUtil.v("onPause()");
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.v("onDestroy()");
        // Removes delayed FULLSREEN_MSG messages so none reaches handleMessage after the fragment
        // is destroyed, where getActivity() may be null.
        mHandler.removeCallbacksAndMessages(null);
        releasePlayer();
    }

    private DemoPlayer.RendererBuilder getRendererBuilder() {
        // The user agent string is built from the app's context and the given name, and it is
        // passed to each builder for its network requests.
        String userAgent = Util.getUserAgent(getActivity(), "ExoPlayerDemo");
        DemoPlayer.RendererBuilder rendererBuilder;
        switch (contentType) {
            case TYPE_DASH:
                rendererBuilder = new DashRendererBuilder(getActivity(), userAgent, contentUri.toString(),
                        new WidevineTestMediaDrmCallback(contentId));
                break;
            case TYPE_SS:
                rendererBuilder = new SmoothStreamingRendererBuilder(getActivity(), userAgent, contentUri.toString(),
                        new SmoothStreamingTestMediaDrmCallback());
                break;
            case TYPE_HLS:
                rendererBuilder = new HlsRendererBuilder(getActivity(), userAgent, contentUri.toString());
                break;
            case TYPE_OTHER:
                rendererBuilder = new ExtractorRendererBuilder(getActivity(), userAgent, contentUri);
                break;
            default:
                throw new IllegalStateException("Unsupported type: " + contentType);
        }
        return rendererBuilder;
    }

    /**
     * Does nothing until contentUri is set. A player is built only once; later calls reuse it,
     * re-run prepare only after an error, and reattach the surface. If the surface does not exist
     * yet, surfaceCreated attaches it later.
     */
    private void preparePlayer(boolean playWhenReady) {
        if (contentUri != null) {
            goatMediaController.showLoading();
            if (player == null) {
                player = new DemoPlayer(getRendererBuilder());
                player.addListener(this);
                // Seeks before prepare so a rebuilt player resumes at the saved playerPosition.
                player.seekTo(playerPosition);
                playerNeedsPrepare = true;
                goatMediaController.setMediaPlayer(player.getPlayerControl());
                goatMediaController.setEnabled(true);
                goatMediaController.registerCallBack(this);
            }
            if (playerNeedsPrepare) {
                player.prepare();
                playerNeedsPrepare = false;
            }
            player.setSurface(surfaceView.getHolder().getSurface());
            player.setPlayWhenReady(playWhenReady);
        }
    }

    protected void releasePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            // The position is read before release(), because the player is unusable after it and
            // is then nulled so that preparePlayer builds a fresh one.
            playerPosition = player.getCurrentPosition();
            player.release();
            player = null;
        }
    }

    // DemoPlayer.Listener implementation

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // The ended state both shows the controls here and shows the completion view in the switch
        // below.
        if(playbackState == ExoPlayer.STATE_ENDED){
            showControls();
        }
        String text = "playWhenReady=" + playWhenReady + ", playbackState=";
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                text += "buffering";
                goatMediaController.showLoading();
                break;
            case ExoPlayer.STATE_ENDED:
                text += "ended";
                goatMediaController.showComplete();
                break;
            case ExoPlayer.STATE_IDLE:
                text += "idle";
                break;
            case ExoPlayer.STATE_PREPARING:
                text += "preparing";
                goatMediaController.showLoading();
                break;
            case ExoPlayer.STATE_READY:
                text += "ready";
                goatMediaController.hideLoading();
                break;
            default:
                text += "unknown";
                break;
        }
        Log.d("SimplePlayer", " 状态 " + text);
    }

    @Override
    public void onError(Exception e) {
        if (e instanceof UnsupportedDrmException) {
            UnsupportedDrmException unsupportedDrmException = (UnsupportedDrmException) e;
            if (Util.SDK_INT < 18) {
            } else if (unsupportedDrmException.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME) {
            } else {
            }
        }
        // Flagging playerNeedsPrepare means the next preparePlayer call prepares the existing
        // player again instead of building a new one.
        goatMediaController.showError();
        playerNeedsPrepare = true;
        showControls();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                   float pixelWidthAspectRatio) {
    }

    // User controls

    private void toggleControlsVisibility() {
        // Shared by tap handling: the visibility state lives entirely in GoatMediaController.
        if (goatMediaController.isShowing()) {
            goatMediaController.hide();
        } else {
            showControls();
        }
    }

    protected boolean canShowControls() {
        return true;
    }

    protected void showControls() {
        goatMediaController.show();
    }

    // SurfaceHolder.Callback implementation

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Covers a surface created after the player already exists, for example after returning
        // from the background.
        if (player != null) {
            player.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Do nothing.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // Clears the surface synchronously, so the renderer stops using it before the surface
            // is destroyed.
            player.blockingClearSurface();
        }
    }

    /**
     * Created on the thread that constructs the fragment, normally the main thread, so
     * handleMessage can touch the window. FULLSREEN_MSG reapplies the same hiding flags as
     * onFullScreen.
     */
    private final Handler mHandler = new Handler() {
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FULLSREEN_MSG: {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else {
                        View decorView = getActivity().getWindow().getDecorView();
                        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                                decorView.setSystemUiVisibility(uiOptions);
                    }
                    break;
                }
            }
        }
    };

}
