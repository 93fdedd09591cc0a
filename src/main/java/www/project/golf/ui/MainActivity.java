/*
 * Hosts the app's main five-tab screen in a FragmentTabHost and connects it to local broadcasts,
 * new intents and the chat SDK's connection state. onCreate registers a local receiver, restores
 * the tab-return state, starts update checks and SDK setup, builds the tabs through initView, and
 * adds a chat connection listener; onDestroy removes the listener and the receiver. Broadcasts and
 * intents reach the home and activity-tab fragments by their tab tags. When no account is active,
 * picking the "experience" tab opens the login screen, and onResume then returns to the tab
 * recorded before. That tab and the flag for it are kept in isLauchFromXinde and currenId, which
 * survive instance-state saves.
 */
package www.project.golf.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengUpdateAgent;

import www.project.golf.R;
import www.project.golf.application.DemoHXSDKHelper;
import www.project.golf.application.GolfApplication;
import www.project.golf.demochat.activity.LoginActivity;
import www.project.golf.fragment.ConfigFragment;
import www.project.golf.fragment.CourtScheduleFragment;
import www.project.golf.fragment.ExperienceFragment;
import www.project.golf.fragment.NewVersionHomeFragment;
import www.project.golf.fragment.PulltoRefreshWebViewFragment;
import www.project.golf.fragment.VideoHomeFragment;
import www.project.golf.util.DisplayUtil;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.LBSamap;
import www.project.golf.util.LogUtil;
import www.project.golf.util.SharedPreferencesHelper;
import www.project.golf.util.UmengUpdateUtil;
import www.project.golf.util.UpdateUtil;

@SuppressLint("InflateParams")
public class MainActivity extends BackBaseActivity {
    /**
     * Action for local broadcasts caught by the receiver from registerUpdateCourtReceiver; each
     * one makes the home tab reload its courts through switchCity.
     */
    public static final String UPDATE_COURL_LIST_ACTION = "update_court_list_action";
    /**
     * Intent action that onNewIntent handles by selecting the "home" tab.
     */
    public static final String SWITCH_tab = "switch_tab";
    /**
     * Intent action that makes onNewIntent call switchCity, so the home tab reloads its courts.
     */
    public static final String FROM_TYPE_MAIN_TAB_CHOOSE = "from_type_main_tab_choose";
    /**
     * Intent action that makes onNewIntent reload the web view of the "experience" tab, but only
     * if that fragment is already attached.
     */
    public static final String LGONIN_SUCESS = "login_sucess";
    /**
     * Bundle key under which isLauchFromXinde is saved and restored.
     */
    private static final String IS_LAUCH_FROM_XINDE = "isLauchFromXinde";
    private BroadcastReceiver mUpdateCourtReceiver;
    private LocalBroadcastManager mLocalBroadCastManager;
    /**
     * Bundle key under which currenId is saved and restored.
     */
    private static final String CURREND_ID = "currend_id";
    private FragmentTabHost mTabHost = null;
    private View indicator = null;
    /**
     * Tag of the last tab other than "experience" that was picked while no account was active;
     * onResume reselects it and falls back to "home" when it is null or empty.
     */
    public String currenId = null;
    Fragment fragment = null;
    private FragmentManager fm = null;
    private TextView v_noticeNum;
    private boolean isConflictDialogShow;// 判断环信冲突dialog是否显示
    private boolean isAccountRemovedDialogShow;// 判断用户账户是否删除
    /**
     * Reused by showConflictDialog and set back to null by the dialog's OK button, so the next
     * display builds a fresh builder.
     */
    private AlertDialog.Builder conflictBuilder;
    private AlertDialog.Builder accountRemovedBuilder;
    public static final int REQUEST_CURRENT_TAB = 2;
    private LBSamap lbSamap;
    private SharedPreferencesHelper sph;
    /**
     * Hides the unread-count badge on the "我的" tab when a request fails; v_noticeNum is only
     * assigned in initView.
     */
    Response.ErrorListener getUnreadNumErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            v_noticeNum.setVisibility(View.GONE);
        }
    };
    /**
     * Set when the "experience" tab is picked with no active account and the login screen is
     * opened; it tells onResume to move off that tab. It is cleared when another tab is picked
     * under the same condition.
     */
    private boolean isLauchFromXinde = false;
    private MyConnectionListener connectionListener;
    private long exitTime = 0;
    /**
     * Only logs the raw response string.
     */
    Response.Listener<String> logOut_listener = new Response.Listener<String>() {

        @Override
        public void onResponse(String response) {
            LogUtil.d(response);
        }
    };
    
    /**
     * Logs the Volley error message and also shows it to the user as a short toast.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtil.d(error.getMessage());
            Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    };
    
    @SuppressLint({ "NewApi", "SdCardPath", "InlinedApi" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        // Registered here and unregistered in onDestroy; a broadcast that arrives before initView
        // assigns fm does nothing, because switchCity checks fm for null.
        registerUpdateCourtReceiver();
        
        // Restores the tab-return state, so onResume can still move the user off the "experience"
        // tab after the activity is recreated while the login screen is in front.
        if (null != savedInstanceState) {
            if (LogUtil.DEBUG) {
                LogUtil.d("restore from saveInstance");
            }
            isLauchFromXinde = savedInstanceState.getBoolean(IS_LAUCH_FROM_XINDE);
            currenId = savedInstanceState.getString(CURREND_ID);
        }
        
        if (LogUtil.DEBUG) {
            LogUtil.d("cpu:"+android.os.Build.CPU_ABI);
            DisplayUtil.getDeiceDisplayInfo(this);
        }
        
        // Injection runs after setContentView because it binds views from the inflated layout.
        ButterKnife.inject(this);
        // Starts the update check and the online-config refresh of the libraries in use, then the
        // app's own version check.
        UmengUpdateAgent.update(this);
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
        UpdateUtil.checkVersionUpdate(this);

        // 初始化shaersdk
        ShareSDK.initSDK(this);
        sph = SharedPreferencesHelper.getInstance(this);
        lbSamap = LBSamap.getInstance();
        lbSamap.init(getApplicationContext());
        // initView assigns fm, mTabHost and v_noticeNum, which the dialog handlers and intent
        // handlers below rely on.
        initView();
        
        // 环信
        // 判断冲突
        if (getIntent().getBooleanExtra("conflict", false) && !isConflictDialogShow) {
            showConflictDialog();
        } else if (getIntent().getBooleanExtra("account_removed", false) && !isAccountRemovedDialogShow) {
            showAccountRemovedDialog();
        }
        // When the application holds no session id, one is read from the locally stored cookie and
        // set back on the application object.
        String sessionId = GolfApplication.getsInstance().getJessionId();
        if (TextUtils.isEmpty(sessionId)) {
            String cookie = GolfApplication.getsInstance().getJessionIdFromLocalCookie(this);
            LogUtil.d(cookie+"--");
            GolfApplication.getsInstance().setJessionId(cookie);
        }
        
        //注册一个监听连接状态的listener;为了显示离线或者冲突状态的UI界面;
        connectionListener = new MyConnectionListener();
        EMChatManager.getInstance().addConnectionListener(connectionListener);
    }

    /**
     * Checks whether the GPS and network location providers are enabled and only logs the result;
     * nothing is shown to the user even when both are off.
     */
    private void initGPS() {
        LocationManager locationManagr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManagr.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManagr.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        LogUtil.d("定位:gps: "+gps+" network: "+network);
        if(!gps && !network) {
            LogUtil.d("定位未开启:gps:  network: "+network);
        }
    }
    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(requestCode+"--"+resultCode);
    }

    @SuppressLint("NewApi")
    private void registerUpdateCourtReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_COURL_LIST_ACTION);
        mLocalBroadCastManager = LocalBroadcastManager.getInstance(this);
        mUpdateCourtReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(UPDATE_COURL_LIST_ACTION)) {
                    LogUtil.d(intent.getAction());
                    switchCity();
                }
            }};
            
            mLocalBroadCastManager.registerReceiver(mUpdateCourtReceiver, intentFilter);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            if (LogUtil.DEBUG) {
                LogUtil.d(intent.getAction());
            }
            if (LGONIN_SUCESS.equals(intent.getAction())) {
                Fragment fragment = fm.findFragmentByTag("experience");
                if (null != fragment && fragment.isAdded()) {
                    LogUtil.d("ExperienceFragment update");
                    ((PulltoRefreshWebViewFragment)fragment).ReloadWebView();
                }
            } else if (FROM_TYPE_MAIN_TAB_CHOOSE.equals(intent.getAction())) {
                switchCity();
            } else if (SWITCH_tab.equals(intent.getAction())) {
                LogUtil.d("switch tab");
                setCurrentTabToMain();
            }
        }
    }

    /**
     * 更改主页的城市
     */
    public void switchCity() {
        // fm is null until initView runs, and the "home" fragment exists only once that tab has
        // been shown, so in either case this does nothing.
        if (null != fm) {
            Fragment fragment = fm.findFragmentByTag("home");
            if (null != fragment && fragment instanceof NewVersionHomeFragment) {
                NewVersionHomeFragment newHomeFragment = (NewVersionHomeFragment)fragment;
                newHomeFragment.updateCourts();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(CURREND_ID, currenId);
        outState.putBoolean(IS_LAUCH_FROM_XINDE, isLauchFromXinde);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putString(CURREND_ID, currenId);
        outState.putBoolean(IS_LAUCH_FROM_XINDE, isLauchFromXinde);
    }

    public void setCutomeActionBar(Toolbar toolbar) {
        // Installs the given toolbar as this activity's support action bar and makes it visible.
        setSupportActionBar(toolbar);
        getSupportActionBar();
        getSupportActionBar().show();
    }
    
    public ActionBar getCutomeActionBar() {
        return getSupportActionBar();
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void initView() {
        fm = getSupportFragmentManager();
        mTabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
        // 利用富xml布局，设置tabhost的样式
        mTabHost.setup(this, fm, R.id.realtabcontent);
        indicator = getIndicatoreView("21golf",R.layout.home_indicator);
        mTabHost.addTab(mTabHost.newTabSpec("home")
                    .setIndicator(indicator),
                        NewVersionHomeFragment.class, null);
        
        indicator = getIndicatoreView("视频",R.layout.home_indicator);
        mTabHost.addTab(mTabHost.newTabSpec("information")
                    .setIndicator(indicator),
                        VideoHomeFragment.class, null);
    
         // 把这个区域换成pulltofresh的webview
         indicator = getIndicatoreView("活动",R.layout.home_indicator);
         PulltoRefreshWebViewFragment.newInstance(HttpRequest.getContainsUserIdUrl(HttpRequest.HUODONG_SAISHI_URL));
        // The "experience" tab receives the activity URL, with the user id added, under the
        // argument key "url".
        Bundle bundle = new Bundle();
        String url = HttpRequest.getContainsUserIdUrl(HttpRequest.HUODONG_SAISHI_URL);
        bundle.putString("url", url);
        mTabHost.addTab(mTabHost.newTabSpec("experience")
                    .setIndicator(indicator),
                        PulltoRefreshWebViewFragment.class, bundle);
        
        indicator = getIndicatoreView("球场",R.layout.home_indicator);
        mTabHost.addTab(mTabHost.newTabSpec("court_book_menu")
                    .setIndicator(indicator),
                        CourtScheduleFragment.class, null);
    
        // The "我的" tab uses its own indicator layout, which contains the unread badge kept in
        // v_noticeNum.
        indicator = getIndicatoreView("我的",R.layout.config_indicator);// 设置tab的样式
        v_noticeNum =(TextView) indicator.findViewById(R.id.tv_noticeNum);// 设置消息提示的个数
  
        mTabHost.addTab(mTabHost.newTabSpec("config").setIndicator(indicator),
                        ConfigFragment.class, null);
        mTabHost.getTabWidget().setDividerDrawable(null); //去除分隔线
        LogUtil.d("--");
        // Acts only when no account is active. Picking "experience" sets the flag and opens the
        // login screen. Picking any other tab clears the flag and records its tag. For example,
        // while logged out on "court_book_menu", tapping "experience" sets the flag and opens
        // login while currenId keeps "court_book_menu". If the user returns still logged out,
        // onResume selects "court_book_menu" again.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            
            @Override
            public void onTabChanged(String tabId) {
                LogUtil.d(tabId);
                if ("config".equals(tabId)) {
                }
                if (null == GolfApplication.getsInstance().getActiveAccount()) {
                    // 返回到首页，把标签设置为选中
                    if ("experience".equals(tabId)) {
                        isLauchFromXinde = true;
                        startActivity(new Intent(MainActivity.this, UserLoginActivity.class));
                        fm.findFragmentByTag("experience");
                    }
                    if (!"experience".equals(tabId)) {
                        isLauchFromXinde = false;
                        currenId = tabId;
                    }
                }
            }
        });
        }
    
    
    /**
     * 更改首页地理位置
     */
    public void updateCityLabel() {
        if (null != fm) {
            Fragment fragment = fm.findFragmentByTag("home");
            if (null != fragment && fragment instanceof NewVersionHomeFragment) {
                NewVersionHomeFragment newHomeFragment = (NewVersionHomeFragment)fragment;
                newHomeFragment.updateCityLabel();
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (LogUtil.DEBUG) {
            LogUtil.d(isLauchFromXinde+"--"+currenId);
        }
        if (isLauchFromXinde&& null == GolfApplication.getsInstance().getActiveAccount()) {
            if (TextUtils.isEmpty(currenId)) {
                mTabHost.setCurrentTabByTag("home");
            } else {
                mTabHost.setCurrentTabByTag(currenId);
            }
        }
    }
    
    /**
     * The null check covers calls that arrive before initView has created the tab host.
     */
    private void setCurrentTabToMain() {
        if (null != mTabHost) {
            mTabHost.setCurrentTabByTag("home");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d("---");
    }

    /**
     * 给Tab按钮设置图标和文字
     */
    @SuppressLint("InflateParams")
    private View getIndicatoreView(String name, int layoutId) {
        View indicatorView = this.getLayoutInflater().inflate(layoutId, null);
        
            if (name.equals("21golf")) {
                TextView tv = (TextView)indicatorView.findViewById(R.id.tabText);
                tv.setText(name);
                ImageView iv = (ImageView) indicatorView.findViewById(R.id.tabImg);
                iv.setImageResource(R.drawable.home_tab_selector);
            } else if (name.equals("视频")) {
                TextView tv = (TextView)indicatorView.findViewById(R.id.tabText);
                tv.setText(name);
                ImageView iv = (ImageView) indicatorView.findViewById(R.id.tabImg);
                iv.setImageResource(R.drawable.video_tab_selector);
            } else if (name.equals("活动")) {
                TextView tv = (TextView)indicatorView.findViewById(R.id.tabText);
                tv.setText(name);
                ImageView iv = (ImageView) indicatorView.findViewById(R.id.tabImg);
                iv.setImageResource(R.drawable.experience_tab_selector);
            } else if (name.equals("约球")) {
                TextView tv = (TextView)indicatorView.findViewById(R.id.tabText);
                tv.setText(name);
                ImageView iv = (ImageView) indicatorView.findViewById(R.id.tabImg);
                iv.setImageResource(R.drawable.experience_tab_selector);
            } else if (name.equals("球场")) {
                TextView tv = (TextView)indicatorView.findViewById(R.id.tabText);
                tv.setText(name);
                ImageView iv = (ImageView) indicatorView.findViewById(R.id.tabImg);
                iv.setImageResource(R.drawable.court_tab_selector);
            } else if (name.equals("我的")) {
                TextView tv = (TextView)indicatorView.findViewById(R.id.tabText);
                tv.setText(name);
                ImageView iv = (ImageView) indicatorView.findViewById(R.id.tabImg);
                iv.setImageResource(R.drawable.config_tab_selector);
            } 
        return indicatorView;
    }
    
    @Override
    protected void refreshData() {
        super.refreshData();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("---");
        if (null != connectionListener) {
            EMChatManager.getInstance().removeConnectionListener(connectionListener);
        }
        if (null != mLocalBroadCastManager) {
            if (null != mUpdateCourtReceiver) {
                mLocalBroadCastManager.unregisterReceiver(mUpdateCourtReceiver);
            }
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        boolean retValue;
        if( keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN )
        {
            // Only logs whether an update is pending; it has no effect on the dialog that follows.
            LogUtil.d(UmengUpdateUtil.isHasUpdate()+"");		
            showFlowDialog();
            retValue = true;
        }
        else{
            retValue = super.onKeyDown(keyCode, event);				
        }
        return retValue;
    }
    
    
    
    
    /**
     * Confirming finishes the activity and then ends the whole process; cancelling only closes the
     * dialog.
     */
    private void showFlowDialog() {
        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
        .setTitle("提示")
        .setMessage("您确定要退出21golf么?")
        .setPositiveButton(R.string.dialog_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        finish();
                        System.exit(1);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                })
        .setNegativeButton(R.string.dialog_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
        .create()
        .show();
    }
    
    /**
     * 连接监听listener
     * 
     */
    private class MyConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
            runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onDisconnected(final int error) {
            getResources().getString(R.string.Less_than_chat_server_connection);
            getResources().getString(R.string.the_current_network);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Only these two codes lead to a dialog; any other disconnect code shows
                    // nothing.
                    if (error == -1023) {
                        // 显示帐号已经被移除
                        showAccountRemovedDialog();
                    } else if (error == -1014) {
                        // 显示帐号在其他设备登陆dialog
                        showConflictDialog();
                    }
                }

            });
        }
    }
    
    /**
     * 显示帐号在别处登录dialog
     */
    private void showConflictDialog() {
        isConflictDialogShow = true;
        DemoHXSDKHelper.getInstance().logout(null);
        String st = getResources().getString(R.string.Logoff_notification);
        if (!this.isFinishing()) {
            try {
                if (conflictBuilder == null)
                    conflictBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                conflictBuilder.setTitle(st);
                conflictBuilder.setMessage(R.string.connect_conflict);
                conflictBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        conflictBuilder = null;
                        
                        // After the app logout, the handler switches to the "config" tab if the
                        // tab host is visible. It then calls onResume directly on an attached
                        // config fragment, and logs out of the chat SDK again if it still reports
                        // a login.
                        HuanxinLoginUtil.logOut(MainActivity.this);
                        if (null != mTabHost) {
                            if (mTabHost.isShown()) {
                                mTabHost.setCurrentTabByTag("config");
                            }
                        }
                        
                        if (null != fm) {
                            Fragment mfragment = fm.findFragmentByTag("config");
                            if (null != mfragment && mfragment.isAdded()) {
                                mfragment.onResume();
                            }
                        }
                        
                        if (DemoHXSDKHelper.getInstance().isLogined()) {
                            // 退出环信
                            LogUtil.d("已經登录");
                            DemoHXSDKHelper.getInstance().logout(new EMCallBack() {

                                @Override
                                public void onSuccess() {
                                    LogUtil.d("--");
                                }

                                @Override
                                public void onError(int i, String s) {
                                }

                                @Override
                                public void onProgress(int i, String s) {
                                }
                            });
                        } else {
                            LogUtil.d("未登录");
                        }
                    }
                });
                conflictBuilder.setCancelable(false);
                conflictBuilder.create().show();
            } catch (Exception e) {
                EMLog.e("MainActivity", "---------color conflictBuilder error" + e.getMessage());
            }

        }

    }
    
    /**
     * 帐号被移除的dialog
     */
    private void showAccountRemovedDialog() {
        isAccountRemovedDialogShow = true;
        DemoHXSDKHelper.getInstance().logout(null);
        String st5 = getResources().getString(R.string.Remove_the_notification);
        if (!this.isFinishing()) {
            try {
                if (accountRemovedBuilder == null)
                    accountRemovedBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                accountRemovedBuilder.setTitle(st5);
                accountRemovedBuilder.setMessage(R.string.em_user_remove);
                accountRemovedBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        accountRemovedBuilder = null;
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    }
                });
                accountRemovedBuilder.setCancelable(false);
                accountRemovedBuilder.create().show();
            } catch (Exception e) {
                EMLog.e("MainActivity", "---------color userRemovedBuilder error" + e.getMessage());
            }

        }

    }
    
}
