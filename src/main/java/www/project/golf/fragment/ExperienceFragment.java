/*
 * A fragment that shows the experience feed as a web page in a pull-to-refresh WebView and turns
 * links from that page into native actions. onCreateView injects the views and initView configures
 * the WebView, adds a WebViewClient and loads the URL of the current tab. The WebViewClient
 * catches every link: "type=..." markers in the URL open detail, follow, fan, message, friend or
 * user pages, start a delete, or send the user to login. The title opens a popup with three tabs;
 * picking one sets ideaId and loads that tab's URL. Pull-to-refresh, the retry id and
 * updateWebView all reload ideaUrl[ideaId] after refreshIdeaUrls.
 */
package www.project.golf.fragment;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import java.net.URLDecoder;
import java.util.HashMap;

import www.project.golf.R;
import www.project.golf.application.GolfApplication;
import www.project.golf.model.NormalData;
import www.project.golf.model.UserDataAccount;
import www.project.golf.ui.IdeaWebViewActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.photo.IdeaReleaseActivity;
import www.project.golf.ui.widget.H5WebView;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.LogUtil;
import www.project.golf.util.ParamatersUtils;
import www.project.golf.util.SharedPreferencesHelper;
import www.project.golf.util.UiUtils;

/**
 * 心得首页
 */
public class ExperienceFragment extends BaseFragment {
	/**
	 * Root view inflated in onCreateView; showLoad and hideConection receive it to show and hide
	 * the loading state.
	 */
	private View views;
	@InjectView(R.id.action_bar_back)
	LinearLayout action_bar_back;
	@InjectView(R.id.custom_title)
	TextView custom_title;
	@InjectView(R.id.tv_Release)
	TextView tv_Release;
	@InjectView(R.id.tv_left)
	TextView tv_left;

	/**
	 * H5WebView
	 */
	private H5WebView h5WebView;
	/**
	 * 下拉刷新View
	 */
	private PullToRefreshWebView mPullRefreshWebView;
	private WebView mWebView;

	/**
	 * A new popup is built each time the title opens it; a touch on its content dismisses it and
	 * sets this back to null.
	 */
	private PopupWindow mIdeaPopup;

	/**
	 * The three tab URLs carry the active user id, or "0" if no one is logged in.
	 * refreshIdeaUrls rebuilds them before each load.
	 */
	private String ideaHomeUrl = HttpRequest.BASE_URL2 + "/courtexperience/court-experience!getExperList.action?experienceVo.userId=" + (GolfApplication.getsInstance().getActiveAccount() != null ? GolfApplication.getsInstance().getActiveAccount().getUserId() : "0");
	private String ideaMineUrl = HttpRequest.BASE_URL2 + "/courtexperience/court-experience!getMyownExper.action?experienceVo.userId=" + (GolfApplication.getsInstance().getActiveAccount() != null ? GolfApplication.getsInstance().getActiveAccount().getUserId() : "0");
	private String ideaFriendUrl = HttpRequest.BASE_URL2 + "/courtexperience/court-experience!getMyFriendExper.action?experienceVo.userId=" + (GolfApplication.getsInstance().getActiveAccount() != null ? GolfApplication.getsInstance().getActiveAccount().getUserId() : "0");

	private ProgressDialog mProgressDialog = null;
	private String[] ideaTab = { "心得首页", "我的心得", "好友心得" };
	/**
	 * Holds the strings themselves, not links to the three fields, so refreshIdeaUrls writes every
	 * slot again after it rebuilds the fields. The indexes match ideaTab: 0 home, 1 mine, 2
	 * friends.
	 */
	private String[] ideaUrl = { ideaHomeUrl, ideaMineUrl, ideaFriendUrl };
	/**
	 * Index of the current tab, 0 to 2, into both ideaUrl and ideaTab; only a tap on a popup row
	 * changes it.
	 */
	private int ideaId = 0;
	/**
	 * Kept on the fragment, so a recreated view shows the tab that was last chosen in the title.
	 */
	private String strIdeaTab = ideaTab[0];
	/**
	 * Set to the current activity each time the view is created.
	 */
	private Context mContext;

	/**
	 * A pull-down reloads the current tab through the same path as the retry action,
	 * load_data(load_media).
	 */
	private PullToRefreshBase.OnRefreshListener<WebView> refreshListener = new PullToRefreshBase.OnRefreshListener<WebView>() {

		@Override
		public void onRefresh(PullToRefreshBase<WebView> refreshView) {
			load_data(load_media);

		};
	};

	/**
	 * The context argument is not used; the fragment takes its context from getActivity() in
	 * onCreateView.
	 */
	public static ExperienceFragment newInstance(Context context) {
		ExperienceFragment fragment = new ExperienceFragment();

		return fragment;
	}

	private SharedPreferencesHelper sph;

	/**
	 * Request id given to showConnectionFail and load_data; load_data reloads the page only for
	 * this id.
	 */
	private static final int load_media = 1;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		views = inflater.inflate(R.layout.fragment_experience, container, false);
		// Assigned before initView, which passes mContext to syncCookie and to the toasts.
		if (mContext != getActivity()) {
			mContext = getActivity();
		}
		// Must run before custom_title, tv_Release and action_bar_back are used just below, since
		// the injector fills them.
		ButterKnife.inject(this, views);

		sph = SharedPreferencesHelper.getInstance(getActivity());
		custom_title.setText(strIdeaTab);
		tv_Release.setVisibility(View.VISIBLE);
		action_bar_back.setVisibility(View.GONE);
		initView();
		return views;
	}

	/**
	 * Order matters: init builds the progress dialog, the loading state is shown, and then the
	 * WebView is set up and loaded last.
	 */
	private void initView() {
		init();
		showLoad(views);
		mPullRefreshWebView = (PullToRefreshWebView) views.findViewById(R.id.main_content);
		mPullRefreshWebView.setOnRefreshListener(refreshListener);
		mWebView = mPullRefreshWebView.getRefreshableView();
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 同步Cookie
		if (!TextUtils.isEmpty(GolfApplication.getsInstance().getJessionId())) {
			GolfApplication.getsInstance().syncCookie(mContext, "/",
					GolfApplication.getsInstance().getJessionId());
		} else {
			LogUtil.d("seesion id 为空"+GolfApplication.getsInstance().syncCookie(mContext,"/",
					GolfApplication.getsInstance().getJessionId()));
			

		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			LogUtil.d("webView debug mode!!");
			if (LogUtil.DEBUG) {
				// On API 19 and later, remote debugging of web content is turned on only when
				// LogUtil.DEBUG is set.
				WebView.setWebContentsDebuggingEnabled(true);

			}
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			// On API 21 and later, mixed HTTP and HTTPS content loads in compatibility mode and
			// third-party cookies are accepted for this WebView.
			mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptThirdPartyCookies(mWebView, true);
		}
		if (LogUtil.TEST_DEBUG) {
		}

		mWebView.setWebViewClient(new WebViewClient() {

			/**
			 * 删除心得反馈
			 */
			Response.Listener<NormalData> deletetListener = new Response.Listener<NormalData>() {
				@Override
				public void onResponse(NormalData response) {
					if (response.getErrorCode().equals("0")) {
						if (mContext != null) {
							Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT)
									.show();
						}
						mWebView.reload();

					} else {
						if (mContext != null) {
							Toast.makeText(mContext, "删除失败！", Toast.LENGTH_SHORT)
									.show();
						}

					}
				}
			};
			Response.ErrorListener errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {

					if (mContext != null) {
						Toast.makeText(mContext, "删除失败！", Toast.LENGTH_SHORT)
								.show();
					}

				}
			};

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				// Matches ".jpg" anywhere after the first character. In TEST_DEBUG builds the
				// loading state is hidden as soon as any image starts loading, before the page has
				// finished.
				if (url.indexOf(".jpg") > 0) {
					if (LogUtil.DEBUG) {
						LogUtil.d(url);
					}
					if (LogUtil.TEST_DEBUG) {
						hideConection(views);
					}
				}
			}

			@TargetApi(21)
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
					WebResourceRequest request) {
				// WebView calls this on a background thread, and only on API 21 and later. A
				// request header isValid equal to "true" logs the user out; the request itself
				// still goes through the default handling.
				String flag = request.getRequestHeaders().get("isValid");
				if (LogUtil.DEBUG && !TextUtils.isEmpty(flag)) {
					LogUtil.d(flag);

				}

				if ("true".equals(flag)) {
					HuanxinLoginUtil.logOut(getActivity());

				}

				return super.shouldInterceptRequest(view, request);
			}

			@Override
			public void onReceivedHttpAuthRequest(WebView view,
					HttpAuthHandler handler, String host, String realm) {

				super.onReceivedHttpAuthRequest(view, handler, host, realm);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// The base class cancels the load. What follows only logs the kind of certificate
				// error, and only in DEBUG builds.
				super.onReceivedSslError(view, handler, error);
				if (LogUtil.DEBUG) {
					LogUtil.d("证书有问题!");
					if (error == null) {
						LogUtil.d("该证书有效。");
					}
					if (error.hasError(SslError.SSL_UNTRUSTED)) {
						LogUtil.d("\"该证书并非来自可信的授权中心。\"");
					}
					if (error.hasError(SslError.SSL_IDMISMATCH)) {
						LogUtil.d("网站的名称与证书上的名称不一致。");
					}
					if (error.hasError(SslError.SSL_EXPIRED)) {
						LogUtil.d("该证书已过期。");
					}

					if (error.hasError(SslError.SSL_NOTYETVALID)) {
						LogUtil.d("该证书尚未生效。");
					}
					if (error.hasError(SslError.SSL_DATE_INVALID)) {
						LogUtil.d("该证书的日期无效。");
					}
					if (error.hasError(SslError.SSL_INVALID)) {
						LogUtil.d("该证书无效。");

					} else {
						LogUtil.d("未知证书错误。");
					}

				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (LogUtil.DEBUG) {
					Log.e("Volley", "心得页面:" + url);
				}

				if (!TextUtils.isEmpty(url)) {
					// Query values for the URL, kept in the static mHashMap; only the ideaOthers
					// branch reads from it, taking userName.
					mHashMap = ParamatersUtils.getParamHashMap(url);

					// The branches test substrings in this order and the first match wins. Most of
					// them need an active account and otherwise open UserLoginActivity.
					if (url.indexOf("type=sessionError") > -1) {
						if (GolfApplication.getsInstance().getActiveAccount() != null) {
							LogUtil.d("用户seesion失效,重新登录");
							HuanxinLoginUtil.logOut(getActivity());
							getActivity().startActivity(
									new Intent(getActivity(),
											UserLoginActivity.class));
						}

					} else if (url.indexOf("type=deleteExperience") > -1) {
						if (LogUtil.DEBUG) {
							Log.d("Volley", url);
						}
						if (GolfApplication.getsInstance().getActiveAccount() != null) {
							// Id of the entry to delete, read from the link's query, together with
							// the active user's id; both are final so the dialog callback can use
							// them.
							final String exId = Uri.parse(url).getQueryParameter(
									"experienceVo.experienceId");
							final String userId = GolfApplication
									.getsInstance().getActiveAccount()
									.getUserId();
							// The first listener only closes the dialog; the second closes it and
							// sends DeleteXinde, whose result goes to deletetListener or
							// errorListener.
							UiUtils.showDialog(R.string.dialog_title_delete,
									R.string.dialog_content_delete,
									R.string.dialog_ok_delete,
									R.string.dialog_cancel_delete,
									getActivity(),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									},
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											HttpRequest.DeleteXinde(
													getActivity(), exId,
													userId, deletetListener,
													errorListener);
										}
									});
						} else {
							getActivity().startActivity(
									new Intent(getActivity(),
											UserLoginActivity.class));
						}

					} else if (url.indexOf("type=ideaDetail") > -1) {// 心得详情
						if (GolfApplication.getsInstance().getActiveAccount() != null) {
							// The tapped URL becomes the data of IdeaWebViewActivity, with a fixed
							// title and a "type" extra equal to the matched marker.
							getActivity()
									.startActivity(
											new Intent(getActivity(),
													IdeaWebViewActivity.class)
													.putExtra("title", "心得详情")
													.setData(Uri.parse(url))
													.putExtra("type",
															"ideaDetail"));
						} else {
							getActivity().startActivity(
									new Intent(getActivity(),
											UserLoginActivity.class));
						}
					} else if (url.indexOf("type=ideaAttention") > -1) {// 我的关注
						if (GolfApplication.getsInstance().getActiveAccount() != null) {
							getActivity().startActivity(
									new Intent(getActivity(),
											IdeaWebViewActivity.class).putExtra(
											"title", "我关注的好友")
											.setData(Uri.parse(url)).putExtra(
													"type", "ideaAttention"));
						} else {
							getActivity().startActivity(
									new Intent(getActivity(),
											UserLoginActivity.class));
						}
					} else if (url.indexOf("type=ideaFans") > -1) {// 我的粉丝
						if (GolfApplication.getsInstance().getActiveAccount() != null) {
							getActivity().startActivity(
									new Intent(getActivity(),
											IdeaWebViewActivity.class).putExtra(
											"title", "我的粉丝")
											.setData(Uri.parse(url)).putExtra(
													"type", "ideaFans"));
						} else {
							getActivity().startActivity(
									new Intent(getActivity(),
											UserLoginActivity.class));
						}
					} else if (url.indexOf("type=ideaMessage") > -1) {// 查看留言
						if (GolfApplication.getsInstance().getActiveAccount() != null) {
							getActivity().startActivity(
									new Intent(getActivity(),
											IdeaWebViewActivity.class).putExtra(
											"title", "查看留言")
											.setData(Uri.parse(url)).putExtra(
													"type", "ideaMessage"));
						} else {
							getActivity().startActivity(
									new Intent(getActivity(),
											UserLoginActivity.class));
						}
					} else if (url.indexOf("type=ideaAddFriend") > -1) {// 添加好友
						if (GolfApplication.getsInstance().getActiveAccount() != null) {
							getActivity().startActivity(
									new Intent(getActivity(),
											IdeaWebViewActivity.class).putExtra(
											"title", "添加好友")
											.setData(Uri.parse(url)).putExtra(
													"type", "ideaAddFriend"));
						} else {
							getActivity().startActivity(
									new Intent(getActivity(),
											UserLoginActivity.class));
						}
					} else if (url.indexOf("type=ideaMine") > -1) {// 我的心得
						UserDataAccount userDataAccount = GolfApplication
								.getsInstance().getActiveAccount();
						// Unlike the other branches, this one also asks for a non-empty user id
						// before opening the page.
						if (userDataAccount != null
								&& !TextUtils.isEmpty(userDataAccount
										.getUserId())) {
							getActivity().startActivity(
									new Intent(getActivity(),
											IdeaWebViewActivity.class).putExtra(
											"title", "我的心得")
											.setData(Uri.parse(url)).putExtra(
													"type", "ideaMine"));
						} else {
							getActivity().startActivity(
									new Intent(getActivity(),
											UserLoginActivity.class));
						}
					} else if (url.indexOf("type=ideaOthers") > -1) {// 他人心得
						if (GolfApplication.getsInstance().getActiveAccount() != null) {
							userName = mHashMap.get("userName");
							if (!"".equals(userName)) {
								// Decoded twice because the value arrives encoded twice, e.g.
								// "%2541" becomes "%41" and then "A". The single-argument decode
								// uses the platform default charset.
								userName = URLDecoder.decode(URLDecoder
										.decode(userName));
							}
							Log.d("ExperienceFragment", url);
							getActivity().startActivity(
									new Intent(getActivity(),
											IdeaWebViewActivity.class).putExtra(
											"title", "" + userName).setData(
											Uri.parse(url)).putExtra("type",
											"ideaOthers"));
						} else {
							getActivity().startActivity(
									new Intent(getActivity(),
											UserLoginActivity.class));
						}
					}
				}

				// Always true, so the WebView never navigates itself; a link with no known marker
				// does nothing.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// Only logs the certificate names; the page is shown either way and the loading
				// state is then hidden.
				SslCertificate sslCertificate = mWebView.getCertificate();
				if (sslCertificate != null) {
					LogUtil.d(sslCertificate.getIssuedBy().getCName() + "\n"
							+ sslCertificate.getIssuedTo().getCName() + "\n"
							+ sslCertificate.getIssuedTo().getDName());
				} else {

					LogUtil.d("证书为空");
				}
				hideConection(views);
			}

			@Override
			public void onReceivedLoginRequest(WebView view, String realm,
					String account, String args) {
				super.onReceivedLoginRequest(view, realm, account, args);
				LogUtil.d("登录请求" + realm + view.getUrl());
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// The failure view is shown with load_media, the same id load_data reloads. If the
				// failing URL is the current tab's page, a bundled 404 page and a network toast
				// replace it; failures of other URLs go to the default handling.
				showConnectionFail(getView(), R.string.load_fail, load_media);
				if (ideaUrl[ideaId].equals(failingUrl)) {
					LogUtil.d("错误URL " + failingUrl);
					mWebView.loadUrl("file:///android_asset/404.html");
					Toast.makeText(
							view.getContext(),
							getResources().getString(
									R.string.error_network_msg),
							Toast.LENGTH_SHORT).show();
				} else {
					super.onReceivedError(view, errorCode, description,
							failingUrl);
				}
			}
		});
		// The URLs are rebuilt first so the load uses the user who is logged in now.
		refreshIdeaUrls();
		mWebView.loadUrl(ideaUrl[ideaId]);
	}

	/**
	 * 重新加载当前心得页面
	 */
	public void updateWebView() {
		// Does nothing until initView has created the WebView.
		if (mWebView != null) {
			showLoad(views);
			refreshIdeaUrls();
			mWebView.loadUrl(ideaUrl[ideaId]);
		}
	}

	/**
	 * Creates the progress dialog only once, so calling it again keeps the existing dialog.
	 */
	private void init() {
		refreshIdeaUrls();
		if (null == mProgressDialog) {
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog
					.setMessage(getResources()
							.getString(R.string.loading_wait));
		}
	}

	/**
	 * Rebuilds the three tab URLs with the user id active now, or "0" if no one is logged in.
	 */
	private void refreshIdeaUrls() {
		// With no active account the id is "0", e.g. ideaHomeUrl ends in "experienceVo.userId=0".
		UserDataAccount account = GolfApplication.getsInstance().getActiveAccount();
		String userId = account != null ? account.getUserId() : "0";
		ideaHomeUrl = HttpRequest.BASE_URL2 + "/courtexperience/court-experience!getExperList.action?experienceVo.userId=" + userId;
		ideaMineUrl = HttpRequest.BASE_URL2 + "/courtexperience/court-experience!getMyownExper.action?experienceVo.userId=" + userId;
		ideaFriendUrl = HttpRequest.BASE_URL2 + "/courtexperience/court-experience!getMyFriendExper.action?experienceVo.userId=" + userId;
		ideaUrl[0] = ideaHomeUrl;
		ideaUrl[1] = ideaMineUrl;
		ideaUrl[2] = ideaFriendUrl;
	}

	private static HashMap<String, String> mHashMap;
	private String userName;

	/**
	 * Shows the dialog only if init has built it and it is not already showing.
	 */
	private void showProgress() {
		if (mProgressDialog != null) {
			if (!mProgressDialog.isShowing()) {
				mProgressDialog.show();
			}
		}

	}

	private void hideProgress() {
		// Dismisses only while the fragment is attached and the dialog is showing.
		if (getActivity() != null) {
			if (mProgressDialog != null) {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		}
	}

	/**
	 * Builds a new popup each call. It is focusable and closes on outside touches, and its list
	 * has one row per tab URL.
	 */
	public void initIdeaPopupWindow() {
		View customView = getActivity().getLayoutInflater().inflate(
				R.layout.popupwindow_identity, null, false);
		mIdeaPopup = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mIdeaPopup.setAnimationStyle(R.style.AnimationPreview);
		mIdeaPopup.setFocusable(true);
		mIdeaPopup.setOutsideTouchable(true);
		// A touch on the popup content that no row consumed closes the popup and drops the
		// reference. Returning false leaves the event unconsumed.
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mIdeaPopup != null && mIdeaPopup.isShowing()) {
					mIdeaPopup.dismiss();
					mIdeaPopup = null;
				}

				return false;
			}
		});

		ListView lv_identity = (ListView) customView.findViewById(R.id.lv_identity);
		// The adapter gets the fragment's own ideaUrl array but uses only its length; the row
		// labels come from ideaTab.
		IdentityPopupAdapter identityPopupAdapter = new IdentityPopupAdapter(getActivity(), ideaUrl);
		lv_identity.setAdapter(identityPopupAdapter);
	}

	@OnClick({ R.id.custom_title, R.id.tv_Release })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.custom_title:
			// A title tap toggles the popup: closes it if it is open, otherwise builds a new one
			// and opens it 5 pixels below tv_left.
			if (mIdeaPopup != null && mIdeaPopup.isShowing()) {
				mIdeaPopup.dismiss();
			} else {
				initIdeaPopupWindow();
				mIdeaPopup.showAsDropDown(tv_left, 0, 5);
			}
			break;
		case R.id.tv_Release:
			// Opens the release screen; onResume reloads the list after a successful release.
			getActivity().startActivity(
					new Intent(getActivity(), IdeaReleaseActivity.class));

			break;
		}
	}

	/**
	 * Rows of the tab popup, one per entry in ideaUrls, labelled from ideaTab by position.
	 */
	public class IdentityPopupAdapter extends BaseAdapter {
		public class ViewHolder {
			public View line;
			public TextView tv_identity_name;

			public LinearLayout ll_identity;
		}

		private LayoutInflater inflater;
		private Context context;
		private String[] ideaUrls;

		public IdentityPopupAdapter(Context context, String[] ideaUrl) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.ideaUrls = ideaUrl;

		}

		@Override

		public int getCount() {
			// 3 with the array this fragment passes, which matches the three ideaTab labels.
			return ideaUrls.length;
		}

		@Override
		public Object getItem(int i) {
			// Rows have no item or stable id; getView uses the position only.
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			ViewHolder viewHolder;
			// Inflates a row and its holder only when no recycled view is supplied; a recycled
			// view reuses the holder stored in its tag.
			if (view == null) {
				view = inflater.inflate(R.layout.popup_identity_item,
						viewGroup, false);
				viewHolder = new ViewHolder();
				viewHolder.tv_identity_name = (TextView) view
						.findViewById(R.id.tv_identity_name);
				viewHolder.line = view.findViewById(R.id.v_line);
				viewHolder.ll_identity = (LinearLayout) view
						.findViewById(R.id.ll_identity);

				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			if (position == 0) {
				viewHolder.line.setVisibility(View.GONE);
			} else {
				viewHolder.line.setVisibility(View.GONE);
			}
			if (ideaUrls.length > 0) {
				viewHolder.tv_identity_name.setText(ideaTab[position]);

				viewHolder.ll_identity.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (position >= 0) {
							// Choosing a tab needs an active account; otherwise the login screen
							// opens and the tab stays the same.
							if (GolfApplication.getsInstance()
									.getActiveAccount() == null) {
								getActivity().startActivity(new Intent(getActivity(), UserLoginActivity.class));
							} else {
								// The title, ideaId and the URLs are updated before the load, so
								// the new page uses the current user's id, and the popup is closed
								// afterwards.
								strIdeaTab = ideaTab[position];
								custom_title.setText(strIdeaTab);
								ideaId = position;
								refreshIdeaUrls();
								mWebView.loadUrl(ideaUrl[ideaId]);
								showLoad(views);
								if (mIdeaPopup != null && mIdeaPopup.isShowing()) {
									mIdeaPopup.dismiss();
								}
							}
						}
					}
				});
			}

			return view;
		}
	}

	@Override
	protected void load_data(int id) {
		super.load_data(id);
		if (load_media == id) {
			showLoad(views);
			LogUtil.d("刷新");
			refreshIdeaUrls();
			mWebView.loadUrl(ideaUrl[ideaId]);

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A RELEASE_SUCCESS value of 1 reloads the page and resets the value to 0. If the WebView
		// does not exist yet, the value stays for a later resume.
		int release_success = sph.getIntValue("RELEASE_SUCCESS");
		if (1 == release_success) {
			if (mWebView != null) {
				mWebView.reload();
				sph.setValue("RELEASE_SUCCESS", 0);
			}

		}

	}

	/**
	 * Only logs the response body.
	 */
	Response.Listener<String> logOut_listener = new Response.Listener<String>() {

		@Override
		public void onResponse(String response) {
			LogUtil.d(response);

		}
	};
	/**
	 * Logs the error message and shows it as a toast while the fragment is attached.
	 */
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			LogUtil.d(error.getMessage());
			if (getActivity() != null) {
				Toast.makeText(getActivity(), error.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

		}
	};

}
