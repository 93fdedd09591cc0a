/*
 * Shows a web page in a WebView, sends the app session along with it, and turns selected page
 * navigations into native actions. initView reads the url argument, configures the WebView and
 * loads the page through loadWithSession. The WebViewClient's shouldOverrideUrlLoading opens help
 * pages, records codeType, starts a video-code purchase or hands other links to ActivityJumper. A
 * purchase reply goes to sendRequestForPay, which hands a PayReq to the WXAPI SDK before the
 * hosting activity is finished. The local broadcast receiver registered in onCreate reloads the
 * page on login or logout and is unregistered in onDestroy.
 */
package www.project.golf.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyErrorHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import www.project.golf.R;
import www.project.golf.application.GolfApplication;
import www.project.golf.model.UserBuyVideoCode;
import www.project.golf.model.UserBuyVideoCodeItem;
import www.project.golf.ui.LauchWebViewActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.util.ActivityJumper;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;
import www.project.golf.util.SharedPreferencesHelper;

public class PulltoRefreshWebViewFragment extends BaseFragment{
    private WebView mWebView;

    /**
     * Captured in onCreate; the WebViewClient uses it to start activities and initView uses it to
     * finish the host.
     */
    private Activity activity;
    private ProgressDialog mProgressDialog = null;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it reloads only while the fragment
     * exists.
     */
    private BroadcastReceiver LoginUpdateReceiver;
    private LocalBroadcastManager mLocalBroadCastManager;

    /**
     * Set from the url argument in initView. onReceivedError compares failing URLs against it to
     * tell a failed main page from a failed sub-resource.
     */
    private String addressUrl;

    public static PulltoRefreshWebViewFragment newInstance(String url) {
        PulltoRefreshWebViewFragment fragment = new PulltoRefreshWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        fragment.setArguments(bundle);
        return fragment;
    }

    private LinearLayout ll_huodong_progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Because the receiver is registered here rather than in onCreateView, a broadcast can
        // arrive before the WebView exists; ReloadWebView checks mWebView for null for that
        // reason.
        registerExitLoginReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pulltorefreshwv,container,false);
        ButterKnife.inject(this, view);

        initView(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(LogUtil.DEBUG){
            LogUtil.d("destroy ");
        }

        if(mLocalBroadCastManager!=null && LoginUpdateReceiver!=null){
            mLocalBroadCastManager.unregisterReceiver(LoginUpdateReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void registerExitLoginReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("from_main_login_refresh_activity");
        intentFilter.addAction("exit_login_refresh_activity");
        if(mLocalBroadCastManager==null){
            mLocalBroadCastManager = LocalBroadcastManager.getInstance(getActivity());
        }
        LoginUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both actions lead to the same reload, which reapplies whatever session id the
                // application holds at that moment.
                if(intent.getAction().equals("from_main_login_refresh_activity")||intent.getAction().equals("exit_login_refresh_activity")){
                    ReloadWebView();
                    LogUtil.d("从首页登录刷新:"+intent.getAction());
                }
            }

        };

        mLocalBroadCastManager.registerReceiver(LoginUpdateReceiver,intentFilter);
    }

    /**
     * Taken from the code parameter of the last intercepted loadCodeTypeList URL and read when a
     * purchase reply arrives. It stays null until such a URL has passed.
     */
    String codeType;

    Response.Listener<UserBuyVideoCode> userBuyVideoCodeListener = new Response.Listener<UserBuyVideoCode>() {
        @Override
        public void onResponse(UserBuyVideoCode response) {
            if (getActivity() == null) {
                return;
            }
            if (response != null) {
                UserBuyVideoCodeItem userBuyVideoCodeItem = response.getData();
                if (userBuyVideoCodeItem != null) {
                    if (LogUtil.DEBUG) {
                        Log.e("Volley", "video code buy result:"
                                + userBuyVideoCodeItem.getPackageX() + "--"
                                + userBuyVideoCodeItem.getAppid());
                    }
                    sendRequestForPay(userBuyVideoCodeItem, codeType);
                } else {
                    Log.e("Volley", "video code buy2 result: null");
                }
            } else {
                Log.e("Volley", "video code buy result: null");
            }
            // Runs in every attached case, including a null response or null data, so the page
            // closes once the buy request has answered.
            getActivity().finish();
        }
    };

    /**
     * Creates the API with the item's appid. The payment request goes out only when the client app
     * is installed; otherwise a long toast asks the user to install it.
     */
    private void sendRequestForPay(UserBuyVideoCodeItem userBuyVideoCodeItem, String codeType) {
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), userBuyVideoCodeItem.getAppid());
        if (api.isWXAppInstalled()) {
            // The order type, code type and prepay id are saved in shared preferences before
            // sendReq, so they outlast this screen.
            SharedPreferencesHelper sph = SharedPreferencesHelper.getInstance(getActivity());
            sph.setValue("ORDER_TYPE", "VIDEO_CODE_PAY");
            sph.setValue("CODE_TYPE_", codeType);
            sph.setValue("prepayId", userBuyVideoCodeItem.getPrepayid());

            // Every PayReq field comes straight from the server's item; nothing is computed or
            // signed here.
            PayReq request = new PayReq();
            request.appId = userBuyVideoCodeItem.getAppid();
            request.partnerId = userBuyVideoCodeItem.getPartnerid();
            request.prepayId = userBuyVideoCodeItem.getPrepayid();
            request.packageValue = userBuyVideoCodeItem.getPackageX();
            request.nonceStr = userBuyVideoCodeItem.getNoncestr();
            request.timeStamp = userBuyVideoCodeItem.getTimestamp();
            request.sign = userBuyVideoCodeItem.getSign();
            if (LogUtil.DEBUG) {
                LogUtil.e("getTimestamp:" + userBuyVideoCodeItem.getTimestamp());
            }
            api.sendReq(request);
        } else {
            Toast.makeText(getContext(), "请您安装微信进行支付", Toast.LENGTH_LONG).show();
        }
    }

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e("Volley", "VolleyError code buy result: null");
            // Unlike the success listener, this checks isAdded, because both the message lookup
            // and the toast need an attached activity.
            if(isAdded()) {
                Toast.makeText(getActivity(), VolleyErrorHelper.getMessage(error, getActivity()),
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void initView(View view){

        // An empty url finishes the host activity and leaves mWebView null. getArguments() and the
        // url string must both be non-null here.
        if(!getArguments().getString("url").equals("")) {
            mWebView = (WebView) view.findViewById(R.id.main_content);
            ll_huodong_progress = ((LinearLayout) view.findViewById(R.id.ll_huodong_progress));

            // Remote WebView debugging needs KitKat and is turned on only in debug builds; the log
            // line runs on any KitKat device.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                LogUtil.d("webView debug mode!!");
                if (LogUtil.DEBUG) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }

            // From Lollipop on, mixed http/https content and third-party cookies are blocked by
            // default, so both are allowed for this page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(mWebView, true);
            }

            // A fixed mobile user agent is sent, JavaScript is on, and caching is off so each load
            // fetches fresh content.
            mWebView.getSettings().setUserAgentString("Mozilla/5.0 (iPhone Simulator; U; CPU iPhone OS 4_1 like Mac OS X; en-us) AppleWebKit/532.9 (KHTML, like Gecko) Mobile/8B117");
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setAppCacheEnabled(false);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            LogUtil.d(mWebView.getSettings().getUserAgentString());
            // Copies the application's session id into the WebView cookie store for path "/"
            // before the first load. The else branch makes the same call with the empty id and
            // logs its result.
            if(!TextUtils.isEmpty(GolfApplication.getsInstance().getJessionId())){
                GolfApplication.getsInstance().syncCookie(getActivity(), "/", GolfApplication.getsInstance().getJessionId());
            } else {
                LogUtil.d("seesion id 为空"+GolfApplication.getsInstance().
                        syncCookie(getActivity(), "/", GolfApplication.getsInstance().getJessionId()));
            }
            // Page script can call window.golfclub.goToLogin() to open the native login screen.
            mWebView.addJavascriptInterface(new JSInterface(), "golfclub");

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                    // A resource URL containing ".jpg" after its first character counts as an
                    // image load, and only with TEST_DEBUG does it hide the progress dialog.
                    if (url.indexOf(".jpg") > 0) {
                        if (LogUtil.DEBUG) {
                            LogUtil.d(url);
                        }
                        if(LogUtil.TEST_DEBUG){
                            hideProgress();
                        }
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true stops the WebView from navigating, so an empty url goes
                    // nowhere. Only the loadCodeTypeList case or ActivityJumper's answer can let
                    // the WebView load a URL.
                    boolean isHandled = true;

                    if (!TextUtils.isEmpty(url)) {
                        if (LogUtil.DEBUG) {
                            Log.e("Volley", "the url: " + url);
                        }
                        // Usage-explanation links open in a separate LauchWebViewActivity with a
                        // fixed title instead of in this WebView.
                        if (url.indexOf("type=videoCodeExplain") > 0) {
                            Intent intent = new Intent(activity, LauchWebViewActivity.class);
                            intent.putExtra("title", "使用说明");
                            intent.putExtra("url", url);
                            activity.startActivity(intent);
                        } else if (url.indexOf("loadCodeTypeList.action") > 0) {
                            // Example: ".../loadCodeTypeList.action?code=A" stores "A" in codeType
                            // and lets the WebView load the page itself.
                            Uri uri = Uri.parse(url);
                            codeType = uri.getQueryParameter("code");
                            isHandled = false;
                        } else {
                            Uri uri = Uri.parse(url);
                            String videoId = uri.getQueryParameter("videoId");
                            String codeTypeId = uri.getQueryParameter("codeTypeId");
                            String type = uri.getQueryParameter("type");
                            // A link with type=videoCodetoPay starts the purchase with its videoId
                            // and codeTypeId. The reply lands in userBuyVideoCodeListener, which
                            // pairs it with the codeType kept from earlier.
                            if ("videoCodetoPay".equals(type)) {
                                HttpRequest.userToBuyVideoCode(userBuyVideoCodeListener,
                                        errorListener, videoId, codeTypeId);
                            } else {
                                // Any other link is URL-decoded and passed to ActivityJumper,
                                // whose return value decides whether the WebView still loads it.
                                isHandled = ActivityJumper.HtmlJumpByType(activity, URLDecoder.decode(url), null);
                            }
                        }
                    }

                    return isHandled;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The progress bar is hidden both on finish and on error, so it disappears
                    // even when a page fails.
                    ll_huodong_progress.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    ll_huodong_progress.setVisibility(View.GONE);
                    // Only a failure of the main URL swaps in the bundled 404 page and shows a
                    // network toast; failed sub-resources get the default handling.
                    if (addressUrl.equals(failingUrl)) {
                        mWebView.loadUrl("file:///android_asset/404.html");
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), R.string.error_network, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }
                }

            });

            // Read after the client is installed and before the first load, so addressUrl is set
            // before any page callback compares against it.
            addressUrl = getArguments().getString("url");

            // newInstance never puts a "type" key, so fragments made there load through
            // loadWithSession; a caller that adds one gets reload() instead.
            if(getArguments().containsKey("type")){
                mWebView.reload();
            } else {
                if(LogUtil.DEBUG){
                    Log.d("Volley", "load the url: "+addressUrl);
                }
                loadWithSession();
            }
        } else {
            activity.finish();
        }
    }

    public void ReloadWebView(){
        // mWebView is null until initView runs, and it stays null when the url was empty.
        if(mWebView != null) {
            // Loads the page again with the session of now (cookie and JESSIONID header), as initView does.
            GolfApplication.getsInstance().syncCookie(getActivity(), "/", GolfApplication.getsInstance().getJessionId());
            loadWithSession();
        }
    }

    /** Loads addressUrl with the session id as the JESSIONID header, or plainly when there is none. */
    private void loadWithSession() {
        if(!TextUtils.isEmpty(GolfApplication.getsInstance().getJessionId())) {
            Map<String, String> header = new HashMap<String, String>() ;
            header.put("JESSIONID", GolfApplication.getsInstance().getJessionId());
            mWebView.loadUrl(addressUrl, header);
        } else {
            mWebView.loadUrl(addressUrl);
        }
    }

    /**
     * Methods here run on a WebView background thread, not the UI thread. goToLogin starts the
     * login activity in a new task and needs the fragment to still be attached.
     */
    class JSInterface{
        @JavascriptInterface
        public void goToLogin(){
            Intent intent = new Intent();
            intent.setClass(getActivity(), UserLoginActivity.class);
            intent.setAction("no_need_to_main_page");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Creates the dialog only once; the loading message is set only if the fragment is attached at
     * that moment.
     */
    private void init() {
        if(mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
            if(isAdded()) {
                mProgressDialog.setMessage(getResources().getString(R.string.loading_wait));
            }
        }
    }

    private void showProgress() {
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void hideProgress() {
        // Dismisses only while attached and showing, so a late call after the fragment has left
        // does nothing.
        if (getActivity() != null && mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
