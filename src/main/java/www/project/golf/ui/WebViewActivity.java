/*
 * Shows a web page, or a tabbed set of pages, in one fragment slot, and adds course-favourite and
 * comment actions around it. The launch intent's "type" extra and data URI decide which fragment
 * is built. onCreate sets the title and may register a local reload broadcast. For a "collect"
 * action bar, it also parses courseId and courseType from the URL and asks the server whether the
 * course is a favourite. onClickCollect then toggles that state through courtCollectListener,
 * which flips isCollect only when the server reports success. A new intent with action
 * "update_identify" reruns a search and swaps in a three-tab pager, and onActivityResult hands
 * file-chooser results to the static upload callbacks.
 */
package www.project.golf.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

import www.project.golf.application.GolfApplication;
import www.project.golf.fragment.H5WebViewFragment;
import www.project.golf.fragment.ViewPagerFragment;
import www.project.golf.fragment.WebViewFragment;
import www.project.golf.model.NormalData;
import www.project.golf.model.SerResultPage;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.LogUtil;
import www.project.golf.util.ParamatersUtils;
import www.project.golf.util.SharedPreferencesHelper;

public class WebViewActivity extends BackBaseActivity {
	/**
	 * 因为有些情况需要注册更新广播
	 */
	public static final String REQUEST_COLLECTED = "from_collect";
	
	/**
	 * Created only when the launch intent carries REQUEST_COLLECTED, so both stay null otherwise
	 * and unRegisterReceiver skips them.
	 */
	private LocalBroadcastManager mLocalBroadCastManager;
	private BroadcastReceiver mUpdateReceiver;
	/**
	 * Query parameters of the page URL in the "collect" case; static, so every instance of this
	 * activity shares it.
	 */
	private static HashMap<String,String> mHashMap;
	/**
	 * Whether the shown course is currently a favourite; it is set from the server's answers and
	 * decides both the star background and the wording of the failure message.
	 */
	private boolean isCollect = false;

	/**
	 * Filled only in the "collect" branch of onCreate and sent unchanged by onClickCollect; null
	 * in every other mode.
	 */
	private String courseId;
	private String courseType;
	
	/**
	 * The main page fragment, which goToPreFragment shows again after the comment view.
	 */
	Fragment fragment;
	
	/**
	 * Maps the favourite query's data string: "true" and "false" set the state, and anything else,
	 * including a null response, shows as not favourite with a failure toast.
	 */
	Response.Listener<NormalData> isCollectionListener = new Response.Listener<NormalData>() {
		@Override
		public void onResponse(NormalData response) {
			if(response != null && "true".equals(response.getData())) {
				isCollect = true;
				setCollectBackgroud(isCollect);
			} else if(response != null && "false".equals(response.getData())) {
				isCollect = false;
				setCollectBackgroud(isCollect);
			} else {
				isCollect = false;
				setCollectBackgroud(isCollect);
				Toast.makeText(WebViewActivity.this, "查询收藏失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * On errorCode "0" the toggle succeeded, so the local state is inverted and the server's data
	 * text becomes the toast. On failure isCollect is unchanged, so true means a removal failed
	 * and false means an add failed.
	 */
	Response.Listener<NormalData> courtCollectListener = new Response.Listener<NormalData>() {
		@Override
		public void onResponse(NormalData response) {
			if(response != null && "0".equals(response.getErrorCode())) {
				if(isCollect) {
					isCollect = false;
					setCollectBackgroud(isCollect);
				} else {
					isCollect = true;
					setCollectBackgroud(isCollect);
				}
				Toast.makeText(WebViewActivity.this, response.getData(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(WebViewActivity.this, isCollect ? "取消收藏失败" : "收藏失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * Both the favourite query and the toggle request use this listener, so a network error in
	 * either shows the query-failure text.
	 */
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(WebViewActivity.this, "查询收藏失败", Toast.LENGTH_SHORT).show();
		}
	};
	
	/**
	 * Request code for the file chooser; onActivityResult only consumes results carrying it.
	 */
	private static final int FILECHOOSER_RESULTCODE = 1; 
    /**
     * Static so the pending WebView upload callback can be reached here; before Lollipop the
     * single-Uri form is used, from Lollipop on the array form.
     */
    public static ValueCallback<Uri> mUploadMessage;
    public static ValueCallback<Uri[]> mFilePathCallback;  
    public static String mCameraPhotoPath;
    public static Uri imageUri;
    
   

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

  
        // With both "title" and "hideTitle" extras, the three-argument setCustomTitle is used.
        // Titles over 13 characters keep their first 12 plus "...", so a 20-character title
        // becomes 15 characters while a 13-character one is left as is.
        if(getIntent().hasExtra("title")&&getIntent().hasExtra("hideTitle")){
            String title=getIntent().getStringExtra("title");
            if(title.length()>13){
                title=title.substring(0,12)+"...";

            }
            setCustomTitle(title,true,0);
        }else if(getIntent().hasExtra("title")&&!getIntent().hasExtra("hideTitle")){
            String title=getIntent().getStringExtra("title");
            if(title.length()>13){
                title=title.substring(0,12)+"...";
            }
            setCustomTitle(title);
        }else{
            setCustomTitle("");
        }
        
        //webActivity,更新我的收藏
        if(getIntent().hasExtra(REQUEST_COLLECTED)) {
        	registerUpdateReceiver();
        }
        
       
        // Any exception while reading the intent or building the fragment is only printed, leaving
        // the activity without a page fragment.
        try {
            // The "type" extra selects the fragment; unknown or absent types fall through to the
            // H5 page in the last branch.
            if("informationInfo".equals(getIntent().getStringExtra("type"))){
                // Here "num" is read as an int, while the club and team branches read it as a
                // string.
                setCommentText(getIntent().getIntExtra("num", 0)+"跟帖");
                showActionBar("comment");
            	String urlAddress = getIntent().getData().toString();
                if (urlAddress == null) {
                    finish();
                }
                if (LogUtil.DEBUG) {
                	LogUtil.d("contentId2:"+getIntent().getIntExtra("contentId", 0)+"---"+getIntent().getExtras().getString("contentId"));
				}
                fragment = WebViewFragment.newInstance(urlAddress, false,"informationInfo",getIntent().getStringExtra("contentId"),getIntent().getStringExtra("catId"));
            }
            else if("more".equals(getIntent().getStringExtra("type"))){
                showActionBar("identify");
                fragment = ViewPagerFragment.newInstance(this, getIntent().getStringArrayExtra("tab"), getIntent().getStringArrayExtra("url"));
            }
            else if("clubInfoDetail".equals(getIntent().getStringExtra("type"))){

                setCommentText(getIntent().getStringExtra("num")+"跟帖");
                showActionBar("comment");
                String urlAddress = getIntent().getData().toString();
                if (urlAddress == null) {
                    finish();
                }
                fragment = WebViewFragment.newInstance(urlAddress, false,"clubInfoDetail",getIntent().getStringExtra("newId"));
            }
            else if("golfTeamInfoDetail".equals(getIntent().getStringExtra("type"))){

                setCommentText(getIntent().getStringExtra("num")+"跟帖");
                showActionBar("comment");
                String urlAddress = getIntent().getData().toString();
                if (urlAddress == null) {
                    finish();
                }
                fragment = WebViewFragment.newInstance(urlAddress, false,"clubInfoDetail",getIntent().getStringExtra("newId"));
            }
            else if("map".equals(getIntent().getStringExtra("type"))){
            	fragment = WebViewFragment.newInstance(getIntent().getData().toString(), false);
            }else{

                String urlAddress = getIntent().getData().toString();
                
              //是否给actionBar显示不同的操作
                if(getIntent().hasExtra("showActionBar")) {
                	showActionBar(getIntent().getStringExtra("showActionBar"));
                	//球场信息是否收藏
                	if("collect".equals(getIntent().getStringExtra("showActionBar"))) {
                		// courseId and courseType come from the URL query parameters
                		// "queryBean.courseId" and "queryBean.courseType".
                		mHashMap = ParamatersUtils.getParamHashMap(urlAddress);
                		String userId = GolfApplication.getsInstance().getActiveAccount().getUserId();
                		courseId = mHashMap.get("queryBean.courseId");
                		courseType = mHashMap.get("queryBean.courseType");
                		HttpRequest.isCollection(WebViewActivity.this, userId, courseId, courseType, isCollectionListener, errorListener);
                	} 
                }
                
                if (urlAddress == null) {
                    finish();
                }
                // Backslashes are stripped before loading, so "a\/b" becomes "a/b".
                urlAddress = urlAddress.replace("\\", "");
                LogUtil.d("Volley",urlAddress);

                fragment = H5WebViewFragment.newInstance(this, urlAddress);
            }
            initFragment(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reloads the H5 page when a local broadcast with action REQUEST_COLLECTED arrives, so the
     * page reflects favourites changed elsewhere; other fragment types ignore it.
     */
    private void registerUpdateReceiver() {
    	LogUtil.d("注册更新广播");
    	IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction(REQUEST_COLLECTED);
    	mLocalBroadCastManager = LocalBroadcastManager.getInstance(this);
    	mUpdateReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent.getAction().equals(REQUEST_COLLECTED)) {
					LogUtil.d("from_shoucang");
					if(fragment != null && fragment instanceof H5WebViewFragment) {
						((H5WebViewFragment)fragment).reloadWebView();
					}
				}
				
			}

		};
		mLocalBroadCastManager.registerReceiver(mUpdateReceiver, intentFilter);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	unRegisterReceiver();
    }
    
    /**
     * Nulling the receiver after unregistering turns a second call into a no-op.
     */
    private void unRegisterReceiver() {
    	if(mLocalBroadCastManager != null && mUpdateReceiver != null) {
    		mLocalBroadCastManager.unregisterReceiver(mUpdateReceiver);
    		mUpdateReceiver = null;
    	}
    }

    @Override
    protected void onClickComment() {
        super.onClickComment();
        // Without a "commentUrl" extra, the comment click does nothing beyond the base class.
        if(getIntent().hasExtra("commentUrl")){
            setShowComment(true);
            
            // A local variable, so the field keeps the main page and goToPreFragment can return to
            // it.
            Fragment fragment = WebViewFragment.newInstance(getIntent().getStringExtra("commentUrl"), false,"informationInfo",getIntent().getStringExtra("contentId"),getIntent().getStringExtra("catId"));
            initFragment(fragment);
            return;

        }
    }

    @Override
    protected void onClickGotoMapCourt() {
        super.onClickGotoMapCourt();
        Intent intent = new Intent(this,MarkerActivity.class);
        startActivity(intent);
    }

    public boolean getHasShowComment() {
        return getShowCommnent();
    }

    /**
     * Clears the comment flag and shows the main page again; does nothing when no fragment was
     * built.
     */
    public void goToPreFragment() {
        if (fragment != null) {
            setShowComment(false);
            initFragment(fragment);
        }
    }

    /**
     * isValid "false" means the login has expired, so the login screen opens and the chat session
     * is logged out. errorCode "0" replaces the page with a three-tab pager; anything else shows a
     * search failure.
     */
    Response.Listener<SerResultPage> serResultPageListener = new Response.Listener<SerResultPage>() {
        @Override
        public void onResponse(SerResultPage response) {
            if (response != null) {
                if (!TextUtils.isEmpty(response.getIsValid())) {
                    LogUtil.d("练习场: " + response.getIsValid());
                }
            }
            if (response != null && "false".equals(response.getIsValid())) {
                Toast.makeText(WebViewActivity.this, "用户登录状态失效,请重新登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(WebViewActivity.this,UserLoginActivity.class));
                HuanxinLoginUtil.logOut(WebViewActivity.this);
            } else if (response != null && "0".equals(response.getErrorCode())) {
                String[] tabs = {"默认排序", "价格最低", "人气最高"};
                // The URLs follow the tab order: default, price, popularity.
                String[] urls = {response.getData().getDefault_url(), response.getData().getPrice_url(), response.getData().getPopularity_url()};
                fragment = ViewPagerFragment.newInstance(WebViewActivity.this, tabs, urls);
                initFragment(fragment);
                return;
            }
            else {
                Toast.makeText(WebViewActivity.this, "搜索失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    Response.ErrorListener errorListener2 = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(WebViewActivity.this, "搜索失败！", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the "update_identify" action reruns the search.
        if ("update_identify".equals(intent.getAction())) {
            if(intent!=null) {
                SharedPreferencesHelper sph = SharedPreferencesHelper
                        .getInstance(WebViewActivity.this);
                sph.getValue("COURT_PROVINCEID");
                String strCityId = sph.getValue("COURT_CITYID");
                String strIsCity = sph.getValue("COURT_ISCITY");

                String longitude = sph.getValue("LONGITUDE");
                String latitude = sph.getValue("LATITUDE");

                // setIntent is not called, so getIntent() still returns the launching intent.
                // Course type, date, time and keyword therefore come from the original extras,
                // while city and coordinates come from SharedPreferences.
                HttpRequest.getSerResultPage(WebViewActivity.this,sph.getValue("EXCLUSIVEID_"),getIntent().getStringExtra("courseType"), strCityId, strIsCity,
                        getIntent().getStringExtra("strDate"),getIntent().getStringExtra("strTime"), getIntent().getStringExtra("tv_keyWordContent")
                        , longitude, latitude, serResultPageListener, errorListener2);
            }
        }
    }  
    
    @Override
    public void onClickCollect() {
    	super.onClickCollect();

    	// Relies on courseId and courseType set in onCreate's "collect" branch.
    	String userId = GolfApplication.getsInstance().getActiveAccount().getUserId();
    	HttpRequest.courtCollection(WebViewActivity.this, userId, courseId, courseType, courtCollectListener, errorListener);
    		
    }

	@Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		LogUtil.d(requestCode+"--------"+resultCode);

	        // Lollipop and later deliver through the Uri[] callback, older versions through the
	        // single-Uri one.
	        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){

	            if(requestCode==FILECHOOSER_RESULTCODE && mFilePathCallback != null)  

	            {  
	                Uri[] results = null;  
	                // Check that the response is a good one  
	                if (resultCode == RESULT_OK) {  
	                    // A null result intent with RESULT_OK is treated as a camera capture saved
	                    // at mCameraPhotoPath.
	                    if (intent == null) {  
	                        // If there is not data, then we may have taken a photo  
	                        if (mCameraPhotoPath != null) {  
	                            results = new Uri[]{Uri.parse(mCameraPhotoPath)};  
	                        }  
	                    } else {  
	                        String dataString = intent.getDataString();  
	                        if (dataString != null) {  
	                            results = new Uri[]{Uri.parse(dataString)};  
	                        }  
	                    }  
	                }  
	                // Called even with null on cancel so the WebView's pending chooser request is
	                // completed; clearing the field stops a second delivery.
	                mFilePathCallback.onReceiveValue(results);  
	                mFilePathCallback = null;

	            }  
	            else
	                super.onActivityResult(requestCode, resultCode, intent); 

	        }else{

	            if(requestCode == FILECHOOSER_RESULTCODE)  

	            {  
	                if (intent != null) {
	                    imageUri = intent.getData();
	                }

	                if (null != mUploadMessage) {  
	                    // A cancelled pick yields null; an OK result without an intent falls back
	                    // to imageUri, which keeps the last URI returned.
	                    Uri result = resultCode != RESULT_OK ? null  
	                                : intent == null ? imageUri : intent.getData();

	                    mUploadMessage.onReceiveValue(result);
	                    mUploadMessage = null;
	                } 

	            } 

	        }
	}
	
	
}
