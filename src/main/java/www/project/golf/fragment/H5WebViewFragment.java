/*
 * Hosts a WebView that loads the URL passed in the fragment arguments and turns certain server
 * URLs, as the page navigates to them, into native actions. shouldOverrideUrlLoading(String)
 * checks each URL against a fixed chain of substrings. A matched URL can have its query rewritten
 * with the active account's user id, systemId and cardTypeId values from SharedPreferences. It
 * then opens another activity, starts a Volley request through HttpRequest, shows a dialog, or is
 * handed back to the WebView to load. The Volley listeners share one ProgressDialog with the
 * interceptor; they hide it, show toasts, load follow-up pages or finish the host activity. Build
 * the fragment with newInstance so the "url" argument exists before initView reads it.
 */
package www.project.golf.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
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

import java.net.URLDecoder;
import java.util.HashMap;

import me.drakeet.materialdialog.MaterialDialog;

import www.project.golf.R;
import www.project.golf.application.GolfApplication;
import www.project.golf.model.NormalData;
import www.project.golf.model.SaveOrderResult;
import www.project.golf.model.TeamActivies;
import www.project.golf.ui.ActiviesLaunchActivity;
import www.project.golf.ui.BackBaseActivity;
import www.project.golf.ui.IdeaWebViewActivity;
import www.project.golf.ui.ThirdWebViewActivity;
import www.project.golf.ui.UploadPhotoWebViewActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.widget.H5WebView;
import www.project.golf.util.ActivityJumper;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;
import www.project.golf.util.ParamatersUtils;
import www.project.golf.util.SharedPreferencesHelper;
import www.project.golf.util.wxPayUtil;

@SuppressLint("SetJavaScriptEnabled")
public class H5WebViewFragment  extends BaseFragment{
	private View view;
	private Context mContext;
	private H5WebView h5WebView ;
	private PullToRefreshWebView mPullRefreshWebView;  
	private WebView mWebView;
	private ProgressBar mProgressBar;
	/**
	 * Static, so it is shared by every instance; each query-string parse (payment, invitation,
	 * ideaOthers) replaces it.
	 */
	private static HashMap<String,String> mHashMap;
    /**订单支付url**/
	private String orderInfoUrl = HttpRequest.BASE_URL+"/bookcourse/book-course!confirm.action?orderInfoBean.orderInfoId=";
	private LinearLayout llProgressBar;
	private SharedPreferencesHelper sph;
	private String number;
	private String applyName;
	/**
	 * Holds the initial URL from the arguments. onReceivedError compares failing URLs against it,
	 * and the meetApply branch reads invitationId from it.
	 */
	private String addressUrl;
	/**邀请函ID**/
	private String invationId;
	/**编辑框**/
	private EditText et_apply;
	/**Dialog**/
	private MaterialDialog mMaterialDialog;
	private ProgressDialog mProgressDialog = null;
	private  String cancelUrl = null;
	/**
	 * Set to every URL that the String overload of shouldOverrideUrlLoading receives, including
	 * ones it later consumes.
	 */
	public String tempUrl;
	/**
	 * Time in milliseconds of the last saveOrder submission; 0 means nothing has been submitted
	 * yet, and it drives the 30-second duplicate guard.
	 */
	private long addOrderTime = 0l;

	/**
	 * The context stored here is replaced by onAttach once the fragment attaches. The "url"
	 * argument must be present, because initView calls equals on it.
	 */
	public static H5WebViewFragment newInstance(Context context,String url){
		H5WebViewFragment fragment = new H5WebViewFragment();
		fragment.mContext = context;
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		fragment.setArguments(bundle);
		return fragment;
	}
	/**
	 * Same as the one-argument factory, plus an int under "from".
	 */
	public static H5WebViewFragment newInstance(Context context,String url,int from){
		H5WebViewFragment fragment = new H5WebViewFragment();
		fragment.mContext = context;
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putInt("from", from);
		fragment.setArguments(bundle);
		return fragment;
	}
	/**
	 * Same as the one-argument factory, plus a String under "type".
	 */
	public static H5WebViewFragment newInstance(Context context,String url,String type){
		H5WebViewFragment fragment = new H5WebViewFragment();
		fragment.mContext = context;
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.html5_webview, container, false);
		// sph has to be ready before initView, because the URL interceptor and the map branch read
		// preferences through it.
		sph = SharedPreferencesHelper.getInstance(getActivity());
		initView(view);
	    return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Replaces the context given to newInstance with the one the fragment is attached to,
		// which the interceptor and dialogs then use.
		mContext = context;
	}

    @SuppressLint({ "SetJavaScriptEnabled", "ValidFragment" })
	@SuppressWarnings("deprecation")
	private void initView(View view) {
    	
    	 // An empty URL leaves nothing to show, so the host activity is finished instead of
    	 // setting up the WebView.
    	 if(!getArguments().getString("url").equals("")){
          mWebView = (WebView) view.findViewById(R.id.main_content);
          mProgressBar = (ProgressBar) view.findViewById(R.id.webview_progressbar);
          llProgressBar = (LinearLayout) view.findViewById(R.id.ll_jingying_progress);
          // setWebContentsDebuggingEnabled only exists from API 19, so remote debugging is
          // switched on only on KitKat+ and only in debug builds.
          if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
        	  if (LogUtil.DEBUG){
					Log.d("volley", "webView debug mode!!"+getArguments().getString("url"));
			  }
        	  if (LogUtil.DEBUG){
					WebView.setWebContentsDebuggingEnabled(true);
        	  }
        	}
          	// Mixed-content mode and third-party cookies are API 21 settings. Compatibility mode
          	// lets HTTPS pages load some HTTP resources, and cookies set by other domains inside
          	// this WebView are accepted.
          	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
              mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
              CookieManager cookieManager = CookieManager.getInstance();
              cookieManager.setAcceptThirdPartyCookies(mWebView, true);
          	}
          	mWebView.getSettings().setJavaScriptEnabled(true);
		    //关闭应用缓存
		    mWebView.getSettings().setAppCacheEnabled(false);
		    /**取消缓存直接从网络获取数据**/
		    mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		    // DOM storage is turned on so that pages using localStorage or sessionStorage work.
		    mWebView.getSettings().setDomStorageEnabled(true);
			mWebView.setWebChromeClient(new WebChromeClient(){
				
		      // Permission is granted only when HttpRequest.isOwnServer(origin) returns true, and
		      // the false retain flag means the decision is not remembered between requests.
		      @Override
		      public void onGeolocationPermissionsShowPrompt(String origin,
		    		  GeolocationPermissions.Callback callback) {
			      // only the app's own server may locate the user
			      callback.invoke(origin, HttpRequest.isOwnServer(origin), false);
			      super.onGeolocationPermissionsShowPrompt(origin, callback);
		    
		      }
			  
              // An alert whose URL starts with "tel:" and has no "&" is reported as handled by
              // returning true, so no alert dialog is shown for it; every other alert gets the
              // default handling.
              @Override
              public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            	  boolean isTelUrl = false;
            	if(url.indexOf("&")<0&&url.startsWith("tel:")){
            		isTelUrl=true;
            		 if (LogUtil.DEBUG){
        	               Log.e("拨打电话",url);
        	           }
            	 }else{
            		 isTelUrl = super.onJsAlert(view, url, message, result);
            	 }
               return isTelUrl;
              }
	       });
			 mWebView.setWebViewClient(new WebViewClient(){

				    @Override
				    public void onLoadResource (WebView view, String url){
				      super.onLoadResource(view, url);
				      if (url.indexOf(".jpg")>0) {
						  if (LogUtil.DEBUG){
							  LogUtil.d(url);
						  }
						  if (LogUtil.TEST_DEBUG){
							  hideProgress();
						  }
					   }
				     }
				    // WebViewClient's default for this request-based overload calls the String
				    // overload below, so navigation on newer platforms still reaches the routing
				    // logic.
				    @Override
				    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        if (LogUtil.DEBUG){
        	               Log.e("Volley","详情页面");
        	           }
				    	return super.shouldOverrideUrlLoading(view, request);	
				    }
					
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,String url) {
						boolean isOverride = true;
                        if (LogUtil.DEBUG){
        	               Log.e("Volley", url+"详情页面");
        	           }
                        tempUrl = url;
						if(url!=null){

							 // Payment URLs are fully decoded and parsed into the shared map. The
							 // order id and the "WEB" order type are saved to preferences, WeChat
							 // Pay is started, and the host activity is finished. The method then
							 // reaches the return at the end of this block with isOverride still
							 // true.
							 if(url.indexOf("weixinPay.action")>-1||url.indexOf("toPay.action")>-1){
								 mHashMap = ParamatersUtils.getParamHashMap(URLDecoder.decode(url));
								   String orderId = mHashMap.get("orderInfoBean.orderInfoId");
								   String subject = mHashMap.get("name");
								   String paymoneyStr = mHashMap.get("price");
								   int paymoney = 0;
								   // A missing or empty price leaves paymoney at 0. Text after a
								   // decimal point is dropped, so "128.50" becomes "128" and then
								   // 128. Non-numeric text would make parseInt throw.
								   if (paymoneyStr!=null&&!"".equals(paymoneyStr)&&paymoneyStr.length()>0){
									   if (paymoneyStr.indexOf(".")>-1){
										   paymoneyStr = paymoneyStr.substring(0,paymoneyStr.indexOf("."));
									   }
									   paymoney = Integer.parseInt(paymoneyStr);
								   }
								   sph.setValue("ORDERINFOID", orderId);
								   sph.setValue("ORDER_TYPE", "WEB");
								   wxPayUtil.getInstance(H5WebViewFragment.this.getActivity());
								   wxPayUtil.wechatPay(subject,paymoney);
								   H5WebViewFragment.this.getActivity().finish();
							 }else if(url.indexOf("addOrderInfo.action")>0){
								 tempUrl = url;
								 isOverride = true;
								 LogUtil.d("填写订单页面");
								 if(url.indexOf("title")>0){
									 url = url.substring(0, url.indexOf("title")-1);
								 }
								 if(url.indexOf("userId")<0){

									 // Without a logged-in account the login screen opens and the
									 // URL is consumed. The user has to tap the link again after
									 // logging in.
									 if (GolfApplication.getsInstance().getActiveAccount()==null){
										 H5WebViewFragment.this.getActivity().startActivity(new Intent(H5WebViewFragment.this.getActivity(),UserLoginActivity.class));
										 return true;
									 }
									 url = url+"&orderInfoBean.userId="+ GolfApplication.getsInstance().getActiveAccount().getUserId();
								 }
								 // The isFromSearch flag only picks the cardTypeId value here: a
								 // non-empty flag gives 1, and an empty one gives the stored
								 // EXCLUSIVEID_ value. The flag is cleared only in the saveOrder
								 // branch.
								 String isFromSearch = SharedPreferencesHelper.getInstance(mContext).getValue("isFromSearch");
								 if (LogUtil.DEBUG){
									 Log.e("Volley","addOrderInfo.action  "+isFromSearch+"----"+url);
								 }
								 if(url.indexOf("systemId")<0){
									 url = url+"&systemId="+57;
								 }
								 if (!TextUtils.isEmpty(isFromSearch)){
									 if (url.indexOf("cardTypeId")<0){
										 if (LogUtil.DEBUG){
											 LogUtil.d("搜索页面过来: "+url);
										 }
										 url = url+"&cardTypeId="+1;
									 }
								 }else{
								    if (url.indexOf("cardTypeId")<0){
										if (LogUtil.DEBUG){
											LogUtil.d("从原来搜索页面过来:"+"cardTypeId"+"is null");
										}
										String exclusiveid = SharedPreferencesHelper.getInstance(mContext).getValue("EXCLUSIVEID_");
										url = url+"&cardTypeId="+exclusiveid;
									 }
								 }
								 H5WebViewFragment.this.getActivity().startActivity(new Intent(getActivity(),ThirdWebViewActivity.class).putExtra("title","填写订单").putExtra("url", url));
								 return true;
							 }else if((url.indexOf("gotoAddOthers.action")>0)){
								 if (LogUtil.DEBUG){

									 Log.d("Volley","添加打球人"+"H5WebVidwFragment "+url);
								 }
								 isOverride = false;
								 if(url.indexOf("systemId")<0){
									 url = url+"&systemId="+57;
									 view.loadUrl(url);
									 isOverride = true;
								 }
								 if (LogUtil.DEBUG){
									 Log.d("Volley","添加systemId=57 "+url);
								 }
								((BackBaseActivity) H5WebViewFragment.this.getActivity()).setCustomTitle("添加打球人");
							 }else if(url.indexOf("saveOrder.action")>0){
								if(url.indexOf("userId")<0){
									if (GolfApplication.getsInstance().getActiveAccount()==null){
										H5WebViewFragment.this.getActivity().startActivity(new Intent(H5WebViewFragment.this.getActivity(),UserLoginActivity.class));
										return true;
									}
									url = url+"&orderSavePrams.userId="+ GolfApplication.getsInstance().getActiveAccount().getUserId();
								}
								 String isFromSearch = SharedPreferencesHelper.getInstance(mContext).getValue("isFromSearch");
								 if (!TextUtils.isEmpty(isFromSearch)){
									 SharedPreferencesHelper.getInstance(mContext).remove("isFromSearch");
									 if (LogUtil.DEBUG){
										 Log.e("Volley","saveOrder.action "+url);
									 }
									 if (url.indexOf("cardTypeId")<0){
										 if (LogUtil.DEBUG){
											 LogUtil.d("搜索页面过来: "+url);
										 }
										 url = url+"&cardTypeId="+1;
									 }
								 }else{
								    if (url.indexOf("cardTypeId")<0){
										String exclusiveid = SharedPreferencesHelper.getInstance(mContext).getValue("EXCLUSIVEID_");
										url = url+"&cardTypeId="+exclusiveid;
									 }
								 }
								 if (LogUtil.DEBUG){
									 LogUtil.d("提交订单页面");
								 }
								// A second submission within 30,000 ms shows a toast and is
								// dropped. For example, with a first submit at t=0, a repeat at
								// t=12 s is rejected and one at t=31 s is sent. The timestamp is
								// stored before the request runs, so a failed request also blocks
								// retries for the full window.
								if (addOrderTime>0&&(System.currentTimeMillis()-addOrderTime<30*1000)){

									if (mContext!=null)
										Toast.makeText(mContext,"请不要重复提交订单",Toast.LENGTH_SHORT).show();
									if (LogUtil.DEBUG){
										LogUtil.d("请不要重复提交订单" + ((System.currentTimeMillis() - addOrderTime) / 1000)+"秒");
									}
									return true;
								}
								addOrderTime = System.currentTimeMillis();
								init();
								showProgress();
			                    HttpRequest.saveOrder(H5WebViewFragment.this.getActivity(), url,saveOrderListener, errorListener);
			                    return true;
			                 }else if(url.indexOf("confirm.action")>0){
			                    return false;
							 }else if(url.indexOf("getPaySuccessPage.action")>0){
			                    return false;
							 }else if(url.indexOf("toRepayPage.action")>0){
			                    return false;
							 }else if(url.indexOf("openMap.action")>0){
								 H5WebViewFragment.this.getActivity().startActivity(new Intent(H5WebViewFragment.this.getActivity(),UploadPhotoWebViewActivity.class)
								 .putExtra("title","地图").
								 setData(Uri.parse(url+"&from="+sph.getValue("LATITUDE")+","+sph.getValue("LONGITUDE"))));
			                    return true;
			                 }else if(url.indexOf("androidamap")>0){
			                	 return true;
							 }else if(url.indexOf("gotoAddOthers.action")>0){
			                	 return true;
							 }else if(url.indexOf("weiunipay.php")>0){
			                	 return false;
			                 }else if(url.indexOf("&")<0&&url.startsWith("tel:")){
								if (LogUtil.DEBUG){
									Log.e("Volley",url+"拨打电话");
								}
			                 	 number = url.replace("tel:", "");
			                       if (number!=null) {
			                           number = number.trim();
			                         new AlertDialog.Builder(getContext())
				                                   .setCancelable(true)
				                                   .setMessage("拨打电话:" + number)
				                                   .setNegativeButton("取消",
				                                           new DialogInterface.OnClickListener() {
				                                               @Override
				                                               public void onClick(
				                                                       DialogInterface dialog,
				                                                       int whichButton) {
				                                                   dialog.dismiss();
				                                               }
				                                           })
				                                   .setPositiveButton("拨打",
				                                           new DialogInterface.OnClickListener() {
				                                               @Override
				                                               public void onClick(DialogInterface dialog,
				                                                                   int whichButton) {
				                                                   dialog.dismiss();
				                                                   Intent intent = new Intent(android.content.Intent.ACTION_CALL, Uri.parse("tel:" + number)); 
				                                                   H5WebViewFragment.this.getActivity().startActivity(intent);
				                                               }
				                                           }).show();
			                        }
			                        isOverride = true;
			                 }else if(url.indexOf("meetApply")>0){
			                       //填写报名信息
			                       mMaterialDialog =new MaterialDialog(H5WebViewFragment.this.getActivity());
			                       View sView = LayoutInflater.from(H5WebViewFragment.this.getActivity()).inflate(R.layout.dialog_apply, null);
			                       et_apply = (EditText)sView.findViewById(R.id.et_apply);
			                       if(addressUrl!=null&&addressUrl.indexOf("invitationId")>0){
				   					 mHashMap = ParamatersUtils.getParamHashMap(addressUrl);
				   					 invationId = mHashMap.get("invitationId");
			                       }
				   				  mMaterialDialog.setTitle("报名信息").setContentView(sView).setPositiveButton("确认",
				   						  new View.OnClickListener() {
					   						@Override
					   						public void onClick(View v) {
					   							  // Confirming sends the sign-up request and then
					   							  // finishes the activity at once, so
					   							  // normalDataListener and errorListener may run after
					   							  // the host is gone.
					   							  applyName = et_apply.getText().toString();
					   							  /****邀请函id**/
					   							 HttpRequest.meetApply(GolfApplication.getsInstance().getActiveAccount().getUserId(),invationId, applyName, normalDataListener, errorListener);
					   							  mMaterialDialog.dismiss();
		                                          H5WebViewFragment.this.getActivity().finish(); 
					   						}
				   						}).setNegativeButton("取消", new View.OnClickListener() {
			                                   
									   @Override
									   public void onClick(View v) {
										   mMaterialDialog.dismiss();
									   }
								   });
			                      
			                       mMaterialDialog.show();
			                       ActivityJumper.HtmlJumpByType(mContext, URLDecoder.decode(url),getArguments().getString("url"));
				                   isOverride = true;  
			                  }else if(url.indexOf("checkApply.action")>0){
			                	  showProgress();
			                      HttpRequest.checkApply(H5WebViewFragment.this.getActivity(), url, checkApplyListener, errorListener);
				                  isOverride = true; 
			                  }else if(url.indexOf("cancelOrder.action")>0){
			                	  showProgress();
			                      HttpRequest.cancelOrder(H5WebViewFragment.this.getActivity(), url, cancelOrderListener, cancelErrorListener);
				                  isOverride = true; 
			                  }else {		
			                	  // Any URL that matched none of the earlier branches is sorted
			                	  // here by its "type=" parameter, or else handed to
			                	  // ActivityJumper.
			                	  final String typePrefix = "type=";
			                	  
			                	  if (url.indexOf(typePrefix+"activites")>-1){/*** 跳转到赛事**/
			                		  Intent intent = new Intent();
			                		  intent.setClass(mContext, ThirdWebViewActivity.class);
			                		  intent.putExtra("title", "详情");
			                		  intent.putExtra("url", url);
			                		  startActivity(intent);
			                		  isOverride = true; 
			                	  }else if (url.indexOf(typePrefix+"saveCourtComment")>-1){
			                		  // The request URL is everything before the character that
			                		  // precedes "type=saveCourtComment". For example,
			                		  // "x.action?a=1&type=saveCourtComment" becomes
			                		  // "x.action?a=1".
			                		  int index = url.indexOf(typePrefix+"saveCourtComment")-1;
			                		  String cmd = url.substring(0, index);
			                		  H5WebViewFragment.this.showProgress();
			                		  HttpRequest.saveCourtComment(H5WebViewFragment.this.getActivity(), cmd, saveCourtComentListener, saveCourtComentErrorListener);
				                	  isOverride = true; 
			                	  }else if(url.indexOf(typePrefix+"weChatPay")>-1){
				                	  isOverride = true;
			                	  }else if(url.indexOf("addSuccess.action")>-1){
				                	  isOverride = false;
			                	  }else if(url.indexOf(typePrefix+"eventEdit")>-1){
                                     /**跳转到编辑界面***/
				                	  HttpRequest.teamActiviesEdit(H5WebViewFragment.this.getActivity(), url, teamActiviesEditListener, teamActiviesEditError);
				                	  isOverride = true; 
			                	  }else if(url.indexOf(typePrefix+"ideaOthers")>-1){
			                		  if (GolfApplication.getsInstance().getActiveAccount()!=null){
			                			 url +=GolfApplication.getsInstance().getActiveAccount().getUserId();
			                			 Log.d("url", "进入页面"+url);
										 mHashMap = ParamatersUtils.getParamHashMap(url);
										 String title = mHashMap.get("userName");
										 if (!"".equals(title)){
											title = URLDecoder.decode(URLDecoder.decode(title));
										 }
			                			 Intent intent = new Intent();
					                	 intent.setClass(H5WebViewFragment.this.getActivity(), IdeaWebViewActivity.class);
					                	 intent.putExtra("title",title);
					                	 intent.setData(Uri.parse(url));
					                	 intent.putExtra("type", "ideaOthers");
					                     H5WebViewFragment.this.getActivity().startActivity(intent);
			                		  }else{
			                			  H5WebViewFragment.this.getActivity().startActivity(new Intent(H5WebViewFragment.this.getActivity(),UserLoginActivity.class));
			                		  }
			                		  isOverride = true; 
			                	  }else {
			                	        // All remaining URLs are fully decoded and passed to
			                	        // ActivityJumper together with the fragment's initial URL.
			                	        ActivityJumper.HtmlJumpByType(mContext, URLDecoder.decode(url),getArguments().getString("url"));
			                	        isOverride = true; 
			                	    }
	  
			                  }
			                  return isOverride;
			    }
	     
	 // Reached only when the URL is null, and such navigation is consumed.
	 return isOverride;
		
	}
	        @Override
	        public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				llProgressBar.setVisibility(View.GONE);
			}

			@Override
			
		    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			
		    	llProgressBar.setVisibility(View.GONE);
		    	if(addressUrl.equals(failingUrl)){
			
		    		mWebView.loadUrl("file:///android_asset/404.html");
			    	if(getActivity()!=null){

			    		Toast.makeText(getActivity(), getResources().getString(R.string.error_network), Toast.LENGTH_SHORT).show();
			    	}
			    
		    	}else{
			    
		    		 super.onReceivedError(view, errorCode, description, failingUrl);    
		    	}
		    
		    }	
			      
			  });
			 
	
	
			// addressUrl is set after the clients are installed but before loading starts, and
			// onReceivedError depends on it.
			addressUrl = getArguments().getString("url");

			mWebView.loadUrl(addressUrl);
    	 }else{
    		 getActivity().finish();
    	 }
	
	}
    /** 刷新WebView **/
    public void reloadWebView(){
    	if(mWebView!=null){
    		mWebView.reload();
    	}	
    }
    public void reloadWebView(String url){ 
    	if(mWebView!=null){
    		mWebView.loadUrl(url);
    	}	
    }
    
    /**
     * Sign-up responses are ignored, because the activity is finished right after the request is
     * sent.
     */
    Response.Listener<NormalData> normalDataListener = new Response.Listener<NormalData>() {
		@Override
	    public void onResponse(NormalData response) {
	    }
    };
    
    /**提交保存订单**/
    Response.Listener<SaveOrderResult> saveOrderListener = new Response.Listener<SaveOrderResult>() {

		@Override
		public void onResponse(SaveOrderResult response) {
			if (response != null){
				H5WebViewFragment.this.hideProgress();
				if (orderInfoUrl!=null&&"0".equals(response.getErrorCode())){
					mWebView.loadUrl(orderInfoUrl+response.getData().getOrderId());
				}
				if(getActivity()!=null){
					Toast.makeText(H5WebViewFragment.this.getActivity(),response.getMessage(),Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
   /**报名审核结果**/
    Response.Listener<NormalData> checkApplyListener = new Response.Listener<NormalData>() {

  		@Override
  		public void onResponse(NormalData response) {
  			if(response != null){
  				if("0".equals(response.getErrorCode())){
  					if(getActivity()!=null){
						Toast.makeText(getActivity(), "操作成功",Toast.LENGTH_SHORT).show();
  					}
  					hideProgress();
  					mWebView.loadUrl(HttpRequest.BASE_URL+"/invitation/invitation-user!viewApply.action?invitationId="+response.getData());
  				}else{
  					hideProgress();
  				}
  			}
  		}
      };
      
    Response.Listener<NormalData> cancelOrderListener = new Response.Listener<NormalData>() {

  		@Override
  		public void onResponse(NormalData response) {
  			if(response != null){
  				if("0".equals(response.getErrorCode())){
  					hideProgress();
  				}
  				if(getActivity()!=null){
  					Toast.makeText(getActivity(),response.getData(),Toast.LENGTH_SHORT).show();
  				}
  			}
  			if(getActivity()!=null){
  				getActivity().finish();
  			}
  		}

      };
      
      Response.Listener<NormalData> saveCourtComentListener = new Response.Listener<NormalData>() {

		@Override
		public void onResponse(NormalData response) {
		     hideProgress();
			if(response != null){
				if("0".equals(response.getErrorCode()) && getActivity()!=null){
					H5WebViewFragment.this.getActivity().finish();
				}
				if(getActivity()!=null){
					Toast.makeText(getActivity(),response.getMessage(),Toast.LENGTH_SHORT).show();
				}
			}else{
				if(getActivity()!=null){
					Toast.makeText(getActivity(), "提交失败",Toast.LENGTH_SHORT).show();
				}
			}
		}
    };
     
    Response.Listener<TeamActivies> teamActiviesEditListener = new Response.Listener<TeamActivies>() {
		@Override
		public void onResponse(TeamActivies response) {
			if (response!=null && response.getData()!=null){
				Bundle bundle = new Bundle();
				bundle.putSerializable("obj", response.getData());
				H5WebViewFragment.this.getActivity().startActivity(
						new Intent(H5WebViewFragment.this.getActivity(),ActiviesLaunchActivity.class).putExtras(bundle).putExtra("Edit", "1"));
			}else{
				if(getActivity()!=null){
					Toast.makeText(getActivity(),"无法编辑",Toast.LENGTH_SHORT).show();
				}
			}
		}
    };
     
    /**
     * A failed edit fetch shows the same "cannot edit" toast; there is no progress dialog to hide
     * on this path.
     */
    Response.ErrorListener teamActiviesEditError=new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			if(getActivity()!=null){
				Toast.makeText(getActivity(),"无法编辑",Toast.LENGTH_SHORT).show();
			}
		}
      };
      
   /**
    * A failed comment submission shows a failure toast and hides the progress dialog.
    */
   Response.ErrorListener saveCourtComentErrorListener=new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
		    if(getActivity()!=null){
				Toast.makeText(getActivity(), "提交失败",Toast.LENGTH_SHORT).show();
		    }
		    H5WebViewFragment.this.hideProgress();
		}
     };

      
/**
 * A failed cancellation shows a cancellation-failure toast and hides the progress dialog.
 */
Response.ErrorListener cancelErrorListener=new Response.ErrorListener() {
	
	@Override
	public void onErrorResponse(VolleyError error) {
		if(getActivity()!=null){
			Toast.makeText(getActivity(), "取消订单失败",Toast.LENGTH_SHORT).show();
		}
		H5WebViewFragment.this.hideProgress();
	}
  };
  /**
   * Shared error handler for the sign-up, order-save and review requests: it shows Volley's error
   * message and hides the progress dialog.
   */
  Response.ErrorListener errorListener=new Response.ErrorListener() {

	@Override
	public void onErrorResponse(VolleyError error) {
		if(getActivity()!=null){
			Toast.makeText(getActivity(), error.getMessage(),Toast.LENGTH_SHORT).show();
		}
		H5WebViewFragment.this.hideProgress();
	}
  };
  /**
   * Creates one ProgressDialog on first use and reuses it afterwards. When the fragment is not
   * attached, it stays null, so showProgress and hideProgress do nothing.
   */
  private void init() {
	if (mProgressDialog == null) {
		if (getActivity()!=null){
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setMessage(getResources().getString(R.string.loading_wait));
		}
	}
  }
  /**
   * Shows the dialog only if it exists and is not already visible, so repeated calls do not stack
   * dialogs.
   */
  private void showProgress() {
	init();
	if(getActivity()!=null){
		if ((mProgressDialog != null) && !mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}
  }
  
  @Override
  public void onDestroy() {
	  // Clears the "isFromCoachList" preference flag when the fragment is destroyed.
	  SharedPreferencesHelper.getInstance(getContext()).remove("isFromCoachList");
	  super.onDestroy();
  }
    
  /**
   * Dismisses the dialog only while it is showing and the fragment is still attached.
   */
  private void hideProgress() {
     if(getActivity()!=null){
		if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
     }
	}
    
    
}
