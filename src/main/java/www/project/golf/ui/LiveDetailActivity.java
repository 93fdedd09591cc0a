/*
 * Shows a video detail screen built around a LiveDetailFragment, fed with video fields from the
 * launching Intent or, later, from a URL the fragment passes back. On start it reads those fields,
 * fills in a related-video URL when none usable is given, and asks the server whether the video is
 * a favourite. On a non-Wi-Fi connection the fragment is only built after the user confirms in a
 * dialog. The favourite flag isCollect is shared by the status query, the toggle action and the
 * fragment icon, which setCollectImage keeps in step.
 */
package www.project.golf.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.UserLoginStateInvalidError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyErrorHelper;

import www.project.golf.R;
import www.project.golf.application.GolfApplication;
import www.project.golf.fragment.LiveDetailFragment;
import www.project.golf.model.NormalData;
import www.project.golf.model.UserDataAccount;
import www.project.golf.model.VideoCollectSetItem;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.LogUtil;
import www.project.golf.util.NetUtils;
import www.project.golf.util.volley.ShareSdkUtil;

public class LiveDetailActivity extends BackBaseActivity implements LiveDetailFragment.H5webFragment.Callbacks {

    private String videoName;
    private String summary;
    private String url;
    private String videoId;

    /**
     * Favourite flag for the current videoId: false until a status response arrives, set by
     * isCollectionListener, flipped by courtCollectListener, and read by onClickVideoCollect to
     * choose which request to send.
     */
    private boolean isCollect;
    /**
     * Fragment currently shown; null until initFragment or updateVideo runs, and not changed by
     * restartVideo.
     */
    private Fragment newFragment;
    private String content;
    private String adPos;
    private String adUrl;
    private String price;
    private String relatedVideoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        // Without a "videoName" extra every field stays null, no status query is sent, and the
        // fragment is built from nulls.
        if (getIntent().hasExtra("videoName")) {
            videoName = getIntent().getStringExtra("videoName");
            setCustomTitle(videoName);
            showActionBar("share");
            url = getIntent().getStringExtra("url");
            videoId = getIntent().getStringExtra("videoId");
            summary = getIntent().getStringExtra("summary");
            content = getIntent().getStringExtra("content");
            adPos = getIntent().getStringExtra("adPos");
            adUrl = getIntent().getStringExtra("adUrl");
            price = getIntent().getStringExtra("price");
            relatedVideoUrl = getIntent().getStringExtra("relatedVideoUrl");
            // A related URL is kept only if it carries a videoId query parameter; a missing URL or
            // one without videoId becomes VIDEO_RELATION_URL + videoId, e.g. videoId "42" gives
            // VIDEO_RELATION_URL followed by "42".
            if (!TextUtils.isEmpty(relatedVideoUrl)) {
                String videoIdTemp = Uri.parse(relatedVideoUrl).getQueryParameter("videoId");
                if (TextUtils.isEmpty(videoIdTemp)) {
                    relatedVideoUrl = HttpRequest.VIDEO_RELATION_URL + videoId;
                }
            } else {
                relatedVideoUrl = HttpRequest.VIDEO_RELATION_URL + videoId;
            }
            // The reply is asynchronous and may arrive before any fragment exists, such as while
            // the Wi-Fi dialog is open; setCollectImage then does nothing, and the dialog's OK
            // handler applies isCollect again.
            HttpRequest.getVideoCollectStatus(isCollectionListener, errorListener, videoId);
            LogUtil.d("vedioId:" + videoId + "-->" + videoName + "--" + content);
            LogUtil.d("-->" + url + "\n" + relatedVideoUrl);
        }

        // Off Wi-Fi, building the fragment waits for the dialog's answer.
        if (NetUtils.isNotWifiConntected(this)) {
            showFlowDialog();
        } else {
            initFragment();
        }
    }

    /**
     * Does nothing while newFragment is null or not a LiveDetailFragment.
     */
    private void setCollectImage(boolean isCollect) {
        if (newFragment instanceof LiveDetailFragment) ((LiveDetailFragment) newFragment).changeCollectState(isCollect);

    }

    /**
     * Status "1" means favourited and "0" means not; a null response, null data or any other
     * status also sets false but shows a query-failure toast.
     */
    Response.Listener<VideoCollectSetItem> isCollectionListener = new Response.Listener<VideoCollectSetItem>() {
        @Override
        public void onResponse(VideoCollectSetItem response) {
            if (response != null && response.getData() != null) {
                if (LogUtil.DEBUG) {
                    LogUtil.d("status:" + response.getData().getStatus());
                }
            }
            if (response != null && response.getData() != null && "1".equals(response.getData().getStatus())) {
                isCollect = true;
                setCollectImage(isCollect);
            } else if (response != null && response.getData() != null && "0".equals(response.getData().getStatus())) {
                isCollect = false;
                setCollectImage(isCollect);
            } else {
                isCollect = false;
                setCollectImage(isCollect);
                Toast.makeText(LiveDetailActivity.this, "查询收藏失败", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Error code "0" means the toggle succeeded: isCollect flips, a local broadcast goes out, the
     * icon updates, and the toast names the new state. On any other result isCollect is unchanged,
     * so a true flag means removing the favourite failed and a false one means adding it failed.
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
                if(isCollect) {
                    Toast.makeText(LiveDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(LiveDetailActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(LiveDetailActivity.this, isCollect ? "取消收藏失败" : "收藏失败", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Broadcast is local to the app's process and carries only the action
     * "update_collect_video_action", no extras.
     */
    private void sendUpdateBroadCast() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("update_collect_video_action");
        broadcastManager.sendBroadcast(broadcastIntent);
    }

    /**
     * Shared by the status and toggle requests. An invalid login state logs out through
     * HuanxinLoginUtil, opens the login screen and finishes this activity; any other error shows
     * the text VolleyErrorHelper derives from it.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {

            LogUtil.d("result" + error.getMessage());
            if (error instanceof UserLoginStateInvalidError) {
                Toast.makeText(LiveDetailActivity.this, "用户登录状态失效,请重新登录", Toast.LENGTH_SHORT).show();
                HuanxinLoginUtil.logOut(LiveDetailActivity.this);
                startActivity(new Intent(LiveDetailActivity.this, UserLoginActivity.class));
                LiveDetailActivity.this.finish();
            } else {
                Toast.makeText(LiveDetailActivity.this, VolleyErrorHelper.getMessage(error, LiveDetailActivity.this), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void showFlowDialog() {

        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.dialog_message)
                .setPositiveButton(R.string.dialog_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                                initFragment();
                                // Runs pending fragment transactions so the fragment added by
                                // initFragment is in place before the stored favourite flag is
                                // applied, covering a status reply that came in while the dialog
                                // was shown.
                                getSupportFragmentManager().executePendingTransactions();
                                setCollectImage(isCollect);
                            }
                        })

                .setNegativeButton(R.string.dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // Cancelling closes the screen without ever building the fragment.
                                dialog.dismiss();
                                finish();
                            }
                        }).create().show();
    }

    /**
     * Fragment callback that switches to another video described by tempUrl's query parameters
     * (videoName, videoUrl, summary, videoId, content, adPos, adUrl, price, relatedVideoUrl); a
     * null or empty tempUrl is ignored. The old fragment in content_area is removed and the new
     * one added in one transaction.
     */
    @Override
    public void updateVideo(String tempUrl) {
        if (!TextUtils.isEmpty(tempUrl)) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment old = fm.findFragmentById(R.id.content_area);
            if (old != null) {
                ft.remove(old);
                LogUtil.d("callbacks" + old.getClass().getName());
            }
            Uri uri = Uri.parse(tempUrl);
            // Each parameter absent from tempUrl overwrites the previous field with null.
            videoName = uri.getQueryParameter("videoName");
            url = uri.getQueryParameter("videoUrl");
            summary = uri.getQueryParameter("summary");
            videoId = uri.getQueryParameter("videoId");
            content = uri.getQueryParameter("content");

            adPos = uri.getQueryParameter("adPos");
            adUrl = uri.getQueryParameter("adUrl");
            price = uri.getQueryParameter("price");
            relatedVideoUrl = uri.getQueryParameter("relatedVideoUrl");
            setCustomTitle(videoName);

            // Same related-URL rule as in onCreate, applied to the new videoId.
            if (!TextUtils.isEmpty(relatedVideoUrl)) {
                String videoIdTemp = Uri.parse(relatedVideoUrl).getQueryParameter("videoId");
                if (TextUtils.isEmpty(videoIdTemp)) {
                    relatedVideoUrl = HttpRequest.VIDEO_RELATION_URL + videoId;
                }
            } else {
                relatedVideoUrl = HttpRequest.VIDEO_RELATION_URL + videoId;
            }
            LogUtil.d("relatedVideoUrl "+relatedVideoUrl);
            // Fresh status query for the new videoId; its reply reaches the fragment assigned just
            // below.
            HttpRequest.getVideoCollectStatus(isCollectionListener, errorListener, videoId);

            newFragment = LiveDetailFragment.newInstance(videoName, url, videoId, summary, content, adPos, adUrl, price, relatedVideoUrl);
            ft.add(R.id.content_area, newFragment);
            // Allowing state loss lets the swap run even after the activity's state was saved,
            // though such a commit is not kept if the activity is later restored.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Builds the fragment from the current fields and keeps it in newFragment so later favourite
     * and orientation updates reach it.
     */
    private void initFragment() {
        newFragment = LiveDetailFragment.newInstance(videoName, url, videoId, summary, content, adPos, adUrl, price, relatedVideoUrl);
        addFragment(newFragment);
    }

    public Fragment getLiveFragment() {
        return newFragment;
    }

    /**
     * Shows a fragment built from the arguments through the one-argument initFragment overload;
     * the activity's own fields and newFragment are left as they were, so sharing and collecting
     * still use the earlier videoId.
     */
    public void restartVideo(String videoName, String url, String vedioId, String summary,String content,String adPos,String adUrl,String price,String relatedVideoUrl) {
        setCustomTitle(videoName);
        Fragment fragment = LiveDetailFragment.newInstance(videoName, url, vedioId, summary,content,adPos,adUrl,price,relatedVideoUrl);
        initFragment(fragment);
    }

    @Override
    public void onClickShare() {
        super.onClickShare();
        // Share link is BASE_URL plus the shareDetail path with the current videoId as query
        // parameter.
        String shareUrl = HttpRequest.BASE_URL + "/video/video!shareDetail.action?videoId=" + videoId;
        LogUtil.d("vedioId:" + videoId + "-->" + videoName + "--" + content);
        LogUtil.d("-->" + content);
        // The app icon is saved to storage by ShareSdkUtil and passed as the share image, together
        // with tv_share, the title and content.
        ShareSdkUtil.selectSharePlatform(LiveDetailActivity.this, tv_share, ShareSdkUtil.SHARE_VIDEO, videoName, content, ShareSdkUtil.saveDrawableToSdcard(this, R.mipmap.app_icon), shareUrl);
    }

    @Override
    public void onClickVideoCollect() {
        super.onClickVideoCollect();
        // With no active account the login screen opens and no collect request is sent.
        UserDataAccount userDataAccount = GolfApplication.getsInstance().getActiveAccount();
        if (userDataAccount == null) {
            startActivity(new Intent(LiveDetailActivity.this, UserLoginActivity.class));
        } else {
            // Sends the opposite of the current state, 0 to remove when already a favourite and 1
            // to add otherwise; isCollect changes only when courtCollectListener sees success.
            if (isCollect) {
                HttpRequest.setVideoCollect(courtCollectListener, errorListener, videoId, String.valueOf(0));
            } else {
                HttpRequest.setVideoCollect(courtCollectListener, errorListener, videoId, String.valueOf(1));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the fragment's content and portrait shows it; the action bar is hidden
        // either way, and the cast expects newFragment to be a LiveDetailFragment.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideActionBar();
            if (newFragment != null) {
                ((LiveDetailFragment) newFragment).hiddenContent();
            }
        } else {
            hideActionBar();
            if (newFragment != null) {
                ((LiveDetailFragment) newFragment).showContent();
            }
        }
        // Debug builds also toast the new orientation.
        if (LogUtil.DEBUG) {
            Toast.makeText(this, newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? "屏幕设置为：横屏" : "屏幕设置为：竖屏", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This and the next two lifecycle overrides only log after calling the base class.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("tag");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d("tag");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("tag");
    }


}
