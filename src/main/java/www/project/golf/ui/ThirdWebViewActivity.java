/*
 * Third-level web screen that shows either a video category list or an H5 page. onCreate builds
 * the add-comment URL from the logged-in user id and the device IP, adding court details when the
 * "addcomment" action bar is requested. It then picks VideoCatFragment when "secondCats" is
 * passed, and otherwise H5WebViewFragment for the "url" extra. When the "close_activity" extra is
 * present it also listens for a local broadcast that closes the screen. The titles "填写订单" and
 * "添加打球人" drive the back key and onNewIntent, which work with the H5 fragment to reload the order
 * page.
 */
package www.project.golf.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import www.project.golf.application.GolfApplication;
import www.project.golf.fragment.H5WebViewFragment;
import www.project.golf.fragment.VideoCatFragment;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;
import www.project.golf.util.SystemTools;

/**
 * 3级WebView
 */
public class ThirdWebViewActivity extends BackBaseActivity {
	
	private String url;
	private String courtId;
	private String courtType;
	/**
	 * The broadcast manager and receiver are set only when the "close_activity" extra is present;
	 * otherwise both stay null, which unRegisterCloseActivityReceiver checks.
	 */
	private LocalBroadcastManager mLocalBroadCastManager;
	private BroadcastReceiver mCloseActivityReceiver;
	/**
	 * Base add-comment URL. onCreate appends the user id, IP and court parameters, so the URL is
	 * complete only after onCreate.
	 */
	private String addCommentUrl = HttpRequest.BASE_URL + "/comment/court-comment!gotoAddCourtComment.action?courtCommentPram.userId=";
	
	/**
	 * Holds only an H5WebViewFragment. In the VideoCatFragment branch a local variable of the same
	 * name shadows this field, so the field stays null and onNewIntent and the back-key logic do
	 * nothing.
	 */
	Fragment fragment = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String userId = null;
		if(getIntent().hasExtra("close_activity")){
			registerCloseActivityReceiver();
		}
		// With no active account userId stays null, and string concatenation then writes the text
		// "null" as the user id.
		if(GolfApplication.getsInstance().getActiveAccount() != null){
			userId = GolfApplication.getsInstance().getActiveAccount().getUserId();
		}
		
		String ip = "&courtCommentPram.ip=" + SystemTools.getLocalHostIp();
		addCommentUrl = addCommentUrl + userId + ip;
		
		if(getIntent().hasExtra("title")){
			String title = getIntent().getStringExtra("title");
			if (title.length() > 13) {
				title = title.substring(0,12) + "...";
			}
			setCustomTitle(title);
		}
		if(getIntent().hasExtra("showActionBar")){
			// The add-comment action bar is shown for any value of showActionBar, but court
			// parameters are appended only for the value "addcomment".
			showActionBar("addcomment");			
			if("addcomment".equals(getIntent().getStringExtra("showActionBar"))){
				courtId = getIntent().getStringExtra("courtId");
				courtType = getIntent().getStringExtra("courtType");
				String cardTypeId = getIntent().getStringExtra("cardTypeId");
				
				// cardTypeId is appended only when it is non-empty, while courtId and courtType
				// are appended as they are, even if null.
				if(!TextUtils.isEmpty(cardTypeId)){
					addCommentUrl = addCommentUrl + "&courtCommentPram.courtId=" + courtId + "&courtCommentPram.courtType=" + courtType + "&cardTypeId=" + cardTypeId;
				}else{
					addCommentUrl = addCommentUrl + "&courtCommentPram.courtId=" + courtId + "&courtCommentPram.courtType=" + courtType;
				}
			}			
		}

		// secondCats takes priority: if both it and url are present, only the category list is
		// shown.
		if(getIntent().hasExtra("secondCats")){
			Fragment fragment = VideoCatFragment.newInstance(this, getIntent().getStringExtra("secondCats"), getIntent().getStringExtra("thirdCats"));
			initFragment(fragment);
		}else if(getIntent().hasExtra("url")){
			url = getIntent().getStringExtra("url");
			// Backslashes are stripped, so an escaped "a\/b" becomes "a/b".
			url = url.replace("\\", "");
			
			LogUtil.d(getIntent().getExtras().toString() + "--");
			setActivityInstance(this);
			fragment = H5WebViewFragment.newInstance(this, url);
			initFragment(fragment);
		}
	}
	
	/**
	 * A new intent that reaches this running instance loads its "url" extra in the H5 page and
	 * sets the title to "填写订单", which the back-key logic reads.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.d("收到 intent");
		if(fragment != null){
			if(fragment instanceof H5WebViewFragment){
				setCustomTitle("填写订单");
				((H5WebViewFragment)fragment).reloadWebView(intent.getStringExtra("url"));
			}
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On a back-key press the title decides the step. "填写订单" closes the screen, "添加打球人"
		// reloads the launching intent's order URL and resets the title, and any other title falls
		// through to the base handling. Returning early without calling super stops the base
		// handling from also running.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			LogUtil.d("添加打球人:" + this.getCustomTitle() + getIntent().getStringExtra("url"));
			if ("填写订单".equals(this.getCustomTitle())) {
				finish();
				return false;
			} else if ("添加打球人".equals(this.getCustomTitle())) {
				if(fragment != null){
					if(fragment instanceof H5WebViewFragment){
						setCustomTitle("填写订单");
						((H5WebViewFragment)fragment).reloadWebView(getIntent().getStringExtra("url"));
					}
				}
				return false;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	 
	@Override
	public boolean keyPress(int keyCode, KeyEvent event) {
		return super.keyPress(keyCode, event);
	}



	/**
	 * Opens FourthWebViewActivity titled "添加评论" on the add-comment URL built in onCreate.
	 */
	@Override
	protected void onClickAddComment() {
		super.onClickAddComment();
		if(LogUtil.DEBUG){
			LogUtil.d("添加评论:" + addCommentUrl);
		}
		startActivity(new Intent(this,FourthWebViewActivity.class)
						.putExtra("title", "添加评论")
						.putExtra("url", addCommentUrl));
	}
	
	/**
	 * Registers a receiver that finishes this activity on the "is_need_closed_activity" action. It
	 * hears only broadcasts sent through LocalBroadcastManager.
	 */
	private void registerCloseActivityReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("is_need_closed_activity");
		mLocalBroadCastManager = LocalBroadcastManager.getInstance(this);
		mCloseActivityReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent.getAction().equals("is_need_closed_activity")){
					LogUtil.d(intent.getAction());
					finish();
				}
			}
		};
		mLocalBroadCastManager.registerReceiver(mCloseActivityReceiver,intentFilter);
	}
	
	private void unRegisterCloseActivityReceiver(){
		if(mLocalBroadCastManager != null && mCloseActivityReceiver != null){
			mLocalBroadCastManager.unregisterReceiver(mCloseActivityReceiver);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.d("---");
		// Pairs with registerCloseActivityReceiver; the null checks make it do nothing when no
		// receiver was registered.
		unRegisterCloseActivityReceiver();
	}	
	
}
