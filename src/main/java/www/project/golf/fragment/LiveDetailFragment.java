/*
 * Hosts a video detail screen: a player area above a three-tab pager of comments, description and
 * related videos, with a comment footer that takes text and emoticons. During onCreateView,
 * initDada reads the arguments packed by newInstance, initView wires the footer, emoticon pager
 * and coach sheet, a coach list is requested, and loadData builds a Program from the url and hands
 * it to initLoadData, which installs the tab adapter. A KeyboardWatcher reports when the keyboard
 * opens and closes. Those callbacks and hideSoftInput share keyBoardShow and runOnKeyboardDismiss,
 * so the emoticon box opens only once the keyboard is gone. Orientation changes from the back key,
 * backPressed and the accelerometer listener all go through orientation_change, which resizes the
 * player and toggles the lower content. The nested H5webFragment shows one URL in a WebView and
 * passes each clicked link to its activity.
 */
package www.project.golf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.UserLoginStateInvalidError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyErrorHelper;
import com.gordonwong.materialsheetfab.MaterialSheetFab;
import com.gordonwong.materialsheetfab.MaterialSheetFabEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

import www.project.golf.R;
import www.project.golf.adapter.SimpleFragmentStatePagerAdapter;
import www.project.golf.application.DemoHXSDKHelper;
import www.project.golf.application.GolfApplication;
import www.project.golf.demochat.activity.ChatActivity;
import www.project.golf.model.AllCoachs;
import www.project.golf.model.NormalData;
import www.project.golf.model.Program;
import www.project.golf.ui.LiveDetailActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.expression.EmoticonsGridAdapter;
import www.project.golf.ui.expression.EmoticonsPagerAdapter;
import www.project.golf.ui.expression.ExpressionUtil;
import www.project.golf.ui.indicator.TabPageIndicator;
import www.project.golf.ui.widget.Fab;
import www.project.golf.ui.widget.H5WebView;
import www.project.golf.ui.widget.KeyboardDetectorRelativeLayout;
import www.project.golf.ui.widget.KeyboardWatcher;
import www.project.golf.util.CNAccelerometerSensor;
import www.project.golf.util.DeviceUtils;
import www.project.golf.util.DisplayUtil;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.LogUtil;
import www.project.golf.util.UiUtils;

/**
 * Acts as the emoticon grid's key listener, receiving emoticon taps in keyClickedIndex and delete
 * taps in backClick. It is also the keyboard watcher's listener through onKeyboardShown and
 * onKeyboardClosed.
 */
public class LiveDetailFragment extends FramePlaySimplePlayerFragment implements EmoticonsGridAdapter.KeyClickListener, KeyboardWatcher.OnKeyboardToggleListener {

    private Fab fab;
    private MaterialSheetFab materialSheetFab;
    private int statusBarColor;

    private ViewPager mViewPager;
    private TabPageIndicator mTabPageIndicator;
    /**
     * Tab labels in page order. getFragment matches on these exact strings, and the page listener
     * in initLoadData shows the comment footer only at position 0, so the comment tab must stay
     * first.
     */
    private static String[] tabs = new String[]{"视频评论", "详情简介", "相关视频"};


    private View player_layout;//播放器layout
    private View other_view;//相关视频 框架
    private View view_foot;

    /**
     * Sets both the file names built in enablePopUpView (f000.png to f071.png) and the code points
     * mapped in toCommunicateString, from 0x1F600 up to but not including 0x1F600 + 72 = 0x1F648.
     */
    private static final int NO_OF_EMOTICONS = 72;
    private LinearLayout emoticonsCover;
    private View popUpView;
    private LinearLayout group;

    /**
     * One dot per emoticon page, built in enablePopUpView and recoloured by pagerChangeListener.
     */
    private ImageView[] indicators;

    private ImageView emoticonsButton;

    /**
     * The comment tab's fragment, captured when the adapter creates that page and null before
     * then. sendMsg reads the reply target from it, and sendVideoMsgListener reloads it.
     */
    private WebViewFragment webViewFragment;//框架


    private RelativeLayout rl_footer_container;

    private String videoName;
    private String videoId;
    private String summary;
    private String content;
    private String adPos;
    private String adUrl;
    private String price;
    private String relatedVideoUrl;
    /**
     * Filled from the arguments in initDada. videoId keys the comment requests and the URLs of the
     * description and comment tabs.
     */
    private String code;


    /**
     * When true, the next sendMsg posts a reply to the comment chosen in webViewFragment instead
     * of a new comment. sendMsg clears it, so reply mode applies to one send only.
     */
    private boolean isReplyLouceng = false;

    /**
     * Switches the next sendMsg into reply mode, or back out of it.
     */
    public void setReply(boolean reply) {
        this.isReplyLouceng = reply;
    }

    /**
     * Packs every value into the argument bundle under its parameter name. initDada reads them
     * back only when the "url" key is present.
     */
    public static LiveDetailFragment newInstance(String videoName, String url, String videoId, String summary, String content, String adPos, String adUrl, String price, String relatedVideoUrl) {
        LiveDetailFragment fragment = new LiveDetailFragment();
        Bundle args = new Bundle();
        args.putString("videoName", videoName);
        args.putString("url", url);
        args.putString("videoId", videoId);
        args.putString("summary", summary);
        args.putString("content", content);
        args.putString("adPos", adPos);
        args.putString("adUrl", adUrl);
        args.putString("price", price);
        args.putString("relatedVideoUrl", relatedVideoUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment for keyboard open and close callbacks. The watcher is released
        // again in onDestroyView.
        this.keyboardWatcher = new KeyboardWatcher(getActivity());
        keyboardWatcher.setListener(this);
        LogUtil.d("tag");
    }

    @Override
    public void onDestroyView() {
        keyboardWatcher.destroy();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 可以单独布局,也可以直接修改xml
        View root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_live_detail, container, false);
        // Order matters here: initDada sets url and title before initView, and loadData needs both
        // to build the Program.
        initDada();
        initView(root);

        // Runs asynchronously. Until the listener fills ucharId0 and ucharId1, a tap on a coach
        // label opens no chat because the ids are still empty.
        HttpRequest.getAllCoachs(getAllCoachsListener, errorListener);//获取私教 ucharId

        loadData();
        return root;
    }

    /**
     * Landscape layout: hides the lower content and lets the player fill its parent. Unlike
     * orientation_change, it changes neither the requested orientation nor player_orientation.
     */
    public void hiddenContent() {
        is_portrait = false;
        other_view.setVisibility(View.GONE);//竖屏VISIBLE   横屏 GONE (可添加关闭逻辑)
        player_layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

    }

    /**
     * Portrait layout: restores the lower content and a 200 dp player, for example 200 × 2.625 =
     * 525 px at density 2.625.
     */
    public void showContent() {
        is_portrait = true;
        other_view.setVisibility(View.VISIBLE);//竖屏VISIBLE   横屏 GONE (可添加关闭逻辑)
        player_layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpTpPx(200)));

    }

    /**
     * 处理收起事件
     */
    public void onBackButtonClick() {
        onBackClick();

    }

    /**
     * Converts dp to px and rounds to the nearest pixel by adding 0.5 before truncating. For
     * example, 33 dp at density 1.5 is 49.5, plus 0.5 gives 50.
     */
    public int dpTpPx(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics()) + 0.5);
    }


    /**
     * Calls the parent's setup first, then looks up this layout's parts. root_customer_container
     * is set here because hideSoftKeyboard does nothing while it is null.
     */
    @Override
    protected void initView(View v) {//播放器相关
        LogUtil.d("tag");
        super.initView(v);
        player_layout = v.findViewById(R.id.player_layout);//播放器view
        other_view = v.findViewById(R.id.other);//相关视频view
        view_foot = v.findViewById(R.id.foot);//底部栏 （视频评论）

        popUpView = LayoutInflater.from(getActivity()).inflate(R.layout.emoticons_popup, null);
        group = (LinearLayout) popUpView.findViewById(R.id.viewGroup);
        emoticonsCover = (LinearLayout) v.findViewById(R.id.footer_for_emoticons);
        root_customer_container = (KeyboardDetectorRelativeLayout) v.findViewById(R.id.live_off_layout);
        // enablePopUpView puts popUpView into emoticonsCover and fills group, so all three must be
        // assigned above.
        enablePopUpView();
        enableFooterView(v);

        mViewPager = (ViewPager) v.findViewById(R.id.viewpager);
        mTabPageIndicator = (TabPageIndicator) v.findViewById(R.id.indicator);
        setupFab(v);
        // The sheet button starts hidden because the comment tab shows first. The tab listener in
        // initLoadData shows it on the other tabs.
        if (fab != null) {
            fab.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only if the emoticon box was visible and is now gone.
     */
    public boolean hideBoxView() {//隐藏表情框
        if (isBoxViewShow()) {
            emoticonsCover.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Height used for the emoticon box. onKeyboardShow stores the last keyboard height here, and
     * getBoxViewHeight recomputes it each time the box opens.
     */
    private int boxViewHeight = 0;
    private KeyboardWatcher keyboardWatcher;
    private KeyboardDetectorRelativeLayout root_customer_container;
    /**
     * True between onKeyboardShow and onKeyboardDismiss. hideSoftInput reads it to decide whether
     * to wait for the keyboard to close.
     */
    private boolean keyBoardShow;
    private EditText chat_content;

    /**
     * Runs the pending action and then clears it, so an action queued by hideSoftInput fires only
     * on the first dismissal after it was set.
     */
    public void onKeyboardDismiss() {
        keyBoardShow = false;//键盘是否显示
        if (runOnKeyboardDismiss != null) {
            runOnKeyboardDismiss.run();
            runOnKeyboardDismiss = null;
        }
    }

    public void onKeyboardShow(int height) {
        // Saves the measured keyboard height under the same preferences key that getBoxViewHeight
        // reads.
        SharedPreferences pref = getActivity().getSharedPreferences("sys_variable", Context.MODE_PRIVATE);
        pref.edit().putInt("virtual_keyboard_height", height).apply();
        boxViewHeight = height;//弹出高度
        keyBoardShow = true;//键盘是否显示
        // The keyboard and the emoticon box are kept from being open together, so showing the
        // keyboard closes the box.
        hideBoxView();
    }

    /**
     * Action queued by hideSoftInput to run after the keyboard closes, such as showBoxView from
     * the emoticon button.
     */
    Runnable runOnKeyboardDismiss;

    /**
     * Starts orientation sensing, sends changes to accelerometer_sensor_listener and starts from
     * portrait. onDestroy unregisters the sensor.
     */
    private void setCNAccelerometerSensor() {//重力感应
        cnAccelerometerSensor = new CNAccelerometerSensor(getActivity());
        cnAccelerometerSensor.register();
        cnAccelerometerSensor.setScreenOrientationListener(accelerometer_sensor_listener);
        cnAccelerometerSensor.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Binds the two coach labels and the sheet. Each label opens a chat with the matching id taken
     * from the coach list response.
     */
    private void setupFab(View v) {
        fab = (Fab) v.findViewById(R.id.fab);
        View sheetView = v.findViewById(R.id.fab_sheet);
        View overlay = v.findViewById(R.id.overlay);
        tv_Coach1 = (TextView) v.findViewById(R.id.tv_Coach1);
        tv_Coach2 = (TextView) v.findViewById(R.id.tv_Coach2);

        tv_Coach1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an account only a toast is shown. Unlike sendMsg, no login screen is
                // opened here.
                if (GolfApplication.getsInstance().getActiveAccount() == null) {
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), R.string.please_login_text, Toast.LENGTH_SHORT).show();
                } else {
                    // Starts a chat-server login when not logged in, then goes on to open the chat
                    // without waiting for that login to finish.
                    if (!DemoHXSDKHelper.getInstance().isLogined() && !DemoHXSDKHelper.getInstance().isLogined()) {
                        HuanxinLoginUtil.loginChartServer(getActivity());
                    }
                    // The id stays empty until getAllCoachsListener has answered, and until then
                    // the tap does nothing.
                    if (!TextUtils.isEmpty(ucharId0))
                        getActivity().startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", ucharId0));
                }
            }
        });

        // Same flow as the first label, but it uses the second coach's id.
        tv_Coach2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GolfApplication.getsInstance().getActiveAccount() == null) {
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), R.string.please_login_text, Toast.LENGTH_SHORT).show();
                } else {
                    if (!DemoHXSDKHelper.getInstance().isLogined() && !DemoHXSDKHelper.getInstance().isLogined()) {
                        HuanxinLoginUtil.loginChartServer(getActivity());
                    }
                    if (!TextUtils.isEmpty(ucharId1))
                        getActivity().startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", ucharId1));
                }
            }
        });

        int sheetColor = getResources().getColor(R.color.background_card);
        int fabColor = getResources().getColor(R.color.theme_accent);

        // Create material sheet FAB
        materialSheetFab = new MaterialSheetFab<>(fab, sheetView, overlay,
                sheetColor, fabColor);

        // Set material sheet event listener
        materialSheetFab.setEventListener(new MaterialSheetFabEventListener() {
            @Override
            public void onShowSheet() {
                // Save current status bar color
                statusBarColor = getStatusBarColor();
                // Set darker status bar color to match the dim overlay
                setStatusBarColor(
                        getResources().getColor(R.color.main_actionbar_color));
            }

            @Override
            public void onHideSheet() {
                // Restore status bar color
                setStatusBarColor(statusBarColor);
            }
        });
    }

    /**
     * Hides the keyboard 100 ms later using the root container's window token. When the container
     * is null nothing happens, and a pending runOnKeyboardDismiss keeps waiting.
     */
    protected void hideSoftKeyboard() {
        if (root_customer_container != null) {
            final InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            final View currentRoot = root_customer_container;
            // Posting to the view runs the hide on its message queue after the delay rather than
            // at once.
            currentRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mgr.hideSoftInputFromWindow(currentRoot.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 100);
        }
    }

    /**
     * Hides the soft keyboard and runs the runnable once it is dismissed,
     * or runs it at once when no keyboard is shown.
     *
     * @return true if the keyboard was shown and is being hidden
     */
    protected boolean hideSoftInput(Runnable runnable) {
        // While the keyboard is up, the action is stored to run from onKeyboardDismiss, and it
        // replaces any earlier pending action.
        if (keyBoardShow) {
            runOnKeyboardDismiss = runnable;
            hideSoftKeyboard();
            return true;
        } else if (runnable != null) {
            runnable.run();
        }
        // Also reached when runnable is null, which drops any older pending action.
        runOnKeyboardDismiss = null;
        return false;
    }

    /**
     * False while emoticonsCover is null, that is, before initView has run.
     */
    public boolean isBoxViewShow() {
        if (emoticonsCover != null && emoticonsCover.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    private void showBoxView() {
        // Sizes the box from getBoxViewHeight before showing it, and does nothing if it is already
        // visible.
        if (emoticonsCover != null && !isBoxViewShow()) {

            // The cast assumes the cover's parent gives it LinearLayout params; any other params
            // type throws ClassCastException.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) emoticonsCover.getLayoutParams();
            linearParams.height = getBoxViewHeight();
            emoticonsCover.setLayoutParams(linearParams);
            emoticonsCover.setVisibility(View.VISIBLE);
        }
    }

    private int getBoxViewHeight() {
        SharedPreferences pref = getActivity().getSharedPreferences("sys_variable", Context.MODE_PRIVATE);
        boxViewHeight = pref.getInt("virtual_keyboard_height", 0);
        // Because boxViewHeight is zeroed right after the read, the default branch below runs.
        // While attached, the result is 200 dp in px, for example 400 px at density 2.
        boxViewHeight = 0;
        if (boxViewHeight == 0) {
            if (getActivity() != null) {
                boxViewHeight = DisplayUtil.dip2px(getActivity(), 200);//默认键盘高度
                if (LogUtil.DEBUG) {
                    LogUtil.d("键盘高度:" + 200);
                }
            } else {
                boxViewHeight = 460;
            }

        }

        return boxViewHeight;
    }

    public void setCharHintText(String text) {
        // Does nothing while chat_content is null, that is, before enableFooterView has run.
        if (null != chat_content)

            chat_content.setHint(text);
    }


    /**
     * Binds the comment input. The emoticon button closes the keyboard before opening the box, and
     * the post button hides the box and sends.
     */
    private void enableFooterView(View v) {
        rl_footer_container = (RelativeLayout) v.findViewById(R.id.rl_footer_container);

        emoticonsButton = (ImageView) v.findViewById(R.id.emoticons_button);
        chat_content = (EditText) v.findViewById(R.id.chat_content);//评论内容
        Button postButton = (Button) v.findViewById(R.id.post_button);

        emoticonsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With showBoxView as the runnable, the box opens from onKeyboardDismiss when the
                // keyboard is up, so the two never show together. With no keyboard up, it opens at
                // once.
                hideSoftInput(new Runnable() {
                    @Override
                    public void run() {
                        showBoxView();
                    }
                });
            }
        });

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBoxView();
                sendMsg();

            }
        });


    }

    /**
     * Builds the text sent to the server from the input box. All image spans are first removed
     * from the box itself, so each inserted emoticon leaves only its plain-text token, e.g.
     * "f005". Code points U+1F600 to U+1F671 become "f0" plus the offset: U+1F605 gives "f005",
     * and U+1F620 (offset 32) gives "f032".
     */
    public String toCommunicateString() {

        String result = "";
        Spannable spb = chat_content.getText();

        // Length is taken once. Removing spans leaves the text unchanged, so it stays valid for
        // the loop.
        int length = spb.length();
        // The spans are removed from the live input box, so any emoticon still in the box shows as
        // its text token from here on.
        DynamicDrawableSpan[] oldSpans = spb.getSpans(0, length,
                DynamicDrawableSpan.class);
        for (int i = 0; i < oldSpans.length; i++) {
            spb.removeSpan(oldSpans[i]);
        }
        int i = 0;
        while (i < length) {
            // Walks by code point, so a surrogate pair counts as one character and advances i by
            // 2.
            int uCode = Character.codePointAt(spb, i);
            int num = Character.charCount(uCode);
            // For example, U+1F603 gives sum 3 and appends "f003", and U+1F61B gives sum 27 and
            // appends "f027".
            if (uCode >= 0x1F600 && uCode < 0x1F600 + NO_OF_EMOTICONS) {
                int sum = uCode - 0x1F600;
                if (sum < 10) {
                    result = result + "f00" + sum;
                } else {
                    result = result + "f0" + sum;
                }
            } else {
                result += new String(Character.toChars(uCode));
            }

            // A following U+20E3 (combining enclosing keycap) is skipped along with the current
            // character and never reaches the result. For example, "1" followed by U+20E3 yields
            // just "1".
            if (i + num < length) {
                int uCode1 = Character.codePointAt(spb, i + num);
                if (uCode1 == 0x20e3) {
                    num += Character.charCount(uCode1);
                }
            }
            i += num;
        }
        return result;
    }

    public void sendMsg() {
        // Empty input only shows a toast. Otherwise the input is cleared in both branches below,
        // including when the login screen is opened instead.
        if (chat_content.getText().toString().length() > 0) {
            if (GolfApplication.getsInstance().getActiveAccount() == null) {
                getActivity().startActivity(new Intent(getActivity(), UserLoginActivity.class));//登录

            } else {
                if (LogUtil.DEBUG) {
                    LogUtil.d("评论内容" + chat_content.getText().toString());
                }
                // Reply mode is used once: the flag is cleared whether or not the reply request
                // can be sent.
                if (this.isReplyLouceng) {
                    this.isReplyLouceng = false;
                    if (this.webViewFragment != null) {
                        // The reply target, a comment id and the id of the user being replied to,
                        // comes from the comment tab's fragment.
                        HttpRequest.goToLouCengCommentReply(videoId, this.toCommunicateString(), this.webViewFragment.getCommentId(), this.webViewFragment.getBeReplyUserId(), sendVideoMsgListener, errorListener);
                    }
                } else {
                    HttpRequest.goToLouCengComment(videoId, this.toCommunicateString(), sendVideoMsgListener, errorListener);//楼层评论
                }

            }
            // Cleared as soon as the request is queued. The result arrives later in
            // sendVideoMsgListener or errorListener.
            chat_content.setText("");
        } else {
            Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Colours the selected page's dot as selected and every other dot gray.
     */
    private ViewPager.SimpleOnPageChangeListener pagerChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < indicators.length; i++) {
                indicators[position].setBackgroundColor(getResources().getColor(R.color.main_tab_channel_text_color_sel));
                if (position != i) {
                    indicators[i].setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                }
            }
        }
    };

    /**
     * Builds the emoticon pager: file names f000.png to f071.png, one dot per adapter page with
     * the first dot selected, and finally the popup is placed into the cover.
     */
    private void enablePopUpView() {
        ViewPager pager = (ViewPager) popUpView.findViewById(R.id.emoticons_pager);
        // Keeps up to three pages on each side of the current one alive, so swiping does not
        // rebuild those grids.
        pager.setOffscreenPageLimit(3);

        ArrayList<String> paths = new ArrayList<>();
        for (short i = 0; i < NO_OF_EMOTICONS; i++) {
            // For example, i = 7 gives "f007.png" and i = 42 gives "f042.png".
            paths.add("f0" + (i < 10 ? "0" : "") + i + ".png");
        }
        EmoticonsPagerAdapter adapter = new EmoticonsPagerAdapter(getActivity(), paths, this);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(pagerChangeListener);

        // The dot count follows the adapter's page count, not the emoticon count.
        indicators = new ImageView[adapter.getCount()];

        // Cleared first so that a rebuild does not add a second row of dots.
        group.removeAllViews();
        for (int i = 0; i < indicators.length; i++) {

//			激活的图标
//			创建一个圆点
            ImageView dot = new ImageView(getActivity());
            // Each dot is a 5 dp square with 5 dp margins on its left and right.
            int item_width = UiUtils.dip2px(getActivity(), 5);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(item_width,
                    item_width);
            lp.setMargins(item_width, 0, item_width, 0);
            dot.setLayoutParams(lp);

            indicators[i] = dot;
            indicators[i].setBackgroundColor(getResources().getColor(i == 0 ? R.color.main_tab_channel_text_color_sel : android.R.color.darker_gray));
            group.addView(dot);
        }
        emoticonsCover.addView(popUpView);
    }


    @Override
    protected void loadData() {
        // Keeps an existing Program. Otherwise it builds one from the url and title set in
        // initDada before handing it on.
        if (mProgram == null) {//是否存在 m3u8 数据
            mProgram = new Program();
            mProgram.setM3u8(url);
            mProgram.setTitle(title);
        }
        initLoadData(mProgram);
    }


    public void setIs_portrait(boolean is_portrait) {
        this.is_portrait = is_portrait;
    }

    public void orientation_change(int orientation) {
        // is_portrait is updated even when the orientation has not changed and the rest is
        // skipped.
        is_portrait = orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // All changes below apply only when the orientation differs from player_orientation.
        if (player_orientation != orientation) {
            player_orientation = orientation;
            if (getActivity() != null) {
                change_actionbar(is_portrait);
                getActivity().setRequestedOrientation(orientation);
                other_view.setVisibility(is_portrait ? View.VISIBLE : View.GONE);
                // These casts require the host activity to be a LiveDetailActivity; any other host
                // throws ClassCastException.
                if (!is_portrait) {
                    ((LiveDetailActivity) getActivity()).hideActionBar();
                } else {
                    ((LiveDetailActivity) getActivity()).settActionBarVisible();
                }
                // The height is written into the existing params object in place rather than
                // passed through setLayoutParams.
                ViewGroup.LayoutParams params = player_layout.getLayoutParams();
                params.height = is_portrait ? getVideoHeight(getActivity()) : getVideoWidth(getActivity());
                showControls();
            }
        }
    }

    @Override
    protected void initDada() {
        super.initDada();
        // Fields are read only when the "url" key exists; otherwise they keep their earlier
        // values.
        if (getArguments().containsKey("url")) {
            url = getArguments().getString("url");
            videoName = getArguments().getString("videoName");
            videoId = getArguments().getString("videoId");
            summary = getArguments().getString("summary");
            content = getArguments().getString("content");
            adPos = getArguments().getString("adPos");
            adUrl = getArguments().getString("adUrl");
            price = getArguments().getString("price");
            relatedVideoUrl = getArguments().getString("relatedVideoUrl");
            // code, activeId and roomId get fixed values here rather than values from the
            // arguments, and title copies videoName.
            code = "nicai";
            title = getArguments().getString("videoName");
            activeId = "25";
            roomId = "25";
        }
    }

    @Override
    protected void initLoadData(Program program) {
        // After the parent's handling, installs the tab adapter and a listener. The listener shows
        // the comment footer only on the first tab and the sheet button only on the others.
        super.initLoadData(program);
        mViewPager.setAdapter(getSimpleFragmentPagerAdapter());
        mTabPageIndicator.setViewPager(mViewPager);
        mTabPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    view_foot.setVisibility(View.VISIBLE);
                    if (fab != null)
                        fab.setVisibility(View.GONE);
                } else {
                    view_foot.setVisibility(View.GONE);
                    if (fab != null)
                        fab.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Any scroll state change on the tabs closes the soft keyboard.
                DeviceUtils.hideSoftInput(getActivity());
            }
        });
    }

    private SimpleFragmentStatePagerAdapter<String> getSimpleFragmentPagerAdapter() {
        // Matches each tab by its label text. The related tab loads relatedVideoUrl, the
        // description tab loads the VIDEO_PINGLUN_JIANJIE base plus videoId, and a label matching
        // none of the three returns null.
        return new SimpleFragmentStatePagerAdapter<String>(getChildFragmentManager(), Arrays.asList(tabs)) {
            @Override
            public Fragment getFragment(int position, String value) {
                Fragment fragment = null;
                if (value.equals("相关视频")) {//系列视频
                    LogUtil.d("relatedVideoUrl " + relatedVideoUrl);
                    return H5webFragment.newInstance(relatedVideoUrl);
                } else if (value.equals("详情简介")) {//直播详情简介
                    if (LogUtil.DEBUG) {
                        LogUtil.d("详情简介" + content);
                    }
                    return H5webFragment.newInstance(HttpRequest.VIDEO_PINGLUN_JIANJIE + videoId);
                } else if (value.equals("视频评论")) {//视频评论

                    LogUtil.d("relatedVideoUrl " + relatedVideoUrl);
                    // Stored so that sendMsg and sendVideoMsgListener can reach it. The field is
                    // replaced each time this page is created.
                    webViewFragment = WebViewFragment.newInstance(HttpRequest.getVideoComment(videoId), videoId, false, "videoCommentType");
                    fragment = webViewFragment;
                }
                return fragment;
            }

            @Override
            public CharSequence getTitle(int position, String value) {
                return value;
            }
        };
    }

    /**
     * Shows one URL from its arguments in a WebView. Each link the page tries to open is passed to
     * the host's updateVideo instead of being loaded.
     */
    public static class H5webFragment extends BaseFragment {

        public static H5webFragment newInstance(String url) {
            H5webFragment fragment = new H5webFragment();
            Bundle args = new Bundle();
            args.putString("url", url);

            fragment.setArguments(args);

            return fragment;
        }

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        };


        private WebView mWebView;
        private ProgressBar mProgressBar;
        private String addressUrl;
        private H5WebView h5WebView;
        private Callbacks callbacks;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // The cast requires the host activity to implement Callbacks; otherwise attaching
            // throws ClassCastException.
            callbacks = (Callbacks) activity;
        }

        @Override
        public void onDetach() {
            super.onDetach();
            // Cleared so that link taps after detachment are skipped by the null check in
            // shouldOverrideUrlLoading.
            callbacks = null;
        }

        public interface Callbacks {
            void updateVideo(String url);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = null;
            if (inflater != null) {
                view = inflater.inflate(R.layout.html5_webview, container, false);
            }
            // The "url" argument must be non-null. An empty url finishes the host activity instead
            // of showing a page.
            if (!getArguments().getString("url").equals("")) {
                mProgressBar = (ProgressBar) view.findViewById(R.id.webview_progressbar);
                mWebView = (WebView) view.findViewById(R.id.main_content);
                view.findViewById(R.id.ll_jingying_progress).setVisibility(View.GONE);

                WebSettings settings = mWebView.getSettings();
                settings.setJavaScriptEnabled(true);

                // Content debugging is enabled only on API 19 and above and only when
                // LogUtil.DEBUG is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    LogUtil.d("webView debug mode!!");
                    if (LogUtil.DEBUG) {
                        WebView.setWebContentsDebuggingEnabled(true);
                    }

                }


                // On API 21 and above, mixed http and https content loads in compatibility mode,
                // and third-party cookies are accepted for this WebView.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptThirdPartyCookies(mWebView, true);
                }

                mWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (!TextUtils.isEmpty(url)) {

                            if (callbacks != null) {
                                LogUtil.d("callbacks");
                                callbacks.updateVideo(url);
                            }
                        }
                        // Returning true stops the WebView from navigating, so a link never
                        // replaces the first page.
                        return true;
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode,
                                                String description, String failingUrl) {
                        // Only a failure of the main address swaps in the bundled 404 page and
                        // shows a toast. Failures of other resources go to the default handling.
                        if (addressUrl.equals(failingUrl)) {
                            mWebView.loadUrl("file:///android_asset/404.html");
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), getResources().getString(R.string.error_network), Toast.LENGTH_SHORT).show();
                        } else {
                            super.onReceivedError(view, errorCode, description,
                                    failingUrl);
                        }
                    }

                });


                // Set before loading so that onReceivedError can compare the failing URL against
                // it.
                addressUrl = getArguments().getString("url");
                LogUtil.d(addressUrl + " addressUrl");
                mWebView.loadUrl(addressUrl);
            } else {
                this.getActivity().finish();
            }

            return view;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("tag");
    }


    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d("tag");
    }

    @Override
    public void onDestroy() {
        // The sensor exists only if setCNAccelerometerSensor created it, hence the null check.
        if (cnAccelerometerSensor != null) {
            cnAccelerometerSensor.unregister();
        }
        super.onDestroy();

        LogUtil.d("tag");
    }


    // 重力感应
    public CNAccelerometerSensor cnAccelerometerSensor;
    // 重力感应改变的一个监听
    private CNAccelerometerSensor.ScreenOrientationListener accelerometer_sensor_listener = new CNAccelerometerSensor.ScreenOrientationListener() {
        @Override
        public void onOrientationChange(int orientation) {
            // Sensor changes apply only when the fragment manager has no back stack entries and
            // some fragment occupies R.id.content.
            if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() == 0) {//不存在 回退栈 且 当前 fragment
                Fragment fragment = getFragmentManager().findFragmentById(R.id.content);
                if (fragment != null) {
                    orientation_change(orientation);
                }

            }

        }
    };

    /**
     * Starts at -1, so the first orientation_change call with portrait or landscape always
     * applies.
     */
    private int player_orientation = -1;
    public boolean is_portrait = false;

    @Override
    public boolean keyPress(int keyCode, KeyEvent event) {
        if (LogUtil.DEBUG) {
            LogUtil.d("keyPress");
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            LogUtil.d("KeyEvent.KEYCODE_BACK");
            if (event.getAction() == KeyEvent.ACTION_UP) {

                LogUtil.d("KeyEvent.ACTION_UP");
                // On back-key release, if the requested orientation is not portrait, it rotates to
                // portrait and consumes the key. Otherwise the key goes to the parent.
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    orientation_change(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    return true;
                }

            }
        }

        return super.keyPress(keyCode, event);
    }

    @Override
    public void backPressed() {
        if (LogUtil.DEBUG) {
            LogUtil.d("keyPress");
        }
        // In portrait, back goes to the activity. In landscape, the first back only rotates to
        // portrait.
        if (is_portrait) {
            getActivity().onBackPressed();
        } else {
            orientation_change(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//横屏切换竖屏
        }
    }

    @Override
    public void keyClickedIndex(String index) {
        int cursorPosition = chat_content.getSelectionStart();
        // The delimiter set is just ".", so the first token is the name before the first dot, for
        // example "f005.png" becomes "f005".
        String _index = new StringTokenizer(index, "." + "").nextToken();
        Drawable drawable = new BitmapDrawable(getResources(), ExpressionUtil.getImage(getActivity(), index));
        drawable.setBounds(0, 0, ExpressionUtil.dip2px(getActivity(), 20),
                ExpressionUtil.dip2px(getActivity(), 20));
        ImageSpan imageSpan = new ImageSpan(drawable);
        SpannableString spannableString = new SpannableString(_index);
        // The 20 dp image covers the token text. toCommunicateString later strips the span, so the
        // token is what gets sent.
        spannableString.setSpan(imageSpan, 0, _index.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chat_content.getText().insert(cursorPosition, spannableString);
    }

    @Override
    public void backClick() {
        // Dispatches a single DEL key-down to the input, so the grid's delete acts as backspace in
        // the input.
        KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0,
                0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        chat_content.dispatchKeyEvent(event);
    }

    @Override
    public void onKeyboardShown(int keyboardSize) {
        // While the keyboard is up, the emoticon button shows the keyboard icon; onKeyboardClosed
        // swaps it back.
        onKeyboardShow(keyboardSize);//弹出键盘
        if (emoticonsButton != null)
            emoticonsButton.setImageResource(R.drawable.expression_keyboard_selector);
        // The debug toast is shown only while the fragment is added, which avoids a null context.
        if (LogUtil.DEBUG) {
            if (isAdded())
                Toast.makeText(getActivity(), "键盘打开" + keyboardSize, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onKeyboardClosed() {//隐藏键盘
        onKeyboardDismiss();
        if (emoticonsButton != null)
            emoticonsButton.setImageResource(R.drawable.expression_face_selector);
        if (LogUtil.DEBUG) {
            if (isAdded())
                Toast.makeText(getActivity(), "键盘关闭", Toast.LENGTH_SHORT).show();
        }

    }

    private TextView tv_Coach1;
    private TextView tv_Coach2;
    private String ucharId0;
    private String ucharId1;

    Response.Listener<AllCoachs> getAllCoachsListener = new Response.Listener<AllCoachs>() {
        @Override
        public void onResponse(AllCoachs response) {
            // Expects at least two coaches in the data; fewer makes get(1) throw
            // IndexOutOfBoundsException.
            if (response != null) {
                tv_Coach1.setText(response.getData().get(0).getNickName());
                tv_Coach2.setText(response.getData().get(1).getNickName());

                // These ids enable the coach label taps wired in setupFab.
                ucharId0 = response.getData().get(0).getUcharId();
                ucharId1 = response.getData().get(1).getUcharId();
            }
        }
    };

    /**
     * Shared by the coach, comment and reply requests. An invalid login state logs out of the chat
     * server, opens the login screen and finishes the host; other errors show a message only while
     * the fragment is added.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (error instanceof UserLoginStateInvalidError) {
                Activity activity = getActivity();
                if (activity != null) {
                    Toast.makeText(getActivity(), "用户登录状态失效,请重新登录", Toast.LENGTH_SHORT).show();
                    HuanxinLoginUtil.logOut(getActivity());
                    getActivity().startActivity(new Intent(getActivity(),
                            UserLoginActivity.class));
                    activity.finish();
                }
            } else {
                if (isAdded())
                    Toast.makeText(getActivity(),
                            VolleyErrorHelper.getMessage(error, getActivity()),
                            Toast.LENGTH_SHORT).show();
            }

        }
    };
    Response.Listener<NormalData> sendVideoMsgListener = new Response.Listener<NormalData>() {
        @Override
        public void onResponse(NormalData infos) {
            // Error code "0" counts as success: a toast is shown and the comment tab is reloaded.
            // Any other code shows the failure toast.
            if (infos.getErrorCode().equals("0")) {
                Toast.makeText(getActivity(), "跟帖提交成功！", Toast.LENGTH_SHORT).show();
                if (LiveDetailFragment.this.webViewFragment != null) {
                    LiveDetailFragment.this.webViewFragment.reload();
                }
            } else {
                Toast.makeText(getActivity(), "跟帖提交失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
