/*
 * Hosts a JavaScript-enabled WebView inside its own inflated screen. That screen adds an optional
 * action bar, a load progress bar, an error button, back/forward/refresh controls, a fullscreen
 * container for HTML5 custom views and a comment footer with an emoticon pager. Callers attach
 * getLayout() to their hierarchy, because init places the WebView itself in the inflated
 * main_content frame. The WebViewClient routes non-payment, non-map link clicks to native screens,
 * and MyWebChromeClient swaps the WebView with fullscreen custom views and drives the progress
 * bar. Typed comments go from the EditText through toCommunicateString to the HttpRequest call
 * chosen by the constructor's type, and KeyboardWatcher callbacks decide when the emoticon panel
 * may open.
 */
package www.project.golf.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.UserLoginStateInvalidError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyErrorHelper;

import is.xyz.mpv.MpvActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.StringTokenizer;

import www.project.golf.R;
import www.project.golf.application.GolfApplication;
import www.project.golf.fragment.FramePlayLiveDetailFragment;
import www.project.golf.fragment.LiveDetailFragment;
import www.project.golf.model.GolfErrorMessage;
import www.project.golf.model.NormalData;
import www.project.golf.ui.LiveDetailActivity;
import www.project.golf.ui.MeetLaunchActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.expression.EmoticonsGridAdapter;
import www.project.golf.ui.expression.EmoticonsPagerAdapter;
import www.project.golf.ui.expression.ExpressionUtil;
import www.project.golf.util.ActivityJumper;
import www.project.golf.util.DeviceUtils;
import www.project.golf.util.DisplayUtil;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.LogUtil;
import www.project.golf.util.UiUtils;

/**
 * A self contained WebView that manages a screen with custom view, progress
 * bar and a comment footer with emoticons.
 */
public class HTML5WebView extends WebView implements View.OnClickListener,
		EmoticonsGridAdapter.KeyClickListener,
		KeyboardWatcher.OnKeyboardToggleListener {

	static final String LOG = "HTML5WebView";

	private Context mContext;

	private MyWebChromeClient mWebChromeClient;

	/**
	 * mCustomView is set in onShowCustomView and cleared in onHideCustomView; its being non-null
	 * is the test used by inCustomView, refresh and onClick to tell that a fullscreen custom view
	 * replaces the page.
	 */
	private View mCustomView;
	private FrameLayout mCustomViewContainer;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;

	private FrameLayout mLayout;

	private FrameLayout mContentView;
	private View mBrowserFrameLayout;

	private ProgressBar mProgressBar;
	private Button mErrorButton;
	private boolean mIsErrorPage;

	private LinearLayout footer;
	private LinearLayout ll_ReleaseBall;

	private View action_bar_layout;
	private TextView action_bar_title;
	private ImageView image_back;

	private View mControllerView;

	/**
	 * Reports keyboard show and hide to onKeyboardShown and onKeyboardClosed, which keep
	 * keyBoardShow in step and run queued actions.
	 */
	private KeyboardWatcher keyboardWatcher;
	private KeyboardDetectorRelativeLayout root_customer_container;
	private ImageView emoticonsButton;

	private RelativeLayout rl_footer_container;
	private LinearLayout emoticonsCover;
	/**
	 * Holds the page indicator dots for the emoticon pager, rebuilt by enablePopUpView.
	 */
	private LinearLayout group;
	private PopupWindow popupWindow;
	private View popUpView;

	private EditText content;

	private int keyboardHeight;

	private View parentLayout;

	private int previousHeightDiffrence = 0;

	private boolean isKeyBoardVisible;
	private SwipeRefreshLayout swipe_refresh;

	/**
	 * A single static instance serves both to attach the inflated screen to mLayout and as
	 * mLayout's own params, so changing it would affect every instance.
	 */
	static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);

	/**
	 * Selects which comment endpoint sendMsg calls; TYPE_NORMAL, the default for the plain
	 * constructors, matches none of its branches, so no request is sent for it.
	 */
	private static int TYPE_NORMAL = 0;
	private static int TYPE_INFORMAION = 1;
	private static int TYPE_CLUBINFO = 2;
	private static int TYPE_VIDEO = 3;
	private int type = TYPE_NORMAL;

	private String newId;
	private String catId;
	private String contentId;
	private String videoId;
	private String commentId;
	private String beReplyUserId;
	/**
	 * Public copy of the last toComment.action URL captured by the WebViewClient; it stays null
	 * until such a link is clicked.
	 */
	public String url;
	/**
	 * Chooses a reply instead of a top-level video comment in sendMsg, and is reset to false as
	 * soon as a reply is sent.
	 */
	private boolean isReplyLouceng = false;

	public HTML5WebView(Context context) {
		super(context);
		init(context);
	}

	public HTML5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HTML5WebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Club-news comments: newId is later passed to clubCommentSave.
	 */
	public HTML5WebView(Context context, String newId) {
		super(context);
		type = TYPE_CLUBINFO;
		this.newId = newId;
		init(context);
	}

	/**
	 * videoType only tells this overload apart from the (String, String) one; its value is not
	 * stored.
	 */
	public HTML5WebView(Context context, String videoId, int videoType) {
		super(context);
		type = TYPE_VIDEO;
		this.videoId = videoId;
		init(context);
	}

	/**
	 * Information comments need both ids for commentSave, which takes catId before contentId even
	 * though this constructor receives them in the other order.
	 */
	public HTML5WebView(Context context, String contentId, String catId) {
		super(context);
		type = TYPE_INFORMAION;
		this.catId = catId;
		this.contentId = contentId;
		init(context);
	}

	/**
	 * Builds the whole screen. The context must be an Activity for KeyboardWatcher and a
	 * FragmentActivity for the emoticon pager adapter, or the casts throw ClassCastException.
	 * Order matters: footer views are looked up before enablePopUpView and enableFooterView wire
	 * them, and the WebView joins main_content last, after its clients are set. Instance field
	 * initializers such as pagerChangeListener have already run when a constructor calls this.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void init(Context context) {
		mContext = context;
		// Remote content debugging is switched on only on KitKat and later, and only when
		// LogUtil.DEBUG is true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			LogUtil.d("webView debug mode!!");
			if (LogUtil.DEBUG) {
				WebView.setWebContentsDebuggingEnabled(true);
			}
		}
		// On Lollipop and later, mixed HTTP and HTTPS content uses compatibility mode and
		// third-party cookies are accepted for this WebView.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptThirdPartyCookies(this, true);
		}
		mLayout = new FrameLayout(context);

		// Inflated with this as parent only so layout params are generated; attachToRoot false
		// keeps it out of the WebView, and it is added to mLayout further down.
		mBrowserFrameLayout = (LayoutInflater.from(context).inflate(
				R.layout.html5_custom_screen, this, false));
		keyboardWatcher = new KeyboardWatcher((Activity) mContext);
		keyboardWatcher.setListener(this);

		root_customer_container = (KeyboardDetectorRelativeLayout) mBrowserFrameLayout
				.findViewById(R.id.root_customer_container);
		action_bar_layout = mBrowserFrameLayout
				.findViewById(R.id.action_bar_layout);
		footer = (LinearLayout) mBrowserFrameLayout.findViewById(R.id.foot);
		ll_ReleaseBall = (LinearLayout) mBrowserFrameLayout
				.findViewById(R.id.ll_ReleaseBall);

		mBrowserFrameLayout.findViewById(R.id.search).setVisibility(View.GONE);
		image_back = (ImageView) mBrowserFrameLayout
				.findViewById(R.id.image_back);
		image_back.setBackgroundResource(R.drawable.close_web_selector);
		action_bar_title = (TextView) mBrowserFrameLayout
				.findViewById(R.id.title);

		mContentView = (FrameLayout) mBrowserFrameLayout
				.findViewById(R.id.main_content);
		mProgressBar = (ProgressBar) mBrowserFrameLayout
				.findViewById(R.id.webview_progressbar);

		mErrorButton = (Button) mBrowserFrameLayout
				.findViewById(R.id.error_button);
		mErrorButton.setOnClickListener(this);

		mCustomViewContainer = (FrameLayout) mBrowserFrameLayout
				.findViewById(R.id.fullscreen_custom_content);

		mControllerView = mBrowserFrameLayout.findViewById(R.id.controller);
		mBrowserFrameLayout.findViewById(R.id.btn_back).setOnClickListener(
				this);
		mBrowserFrameLayout.findViewById(R.id.btn_forward).setOnClickListener(
				this);
		mBrowserFrameLayout.findViewById(R.id.btn_refresh).setOnClickListener(
				this);

		mBrowserFrameLayout.setOnClickListener(this);

		parentLayout = mBrowserFrameLayout;

		emoticonsCover = (LinearLayout) mBrowserFrameLayout
				.findViewById(R.id.footer_for_emoticons);
		popUpView = LayoutInflater.from(context).inflate(
				R.layout.emoticons_popup, null);
		group = (LinearLayout) popUpView.findViewById(R.id.viewGroup);
		emoticonsButton = (ImageView) mBrowserFrameLayout
				.findViewById(R.id.emoticons_button);
		// enablePopUpView needs popUpView, group and emoticonsCover assigned above, and
		// enableFooterView needs emoticonsButton.
		enablePopUpView();
		enableFooterView(mBrowserFrameLayout);
		mLayout.addView(mBrowserFrameLayout, COVER_SCREEN_PARAMS);
		mLayout.setLayoutParams(COVER_SCREEN_PARAMS);

		// Configure the webview
		WebSettings s = getSettings();

		s.setBuiltInZoomControls(false);

		s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		// A wide viewport with overview mode lays pages out at their declared width and starts
		// them zoomed out to fit the screen.
		s.setUseWideViewPort(true);
		s.setLoadWithOverviewMode(true);
		s.setAllowFileAccess(true);

		s.setJavaScriptEnabled(true);

		setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		requestFocus();

		mWebChromeClient = new MyWebChromeClient();
		setWebChromeClient(mWebChromeClient);

		setWebViewClient(new WebViewClient() {

			// On Lollipop and later the WebView calls this overload; it only logs request headers
			// in debug builds, and the base implementation forwards to the String overload below,
			// so routing stays in one place.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					WebResourceRequest request) {
				// 增强 html 调试的能力
				if (LogUtil.DEBUG) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						LogUtil.d("请求的 headers"
								+ request.getRequestHeaders().toString());
					}
				}

				return super.shouldOverrideUrlLoading(view, request);

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from loading the URL. A URL containing any
				// listed order, payment or map marker at an index above zero falls through and
				// stays in this WebView; every other URL is handled natively and is never loaded
				// here.
				if (url != null) {
					// 支付、地图等页面留在当前 webview 中加载
					if (url.indexOf("addOrderInfo.action") <= 0
							&& url.indexOf("gotoAddOthers.action") <= 0
							&& url.indexOf("confirm.action") <= 0
							&& url.indexOf("getPaySuccessPage.action") <= 0
							&& url.indexOf("toRepayPage.action") <= 0
							&& url.indexOf("amap") <= 0
							&& url.indexOf("wunipay.php") <= 0) {
						// Comment links from the video page are not navigated. Their query carries
						// nickName, queryBean.commentId and queryBean.beReplyUserId, which switch
						// the live fragment into reply mode, set its hint and keep the ids for
						// getCommentId and getBeReplyUserId; for example nickName=abc gives the
						// hint 回复abc.
						if (url.indexOf("meetLaunch") > 0) {
							// 圈子 首页进入来赛事发布
							mContext.startActivity(new Intent(mContext,
									MeetLaunchActivity.class));
						} else if (url.indexOf("toComment.action") > 0) {
							// 视频评论
							HTML5WebView.this.url = url;
							if (LogUtil.DEBUG) {
								Log.d("Volley", "视频评论: " + url);
							}
							// Here mContext must be an MpvActivity or a LiveDetailActivity, and
							// its fragment a LiveDetailFragment or a FramePlayLiveDetailFragment,
							// otherwise the casts throw.
							Fragment live = mContext instanceof MpvActivity ? ((MpvActivity) mContext).getLiveFragment() : ((LiveDetailActivity) mContext).getLiveFragment();
							if (live instanceof LiveDetailFragment) ((LiveDetailFragment) live).setReply(true);
							else ((FramePlayLiveDetailFragment) live).setReply(true);

							Uri uri = Uri.parse(HTML5WebView.this.url);
							String nickName = uri
									.getQueryParameter("nickName");

							commentId = uri
									.getQueryParameter("queryBean.commentId");
							beReplyUserId = uri
									.getQueryParameter("queryBean.beReplyUserId");

							if (!TextUtils.isEmpty(nickName)) {
								if (live instanceof LiveDetailFragment) ((LiveDetailFragment) live).setCharHintText("回复" + nickName);
								else ((FramePlayLiveDetailFragment) live).setCharHintText("回复"
										+ nickName);
							}
							return true;
						}
						// Other links are URL-decoded and handed to ActivityJumper.HtmlJumpByType
						// together with the context.
						ActivityJumper.HtmlJumpByType(mContext,
								URLDecoder.decode(url), null);
						return true;
					}

				}
				// Links kept in the WebView arrive here. In a screen opened with the
				// password-recovery title, a return to login.jsp finishes the activity instead of
				// showing the web login page; anything else loads normally.
				if (url != null) {
					Activity activity = (Activity) mContext;
					if (activity.getIntent().hasExtra("title")) {
						if (activity.getIntent().getStringExtra("title")
								.equals("找回密码")) {
							// 说明返回到登录页面。此时应该finish
							if (url.endsWith("login.jsp")) {
								activity.finish();
								return true;
							}

						}
					}
					return super.shouldOverrideUrlLoading(view, url);
				}

				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			// Any load error replaces the page with the bundled 404.html asset and shows the
			// network error toast.
			@SuppressWarnings("deprecation")
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				if (view != null) {
					view.loadUrl("file:///android_asset/404.html");
				}
				if (mContext != null) {
					Toast.makeText(mContext,
							getResources().getString(R.string.error_network),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

		});

		// Downloads are not handled in-app: the URL goes to whichever activity handles ACTION_VIEW
		// for it, and startActivity throws ActivityNotFoundException if none does.
		setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				mContext.startActivity(intent);
			}
		});

		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		// Places the WebView inside the inflated screen, so the view to attach elsewhere is
		// getLayout(), not this.
		mContentView.addView(this);
	}

	/**
	 * Both ids are null until a toComment.action link is clicked, and afterwards they hold the
	 * last such link's values until another replaces them.
	 */
	public String getCommentId() {
		return commentId;
	}

	public String getBeReplyUserId() {
		return beReplyUserId;
	}

	/**
	 * 底部表情框的高度
	 */
	private int boxViewHeight;

	/**
	 * Computes the emoticon panel height, falling back to 200 dp converted through DisplayUtil, or
	 * to a fixed 460 px when there is no context.
	 */
	private int getBoxViewHeight() {
		SharedPreferences p = mContext.getSharedPreferences("sys_variable",
				Context.MODE_PRIVATE);
		boxViewHeight = p.getInt("virtual_keyboard_height", 0);

		boxViewHeight = 0;
		if (boxViewHeight == 0) {
			// 获取默认高度 。
			if (mContext != null) {
				boxViewHeight = DisplayUtil.dip2px(mContext, 200);
				if (LogUtil.DEBUG) {
					LogUtil.d("键盘高度:" + boxViewHeight);
				}
			} else {
				// 只能是默认值了
				boxViewHeight = 460;
			}

		}

		return boxViewHeight;
	}

	/**
	 * 显示表情box
	 */
	private void showBoxView() {
		// The height is recomputed each time the panel goes from hidden to shown; a panel that is
		// already visible is left as it is.
		if (emoticonsCover != null) {
			if (!isBoxViewShow()) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emoticonsCover
						.getLayoutParams();
				params.height = getBoxViewHeight();
				emoticonsCover.setLayoutParams(params);
				emoticonsCover.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Stores the reported keyboard height under virtual_keyboard_height in the sys_variable
	 * preferences and hides the emoticon panel, so the panel gives way whenever the keyboard
	 * rises.
	 */
	public void onKeyboardShow(int height) {
		SharedPreferences p = mContext.getSharedPreferences("sys_variable",
				Context.MODE_PRIVATE);
		p.edit().putInt("virtual_keyboard_height", height).apply();
		boxViewHeight = height;

		keyBoardShow = true;
		hideBoxView();

	}

	/**
	 * 隐藏 表情box
	 */
	public void hideBoxView() {
		if (emoticonsCover != null) {
			emoticonsCover.setVisibility(View.GONE);
		}
	}

	public boolean isBoxViewShow() {

		if (emoticonsCover != null) {
			if (emoticonsCover.getVisibility() == View.VISIBLE) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs and clears any action queued by hideSoftInput, so each queued action fires at most
	 * once.
	 */
	public void onKeyboardDismiss() {
		keyBoardShow = false;
		if (runOnKeyboardDismiss != null) {
			runOnKeyboardDismiss.run();
			runOnKeyboardDismiss = null;
		}
	}

	/**
	 * Kept in step by the KeyboardWatcher callbacks; hideSoftInput relies on it to decide whether
	 * to wait for a dismissal.
	 */
	private boolean keyBoardShow;
	Runnable runOnKeyboardDismiss;

	/**
	 * 隐藏键盘，键盘隐藏后执行 runnable；键盘未显示时立即执行。
	 * 
	 * @param runnable
	 * 
	 * @return 键盘是否正在显示
	 */
	protected boolean hideSoftInput(Runnable runnable) {
		// While the keyboard is up, the runnable waits for onKeyboardDismiss, and a later call
		// before the dismissal replaces it. Otherwise it runs at once on the caller's thread.
		if (keyBoardShow) {
			runOnKeyboardDismiss = runnable;
			hideSoftKeyboard();// 隐藏键盘
			return true;
		} else {
			if (runnable != null) {
				runnable.run();
			}

			runOnKeyboardDismiss = null;// 执行完毕就立即清空
			return false;
		}
	}

	/**
	 * hide softinput window
	 */
	protected void hideSoftKeyboard() {
		// The hide request is posted 100 ms later on the root container using its window token;
		// nothing happens if the container is null.
		final View currentRoot = root_customer_container;
		if (currentRoot != null) {
			final InputMethodManager mgr = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			currentRoot.postDelayed(new Runnable() {
				@Override
				public void run() {
					mgr.hideSoftInputFromWindow(currentRoot.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}, 100);

		}
	}

	/** 图片后退 */
	public ImageView getImage_back() {
		return image_back;
	}

	/** 显示action标题 */
	public View showActionBar(String titile) {
		action_bar_layout.setVisibility(View.VISIBLE);
		action_bar_title.setText(titile);
		return action_bar_layout;
	}

	/** 外层布局 */
	public FrameLayout getLayout() {
		return mLayout;
	}

	/**
	 * True while an HTML5 fullscreen view is shown in place of the WebView.
	 */
	public boolean inCustomView() {
		return (mCustomView != null);
	}

	/** 隐藏自定义view */
	public void hideCustomView() {
		// Goes through the chrome client so that the WebView's callback learns the view was
		// hidden.
		mWebChromeClient.onHideCustomView();
	}

	/** 显示底部view的controller */
	public void showController() {
		if (mControllerView != null) {
			mControllerView.setVisibility(View.VISIBLE);
		}
	}

	/** 隐藏底部view的controller */
	public void hideController() {
		if (mControllerView != null) {
			mControllerView.setVisibility(View.GONE);
		}
	}

	/** 显示底部输入框 */
	public void showChat() {
		if (footer != null) {
			footer.setVisibility(View.VISIBLE);
		}
	}

	/** 刷新 */
	public void refresh() {
		// Reloading is skipped while a custom view is showing.
		if (mCustomView == null) {
			reload();
		}
	}

	/** 放球快捷UI */
	public void showReleaseBall() {
		if (ll_ReleaseBall != null) {
			ll_ReleaseBall.setVisibility(View.VISIBLE);
		}
	}

	/** 显示错误page */
	public void showErrorPage(String errormsg) {
		if (mErrorButton != null) {
			mErrorButton.setText(errormsg);
			mErrorButton.setVisibility(View.VISIBLE);
		}
		mIsErrorPage = true;
	}

	/** 隐藏错误page */
	public void hideErrorPage() {
		if (mErrorButton != null) {
			mErrorButton.setText("");
			mErrorButton.setVisibility(View.GONE);
		}
		mIsErrorPage = false;
	}

	@Override
	public void onClick(View v) {
		// Back and forward first try the page history; when a custom view is up or there is no
		// history, they call hideCustomView instead, which does nothing if no custom view is
		// shown.
		switch (v.getId()) {
		case R.id.btn_back:
			if (mCustomView == null && canGoBack()) {
				goBack();
			} else {
				hideCustomView();
			}
			break;
		case R.id.btn_forward:
			if (mCustomView == null && canGoForward()) {
				goForward();
			} else {
				hideCustomView();
			}
			break;
		case R.id.btn_refresh:
			if (mCustomView == null) {
				reload();
			}
			break;
		case R.id.error_button: // 错误页面点击重新加载
			reload();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	/**
	 * WebChromeClient subclass handles UI-related calls.
	 */
	private class MyWebChromeClient extends WebChromeClient {

		/**
		 * Three overloads cover the file-input hooks that older WebViews look up by signature; the
		 * two others funnel into this one, which opens a generic image picker through
		 * ACTION_GET_CONTENT.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			mContext.startActivity(intent);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			this.openFileChooser(uploadMsg, "");
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			this.openFileChooser(uploadMsg, acceptType);
		}

		private View mVideoProgressView;

		/**
		 * The WebView is hidden first. If a custom view is already shown, the new one is refused
		 * through its callback; otherwise it goes into the fullscreen container and is kept with
		 * its callback until onHideCustomView.
		 */
		@Override
		public void onShowCustomView(View view,
				WebChromeClient.CustomViewCallback callback) {
			setVisibility(View.GONE);
			if (mCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			mCustomViewContainer.addView(view);
			mCustomView = view;
			mCustomViewCallback = callback;
			mCustomViewContainer.setVisibility(View.VISIBLE);
		}

		@Override
		public void onHideCustomView() {
			System.out.println("custom view hide");

			if (mCustomView == null) {
				return;
			} else {
				mCustomView.setVisibility(View.GONE);
				mCustomViewContainer.removeView(mCustomView);
				mCustomView = null;
				mCustomViewContainer.setVisibility(View.GONE);
				mCustomViewCallback.onCustomViewHidden();
				setVisibility(View.VISIBLE);
				// webView恢复
			}
		}

		@Override
		public View getVideoLoadingProgressView() {

			if (mVideoProgressView == null) {
				LayoutInflater.from(mContext);
			}
			return mVideoProgressView;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
		}

		/**
		 * While loading, the bar shows the current percentage; once progress reaches 100 it is
		 * hidden.
		 */
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress >= 100) {
				if (mProgressBar != null) {
					mProgressBar.setVisibility(GONE);
				}
			} else {
				if (mProgressBar != null) {
					mProgressBar.setVisibility(VISIBLE);
					mProgressBar.setProgress(newProgress);
				}
			}
		}

		/**
		 * Location is granted only to origins that HttpRequest.isOwnServer accepts, and retain is
		 * false, so the decision is not remembered and each request asks again.
		 */
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) {
			// only the app's own server may locate the user
			callback.invoke(origin, HttpRequest.isOwnServer(origin), false);
		}

	}

	/**
	 * Ties the pager to toCommunicateString: 72 images named f000.png to f071.png correspond to
	 * code points U+1F600 to U+1F647.
	 */
	private static final int NO_OF_EMOTICONS = 72;
	private ImageView[] indicators;

	/**
	 * 初始化表情面板及页码指示器
	 */
	private void enablePopUpView() {

		ViewPager pager = (ViewPager) popUpView
				.findViewById(R.id.emoticons_pager);
		pager.setOffscreenPageLimit(3);

		ArrayList<String> fileNames = new ArrayList<String>();
		// Names are zero-padded to three digits, so i = 5 gives f005.png and i = 42 gives
		// f042.png; no value up to 71 needs more padding.
		for (short i = 0; i < NO_OF_EMOTICONS; i++) {
			fileNames.add((i < 10 ? "f00" : "f0") + i + ".png");
		}
		EmoticonsPagerAdapter adapter = new EmoticonsPagerAdapter(
				(FragmentActivity) mContext, fileNames, this);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(pagerChangeListener);
		// One dot per pager page; the first starts highlighted, and pagerChangeListener recolours
		// them so that only the selected page's dot stands out.
		indicators = new ImageView[adapter.getCount()];
		group.removeAllViews();
		for (int i = 0; i < indicators.length; i++) {
			ImageView dot = new ImageView(mContext);
			int item_width = UiUtils.dip2px(mContext, 5f);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					item_width, item_width);
			lp.setMargins(item_width, 0, item_width, 0);
			dot.setLayoutParams(lp);
			indicators[i] = dot;
			indicators[i]
					.setBackgroundColor(getResources().getColor(
							i == 0 ? R.color.main_tab_channel_text_color_sel
									: android.R.color.darker_gray));
			group.addView(dot);
		}
		// The whole pager panel lives inside emoticonsCover, so showing or hiding that cover shows
		// or hides the emoticons.
		emoticonsCover.addView(popUpView);
	}

	/**
	 * Initialised with the other instance fields before any constructor body runs, so it is ready
	 * when init passes it to the pager.
	 */
	private ViewPager.SimpleOnPageChangeListener pagerChangeListener = new ViewPager.SimpleOnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < indicators.length; i++) {
				indicators[i].setBackgroundColor(getResources().getColor(
						position == i ? R.color.main_tab_channel_text_color_sel
								: android.R.color.darker_gray));

			}
		}

	};

	private void changeKeyboardHeight(int height) {

		if (height > 100) {
			keyboardHeight = height - DeviceUtils.getScreenMenuHeight(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight);
			emoticonsCover.setLayoutParams(params);
		}
	}

	private void checkKeyboardHeight(final View parentLayout) {

		parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {

						Rect r = new Rect();
						parentLayout.getWindowVisibleDisplayFrame(r);

						int screenHeight = parentLayout.getRootView()
								.getHeight();
						int heightDifference = screenHeight - (r.bottom);

						previousHeightDiffrence = heightDifference;
						if (previousHeightDiffrence > 100) {
							isKeyBoardVisible = true;
						} else {
							isKeyBoardVisible = false;
						}
						if (LogUtil.DEBUG) {
							LogUtil.d("键盘状态:" + isKeyBoardVisible);
						}
					}
				});

	}

	/**
	 * 添加footer 区域到 webview layout布局中 注意 动态添加的 layout 尽量的干净 。 不然容易出现父布局中
	 * 的包含问题。
	 * 
	 * @param v
	 */
	private void enableFooterView(View v) {

		rl_footer_container = (RelativeLayout) v
				.findViewById(R.id.rl_footer_container);
		// The emoticon button waits for the keyboard to close before showing the panel, so the
		// layout does not jump while both compete for the space under the input.
		emoticonsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 键盘隐藏后再打开表情布局
				hideSoftInput(new Runnable() {

					@Override
					public void run() {
						showBoxView();
					}
				});
			}
		});
		content = (EditText) v.findViewById(R.id.chat_content);
		Button postButton = (Button) v.findViewById(R.id.post_button);
		// The send button closes the emoticon panel before sending.
		postButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideBoxView();
				sendMsg();
			}

		});

	}

	// 发表评论
	Response.Listener<GolfErrorMessage> sendMsgListener = new Response.Listener<GolfErrorMessage>() {
		// Error code "0" means success: a toast confirms it and the page reloads to show the new
		// comment. Any other code only shows a failure toast.
		@Override
		public void onResponse(GolfErrorMessage response) {
			if (response.getErrorCode().equals("0")) {
				Toast.makeText(mContext, "跟帖提交成功！", Toast.LENGTH_SHORT).show();
				reload();
			} else {
				Toast.makeText(mContext, "跟帖提交失败！", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Same handling for the video comment endpoints, which answer with NormalData instead of
	 * GolfErrorMessage.
	 */
	Response.Listener<NormalData> sendVideoMsgListener = new Response.Listener<NormalData>() {
		@Override
		public void onResponse(NormalData response) {
			if (response.getErrorCode().equals("0")) {
				Toast.makeText(mContext, "跟帖提交成功！", Toast.LENGTH_SHORT).show();
				reload();
			} else {
				Toast.makeText(mContext, "跟帖提交失败！", Toast.LENGTH_SHORT).show();
			}
		}
	};

	public void sendMsg() {
		// Empty text only shows a prompt. Without a signed-in account the login screen opens and
		// the text is kept. Otherwise the request is chosen by type, and the field is cleared
		// right after the request is queued, before the server replies.
		if (content.getText().toString().length() > 0) {
			hideEmoticons();
			if (GolfApplication.getsInstance().getActiveAccount() == null) {
				mContext.startActivity(new Intent(mContext,
						UserLoginActivity.class));
			} else {
				if (type == TYPE_INFORMAION) {
					HttpRequest.commentSave(GolfApplication.getsInstance()
							.getActiveAccount().getUserId(), catId, contentId,
							toCommunicateString(), sendMsgListener,
							errorListener);
				} else if (type == TYPE_CLUBINFO) {
					HttpRequest.clubCommentSave(GolfApplication.getsInstance()
							.getActiveAccount().getUserId(), newId,
							toCommunicateString(), sendMsgListener,
							errorListener);
				} else if (type == TYPE_VIDEO) {
					if (LogUtil.DEBUG) {
						LogUtil.d("评论内容" + content.getText().toString());
					}
					// Video replies reuse the commentId and beReplyUserId taken from the last
					// toComment.action link.
					if (isReplyLouceng) {
						isReplyLouceng = false;
						HttpRequest.goToLouCengCommentReply(videoId,
								toCommunicateString(), commentId,
								beReplyUserId, sendVideoMsgListener,
								errorListener);
					} else {
						HttpRequest.goToLouCengComment(videoId,
								toCommunicateString(), sendVideoMsgListener,
								errorListener);
					}
				}
				content.setText("");
			}
		} else {
			Toast.makeText(mContext, "请输入评论内容", Toast.LENGTH_SHORT).show();
		}
	}

	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// An expired login logs out through HuanxinLoginUtil, opens the login screen and
			// finishes the host activity; other errors show the message VolleyErrorHelper derives
			// from the error.
			if (error instanceof UserLoginStateInvalidError) {
				Toast.makeText(mContext, "用户登录状态失效,请重新登录",
						Toast.LENGTH_SHORT).show();

				if (mContext instanceof Activity) {
					Activity activity = (Activity) mContext;

					if (activity != null) {
						HuanxinLoginUtil.logOut(mContext);
						mContext.startActivity(new Intent(mContext,
								UserLoginActivity.class));
						activity.finish();
					}
				}

			} else {
				if (mContext != null) {
					Toast.makeText(mContext,
							VolleyErrorHelper.getMessage(error, mContext),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * Keyboard up: store the height, hide the panel, and switch the button icon to the keyboard
	 * form so that a tap reads as returning to typing.
	 */
	@Override
	public void onKeyboardShown(int keyboardSize) {
		onKeyboardShow(keyboardSize);
		emoticonsButton.setImageResource(R.drawable.expression_keyboard_selector);
	}

	/**
	 * Keyboard down: run any queued action, such as showing the panel, then restore the face icon.
	 */
	@Override
	public void onKeyboardClosed() {
		onKeyboardDismiss();
		emoticonsButton
				.setImageResource(R.drawable.expression_face_selector);
	}

	public void hideEmoticons() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		// Also hides the soft keyboard through DeviceUtils, so sending leaves the input closed.
		DeviceUtils.hideSoftInput(mContext);
	}

	@Override
	public void keyClickedIndex(final String index) {
		// index is a file name such as f005.png. The text before the first dot, f005, is inserted
		// at the cursor under a 20 dp image span, so the EditText holds the token while showing
		// the picture; an index without a dot inserts the whole string.
		int cursorPosition = content.getSelectionStart();
		StringTokenizer st = new StringTokenizer(index, ".");
		String line = st.nextToken();
		Drawable drawable = new BitmapDrawable(getResources(),
				ExpressionUtil.getImage(mContext, index));
		drawable.setBounds(0, 0, ExpressionUtil.dip2px(mContext, 20),
				ExpressionUtil.dip2px(mContext, 20));
		ImageSpan imageSpan = new ImageSpan(drawable);
		SpannableString spannableString = new SpannableString(line);
		spannableString.setSpan(imageSpan, 0, line.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		content.getText().insert(cursorPosition, spannableString);
	}

	@Override
	public void backClick() {
		// Simulates one press of the soft keyboard delete key, so the EditText removes text before
		// the cursor through its own key handling.
		KeyEvent keyEventDown = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
				KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
		content.dispatchKeyEvent(keyEventDown);
	}

	/**
	 * Strips every image span from the live EditText text, which leaves the field as plain text,
	 * then rebuilds a string one code point at a time. Code points U+1F600 to U+1F647 become
	 * emoticon names, so U+1F605 gives f005 and U+1F60C gives f012; anything else is copied as is,
	 * including the f005-style tokens inserted by keyClickedIndex.
	 */
	public String toCommunicateString() {
		Spannable text = content.getText();
		String res = "";
		int length = text.length();
		DynamicDrawableSpan[] oldSpans = text.getSpans(0, length,
				DynamicDrawableSpan.class);
		for (int i = 0; i < oldSpans.length; i++) {
			text.removeSpan(oldSpans[i]);
		}
		for (int i = 0; i < length;) {
			int unicode = Character.codePointAt(text, i);
			int skip = Character.charCount(unicode);
			if (unicode >= 0x1f600 && unicode < 0x1f600 + NO_OF_EMOTICONS) {
				int num = unicode - 0x1f600;
				if (num < 10) {
					res = res + "f00" + num;
				} else {
					res = res + "f0" + num;
				}
			} else {
				res = res + new String(Character.toChars(unicode));
			}
			// A U+20E3 combining keycap right after a code point is skipped, so a digit followed
			// by a keycap is sent as just the digit.
			if (i + skip < length) {
				int followUnicode = Character.codePointAt(text, i + skip);
				if (followUnicode == 0x20e3) { // combining enclosing keycap
					skip += Character.charCount(followUnicode);
				}
			}
			i += skip;
		}
		return res;
	}

}
