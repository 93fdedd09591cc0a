/*
 * Hosts one WebView that loads the URL given in its arguments and steers every link the page tries
 * to open. shouldOverrideUrlLoading matches each URL by substring against a chain of action names,
 * and the first match wins. A match either lets the WebView load it, opens another activity, shows
 * a dialog, or sends a Volley request through HttpRequest. The Volley listeners then reload the
 * page, show a toast or finish the host activity. The request branches share one lazily created
 * ProgressDialog through showProgress and hideProgress, and the static mHashMap holds whichever
 * query parameters were parsed last.
 */
package www.project.golf.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import java.util.HashMap;

import me.drakeet.materialdialog.MaterialDialog;

import www.project.golf.R;
import www.project.golf.application.GolfApplication;
import www.project.golf.model.NormalData;
import www.project.golf.model.SaveOrderResult;
import www.project.golf.ui.ThirdWebViewActivity;
import www.project.golf.ui.UploadPhotoWebViewActivity;
import www.project.golf.ui.widget.H5WebView;
import www.project.golf.util.ActivityJumper;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;
import www.project.golf.util.ParamatersUtils;
import www.project.golf.util.SharedPreferencesHelper;
import www.project.golf.util.wxPayUtil;

/**
 * Must be created through a newInstance method, because initView reads the "url" argument and
 * calls equals on it, so a fragment without that argument fails.
 */
public class H5WebViewNoRefreshFragment extends BaseFragment{

    private PullToRefreshWebView mPullRefreshWebView;
    private WebView mWebView;

    private MaterialDialog mMaterialDialog;
    private EditText et_apply;

    private String applyName;

    /**
     * Static, so every instance shares it; each newInstance call overwrites it with the
     * application context, which the practices/courses branch uses to reach preferences.
     */
    private static Context mContext;

    /**
     * Stores only the URL; initView finishes the host activity instead of loading when this URL is
     * empty.
     */
    public static H5WebViewNoRefreshFragment newInstance(Context context,String url) {
        H5WebViewNoRefreshFragment fragment = new H5WebViewNoRefreshFragment();
        mContext=context.getApplicationContext();
        Bundle bundle = new Bundle();
        Log.e("url", url);
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Same as the single-URL factory but also stores the given type under "type" in the arguments
     * bundle.
     */
    public static H5WebViewNoRefreshFragment newInstance(Context context,String url,String type) {
        H5WebViewNoRefreshFragment fragment = new H5WebViewNoRefreshFragment();
        mContext=context.getApplicationContext();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }
    private ProgressBar mProgressBar;
    private LinearLayout llProgressBar;
    private String addressUrl;

    private SharedPreferencesHelper sph;


    private H5WebView h5WebView;
    private View view;

    /**
     * Prefix of the order confirmation page; saveOrderListener appends the returned order id, so
     * id 123 gives "...orderInfoBean.orderInfoId=123".
     */
    private String orderInfoUrl = HttpRequest.BASE_URL + "/bookcourse/book-course!confirm.action?orderInfoBean.orderInfoId=";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.html5_webview, container, false);
        // Fetched before initView because several URL branches read and write preferences through
        // sph.
        sph=SharedPreferencesHelper.getInstance(getActivity());
        initView(view);
        return view;
    }


    private void initView(final View view) {
        // An empty URL finishes the host activity rather than showing a blank page.
        if( ! getArguments().getString("url").equals("") ){
            mWebView = (WebView) view.findViewById(R.id.main_content);
            mProgressBar = (ProgressBar) view.findViewById(R.id.webview_progressbar);
            llProgressBar = (LinearLayout) view.findViewById(R.id.ll_jingying_progress);
            // Remote debugging of page contents is switched on only on KitKat or later and only
            // while LogUtil.DEBUG is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                LogUtil.d("webView debug mode!!");
                if (LogUtil.DEBUG) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }
            // On Lollipop and later, HTTP subresources on HTTPS pages are allowed in compatibility
            // mode and third-party cookies are accepted for this WebView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(mWebView, true);
            }
            mWebView.getSettings().setJavaScriptEnabled(true);
            // With app cache off and LOAD_NO_CACHE, every load goes to the network, so pages
            // always reflect the current server state.
            mWebView.getSettings().setAppCacheEnabled(false);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.setWebViewClient(new WebViewClient() {
                /**
                 * @param view WebView 控件
                 * @param url  WebView 加载的 Url 链接
                 * @return true：不加载这个 Url 链接，交给覆写的代码来处理，false则相反
                 */
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView load the URL itself; returning true means
                    // this method has handled it. Branch order matters: a URL containing both
                    // ".html" and "toPay.action" is caught by the ".html" test first and loaded in
                    // place.
                    boolean isOverride;

                    Log.e("shouldOverride", url);
                    if (!TextUtils.isEmpty(url)) {
                        if (url.indexOf("getUserPractices.action")> -1 || url.indexOf("getUserCourses.action")> -1){
                            SharedPreferencesHelper.getInstance(mContext).getValue("EXCLUSIVEID_");
                            // When the link carries a card type, its name and id are saved as the
                            // current exclusive identity before the page loads normally.
                            if(url.indexOf("cardTypeId") > 0){
                                String selectedCardTypeName = Uri.parse(url).getQueryParameter("selectedCardTypeName");
                                String cardTypeId = Uri.parse(url).getQueryParameter("cardTypeId");
                                if (LogUtil.DEBUG) {
                                    Log.d("Volley", "身份切换-专享"+selectedCardTypeName+"--"+cardTypeId);
                                }

                                sph.setValue("EXCLUSIVENAME",selectedCardTypeName);
                                sph.setValue("EXCLUSIVEID_", cardTypeId);

                            }
                            isOverride = false;

                        }else if (url.indexOf(".html") > -1) {
                            isOverride = false;
                        } else if (url.indexOf("toPay.action") > -1) {

                            // The URL is decoded before parsing, so encoded names and prices
                            // arrive readable; the parsed map replaces the shared mHashMap.
                            mHashMap = ParamatersUtils.getParamHashMap(java.net.URLDecoder.decode(url));
                            String orderId = mHashMap.get("orderInfoBean.orderInfoId");
                            String name = mHashMap.get("name");
                            String price = mHashMap.get("price");
                            int payPrice = 0;
                            // The price is cut at the decimal point instead of rounded: "199.50"
                            // becomes 199. A missing or empty price leaves 0, and a non-numeric
                            // price makes parseInt throw NumberFormatException.
                            if(price != null && !"".equals(price) && price.length()>0){
                                if(price.indexOf(".") > -1){
                                    price = price.substring(0,price.indexOf("."));
                                }
                                payPrice = Integer.parseInt(price);
                            }
                            // The order id is saved to preferences, WeChat payment is started with
                            // the name and whole-number price, and the host activity is finished.
                            sph.setValue("ORDERINFOID",orderId);
                            wxPayUtil.getInstance(getActivity());
                            wxPayUtil.wechatPay(name,payPrice);
                            getActivity().finish();
                            isOverride = true;
                        } else if (url.indexOf("addOrderInfo.action") > 0) {
                            // Cuts from one character before "title", dropping the joining "&" as
                            // well: "...addOrderInfo.action?a=1&title=x" becomes
                            // "...addOrderInfo.action?a=1".
                            if(url.indexOf("title") > 0){
                                url = url.substring(0,url.indexOf("title")-1);
                            }
                            if (url.indexOf("userId") < 0)
                                url = url + "&orderInfoBean.userId=" + GolfApplication.getsInstance().getActiveAccount().getUserId();
                            // Already inside a ThirdWebViewActivity the order form loads in place;
                            // anywhere else a ThirdWebViewActivity is opened on this URL.
                            if (getActivity() != null &&getActivity().getClass().toString().indexOf("ThirdWebViewActivity")> -1 ) {
                                isOverride = false;
                            } else {
                                LogUtil.d(url);
                                getActivity().startActivity(new Intent(getActivity(), ThirdWebViewActivity.class)
                                        .putExtra("title", "填写订单")
                                        .putExtra("url", url));
                                isOverride = true;
                            }
                        }
                        else if(url.indexOf("gotoAddOthers.action") > 0){
                            if(LogUtil.DEBUG) {
                                Log.d("Volley","添加打球人: "+ url);
                            }

                            isOverride=false;

                        }
                        else if (url.indexOf("saveOrder.action") > 0) {
                            // The order is not loaded in the WebView; it is posted as a request,
                            // and saveOrderListener loads the confirmation page when it succeeds.
                            if (url.indexOf("userId") < 0)
                                url = url + "&orderSavePrams.userId=" + GolfApplication.getsInstance().getActiveAccount().getUserId();


                            LogUtil.e(url);

                            showProgress();
                            HttpRequest.saveOrder(getActivity(), url, saveOrderListener, errorListener);

                            isOverride = true;
                        }
                        else if (url.indexOf("confirm.action") > 0) {
                            isOverride = false;
                        }
                        else if (url.indexOf("getPaySuccessPage.action") > 0) {
                            isOverride = false;
                        }
                        else if (url.indexOf("toRepayPage.action") > 0) {
                            isOverride = false;
                        }
                        else if (url.indexOf("amap") > 0) {
                            // Opens the map link in UploadPhotoWebViewActivity with the stored
                            // position appended, for example "&from=31.2,121.4" for latitude 31.2
                            // and longitude 121.4.
                            getActivity().startActivity(new Intent(getActivity(), UploadPhotoWebViewActivity.class)
                                    .putExtra("title", "地图")
                                    .setData(Uri.parse(url + "&from=" +sph.getValue("LATITUDE") + "," + sph.getValue("LONGITUDE"))));
                            isOverride = true;
                        }
                        else if (url.indexOf("weiunipay.php") > 0) {
                            isOverride = false;
                        }

                        else if(url.startsWith("tel:")){
                            // The number is kept in a field because the dialog's click listener
                            // reads it later. The call is placed only after the user confirms in
                            // the dialog.
                            number = url.replace("tel:","");
                            if(number != null) {
                                 number = number.trim();
                                mMaterialDialog = new MaterialDialog(getActivity())
                                        .setMessage("拨打电话:"+number)
                                        .setPositiveButton("拨打", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mMaterialDialog.dismiss();
                                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number));
                                                getActivity().startActivity(intent);
                                            }
                                        })
                                        .setNegativeButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mMaterialDialog.dismiss();
                                            }
                                        });
                                mMaterialDialog.show();
                            }
                            isOverride = true;
                        }
                        else if (url.indexOf("meetApply")> 0) {

                            mMaterialDialog = new MaterialDialog(getActivity());
                            View v_apply = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_apply, null);
                            et_apply = (EditText) v_apply.findViewById(R.id.et_apply);
                            // The invitation id comes from the page this fragment loaded, not from
                            // the clicked link. If that page has no invitationId, invationId keeps
                            // its earlier value, which starts as null.
                            if(addressUrl!=null && addressUrl.indexOf("invitationId")> 0){
                                mHashMap = ParamatersUtils.getParamHashMap(addressUrl);
                                invationId = mHashMap.get("invitationId");
                            }
                            mMaterialDialog.setTitle("报名信息")
                                    .setContentView(v_apply)
                                    .setPositiveButton("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // Sends the typed name with the user and invitation
                                            // ids, then finishes the activity at once without
                                            // waiting for the reply.
                                            applyName = et_apply.getText().toString();
                                            HttpRequest.meetApply(GolfApplication.getsInstance().getActiveAccount().getUserId(), invationId, applyName, normalDataListener, errorListener);
                                            mMaterialDialog.dismiss();
                                            getActivity().finish();


                                        }
                                    })
                                    .setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mMaterialDialog.dismiss();
                                        }
                                    });
                            mMaterialDialog.show();
                            // The decoded link is also passed to ActivityJumper while the dialog
                            // is showing.
                            ActivityJumper.HtmlJumpByType(getActivity(), java.net.URLDecoder.decode(url), null);
                            isOverride = true;

                        }
                        else if (url.indexOf("checkApply.action") > 0) {
                            // The server's answer goes to checkApplyListener, which opens the
                            // view-apply page for the returned invitation.
                            showProgress();
                            HttpRequest.checkApply(getActivity(), url, checkApplyListener, errorListener);

                            isOverride = true;
                        }
                        else if (url.indexOf("cancelOrder.action") > 0) {
                            showProgress();
                            // Uses cancelErrorListener so a failure shows a cancel-specific
                            // message rather than the raw Volley message.
                            HttpRequest.cancelOrder(getActivity(), url, cancelOrderListener, cancelErrorListener);
                            isOverride = true;
                        }else if(url.indexOf("type=activites") > -1){
                            String wailian = url.substring(0,url.indexOf("type=activites")-1);
                            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(wailian)));
                            isOverride = true;
                        }else if(url.indexOf("type=saveCourtComment") > -1){
                            // Sends the URL with its marker stripped the same way, then hands the
                            // full decoded link to ActivityJumper as well.
                            String saveCourtComentUrl = url.substring(0,url.indexOf("type=saveCourtComment")-1);
                            showProgress();
                            HttpRequest.saveCourtComment(getActivity(), saveCourtComentUrl, saveCourtComentListener, saveCourtComentErrorListener);
                            ActivityJumper.HtmlJumpByType(getActivity(), java.net.URLDecoder.decode(url), null);
                            isOverride = true;
                        }else if(url.indexOf("type=weChatPay") > -1){

                                // WeChat-pay links are swallowed: the WebView does not load them
                                // and nothing else happens.
                                isOverride=true;
                        }
                        else {
                            // Any other link is decoded and handed to ActivityJumper, and the
                            // WebView stays on the current page.
                            ActivityJumper.HtmlJumpByType(getActivity(), java.net.URLDecoder.decode(url), null);
                            isOverride = true;
                        }
                    } else {
                        // An empty URL is blocked.
                        isOverride = true;
                    }
                    return isOverride;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Hides the loading overlay once a page has finished loading.
                    llProgressBar.setVisibility(View.GONE);

                }



                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    llProgressBar.setVisibility(View.GONE);

                    // Only a failure of the fragment's own start URL is replaced by the bundled
                    // 404 page and a network toast; failures of other URLs get the default
                    // handling. addressUrl is assigned before the first load, so it is set by the
                    // time errors arrive.
                    if (addressUrl.equals(failingUrl)) {
                        mWebView.loadUrl("file:///android_asset/404.html");
                        if(getActivity() != null) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.error_network), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }
                }
            });
            // Also read by the meetApply branch to find the invitation id.
            addressUrl = getArguments().getString("url");
            mWebView.loadUrl(addressUrl);
        }else {
            getActivity().finish();
        }


    }

    /**
     * Static, so it is shared by every instance and overwritten by the toPay and meetApply
     * branches.
     */
    private static HashMap<String, String> mHashMap;


    /**
     * Receives the meetApply reply and takes no action on it; the confirm button has already
     * finished the activity.
     */
    Response.Listener<NormalData> normalDataListener = new Response.Listener<NormalData>() {
        @Override
        public void onResponse(NormalData response) {


        }

    };


    Response.Listener<SaveOrderResult> saveOrderListener = new Response.Listener<SaveOrderResult>() {
        @Override
        public void onResponse(SaveOrderResult response) {
            if (response != null) {

                hideProgress();
                // Only errorCode "0" loads the confirmation page for the new order id; the server
                // message is shown whether or not the save succeeded.
                if (orderInfoUrl != null && "0".equals(response.getErrorCode())) {
                    mWebView.loadUrl(orderInfoUrl + response.getData().getOrderId());
                }

                if (getActivity() != null) {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

    };

    Response.Listener<NormalData> checkApplyListener = new Response.Listener<NormalData>() {
        @Override
        public void onResponse(NormalData response) {
            // On errorCode "0" the response data is used as the invitation id for the view-apply
            // page; any other result only hides the progress dialog.
            if (response != null && "0".equals(response.getErrorCode())) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "操作成功", Toast.LENGTH_SHORT).show();
                }
                hideProgress();
                mWebView.loadUrl(HttpRequest.BASE_URL + "/invitation/invitation-user!viewApply.action?invitationId=" + response.getData());
            } else {
                hideProgress();
            }
        }

    };


    /**
     * Created by init on first use and reused after that.
     */
    private ProgressDialog mProgressDialog = null;
    private String cancelUrl = null;

    private String invationId;
    private String number;

    Response.Listener<NormalData> cancelOrderListener = new Response.Listener<NormalData>() {
        @Override
        public void onResponse(NormalData response) {
            // The response data is shown as the success text. The host activity is finished
            // whether or not the cancel succeeded, as long as the fragment is still attached.
            if (response != null && "0".equals(response.getErrorCode())) {
                hideProgress();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), response.getData(), Toast.LENGTH_SHORT).show();
                }

            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

    };

    /**
     * Creates the dialog only once, using the current activity as its context.
     */
    private void init() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(getResources().getString(R.string.loading_wait));
        }

    }


    /**
     * Showing only when it is not already visible lets several requests call this without stacking
     * dialogs.
     */
    private void showProgress() {
        init();
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void hideProgress() {
        // Dismisses only while the fragment is still attached to an activity.
        if (getActivity() != null && mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    Response.Listener<NormalData> saveCourtComentListener = new Response.Listener<NormalData>(){

        @Override
        public void onResponse(NormalData response) {
            hideProgress();
            if(response != null){
                // A successful comment save finishes the host activity; the server message is
                // shown in either case, and a null response shows a generic failure toast.
                if("0".equals(response.getErrorCode()) && getActivity() != null){
                    getActivity().finish();
                }
                if(getActivity() != null){
                    Toast.makeText(getActivity(),response.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }else {
                if(getActivity() != null){
                    Toast.makeText(getActivity(),"提交失败",Toast.LENGTH_SHORT).show();
                }
            }

        }
    };

    Response.ErrorListener saveCourtComentErrorListener = new Response.ErrorListener(){

        @Override
        public void onErrorResponse(VolleyError error) {
            // Shows a fixed failure message for the comment request, ignoring the Volley error
            // text.
            if(getActivity() != null){
                Toast.makeText(getActivity(),"提交失败",Toast.LENGTH_SHORT).show();
            }
            hideProgress();
        }
    };

    Response.ErrorListener cancelErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Shows a fixed cancel-failure message, hides the progress dialog and, unlike a
            // successful reply, leaves the activity open.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "取消订单失败", Toast.LENGTH_SHORT).show();
            }
            hideProgress();
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Shared by the save-order, check-apply and meet-apply requests; it shows Volley's own
            // error message and hides the progress dialog.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
            hideProgress();
        }
    };
}
