/*
 * Drives a video detail screen: a player area on top and, below it, a tabbed pager of comment,
 * detail and related-video web pages, a comment footer with an emoticon panel, and a floating
 * button whose sheet opens a chat with one of two coaches. onCreateView reads the arguments,
 * builds the views, asks the server for the coach list and then attaches the tab adapter. A
 * KeyboardWatcher reports the soft keyboard through onKeyboardShown and onKeyboardClosed, and the
 * emoticon panel and keyboard take turns: opening the panel first closes the keyboard and waits
 * for the close, while a keyboard that opens hides the panel. Comments are sent as text in which
 * emoticons are spelled as picture names, and a successful post reloads the comment tab.
 */
package www.project.golf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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
import android.util.DisplayMetrics;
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

import is.xyz.mpv.MpvActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

import www.project.golf.R;
import www.project.golf.adapter.SimpleFragmentStatePagerAdapter;
import www.project.golf.application.GolfApplication;
import www.project.golf.demochat.activity.ChatActivity;
import www.project.golf.model.AllCoachs;
import www.project.golf.model.NormalData;
import www.project.golf.model.Program;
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
 * Serves both as the emoticon grid's key listener (picture taps and delete) and as the keyboard
 * watcher's listener.
 */
public class FramePlayLiveDetailFragment extends BaseFragment implements EmoticonsGridAdapter.KeyClickListener, KeyboardWatcher.OnKeyboardToggleListener {

    private LinearLayout emoticonsCover;
    private ImageView emoticonsButton;
    private EditText chat_content;
    private View popUpView;
    private LinearLayout group;
    private KeyboardWatcher keyboardWatcher;
    private KeyboardDetectorRelativeLayout root_customer_container;
    /**
     * Set by onKeyboardShow and cleared by onKeyboardDismiss; hideSoftInput reads it to decide
     * whether to wait for the keyboard to close.
     */
    private boolean keyBoardShow;
    /**
     * Pending action run when the keyboard next closes and then cleared, so it fires at most once
     * per hide request.
     */
    Runnable runOnKeyboardDismiss;
    /**
     * One dot per emoticon page, recoloured by pagerChangeListener to mark the current page.
     */
    private ImageView[] indicators;
    private Fab fab;
    private MaterialSheetFab materialSheetFab;
    /**
     * Status bar colour saved when the coach sheet opens and restored when it closes.
     */
    private int statusBarColor;
    private ViewPager mViewPager;
    private TabPageIndicator mTabPageIndicator;
    /**
     * Tab order fixes page positions: position 0 is the comment tab, which initLoadData relies on
     * to show the comment footer and hide the floating button.
     */
    private static String[] tabs = new String[]{"视频评论","详情简介","相关视频"};
    /**
     * Shared by the picture list (f000.png to f071.png) and by the code point range that
     * toCommunicateString converts, so both change together.
     */
    private static final int NO_OF_EMOTICONS = 72;
    private int boxViewHeight;
    private TextView tv_Coach1;
    private TextView tv_Coach2;
    private RelativeLayout rl_footer_container;
    /**
     * Chat ids of the two coaches, filled by getAllCoachsListener; until that reply arrives they
     * are null and taps on the coach entries open nothing.
     */
    private String ucharId0;
    private String ucharId1;
    private View view_foot;
    private String videoName;
    private String videoId;
    private String summary;
    private String content;
    private String adPos;
    private String adUrl;
    private String price;
    private String relatedVideoUrl;
    /**
     * Comment tab fragment, set when the adapter builds that page; sendMsg reads the reply target
     * from it and sendVideoMsgListener reloads it.
     */
    private WebViewFragment webViewFragment;
    private boolean isReplyLouceng = false;
    private View player_layout;
    private View other_view;
    public CNAccelerometerSensor cnAccelerometerSensor;

    /**
     * Marks the next send as a reply; sendMsg clears the flag when it sends, so each reply needs a
     * new call.
     */
    public void setReply(boolean isReplyLouceng) {
        this.isReplyLouceng = isReplyLouceng;
    }

    /**
     * Packs every value into the argument bundle; initDada reads them back only when the bundle
     * holds the url key, and url itself is not kept in a field.
     */
    public static FramePlayLiveDetailFragment newInstance(String videoName, String url, String videoId, String summary, String content, String adPos, String adUrl, String price, String relatedVideoUrl, String isFree) {
        FramePlayLiveDetailFragment fra = new FramePlayLiveDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoName", videoName);
        bundle.putString("url", url);
        bundle.putString("videoId", videoId);
        bundle.putString("summary", summary);
        bundle.putString("content", content);
        bundle.putString("adPos", adPos);
        bundle.putString("adUrl", adUrl);
        bundle.putString("price", price);
        bundle.putString("relatedVideoUrl", relatedVideoUrl);
        bundle.putString("isFree", isFree);
        fra.setArguments(bundle);
        return fra;
    }

    /**
     * The watcher is created per fragment instance and released in onDestroyView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyboardWatcher = new KeyboardWatcher(getActivity());
        keyboardWatcher.setListener(this);
        LogUtil.d("tag");
    }

    /**
     * Releases the keyboard watcher created in onCreate before the views go away.
     */
    @Override
    public void onDestroyView() {
        keyboardWatcher.destroy();
        super.onDestroyView();
    }

    public void onBackButtonClick() {
        // notify the hosting player activity of the back action
        Activity act = getActivity();
        if (act instanceof MpvActivity)
            ((MpvActivity) act).onBackClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_live_detail, container, false);
        // Arguments are read first because the tab pages built through initLoadData use videoId
        // and relatedVideoUrl.
        initDada();
        initView(view);

        // Asynchronous: coach names and chat ids appear when getAllCoachsListener runs, and
        // failures go to errorListener.
        HttpRequest.getAllCoachs(getAllCoachsListener, errorListener);
        initLoadData(null);
        return view;
    }


    /**
     * 隐藏内容部分
     */
    public void hiddenContent() {
        // Landscape: sets is_portrait to false and lets the player fill the whole layout with the
        // content hidden.
        is_portrait = false;
        other_view.setVisibility(View.GONE);
        player_layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

    }

    /**
     * 显示内容部分
     */
    public void showContent() {
        // Portrait: sets is_portrait to true, shows the content and limits the player to 200dp.
        is_portrait = true;
        other_view.setVisibility(View.VISIBLE);
        player_layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpTpPx(200)));

    }

    /**
     * Converts dp to pixels rounded to the nearest pixel: 200dp at density 1.5 gives 300.0 + 0.5,
     * cast to 300.
     */
    public int dpTpPx(float dp) {
        Resources r = getResources();
        DisplayMetrics dm = r.getDisplayMetrics();
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm) + 0.5);
    }

    /**
     * emoticonsCover and group are looked up before enablePopUpView, which fills group with page
     * dots and adds the popup into emoticonsCover.
     */
    protected void initView(View v) {
        LogUtil.d("tag");
        player_layout = v.findViewById(R.id.player_layout);
        other_view = v.findViewById(R.id.other);
        view_foot = v.findViewById(R.id.foot);
        // Inflated without a parent; enablePopUpView later adds it to emoticonsCover.
        popUpView = LayoutInflater.from(getActivity()).inflate(R.layout.emoticons_popup, null);
        group = (LinearLayout) popUpView.findViewById(R.id.viewGroup);
        emoticonsCover = (LinearLayout) v.findViewById(R.id.footer_for_emoticons);
        root_customer_container = (KeyboardDetectorRelativeLayout) v.findViewById(R.id.live_off_layout);
        enablePopUpView();
        enableFooterView(v);
        mViewPager = (ViewPager) v.findViewById(R.id.viewpager);
        mTabPageIndicator = (TabPageIndicator) v.findViewById(R.id.indicator);
        setupFab(v);
        // The floating button starts hidden because the first page shown is the comment tab.
        if (fab != null)
            fab.setVisibility(View.GONE);
    }

    /**
     * Returns true only when the panel was visible and got hidden, false when nothing changed.
     */
    public boolean hideBoxView() {
        boolean hidden = false;
        if (isBoxViewShow()) {
            emoticonsCover.setVisibility(View.GONE);
            hidden = true;
        }
        return hidden;
    }

    /**
     * Runs and clears any action queued by hideSoftInput, such as opening the emoticon panel.
     */
    public void onKeyboardDismiss() {

        keyBoardShow = false;
        if (runOnKeyboardDismiss != null) {
            runOnKeyboardDismiss.run();
            runOnKeyboardDismiss = null;
        }
    }

    /**
     * Stores the measured keyboard height under virtual_keyboard_height and closes the emoticon
     * panel so it does not stay open together with the keyboard.
     */
    public void onKeyboardShow(int height) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("sys_variable", 0);
        sharedPreferences.edit().putInt("virtual_keyboard_height", height).apply();
        boxViewHeight = height;
        keyBoardShow = true;
        hideBoxView();
    }

    private void setupFab(View v) {
        //Fab
        fab = (Fab) v.findViewById(R.id.fab);
        View sheetView = v.findViewById(R.id.fab_sheet);
        View overlay = v.findViewById(R.id.overlay);
        tv_Coach1 = (TextView) v.findViewById(R.id.tv_Coach1);
        tv_Coach2 = (TextView) v.findViewById(R.id.tv_Coach2);
        // Each coach entry opens a chat only for a logged-in user and only once its chat id has
        // arrived; otherwise it shows a login prompt or does nothing.
        tv_Coach1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GolfApplication.getsInstance().getActiveAccount() == null) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.please_login_text, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LogUtil.d("charid0 " + ucharId0);
                    if (!TextUtils.isEmpty(ucharId0))
                        getActivity().startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", ucharId0));
                }
            }
        });
        tv_Coach2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GolfApplication.getsInstance().getActiveAccount() == null) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.please_login_text, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LogUtil.d("charid1 " + ucharId1);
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
                setStatusBarColor(getResources().getColor(R.color.main_actionbar_color));
            }

            @Override
            public void onHideSheet() {
                // Restore status bar color
                setStatusBarColor(statusBarColor);
            }
        });

    }


    /**
     * hide keyboard
     */
    protected void hideSoftKeyboard() {

        // The hide is posted 100 ms later on the root view; the keyboard watcher then reports the
        // close, which runs any pending action.
        final View currentRoot = root_customer_container;
        if (currentRoot != null) {
            final InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            currentRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mgr.hideSoftInputFromWindow(currentRoot.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 100);
        }
    }

    /**
     * hide keyboard or emoji box
     */
    protected boolean hideSoftInput(Runnable runnable) {
        // If the keyboard is up, the runnable waits for onKeyboardDismiss; otherwise it runs at
        // once. Returns true only in the first case.
        boolean toggle = false;
        if (keyBoardShow) {
            toggle = true;
            runOnKeyboardDismiss = runnable;
            hideSoftKeyboard();
        } else {
            if (runnable != null) {
                runnable.run();
            }
            runOnKeyboardDismiss = null;
        }
        return toggle;
    }

    public boolean isBoxViewShow() {
        return emoticonsCover != null && emoticonsCover.getVisibility() == View.VISIBLE;
    }

    /**
     * Sizes the panel from getBoxViewHeight each time it opens; a visible panel or a missing cover
     * is left untouched.
     */
    private void showBoxView() {
        if (emoticonsCover != null && !isBoxViewShow()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emoticonsCover.getLayoutParams();
            params.height = getBoxViewHeight();
            emoticonsCover.setLayoutParams(params);
            emoticonsCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * get keyboard height
     */
    private int getBoxViewHeight() {
        // The returned height is 200dp in pixels while an activity is attached, else 460 pixels.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("sys_variable", 0);
        boxViewHeight = sharedPreferences.getInt("virtual_keyboard_height", 0);
        boxViewHeight = 0;
        if (boxViewHeight == 0) {
            if (getActivity() != null) {
                boxViewHeight = DisplayUtil.dip2px(getActivity(), 200);
                if (LogUtil.DEBUG)
                    LogUtil.d("键盘高度:200");
            } else
                boxViewHeight = 460;
        }
        return boxViewHeight;
    }

    /**
     * Does nothing before enableFooterView has found the input field.
     */
    public void setCharHintText(String hintText) {
        if (chat_content != null)
            chat_content.setHint(hintText);
    }

    private void enableFooterView(View v) {
        rl_footer_container = (RelativeLayout) v.findViewById(R.id.rl_footer_container);
        emoticonsButton = (ImageView) v.findViewById(R.id.emoticons_button);
        chat_content = (EditText) v.findViewById(R.id.chat_content);
        Button postButton = (Button) v.findViewById(R.id.post_button);


        // Closes the keyboard first and opens the panel only after the close is reported, or
        // immediately when no keyboard is up.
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

        // The panel is closed before sending, whether or not a request goes out.
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBoxView();
                sendMsg();
            }
        });

    }

    /**
     * Builds the text sent to the server. It first removes every image span from the live input,
     * so the picture names inserted by keyClickedIndex remain as plain text, then walks the text
     * by code points. Emoji from the system keyboard inside the emoticon range become the same
     * picture names, so U+1F647 (offset 71) becomes f071; any other code point is copied
     * unchanged.
     */
    public String toCommunicateString() {
        Spannable spankStr = chat_content.getText();
        String emo = "";
        int length = spankStr.length();
        DynamicDrawableSpan[] oldSpans = spankStr.getSpans(0, length, DynamicDrawableSpan.class);
        for (int i = 0; i < oldSpans.length; i++) {
            spankStr.removeSpan(oldSpans[i]);
        }
        int i = 0;
        // Steps by charCount so a surrogate pair is read as one code point; length is the char
        // count taken before the loop.
        while (i < length) {
            int tmpCodePoint = Character.codePointAt(spankStr, i);
            int charCount = Character.charCount(tmpCodePoint);
            // Code points U+1F600 up to, but not including, U+1F648 become "f0" plus the decimal
            // offset, as the picture names: U+1F605 gives "f005", U+1F61A (26) gives "f026".
            if (tmpCodePoint >= 0x1F600 && tmpCodePoint < 0x1F600 + NO_OF_EMOTICONS) {
                int val = tmpCodePoint - 0x1F600;
                if (val < 10)
                    emo += "f00" + val;
                else
                    emo += "f0" + val;
            } else
                emo += new String(Character.toChars(tmpCodePoint));
            // skip a following combining enclosing keycap
            if (i + charCount < length) {
                tmpCodePoint = Character.codePointAt(spankStr, i + charCount);
                if (tmpCodePoint == 8419) {
                    charCount += Character.charCount(tmpCodePoint);
                }
            }
            i = i + charCount;
        }
        return emo;
    }


    /**
     * Empty input only shows a toast. A logged-out user is sent to the login screen. Otherwise the
     * reply flag chooses between a reply, which takes comment and user ids from the comment tab,
     * and a top-level comment. Any non-empty text is cleared afterwards, including in the login
     * case.
     */
    public void sendMsg() {
        if (chat_content.getText().toString().length() > 0) {
            if (GolfApplication.getsInstance().getActiveAccount() == null) {
                getActivity().startActivity(new Intent(getActivity(), UserLoginActivity.class));
            } else {
                if (LogUtil.DEBUG)
                    LogUtil.d("评论内容" + chat_content.getText().toString());
                if (isReplyLouceng) {
                    // Cleared before sending, so a later send is a top-level comment unless
                    // setReply is called again.
                    isReplyLouceng = false;
                    if (webViewFragment != null)
                        HttpRequest.goToLouCengCommentReply(videoId, toCommunicateString(), webViewFragment.getCommentId(), webViewFragment.getBeReplyUserId(), sendVideoMsgListener, errorListener);
                } else
                    HttpRequest.goToLouCengComment(videoId, toCommunicateString(), sendVideoMsgListener, errorListener);
            }
            chat_content.setText("");
        } else {
            Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the emoticon picker. Names are padded to three digits by the choice of prefix, so 9
     * gives f009.png and 10 gives f010.png.
     */
    private void enablePopUpView() {
        ViewPager pager = (ViewPager) popUpView.findViewById(R.id.emoticons_pager);
        pager.setOffscreenPageLimit(3);
        ArrayList<String> fileNames = new ArrayList<String>();
        for (short i = 0; i < NO_OF_EMOTICONS; i++) {
            String emoticonName = "f00";
            if (i >= 10) emoticonName = "f0";
            fileNames.add(emoticonName + i + ".png");
        }
        //INITIALISING THE PAGERADAPTER CLASS
        EmoticonsPagerAdapter pageAdapter = new EmoticonsPagerAdapter(getActivity(), fileNames, this);
        pager.setAdapter(pageAdapter);
        pager.setOnPageChangeListener(pagerChangeListener);

        // One indicator per page the adapter reports; the group is emptied before the dots are
        // added.
        indicators = new ImageView[pageAdapter.getCount()];
        group.removeAllViews();

        for (int i = 0; i < indicators.length; i++) {
            ImageView dot = new ImageView(getActivity());
            // Each dot is a 5dp square with 5dp of space on both sides.
            int item_width = UiUtils.dip2px(getActivity(), 5);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(item_width, item_width);
            lp.setMargins(item_width, 0, item_width, 0);
            dot.setLayoutParams(lp);
            indicators[i] = dot;
            //the default selected is the first element
            indicators[i].setBackgroundColor(getResources().getColor(i == 0 ? R.color.main_tab_channel_text_color_sel : android.R.color.darker_gray));
            group.addView(dot);
        }

        // The popup lives inside emoticonsCover, so showing or hiding the cover shows or hides the
        // picker.
        emoticonsCover.addView(popUpView);
    }

    /**
     * Fills the two sheet entries from the first two coaches; the data list needs at least two
     * entries, and a null response leaves the entries unchanged.
     */
    Response.Listener<AllCoachs> getAllCoachsListener = new Response.Listener<AllCoachs>() {
        @Override
        public void onResponse(AllCoachs response) {
            if (response != null) {
                tv_Coach1.setText(response.getData().get(0).getNickName());
                tv_Coach2.setText(response.getData().get(1).getNickName());
                ucharId0 = response.getData().get(0).getUcharId();
                ucharId1 = response.getData().get(1).getUcharId();
            }

        }
    };

    /**
     * Shared by the coach and comment requests. An invalid login state logs out through
     * HuanxinLoginUtil, opens the login screen and finishes the host activity; any other error
     * shows a message, but only while the fragment is attached.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (error instanceof UserLoginStateInvalidError) {
                Activity activity = getActivity();
                if (activity != null) {
                    Toast.makeText(getActivity(), "用户登录状态失效,请重新登录", Toast.LENGTH_SHORT).show();
                    HuanxinLoginUtil.logOut(getActivity());
                    getActivity().startActivity(new Intent(getActivity(), UserLoginActivity.class));
                    activity.finish();
                }
            } else {
                if (isAdded()) {
                    Toast.makeText(getActivity(), VolleyErrorHelper.getMessage(error, getActivity()), Toast.LENGTH_SHORT).show();
                }
            }

        }
    };

    /**
     * Error code "0" counts as success and reloads the comment tab so the new post shows; any
     * other code shows a failure toast.
     */
    Response.Listener<NormalData> sendVideoMsgListener = new Response.Listener<NormalData>() {
        @Override
        public void onResponse(NormalData response) {
            if (response.getErrorCode().equals("0")) {
                Toast.makeText(getActivity(), "跟帖提交成功！", Toast.LENGTH_SHORT).show();
                if (webViewFragment != null)
                    webViewFragment.reload();
            } else
                Toast.makeText(getActivity(), "跟帖提交失败！", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Highlights the dot of the selected emoticon page and greys all others.
     */
    private ViewPager.SimpleOnPageChangeListener pagerChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < indicators.length; i++) {
                indicators[i].setBackgroundColor(getResources().getColor(position == i ? R.color.main_tab_channel_text_color_sel : android.R.color.darker_gray));
            }
        }
    };

    private int player_orientation = -1;

    /**
     * Set to false by hiddenContent and to true by showContent; also writable from outside through
     * setIs_portrait.
     */
    public boolean is_portrait = false;

    public void setIs_portrait(boolean is_portrait) {
        this.is_portrait = is_portrait;
    }

    private String code;

    /**
     * Reads the values only when the arguments hold the url key; otherwise these fields stay null.
     */
    protected void initDada() {
        if (getArguments().containsKey("url")) {
            videoName = getArguments().getString("videoName");
            videoId = getArguments().getString("videoId");
            summary = getArguments().getString("summary");
            content = getArguments().getString("content");
            adPos = getArguments().getString("adPos");
            adUrl = getArguments().getString("adUrl");
            price = getArguments().getString("price");
            relatedVideoUrl = getArguments().getString("relatedVideoUrl");
            code = "nicai";
        }
    }

    /**
     * Attaches the tab pages and links the indicator; page changes also toggle the footer and the
     * floating button.
     */
    protected void initLoadData(Program program) {
        mViewPager.setAdapter(getSimpleFragmentPagerAdapter());
        mTabPageIndicator.setViewPager(mViewPager);
        mTabPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The comment tab takes input from the footer; the other tabs show the coach
                // button instead.
                if (position == 0) {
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
            public void onPageScrollStateChanged(int state) {
                // Any change of scroll state closes the soft keyboard.
                DeviceUtils.hideSoftInput(getActivity());
            }
        });

    }

    /**
     * Pages are created from the tab titles, and an unmatched title yields null. Building the
     * comment page also stores it in webViewFragment, replacing any earlier instance.
     */
    private SimpleFragmentStatePagerAdapter<String> getSimpleFragmentPagerAdapter() {
        SimpleFragmentStatePagerAdapter<String> adapter = new SimpleFragmentStatePagerAdapter<String>(getChildFragmentManager(), Arrays.asList(tabs)) {

            @Override
            public Fragment getFragment(int position, String item) {
                Fragment fragment = null;
                if (item.equals("相关视频")) {
                    LogUtil.d("relatedVideoUrl " + relatedVideoUrl);
                    fragment = H5webFragment.newInstance(relatedVideoUrl);
                } else if (item.equals("详情简介")) {
                    if (LogUtil.DEBUG)
                        LogUtil.d("详情简介" + content);
                    // The detail page address is the detail base URL followed by the video id.
                    fragment = H5webFragment.newInstance(HttpRequest.VIDEO_PINGLUN_JIANJIE + videoId);
                } else if (item.equals("视频评论")) {
                    LogUtil.d("relatedVideoUrl " + relatedVideoUrl);
                    webViewFragment = WebViewFragment.newInstance(HttpRequest.getVideoComment(videoId), videoId, false, "videoCommentType");
                    fragment = webViewFragment;
                }
                return fragment;
            }

            @Override
            public CharSequence getTitle(int position, String item) {
                return item;
            }
        };
        return adapter;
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

    /**
     * Unregisters the accelerometer sensor if a caller has set one.
     */
    @Override
    public void onDestroy() {
        if (cnAccelerometerSensor != null)
            cnAccelerometerSensor.unregister();
        super.onDestroy();
        LogUtil.d("tag");
    }

    /**
     * Inserts the tapped picture at the cursor as its name, for example f012 from f012.png,
     * covered by a 20dp square image span, so the user sees the picture while the text keeps the
     * name that toCommunicateString sends.
     */
    @Override
    public void keyClickedIndex(String index) {

        // get the current position of the cursor
        int cursorPosition = chat_content.getSelectionStart();

        // using tokenizer to get the emoticon name without the .png
        // ex. from f000.png, take only the f000   which is the Text shortcut
        // which is the first token

        StringTokenizer tokens = new StringTokenizer(index, ".");
        String emoticonTag = tokens.nextToken();

        Drawable _bd = new BitmapDrawable(getResources(), ExpressionUtil.getImage(getActivity(), index));

        _bd.setBounds(0, 0, ExpressionUtil.dip2px(getActivity(), 20), ExpressionUtil.dip2px(getActivity(), 20));
        ImageSpan imageSpan = new ImageSpan(_bd);


        SpannableString spannableString = new SpannableString(emoticonTag);
        spannableString.setSpan(imageSpan, 0, emoticonTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // insert and update the content from the EditText
        chat_content.getText().insert(cursorPosition, spannableString);
    }

    /**
     * Sends a delete key press to the input field, as if the delete key were hit there.
     */
    @Override
    public void backClick() {
        KeyEvent backKey = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
        chat_content.dispatchKeyEvent(backKey);
    }

    /**
     * Switches the emoticon button to the keyboard icon while the keyboard is open; debug builds
     * also toast the height.
     */
    @Override
    public void onKeyboardShown(int keyboardSize) {
        onKeyboardShow(keyboardSize);
        if (emoticonsButton != null) {
            emoticonsButton.setImageResource(R.drawable.expression_keyboard_selector);
        }
        if (LogUtil.DEBUG && isAdded())
            Toast.makeText(getActivity(), "键盘打开" + keyboardSize, Toast.LENGTH_SHORT).show();
    }

    /**
     * Restores the face icon and runs any action that was waiting for the close.
     */
    @Override
    public void onKeyboardClosed() {
        onKeyboardDismiss();
        if (emoticonsButton != null) {
            emoticonsButton.setImageResource(R.drawable.expression_face_selector);
        }
        if (LogUtil.DEBUG && isAdded())
            Toast.makeText(getActivity(), "键盘关闭", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the url argument in a WebView with JavaScript enabled, hands every link the page opens
     * to the host activity's updateVideo instead of navigating, and replaces a failed main page
     * with a bundled 404 page. An empty url finishes the host activity.
     */
    public static class H5webFragment extends BaseFragment {
        private String addressUrl;
        private H5WebView h5WebView;

        public static H5webFragment newInstance(String url) {
            H5webFragment fra = new H5webFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            fra.setArguments(bundle);
            return fra;
        }

        private ProgressBar mProgressBar;
        private WebView mWebView;

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };

        private Callbacks callbacks;

        public interface Callbacks {
            void updateVideo(String url);
        }

        /**
         * The host activity must implement Callbacks, or the cast throws ClassCastException. The
         * reference is dropped on detach, so link taps after that reach no one.
         */
        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            this.callbacks = (Callbacks) activity;
        }

        @Override
        public void onDetach() {
            super.onDetach();
            this.callbacks = null;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = null;
            if (inflater != null)
                view = inflater.inflate(R.layout.html5_webview, container, false);
            if (!getArguments().getString("url").equals("")) {
                mProgressBar = (ProgressBar) view.findViewById(R.id.webview_progressbar);
                mWebView = (WebView) view.findViewById(R.id.main_content);
                view.findViewById(R.id.ll_jingying_progress).setVisibility(View.GONE);
                mWebView.getSettings().setJavaScriptEnabled(true);
                // Remote debugging of web contents is turned on only on KitKat and later and only
                // in debug builds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    LogUtil.d("webView debug mode!!");
                    if (LogUtil.DEBUG) {
                        WebView.setWebContentsDebuggingEnabled(true);
                    }
                }

                // On Lollipop and later, HTTP content is allowed inside HTTPS pages and
                // third-party cookies are accepted for this view.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptThirdPartyCookies(mWebView, true);
                }
                mWebView.setWebViewClient(new WebViewClient() {
                    // Returning true keeps the WebView from loading any link itself, even when the
                    // URL is empty or no host is attached.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (!TextUtils.isEmpty(url)) {
                            if (callbacks != null) {
                                LogUtil.d("callbacks");
                                callbacks.updateVideo(url);
                            }
                        }
                        return true;
                    }

                    // Only a failure of the page's own address swaps in the 404 page and toast;
                    // other failing URLs get default handling. addressUrl is set before loadUrl,
                    // so it is filled when this runs.
                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        if (addressUrl.equals(failingUrl)) {
                            mWebView.loadUrl("file:///android_asset/404.html");
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), getResources().getString(R.string.error_network), Toast.LENGTH_SHORT).show();
                        } else
                            super.onReceivedError(view, errorCode, description, failingUrl);
                    }
                });
                addressUrl = getArguments().getString("url");
                LogUtil.d(addressUrl + " addressUrl");
                mWebView.loadUrl(addressUrl);
            } else {
                // An empty url closes the whole host activity rather than showing a blank page.
                getActivity().finish();
            }
            return view;
        }

    }
}
