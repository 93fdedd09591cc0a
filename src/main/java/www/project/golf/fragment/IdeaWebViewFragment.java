/*
 * Hosts a WebView page for golf play notes and an emoticon comment footer, and routes in-page
 * links to other screens. onCreateView inflates the layout and calls initView, which wires the
 * views, sets up WebView settings and cookies, and loads the "url" argument.
 * shouldOverrideUrlLoading reads the query parameters of each clicked link. It either starts
 * another activity or opens the footer in comment or reply mode, recording the target ids in
 * shared fields. sendMsg turns the footer text into plain text with toCommunicateString and posts
 * it through HttpRequest. commentListener then reloads the page on success. KeyboardWatcher
 * callbacks keep the keyboard and the emoticon panel from showing together, and can defer a
 * Runnable until the keyboard has closed.
 */
package www.project.golf.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import www.project.golf.R;
import www.project.golf.application.GolfApplication;
import www.project.golf.model.NormalData;
import www.project.golf.ui.IdeaWebView2Activity;
import www.project.golf.ui.IdeaWebView3Activity;
import www.project.golf.ui.IdeaWebView4Activity;
import www.project.golf.ui.IdeaWebViewActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.expression.EmoticonsGridAdapter;
import www.project.golf.ui.expression.EmoticonsPagerAdapter;
import www.project.golf.ui.expression.ExpressionUtil;
import www.project.golf.ui.widget.KeyboardWatcher;
import www.project.golf.util.DisplayUtil;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;
import www.project.golf.util.NetUtils;
import www.project.golf.util.ParamatersUtils;
import www.project.golf.util.UiUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link IdeaWebViewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IdeaWebViewFragment extends BaseFragment implements View.OnClickListener,EmoticonsGridAdapter.KeyClickListener ,
        KeyboardWatcher.OnKeyboardToggleListener {
    /**
     * Request code passed to showConnectionFail when a page load fails.
     */
    private static final int load_media = 0X0001;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private ProgressDialog mProgressDialog;
    private LinearLayout ll_search;
    private FrameLayout idea_root;
    private AutoCompleteTextView search_input;
    private Button search_btn;
    private View views;
    /**
     * Static map of the query parameters parsed from the last intercepted URL, so it is shared by
     * every instance and replaced on each click.
     */
    private static HashMap<String, String> mHashMap;
    /**
     * Filled from intercepted URLs and the arguments: receiveUserId and experienceId are the ids
     * sendMsg posts with, and addressUrl is the first URL loaded and the one that onReceivedError
     * compares against.
     */
    private String otherUserId, userName, addressUrl, experienceId, receiveUserId;
    /**
     * This is static, so every instance uses the Context from the most recent newInstance call
     * or fragment creation. The emoticon pager casts it to FragmentActivity.
     */
    private static Context mContext;
    /**
     * Built once when the instance is created, from the active account's user id. onClick appends
     * the encoded keyword to it.
     */
    private String searchUrl = HttpRequest.BASE_URL + "/courtexperience/court-experience!gotoAddPersonPage.action?userQueryDto.userId=" + GolfApplication.getsInstance().getActiveAccount().getUserId() + "&userQueryDto.keyword=";

    private View parentLayout;
    private LinearLayout footer;
    private LinearLayout emoticonsCover; //表情图标区域
    private View popUpView;
    private LinearLayout group; //表情点区域
    private ImageView[] indicators; //表情标示区
    /**
     * Height in pixels applied to the emoticon panel. getBoxViewHeight and onKeyboardShow both set
     * it.
     */
    private int boxViewHeight;
    private static final int NO_OF_EMOTICONS = 72; //表情总数

    /**
     * Values for type, which picks the endpoint sendMsg posts to: COMMENT for a comment on a note,
     * REPLY for a reply to a message.
     */
    private static final int COMMENT=1;
    private static final int REPLY=2;
    /**
     * Stays 0 until a comment or reply link is clicked. In that state sendMsg posts nothing, but
     * it still clears the input.
     */
    private int type = 0;
    private EditText content;
    private ImageView emoticonsButton;//表情

    /**
     * Set by onKeyboardShow and cleared by onKeyboardDismiss. hideSoftInput reads it to decide
     * whether to run its Runnable now or later.
     */
    private boolean keyBoardShow;
    /**
     * Runnable parked by hideSoftInput while the keyboard is up. onKeyboardDismiss runs it once
     * and clears it.
     */
    Runnable runOnKeyboardDismiss;

    private String userId;
    private KeyboardWatcher keyboardWatcher;


    /**
     * Stores the Context in the static field before the fragment exists. The only argument is
     * "url"; an empty url makes initView finish the activity.
     */
    public static IdeaWebViewFragment newInstance(Context ct, String url) {
        IdeaWebViewFragment fragment = new IdeaWebViewFragment();
        mContext = ct;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Adds "experienceId", which initView copies into the field so a comment can be posted before
     * any detail link is clicked.
     */
    public static IdeaWebViewFragment newInstance(Context ct, String url, String experienceId) {
        IdeaWebViewFragment fragment = new IdeaWebViewFragment();
        mContext = ct;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("experienceId", experienceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public IdeaWebViewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the static Context with the hosting activity, so later Toasts and the emoticon
        // adapter use it. The watcher reports keyboard changes through the callbacks at the end of
        // this class.
        mContext = getActivity();
        keyboardWatcher = new KeyboardWatcher(getActivity());
        keyboardWatcher.setListener(this);
        LogUtil.d("tag");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // userId is read before initView, because sendMsg posts with it.
        views = inflater.inflate(R.layout.fragment_ideawebview, container, false);
        userId = GolfApplication.getsInstance().getActiveAccount().getUserId();
        showLoad(views);
        initView(views);
        return views;
    }


    /**
     * Finds the views, builds the emoticon panel and footer, sets up the WebView, and loads the
     * URL. If the "url" argument is empty, it finishes the hosting activity instead.
     */
    private void initView(View view) {
        if (!getArguments().getString("url").equals("")) {
            mWebView = (WebView) view.findViewById(R.id.main_content);
            mProgressBar = (ProgressBar) view.findViewById(R.id.webview_progressbar);
            ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
            idea_root = (FrameLayout)view.findViewById(R.id.idea_root);
            ll_search.setVisibility(View.GONE);
            search_input = (AutoCompleteTextView) view.findViewById(R.id.search_input);
            search_btn = (Button) view.findViewById(R.id.search_btn);
            search_btn.setOnClickListener(this);
            parentLayout = view;
            footer = (LinearLayout) view.findViewById(R.id.foot);

            emoticonsCover = (LinearLayout) view.findViewById(R.id.footer_for_emoticons);
            // The popup layout is inflated without a parent; enablePopUpView later adds it into
            // emoticonsCover.
            popUpView = LayoutInflater.from(getActivity()).inflate(R.layout.emoticons_popup, null);
            group = (LinearLayout) popUpView.findViewById(R.id.viewGroup);
            emoticonsButton = (ImageView) view.findViewById(R.id.emoticons_button);

            // When the keyboard is open, the panel opens only after the keyboard has closed, so
            // the two never show at once. When it is closed, the panel opens at once.
            emoticonsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSoftInput(new Runnable() {
                        @Override
                        public void run() {
                            showBoxView();
                        }
                    });
                }
            });

            // Must run after group, popUpView and emoticonsCover are assigned above, since it
            // fills the dots and adds the pager into the cover.
            enablePopUpView();
            enableFooterView(view);
            // Caching is off, so every load, including reload after a comment, fetches from the
            // server.
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setAppCacheEnabled(false);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            // Pushes the app session id into the WebView cookies for path "/" so pages load as the
            // logged-in user. syncCookie runs in both branches; the else branch also logs its
            // result.
            if (!TextUtils.isEmpty(GolfApplication.getsInstance().getJessionId())) {
                GolfApplication.getsInstance().syncCookie(mContext, "/", GolfApplication.getsInstance().getJessionId());
            } else {
                LogUtil.d("seesion id 为空" + GolfApplication.getsInstance().syncCookie(mContext, "/", GolfApplication.getsInstance().getJessionId()));
            }
            // Remote WebView debugging turns on only on KitKat or newer, and only when
            // LogUtil.DEBUG is set.
            if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT ) {
                LogUtil.d("webView debug mode!!");
                if (LogUtil.DEBUG){
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }
            // On Lollipop or newer, mixed content is allowed and third-party cookies are accepted
            // for this WebView.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                //5.0以上开启混合模式加载
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(mWebView, true);
            }
            if (LogUtil.TEST_DEBUG){
                mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                mWebView.getSettings().setUseWideViewPort(true);
                mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                mWebView.setScrollbarFadingEnabled(false);
            }
            // Every link click is handled here, and the WebView never follows a link itself.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (LogUtil.DEBUG) {
                        Log.d("Volley", url);
                    }
                    if (url != null) {
                        mHashMap = ParamatersUtils.getParamHashMap(url);
                        // The branches are tested in order by substring. "type=ideaDetailComment"
                        // and "type=ideaReply" come before "type=ideaDetail", or a comment link
                        // would match the detail branch first. A URL that matches no branch does
                        // nothing.
                        if (url.indexOf("type=ideaOthers") > -1) {
                            otherUserId = mHashMap.get("experienceVo.otherUserId");
                            userName = mHashMap.get("userName");
                            if (userName!= null) {
                                // The name arrives encoded twice, so it is decoded twice, for
                                // example "%2520" to "%20" to a space. It becomes the title of the
                                // next screen.
                                userName = URLDecoder.decode(URLDecoder.decode(userName));
                            }
                            // Pages alternate between two activity classes, so from
                            // IdeaWebView3Activity the next page opens in IdeaWebView4Activity and
                            // from any other host in IdeaWebView3Activity.
                            if (IdeaWebViewFragment.this.getActivity().getClass().toString().indexOf("IdeaWebView3Activity") > -1) {
                                IdeaWebViewFragment.this.getActivity().startActivity(new Intent(IdeaWebViewFragment.this.getActivity(), IdeaWebView4Activity.class).putExtra("title", "心得详情").setData(Uri.parse(url)).putExtra("type", "ideaDetail"));
                            } else {
                                IdeaWebViewFragment.this.getActivity().startActivity(new Intent(IdeaWebViewFragment.this.getActivity(), IdeaWebView3Activity.class).putExtra("title", userName + "").setData(Uri.parse(url)).putExtra("type", "ideaOthers"));
                            }
                        } else if (url.indexOf("type=ideaDetailComment") > -1) {//评论
                            // Comment mode: the footer opens, and sendMsg will post to
                            // commentExperience with experienceId.
                            receiveUserId = mHashMap.get("receiveUserId");
                            type = COMMENT;
                            showChat();
                        } else if (url.indexOf("type=ideaAttention") > -1) {
                            // The class string is matched by substring. "IdeaWebView2Activity"
                            // does not contain "IdeaWebViewActivity", so only IdeaWebViewActivity
                            // leads to IdeaWebView2Activity. Every other host leads back to
                            // IdeaWebViewActivity.
                            if (IdeaWebViewFragment.this.getActivity().getClass().toString().indexOf("IdeaWebViewActivity") > -1) {
                                IdeaWebViewFragment.this.getActivity().startActivity(new Intent(IdeaWebViewFragment.this.getActivity(), IdeaWebView2Activity.class).putExtra("title", "我关注的好友").setData(Uri.parse(url)).putExtra("type", "ideaAttention"));
                            } else {
                                IdeaWebViewFragment.this.getActivity().startActivity(new Intent(IdeaWebViewFragment.this.getActivity(), IdeaWebViewActivity.class).putExtra("title", "我关注的好友").setData(Uri.parse(url)).putExtra("type", "ideaAttention"));
                            }
                        } else if (url.indexOf("type=ideaFans") > -1) {
                            if (IdeaWebViewFragment.this.getActivity().getClass().toString().indexOf("IdeaWebViewActivity") > -1) {
                                IdeaWebViewFragment.this.getActivity().startActivity(new Intent(IdeaWebViewFragment.this.getActivity(), IdeaWebView2Activity.class).putExtra("title", "我的粉丝").setData(Uri.parse(url)).putExtra("type", "ideaFans"));
                            } else {
                                IdeaWebViewFragment.this.getActivity().startActivity(new Intent(IdeaWebViewFragment.this.getActivity(), IdeaWebViewActivity.class).putExtra("title", "我的粉丝").setData(Uri.parse(url)).putExtra("type", "ideaFans"));
                            }
                        } else if (url.indexOf("type=ideaMessage") > -1) {
                            if (IdeaWebViewFragment.this.getActivity().getClass().toString().indexOf("IdeaWebViewActivity") > -1) {
                                IdeaWebViewFragment.this.getActivity().startActivity(new Intent(IdeaWebViewFragment.this.getActivity(), IdeaWebView2Activity.class).putExtra("title", "查看留言").setData(Uri.parse(url)).putExtra("type", "ideaMessage"));
                            } else {
                                IdeaWebViewFragment.this.getActivity().startActivity(new Intent(IdeaWebViewFragment.this.getActivity(), IdeaWebViewActivity.class).putExtra("title", "查看留言").setData(Uri.parse(url)).putExtra("type", "ideaMessage"));
                            }
                        } else if (url.indexOf("type=ideaAddFriend") > -1) {
                            if (IdeaWebViewFragment.this.getActivity().getClass().toString().indexOf("IdeaWebViewActivity") > -1) {
                                IdeaWebViewFragment.this.getActivity().startActivity(new Intent(IdeaWebViewFragment.this.getActivity(), IdeaWebView2Activity.class).putExtra("title", "添加好友").setData(Uri.parse(url)).putExtra("type", "ideaAddFriend"));
                            } else {
                                IdeaWebViewFragment.this.getActivity().startActivity(new Intent(IdeaWebViewFragment.this.getActivity(), IdeaWebViewActivity.class).putExtra("title", "添加好友").setData(Uri.parse(url)).putExtra("type", "ideaAddFriend"));
                            }
                        } else if (url.indexOf("type=ideaReply") > -1) {//回复
                            // Reply mode: sendMsg will post to anwserMessage with receiveUserId
                            // taken from the link.
                            type = REPLY;
                            receiveUserId = mHashMap.get("receiveUserId");
                            showChat();
                        } else if (url.indexOf("type=ideaDetail") > -1) {
                            // Keeps the note id from the link before starting the detail screen.
                            experienceId = mHashMap.get("experienceVo.experienceId");
                            Log.e("className", "" + IdeaWebViewFragment.this.getActivity().getClass().toString());
                            if (IdeaWebViewFragment.this.getActivity().getClass().toString().indexOf("IdeaWebView3Activity") > -1) {
                                IdeaWebViewFragment.this.getActivity().startActivity(new Intent(IdeaWebViewFragment.this.getActivity(), IdeaWebView4Activity.class).putExtra("title", "心得详情").setData(Uri.parse(url)).putExtra("type", "ideaDetail"));
                            } else {
                                IdeaWebViewFragment.this.getActivity().startActivity(new Intent(IdeaWebViewFragment.this.getActivity(), IdeaWebView3Activity.class).putExtra("title", "心得详情").setData(Uri.parse(url)).putExtra("type", "ideaDetail"));
                            }
                        } else if (url.indexOf("gotoBigPics.action") > -1) {
                            // Big-picture links follow the same alternation between
                            // IdeaWebView3Activity and IdeaWebView4Activity, with the type
                            // "ideaImage".
                            if (IdeaWebViewFragment.this.getActivity().getClass().toString().indexOf("IdeaWebView3Activity") > -1) {
                                IdeaWebViewFragment.this.getActivity().startActivity(new Intent(IdeaWebViewFragment.this.getActivity(), IdeaWebView4Activity.class).putExtra("title", "图片详情").setData(Uri.parse(url)).putExtra("type", "ideaImage"));
                            } else {
                                IdeaWebViewFragment.this.getActivity().startActivity(new Intent(IdeaWebViewFragment.this.getActivity(), IdeaWebView3Activity.class).putExtra("title", "图片详情").setData(Uri.parse(url)).putExtra("type", "ideaImage"));
                            }
                        }
                    }
                    // Returning true tells the WebView that the click was handled, so it never
                    // loads the link itself.
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Hides the loading view that showLoad put up in onCreateView or in a search.
                    hideConection(views);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // The failure view shows for any failing load. Only a failure of the first URL
                    // swaps in the bundled 404 page and a network-error toast.
                    showConnectionFail(getView(), R.string.load_fail, load_media);
                    // Equality with addressUrl means the main page failed. A failure of a
                    // sub-resource or a later page falls through to the default handling.
                    if (addressUrl.equals(failingUrl)) {
                        if (LogUtil.DEBUG)
                            LogUtil.d("失败url: " + failingUrl);
                        view.loadUrl("file:///android_asset/404.html");
                        if (IdeaWebViewFragment.this.getActivity() != null)
                            Toast.makeText(IdeaWebViewFragment.this.getActivity(), getResources().getString(R.string.error_network), Toast.LENGTH_SHORT).show();
                    } else {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }
                }
            });
            // addressUrl is assigned here, after the client is installed but before loadUrl. Its
            // value is therefore set before any error callback can compare against it.
            addressUrl = getArguments().getString("url");
            if (getArguments().containsKey("experienceId")){
                experienceId = getArguments().getString("experienceId");
            }
            // The search bar starts hidden above and shows only on the add-friend page.
            if (addressUrl.indexOf("type=ideaAddFriend") > -1) {
                ll_search.setVisibility(View.VISIBLE);
            }
            mWebView.loadUrl(addressUrl);
        } else {
            // With no URL to show, the host activity is closed.
            getActivity().finish();
        }
    }
    /**
     * Returns true when the Runnable was deferred until the keyboard closes, and false when it ran
     * at once or was null. Any earlier deferred Runnable is replaced or dropped.
     */
    protected boolean hideSoftInput(Runnable runnable){
        boolean result = false;
        if (keyBoardShow) {
            runOnKeyboardDismiss = runnable;
            hideSoftKeyboard();
            result = true ;
        } else {
            if (runnable != null) {
               runnable.run();
            }
            runOnKeyboardDismiss = null;
        }
        return result;
    }

    //隐藏软键盘
    protected void hideSoftKeyboard() {
        // Hiding is posted 100 ms later on idea_root, and uses its window token. Nothing happens
        // if initView never ran.
        final View currentRoot = idea_root;
        if (currentRoot != null) {
            final InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Closing the keyboard leads KeyboardWatcher to call onKeyboardClosed, which runs the
            // Runnable parked by hideSoftInput.
            currentRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mgr.hideSoftInputFromWindow(currentRoot.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 100);
        }
    }

    public boolean isBoxViewShow() {
        return emoticonsCover!=null && emoticonsCover.getVisibility()==View.VISIBLE;
    }
    /**
     * Resizes the cover before showing it. Calling it while it is already visible changes nothing.
     */
    private void showBoxView(){
        if (emoticonsCover != null && !isBoxViewShow()) {
            ViewGroup.LayoutParams params = emoticonsCover.getLayoutParams();
            params.height = getBoxViewHeight();
            emoticonsCover.setLayoutParams(params);
            emoticonsCover.setVisibility(View.VISIBLE);
        }
    }
    //获取键盘高度
    private int keyboardHeight;
    /**
     * Returns 200 dp converted to pixels while attached to an activity, and 460 otherwise. The
     * result is also stored in boxViewHeight.
     */
    private int getBoxViewHeight(){
        boxViewHeight = getActivity().getSharedPreferences("sys_variable", Context.MODE_PRIVATE).getInt("virtual_keyboard_height", 0);
        boxViewHeight = 0;
        if (boxViewHeight == 0) {
            if (getActivity() != null) {
                boxViewHeight = DisplayUtil.dip2px(getActivity(), 200);
                if (LogUtil.DEBUG)
                    LogUtil.d("键盘高度:" + boxViewHeight);
            } else {
                boxViewHeight = 460;
            }
        }
        return boxViewHeight;
    }

    @Override
    public void onResume() {
        super.onResume();
        // While offline, each resume replaces the page with the bundled 404 page. The page does
        // not reload by itself when the network returns.
        if(!NetUtils.isNetworkConnected(getActivity())){
            mWebView.loadUrl("file:///android_asset/404.html");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
                String search_content = search_input.getText().toString();
                // An empty keyword sends no request and shows no loading view.
                if (!"".equals(search_content) && search_content != null) {
                    showLoad(views);
                    // The keyword is encoded twice, for example "a b" becomes "a+b" and then
                    // "a%2Bb", before being added to searchUrl.
                    mWebView.loadUrl(searchUrl + URLEncoder.encode(URLEncoder.encode(search_content)));
                }
                break;
        }
    }

    /**
     * The footer holds the input, the emoticon button and the post button. It opens for a comment
     * or reply, and commentListener hides it.
     */
    public void showChat(){
        if(footer!=null){
            footer.setVisibility(View.VISIBLE);
        }
    }
    public void hideChat(){
        if(footer!=null){
            footer.setVisibility(View.GONE);
        }
    }
    private int previousHeightDiffrence = 0;
    /*************************以下为发表评论用*****************************/

    //表情数据
    private void enablePopUpView() {
        // Builds the emoticon pager with one indicator dot per page, the first one highlighted,
        // and puts the popup into emoticonsCover.
        ViewPager pager = (ViewPager) popUpView.findViewById(R.id.emoticons_pager);
        pager.setOffscreenPageLimit(3);

        ArrayList<String> paths = new ArrayList<>();
        // 72 file names, from "f000" to "f071". Index 5 gives "f005" and index 42 gives "f042",
        // the same naming that toCommunicateString emits.
        for (short i = 0; i < NO_OF_EMOTICONS; i++) {
            paths.add((i < 10 ? "f00" : "f0") + i + ".png");
        }

        EmoticonsPagerAdapter adapter = new EmoticonsPagerAdapter((FragmentActivity) mContext, paths, this);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(pagerChangeListener);
        // One dot per adapter page, each 5 dp square with 5 dp margins on the left and right.
        indicators = new ImageView[adapter.getCount()];
        group.removeAllViews();
        for (int i = 0; i < indicators.length; i++) {
            ImageView dot = new ImageView(mContext);
            int item_width = UiUtils.dip2px(mContext, 5f);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(item_width, item_width);
            lp.setMargins(item_width, 0, item_width, 0);
            dot.setLayoutParams(lp);

            indicators[i] = dot;
            indicators[i].setBackgroundColor(getResources().getColor(i==0?R.color.main_tab_channel_text_color_sel:android.R.color.darker_gray));
            group.addView(dot);
        }
        // popUpView has no parent until this line, and it is added only once, since initView runs
        // once per view.
        emoticonsCover.addView(popUpView);
    }

    private void enableFooterView(View v) {
        //回复内容
        content = (EditText) v.findViewById(R.id.chat_content);
        //确认回复按钮
        Button postButton = (Button) v.findViewById(R.id.post_button);
        postButton.setOnClickListener(new View.OnClickListener() {/**回复开始**/
            @Override
            public void onClick(View v) {
                sendMsg();
            }
        });
    }

    /**
     * Shared by comment and reply posts. Any response closes the footer; error code "0" shows a
     * success toast and reloads the page so the new entry appears.
     */
    Response.Listener<NormalData> commentListener = new Response.Listener<NormalData>() {
        @Override
        public void onResponse(NormalData response) {
            hideChat();
            // Toasts are guarded by the static Context; mWebView.reload is not guarded.
            if (response.getErrorCode().equals("0")) {
                if(mContext!=null){
                    Toast.makeText(mContext,"提交成功！",Toast.LENGTH_SHORT).show();
                }
                // Reload fetches fresh content, because the cache was disabled in initView.
                mWebView.reload();
            } else {
                if(mContext!=null){
                    Toast.makeText(mContext,"提交失败！",Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    Response.ErrorListener commentErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if(mContext!=null){
                Toast.makeText(mContext, "提交失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };
    private ViewPager.SimpleOnPageChangeListener pagerChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Highlights the dot at the selected position and greys all the others.
            for (int i = 0; i < indicators.length; i++) {
                indicators[position].setBackgroundColor(getResources().getColor(R.color.main_tab_channel_text_color_sel));
                if (position != i) {
                    indicators[i].setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                }
            }

        }

    };

    /**
     * Requires non-empty input. It closes the emoticon panel, encodes the text, and posts by type.
     * With no active account, it opens the login screen and keeps the text.
     */
    public void sendMsg() {
        if (content.getText().toString().length() > 0) {
            hideBoxView();
            String contents = toCommunicateString();
            // The plain text is encoded twice, the same way as the search keyword.
            if (!"".equals(contents) && contents != null) {
                contents = URLEncoder.encode(URLEncoder.encode(toCommunicateString()));
            }
            if (GolfApplication.getsInstance().getActiveAccount() != null) {
                // With type 0, neither endpoint is called, yet the input is still cleared below.
                switch (type) {
                    case COMMENT:
                        HttpRequest.commentExperience(getActivity(), userId, experienceId, contents, commentListener, commentErrorListener);
                        break;
                    case REPLY:
                        HttpRequest.anwserMessage(getActivity(), userId, receiveUserId, contents, commentListener, commentErrorListener);
                    default:
                        break;
                }
                // The input is cleared right after the request is queued, before any response
                // arrives.
                content.setText("");
            } else {
                // Uses the static Context, the latest one set by newInstance or onCreate.
                mContext.startActivity(new Intent(mContext, UserLoginActivity.class));
            }
        } else {
            Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called by the emoticon grid with a file name such as "f005.png". It inserts "f005" at the
     * cursor, drawn as a 20 dp image, so the text itself keeps the name sendMsg will send.
     */
    @Override
    public void keyClickedIndex(final String index) {
        int cursorPosition = content.getSelectionStart();

        // The token before the first dot is the visible text, for example "f005" from "f005.png".
        StringTokenizer tokenizer = new StringTokenizer(index, ".");
        String name = tokenizer.nextToken();

        // The image spans the whole inserted name, so the name shows as one icon. Deleting it
        // works on the underlying characters.
        Drawable icon = new BitmapDrawable(getResources(), ExpressionUtil.getImage(mContext, index));
        icon.setBounds(0, 0, ExpressionUtil.dip2px(mContext, 20), ExpressionUtil.dip2px(mContext, 20));
        ImageSpan imageSpan = new ImageSpan(icon);
        SpannableString spannableString = new SpannableString(name);
        spannableString.setSpan(imageSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Inserts at the selection start. Any selected text stays in place after the icon.
        content.getText().insert(cursorPosition, spannableString);
    }

    @Override
    public void backClick() {
        // Sends one delete key press to the input, the same as the soft keyboard's delete, so it
        // removes the character or emoticon text before the cursor.
        KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        content.dispatchKeyEvent(event);
    }

    /**
     * 解析发送出去的可传递的String Spanned转String
     */
    public String toCommunicateString() {
        // Works on the input's own Editable, so the removals below take the icons out of the input
        // itself, leaving the "f0.." names as plain text.
        Spannable text = content.getText();
        String res = "";
        int length = text.length();

        // ImageSpan extends DynamicDrawableSpan, so this catches the icons that keyClickedIndex
        // inserted.
        DynamicDrawableSpan[] oldSpans = text.getSpans(0, length, DynamicDrawableSpan.class);
        for (int i = 0; i < oldSpans.length; i++) {
            text.removeSpan(oldSpans[i]);
        }

        int skip;
        // Steps by code point, so a character outside the BMP that takes two chars is read as one
        // unit.
        for (int i = 0; i < length; i += skip) {
            int unicode = Character.codePointAt(text, i); //获取所在index 2字节表情的int型编号
            skip = Character.charCount(unicode);// 占几个char

            // Emoji code points U+1F600 to U+1F647 become emoticon names built from their offset:
            // U+1F605 gives offset 5 and "f005", and U+1F61A gives offset 26, in decimal as the
            // picture names, so "f026". Every other code point is copied as it is.
            if (unicode >= 0x1F600 && unicode < 0x1F600 + NO_OF_EMOTICONS) {
                int num = unicode - 0x1F600;
                if (num < 10) {
                    res = res + "f00" + num;
                } else {
                    res = res + "f0" + num;
                }
            } else {
                res = res + new String(Character.toChars(unicode));
            }

            // A U+20E3 right after a code point is consumed along with it and left out of the
            // result.
            if (i + skip < length && Character.codePointAt(text, i + skip) == 0x20E3) {
                int followUnicode = Character.codePointAt(text, i + skip); //获取后一个char
                int followSkip = Character.charCount(followUnicode);
                skip = skip + followSkip;
            }
        }
        return res;
    }



    /**
     * The keyboard opening records its height, closes the emoticon panel, and switches the button
     * icon to the keyboard image.
     */
    @Override
    public void onKeyboardShown(final int keyboardSize) {
        onKeyboardShow(keyboardSize);

        emoticonsButton.setImageResource(R.drawable.expression_keyboard_selector);

        if(LogUtil.DEBUG && isAdded()) {
            Toast.makeText(getActivity(), "键盘打开" + keyboardSize, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns whether the panel was visible and is now hidden.
     */
    public boolean hideBoxView(){
        if (isBoxViewShow()){
            emoticonsCover.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
    /**
     * Stores the reported height under "virtual_keyboard_height" in the "sys_variable"
     * preferences, and in boxViewHeight.
     */
    public void onKeyboardShow(int height) {
        SharedPreferences pref = getActivity().getSharedPreferences("sys_variable", Context.MODE_PRIVATE);
        pref.edit().putInt("virtual_keyboard_height", height).apply();
        boxViewHeight = height;
        keyBoardShow = true;

        // The emoticon panel closes whenever the keyboard opens, so the two never stack.
        hideBoxView();
    }

    /**
     * Runs and clears any Runnable that hideSoftInput parked, for example opening the emoticon
     * panel after the keyboard has closed.
     */
    public void onKeyboardDismiss() {
        keyBoardShow = false;
        if (runOnKeyboardDismiss != null) {
            runOnKeyboardDismiss.run();
            runOnKeyboardDismiss = null;
        }

    }

    /**
     * The keyboard closing runs the deferred step first, then switches the button back to the face
     * image.
     */
    @Override
    public void onKeyboardClosed() {
        onKeyboardDismiss();
        emoticonsButton.setImageResource(R.drawable.expression_face_selector);

        if(LogUtil.DEBUG && isAdded()) {
            Toast.makeText(getActivity(), "键盘关闭", Toast.LENGTH_SHORT).show();
        }
    }
}
