/*
 * Builds the home tab: a toolbar with city, search and dial entries, a row of menu buttons, a
 * fading banner carousel, and a two-page pager of video and court lists under a collapsing app
 * bar. onCreate sends the banner and video-category requests, and both answer through onResponse
 * or onErrorResponse, which keep the banner data and the category strings that the video-teaching
 * button reads later. onCreateView inflates only while the cached view is null, so initView and
 * the listeners it sets run once per fragment instance. The app bar offset listener switches
 * pull-to-refresh, list scrolling and the light or dark header scheme, and a pull reloads the
 * banners and both lists. The chosen and located city live in SharedPreferences keys read by
 * setupViewPager, updateCourts and isNeedShowSwtichCityDialog, and written by the switch-city
 * dialog.
 */
package www.project.golf.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyErrorHelper;
import com.bumptech.glide.Glide;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import www.project.golf.R;
import www.project.golf.application.GolfApplication;
import www.project.golf.model.BannerHome;
import www.project.golf.model.BannerHomeItem;
import www.project.golf.model.ScheduleHome;
import www.project.golf.model.VideoCat;
import www.project.golf.model.VideoCats;
import www.project.golf.ui.ActivityMatchActivity;
import www.project.golf.ui.CityListActivity;
import www.project.golf.ui.InformationActivity;
import www.project.golf.ui.MainActivity;
import www.project.golf.ui.OnlineCoachActivity;
import www.project.golf.ui.ScheduleActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.VideoNewCatActivity;
import www.project.golf.ui.WebViewActivity;
import www.project.golf.ui.ZongHeSouSuoActivity;
import www.project.golf.ui.widget.AppBarManager;
import www.project.golf.ui.widget.CustomSwipeToRefresh;
import www.project.golf.ui.widget.PageControlView;
import www.project.golf.ui.widget.SuperSwipeRefreshLayout;
import www.project.golf.util.AppJsonFileReader;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;
import www.project.golf.util.SharedPreferencesHelper;

/**
 * @describe Tab1(首页)
 */
public class NewHomeFragment extends BaseFragment implements Response.Listener, Response.ErrorListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, GestureDetector.OnGestureListener, View.OnTouchListener, AppBarManager {
    private static final String TAG = "HomeFragment";

    /**
     * 添加一些监听
     */
    private Button bt_court_hero_travel_menu;
    private Button bt_court_match_menu;
    private Button bt_court_online_coache_menu;
    private Button bt_court_message_menu;
    //订场入口
    private Button bt_court_book_menu;
    private Button bt_video_teach_menu;
    private TextView tv_mainSearch;
    //拨打电话
    private TextView tv_dial;
    //选择城市
    private TextView tv_location_choose;
    private AutoLinearLayout main_tab_search;

    /**
     * 手势处理
     */
    private GestureDetector mGestureDetector;
    /**
     * Page dots under the carousel, set from the flipper's child count and displayed index after
     * each fade-in ends and after the banners are rebuilt.
     */
    private PageControlView viewflipper_indicator;

    /**
     * Root view cached across onCreateView calls; once inflated, later calls detach it from its
     * old parent and return the same instance with its fields and listeners intact.
     */
    View v;

    /**
     * Last banner response, null until getBannerHome answers; initView passes it to
     * addBannerImages so banners that arrived before the view existed still get shown.
     */
    private BannerHome bannerHome = null;
    /**
     * Pull-to-refresh container wired up in initView; setRefreshing checks it and
     * main_tab_swipe_refresh for null separately, so either may be absent.
     */
    private SuperSwipeRefreshLayout main_tab_swipe_refresh_;
    /**
     * 滑动控件
     */
    CustomSwipeToRefresh main_tab_swipe_refresh;
    /**
     *轮播
     */
    private ViewFlipper mViewFlipper;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private AppBarLayout appbar;
    /**
     * Built once in setupViewPager with the video list at position 0 and the court list at
     * position 1; updateCourts, updateVideos, setListScrollEnabled and
     * getVisibleHeightForRecyclerViewInPx cast getItem results by those positions, so the order of
     * addFragment calls must not change.
     */
    private Adapter adapter;
    /**
     * Static list read by ArrayListFragment when it builds its list adapter.
     */
    static ArrayList<String> items = null;

    /**
     * 菜单数据
     */
    private final int video_teach_menu = 1;
    /**
     * These keys, with video_teach_menu above and the ones below, are only compared for equality
     * in startActivityForMenuType, so each value just has to be distinct from the others.
     */
    private final int court_online_coache_menu = 2;
    private final int court_book_menu = 3;
    private final int court_message_menu = 4;
    private final int court_match_menu = 5;
    private final int court_hero_travel_menu = 6;
    private final int main_search = 7;
    private final int dial = 8;
    private final int choose_city = 9;
    private TextView my_progress_bar_fresh_label;
    private ProgressBar progressBar;
    /**
     * Banner items in the same order as the flipper's children; goToDetailContent indexes it with
     * getDisplayedChild, so addBannerImages replaces both together.
     */
    private List<BannerHomeItem> bannerLists = null;

    /**
     * The requests go out before any view exists; an early banner response only stores bannerHome,
     * because addBannerImages does nothing while viewflipper_indicator is still null. The
     * GestureDetector takes this fragment as its listener so onTouch can route carousel touches to
     * onFling and onSingleTapUp.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HttpRequest.getBannerHome(getContext(), this, this);
        HttpRequest.jsonCatList(getContext(), this, this);
        mGestureDetector = new GestureDetector(this);
    }

    /**
     * When the fragment's view is recreated, for example after its container was torn down, the
     * cached view may still belong to the old container; removing it from that parent lets the
     * framework attach it again, since a view that has a parent can't be added elsewhere.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (v == null) {
            v = inflater.inflate(R.layout.new_fragment_home, container, false);
            initView(v);
        }
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        return v;
    }

    /**
     * 获取AppBarLayout
     *
     * @return
     */
    public AppBarLayout getAppbar() {
        return appbar;
    }

    /**
     * Order matters here: tv_location_choose must be found before isNeedShowSwtichCityDialog,
     * which skips everything when it is null; appbar must be found before setupViewPager hands it
     * to both list fragments; and the indicator must be set before addBannerImages, which does
     * nothing without it.
     */
    private void initView(View v) {
        Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        // The cast means this fragment can only be hosted by MainActivity; any other host throws
        // ClassCastException here.
        MainActivity activity = ((MainActivity) getActivity());
        activity.setCutomeActionBar(toolbar);

        bt_court_hero_travel_menu = (Button) v.findViewById(R.id.bt_court_hero_travel_menu);
        bt_court_match_menu = (Button) v.findViewById(R.id.bt_court_match_menu);
        bt_court_online_coache_menu = (Button) v.findViewById(R.id.bt_court_online_coache_menu);
        bt_court_message_menu = (Button) v.findViewById(R.id.bt_court_message_menu);
        bt_court_book_menu = (Button) v.findViewById(R.id.bt_court_book_menu);
        bt_video_teach_menu = (Button) v.findViewById(R.id.bt_video_teach_menu);

        tv_location_choose = (TextView) v.findViewById(R.id.tv_location_choose);
        //如果城市不相同则显示对话框
        isNeedShowSwtichCityDialog();

        tv_mainSearch = (TextView) v.findViewById(R.id.tv_mainSearch);

        main_tab_search = (AutoLinearLayout) v.findViewById(R.id.main_tab_search);
        tv_dial = (TextView) v.findViewById(R.id.tv_dial);

        bt_court_hero_travel_menu.setOnClickListener(this);
        bt_court_match_menu.setOnClickListener(this);
        bt_court_online_coache_menu.setOnClickListener(this);
        bt_court_message_menu.setOnClickListener(this);
        bt_court_book_menu.setOnClickListener(this);
        bt_video_teach_menu.setOnClickListener(this);
        tv_location_choose.setOnClickListener(this);
        tv_mainSearch.setOnClickListener(this);
        tv_dial.setOnClickListener(this);

        mViewPager = (ViewPager) v.findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) v.findViewById(R.id.main_tablayout);
        appbar = (AppBarLayout) v.findViewById(R.id.appbar);
        // Keeps both list pages attached while the other is shown, so scroll toggling and
        // refreshes reach fragments whose views still exist.
        mViewPager.setOffscreenPageLimit(2);
        setupViewPager();
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        //轮播效果
        mViewFlipper = (ViewFlipper) v.findViewById(R.id.viewflipper);
        // onTouch always returns true, so the flipper claims every touch and hands it to the
        // gesture detector for fling paging and tap-to-open.
        mViewFlipper.setOnTouchListener(this);
        //添加入场动画
        mViewFlipper.setInAnimation(getContext(), android.R.anim.fade_in);
        mViewFlipper.setOutAnimation(getContext(), android.R.anim.fade_out);
        //加载翻页的指示器
        viewflipper_indicator = (PageControlView) v.findViewById(R.id.viewflipper_indicator);
        // The dots are updated only when a fade-in finishes, so they follow auto-flips and
        // fling-driven flips alike, after the new banner is visible.
        mViewFlipper.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewflipper_indicator.setIndication(mViewFlipper.getChildCount(), mViewFlipper.getDisplayedChild());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (LogUtil.DEBUG && bannerHome != null && bannerHome.getData() != null) {
            LogUtil.d("tab qiehuan: " + bannerHome.getData().size());
        }
        // Shows banners stored by an earlier onResponse; when bannerHome is still null the else
        // branch only stops flipping, and the real fill happens when the response arrives.
        addBannerImages(bannerHome);

        /**
         *下拉控件
         */
        main_tab_swipe_refresh_ = (SuperSwipeRefreshLayout) v.findViewById(R.id.main_tab_swipe_refresh);
        // Inflated without a parent because SuperSwipeRefreshLayout takes ownership of it through
        // setHeaderView; the progress bar and label inside it are kept for the pull feedback.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_progresbar, null);

        /**
         * 下拉刷新控制
         */
        progressBar = (ProgressBar) headerView.findViewById(R.id.my_progress_bar);
        my_progress_bar_fresh_label = (TextView) headerView.findViewById(R.id.my_progress_bar_fresh_label);
        main_tab_swipe_refresh_.setHeaderView(headerView);
        /**
         * 自定义刷新
         */
        main_tab_swipe_refresh_.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            /**
             * 刷新的时候
             */
            @Override
            public void onRefresh() {
                // Same three steps as onRefresh below; the spinner is stopped by
                // setRefreshing(false) in onResponse or onErrorResponse, whichever answers first.
                HttpRequest.getBannerHome(getContext(), NewHomeFragment.this, NewHomeFragment.this);
                updateCourts();
                updateVideos();
            }

            /**
             * 拉动的距离
             * @param i
             */
            @Override
            public void onPullDistance(int i) {
            }

            /**
             * 下拉是否可用
             * @param b
             */
            @Override
            public void onPullEnable(boolean b) {

            }
        });
        tv_mainSearch = (TextView) v.findViewById(R.id.tv_mainSearch);
        /**
         * 监听状态栏折叠与展开的动作
         */
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (LogUtil.DEBUG) {
                    LogUtil.d("折叠动作:" + appBarLayout.getHeight() + "--- " + verticalOffset + "-- " + appBarLayout.getTotalScrollRange());
                }
                if (verticalOffset == 0) {
                    if (LogUtil.DEBUG) {
                        LogUtil.d("展开完毕");
                    }
                    setListScrollEnabled(true);
                    // Records the last settled state; the mid-motion branch below reads it only to
                    // choose its log message, since both of its paths lock the lists.
                    hasExpand = true;
                    main_tab_swipe_refresh_.setEnabled(true);
                    //如果顶部还是折叠时的配色,则恢复展开时的配色
                    if (tv_dial.getTextColors().getDefaultColor() == Color.parseColor("#333333")) {
                        LogUtil.d("颜色相同");
                        tv_mainSearch.setBackgroundResource(R.drawable.ic_main_tab_search_bg_start);
                        tv_mainSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_main_tab_search_start), null, null, null);
                        tv_mainSearch.setHintTextColor(Color.parseColor("#ffffff"));
                        tv_location_choose.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_main_tab_loaction_city_start), null, null);
                        tv_dial.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_main_tab_phone_start), null, null);
                        tv_dial.setTextColor(Color.parseColor("#ffffff"));
                        tv_location_choose.setTextColor(Color.parseColor("#ffffff"));
                    }
                } else {
                    // Any offset other than 0 disables the pull gesture, so dragging down inside a
                    // partly or fully collapsed bar scrolls instead of starting a refresh.
                    main_tab_swipe_refresh_.setEnabled(false);
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        hasExpand = false;
                        setListScrollEnabled(true);
                        if (LogUtil.DEBUG) {
                            LogUtil.d("折叠完毕");
                        }
                        tv_mainSearch.setBackgroundResource(R.drawable.ic_main_tab_search_bg_end);
                        tv_mainSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_main_tab_search_end), null, null, null);
                        tv_mainSearch.setHintTextColor(Color.parseColor("#afafaf"));
                        tv_location_choose.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_main_tab_loaction_city_end), null, null);
                        tv_dial.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_main_tab_phone_end), null, null);
                        tv_dial.setTextColor(Color.parseColor("#333333"));
                        tv_location_choose.setTextColor(Color.parseColor("#333333"));
                    } else {
                        // partially collapsed
                        if (hasExpand) {
                            if (LogUtil.DEBUG) {
                                LogUtil.d("状态栏正在折叠");
                            }
                            setListScrollEnabled(false);
                        } else {
                            if (LogUtil.DEBUG) {
                                LogUtil.d("状态栏正在展开");
                            }
                            setListScrollEnabled(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * 折叠
     */

    @Override
    public void collapseAppBar() {
        // Animated collapse; the offset listener in initView fires through the animation and
        // applies the collapsed scheme when it reaches the full range.
        appbar.setExpanded(false, true);
    }

    /**
     * 展开
     */
    @Override
    public void expandAppBar() {
        appbar.setExpanded(true, true);

    }

    /**
     * Visible list height is the window's decor height minus the app bar height and the court
     * list's header height, for example 1920 - 600 - 200 = 1120. Before the adapter exists all
     * three stay 0 and the result is 0; the heights are also 0 until layout has run.
     */
    @Override
    public int getVisibleHeightForRecyclerViewInPx() {
        int windowHeight = 0;
        int appBarHeight = 0;
        int headerViewHeight = 0;
        if (adapter != null) {
            MainTabBottomListFragment m = (MainTabBottomListFragment) adapter.getItem(1);

            windowHeight = getActivity().getWindow().getDecorView().getHeight();
            appBarHeight = appbar.getHeight();
            headerViewHeight = m.getHeaderView().getHeight();
        }
        return (windowHeight - (appBarHeight + headerViewHeight));
    }

    /**
     * 是否需要显示切换城市的对话框
     */
    private void isNeedShowSwtichCityDialog() {
        // The label shows the chosen city name, else the located name, else a fixed default. The
        // dialog appears whenever a located name exists and differs from the chosen name,
        // including when no city was chosen yet: with chosen empty and located "A", the label
        // reads "A" and the dialog still offers to switch to "A". A missing helper or label skips
        // everything.
        SharedPreferencesHelper sph = SharedPreferencesHelper.getInstance(getContext());
        if (sph != null) {
            String cityId = sph.getValue("COURT_CITYID");
            String locationCityName = sph.getValue("LOCATION_COURT_CITY");
            String currentCityName = sph.getValue("COURT_CITY");
            if (tv_location_choose != null) {
                //如果当前城市的名字不为空,则设置值
                if (!TextUtils.isEmpty(currentCityName)) {
                    tv_location_choose.setText(currentCityName);
                } else {
                    //如果当前城市的名字为空,则使用定位的名字
                    if (!TextUtils.isEmpty(locationCityName)) {
                        tv_location_choose.setText(locationCityName);
                    } else {
                        //定位城市为空则使用默认的北京
                        tv_location_choose.setText("北京");
                    }
                }
                tv_location_choose.getText().toString();
                if (LogUtil.DEBUG) {
                    LogUtil.d("cityId:" + cityId + "--显示的城市" + currentCityName + "--定位的城市:" + locationCityName);
                }
                //如果定位的城市名字与当前城市的名字不相同,则提示切换城市
                if (!TextUtils.isEmpty(locationCityName) && !locationCityName.equals(currentCityName)) {
                    showSwtichCityDialog(locationCityName);
                }
            }
        }
    }

    /**
     * The city id comes from COURT_CITYID, falling back to LOCATION_COURT_CITYID, and stays null
     * when both are empty or the helper is missing. The adapter and its two pages are built only
     * on the first call; later calls just reattach the same adapter to the pager.
     */
    private void setupViewPager() {
        if (mViewPager != null) {
            String cityId = null;
            SharedPreferencesHelper sph = SharedPreferencesHelper.getInstance(getContext());
            if (sph != null) {
                cityId = sph.getValue("COURT_CITYID");
                //如果COURT_CITYID为空,则使用定位CITYID
                if (TextUtils.isEmpty(cityId)) {
                    cityId = sph.getValue("LOCATION_COURT_CITYID");
                }
                if (LogUtil.DEBUG) {
                    LogUtil.d("cityId:" + cityId);
                }
            }
            if (adapter == null) {
                // The child fragment manager nests the page fragments inside this fragment, so
                // they follow its lifecycle rather than the activity's.
                adapter = new Adapter(getChildFragmentManager());
                MainTabVideoBottomListFragment mainTabVideoBottomListFragment = MainTabVideoBottomListFragment.newStance(MainTabVideoBottomListFragment.tabVideoType);
                adapter.addFragment(mainTabVideoBottomListFragment, "热门视频");
                mainTabVideoBottomListFragment.setAppbarLayout(appbar);
                MainTabBottomListFragment mainTabBottomListFragmen = MainTabBottomListFragment.newStance(MainTabBottomListFragment.tabCourtType, cityId);
                mainTabBottomListFragmen.setAppbarLayout(appbar);
                adapter.addFragment(mainTabBottomListFragmen, "热门球场");
            }
            mViewPager.setAdapter(adapter);
        }
    }

    /**
     * 取值更新球场数据
     */
    public void updateCourts() {
        // Unlike setupViewPager, only COURT_CITYID is read here, with no fallback to the located
        // id, so the court list is updated with null when no city has been chosen. The label
        // changes only when the stored name is non-empty, and the pager is notified afterwards.
        String cityId = null;
        SharedPreferencesHelper sph = SharedPreferencesHelper.getInstance(getContext());
        if (sph != null) {
            cityId = sph.getValue("COURT_CITYID");
            String cityName = sph.getValue("COURT_CITY");
            if (tv_location_choose != null && !TextUtils.isEmpty(cityName)) {
                tv_location_choose.setText(cityName);
            }
            if (LogUtil.DEBUG) {
                LogUtil.d("cityId:" + cityId);
            }
        }
        if (adapter != null) {
            MainTabBottomListFragment m = (MainTabBottomListFragment) adapter.getItem(1);
            if (m != null) {
                m.upateTheCourts(cityId);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 设置RecyclerView能否滑动
     */
    private void setListScrollEnabled(boolean isEnabled) {
        // Applies the same flag to both pages; the app bar offset listener calls it to lock the
        // lists while the bar is moving and unlock them once it settles.
        if (adapter != null) {
            MainTabVideoBottomListFragment m = (MainTabVideoBottomListFragment) adapter.getItem(0);
            if (m != null) {
                m.setScrollEnabled(isEnabled);
            }
            MainTabBottomListFragment m1 = (MainTabBottomListFragment) adapter.getItem(1);
            if (m1 != null) {
                m1.setScrollEnabled(isEnabled);
            }
        }
    }

    /**
     * 更新视频数据
     */
    private void updateVideos() {
        // Asks the video page to reload and then notifies the pager; does nothing before the
        // adapter exists.
        if (adapter != null) {
            MainTabVideoBottomListFragment m = (MainTabVideoBottomListFragment) adapter.getItem(0);
            if (m != null) {
                m.updateVideos();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Starts true because the app bar begins expanded; only the offset listener changes it.
     */
    private boolean hasExpand = true;

    /**
     * 请求错误 Listener but can not get the response
     *
     * @param error
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Either failing request, banner or categories, stops the spinner. The toast is shown only
        // while the fragment is attached, since getContext can be null after detachment.
        setRefreshing(false);
        if (isAdded()) {
            Toast.makeText(getContext(), VolleyErrorHelper.getMessage(error, getContext()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each layout is changed only while it is already refreshing, so this method can stop a
     * spinner but never start one; setRefreshing(true) would have no effect.
     */
    private void setRefreshing(boolean b) {
        if (main_tab_swipe_refresh_ != null && main_tab_swipe_refresh_.isRefreshing()) {
            main_tab_swipe_refresh_.setRefreshing(b);
        }
        if (main_tab_swipe_refresh != null && main_tab_swipe_refresh.isRefreshing()) {
            main_tab_swipe_refresh.setRefreshing(b);
        }
    }

    /**
     * response
     *
     * @param response
     */
    @Override
    public void onResponse(Object response) {
        // The first answer of any kind stops the spinner. The result is dispatched by runtime
        // type: a BannerHome replaces the stored banners and rebuilds the carousel, a VideoCats
        // updates the category strings, and any other type is ignored.
        setRefreshing(false);
        if (response != null) {
            if (response instanceof BannerHome) {
                bannerHome = (BannerHome) response;
                addBannerImages(bannerHome);
            } else if (response instanceof VideoCats) {
                VideoCats videoCat = (VideoCats) response;
                if (videoCat != null) {
                    List<VideoCat> videoCats = videoCat.getData();
                    addVideoCats(videoCats);
                }
            }
        }
    }

    // 首页视屏教学按钮的点击事件
    private String catName;
    /**
     * These three, with catName above, hold the strings of the category whose id is "8"; they stay
     * null until the category request or the bundled file supplies that entry, and are passed as
     * extras to VideoNewCatActivity.
     */
    private String secondsCats;
    private String thirdCats;

    /**
     * 获取二级分类
     *
     * @param videoCats
     */
    private void addVideoCats(List<VideoCat> videoCats) {
        //这是首页的视屏教学的小分类
        if (videoCats != null && videoCats.size() > 0) {
            // Every entry is checked, so when several share id "8" the last one wins; when none
            // match, the fields keep whatever values they had before.
            for (int i = 0; i < videoCats.size(); i++) {
                if ("8".equals(videoCats.get(i).getCatId())) {
                    catName = videoCats.get(i).getCatName();
                    secondsCats = videoCats.get(i).getSecondCats();
                    thirdCats = videoCats.get(i).getThirdCats();
                    if (LogUtil.DEBUG) {
                        LogUtil.d("首页: " + catName + "--" + secondsCats + "--" + thirdCats);
                    }
                }
            }
        }
    }

    /**
     * The condition holds only when the response is non-null and its data list is non-null and
     * non-empty; a null response, null data or an empty list all reach the else branch, which
     * stops flipping and leaves the previous images in place. Otherwise, once the indicator
     * exists, the flipper's children are replaced by one ImageView per item, each loaded by Glide
     * from its detail image URL.
     */
    private void addBannerImages(BannerHome response) {
        if (
                (response != null && (response.getData() == null || response.getData().size() != 0)) && (response == null || response.getData() != null)
        ) {
            if (viewflipper_indicator != null) {
                bannerLists = response.getData();
                if (mViewFlipper != null) {
                    mViewFlipper.removeAllViews();
                    if (bannerLists != null && bannerLists.size() > 0) {
                        for (int i = 0; i < bannerLists.size(); i++) {
                            ImageView imageView = new ImageView(getContext());
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            imageView.setLayoutParams(lp);
                            Glide.with(getContext()).load(bannerLists.get(i).getDetailImageUrl()).into(imageView);
                            mViewFlipper.addView(imageView);
                        }
                    }
                    // Starts auto-advancing using the flip interval already set on the flipper;
                    // fling gestures move it as well.
                    mViewFlipper.startFlipping();
                    // Syncs the dots right away, because no fade-in ends for the first child after
                    // the rebuild.
                    viewflipper_indicator.setIndication(mViewFlipper.getChildCount(), mViewFlipper.getDisplayedChild());
                }
            }
        } else {
            if (mViewFlipper != null) {
                mViewFlipper.stopFlipping();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Same three steps as the pull listener in initView, but using the activity as the request
        // context.
        HttpRequest.getBannerHome(getActivity(), this, this);//首页轮播图片
        updateCourts();
        updateVideos();
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Maps each clicked view id to a menu key; the search entry starts the search screen
        // directly, with the same intent that the main_search key would build.
        switch (v.getId()) {
            case R.id.tv_mainSearch:
                startActivity(new Intent(getContext(), ZongHeSouSuoActivity.class).putExtra("type", "video"));
                break;
            case R.id.bt_video_teach_menu:
                //视频教学的cat id=8
                startActivityForMenuType(video_teach_menu);
                break;
            case R.id.bt_court_book_menu:
                startActivityForMenuType(court_book_menu);
                break;
            case R.id.bt_court_message_menu:
                startActivityForMenuType(court_message_menu);
                break;
            case R.id.bt_court_online_coache_menu:
                startActivityForMenuType(court_online_coache_menu);
                break;
            case R.id.bt_court_match_menu:
                startActivityForMenuType(court_match_menu);
                break;
            case R.id.bt_court_hero_travel_menu:
                startActivityForMenuType(court_hero_travel_menu);
                break;
            case R.id.tv_location_choose:
                //选择城市
                startActivityForMenuType(choose_city);
                break;
            case R.id.tv_dial:
                //拨打电话
                startActivityForMenuType(dial);
                break;
            default:
                break;
        }
    }


    /**
     * 根据点击的按扭,启动对应的页面
     *
     * @param menuType
     */
    private void startActivityForMenuType(int menuType) {
        // Online coaching and court booking need an active account and open the login screen
        // without one. Video teaching opens VideoNewCatActivity with the stored category strings;
        // when thirdCats is still empty, the bundled jiaoxue.json is parsed first and passed
        // through addVideoCats to fill them. Match and hero travel pass fixed titles with URL
        // constants from HttpRequest; dial opens a confirmation dialog.
        if (menuType == court_online_coache_menu || menuType == court_book_menu) {
            if (GolfApplication.getsInstance().getActiveAccount() != null) {
                if (menuType == court_online_coache_menu) {
                    getActivity().startActivity(new Intent(getContext(), OnlineCoachActivity.class));
                } else if (menuType == court_book_menu) {
                    getActivity().startActivity(new Intent(getContext(), ScheduleActivity.class));
                }
            } else {
                getActivity().startActivity(new Intent(getContext(), UserLoginActivity.class));
            }
        } else if (menuType == video_teach_menu) {
            if (LogUtil.DEBUG) {
                LogUtil.d(secondsCats + "--" + catName + "---" + thirdCats);
            }
            //视频教学
            if (TextUtils.isEmpty(thirdCats)) {
                // The bundled file is read only when the network categories have not supplied
                // thirdCats; if it has no entry with id "8", the extras keep their earlier values,
                // possibly null.
                String jiaoxueJson = AppJsonFileReader.getJson(getContext(), "jiaoxue.json");
                VideoCats videoCats = JSON.parseObject(jiaoxueJson, VideoCats.class);
                if (videoCats != null) {
                    addVideoCats(videoCats.getData());
                }
                Intent intent = new Intent(getContext(), VideoNewCatActivity.class);
                intent.putExtra("title", catName);
                intent.putExtra("secondCats", secondsCats);
                intent.putExtra("thirdCats", thirdCats);
                //隐藏actionbar里的搜索,则设置一个字符串为video_search
                intent.putExtra("showActionBar", "video_search");
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), VideoNewCatActivity.class);
                intent.putExtra("title", catName);
                intent.putExtra("secondCats", secondsCats);
                intent.putExtra("thirdCats", thirdCats);
                //隐藏actionbar里的搜索,则设置一个字符串为video_search
                intent.putExtra("showActionBar", "video_search");
                getActivity().startActivity(intent);
            }
        } else if (menuType == court_match_menu) {
            getActivity().startActivity(new Intent(getContext(), ActivityMatchActivity.class).putExtra("title", "活动赛事").putExtra("url", HttpRequest.HUODONG_SAISHI_URL));
        } else if (menuType == court_message_menu) {
            getActivity().startActivity(new Intent(getContext(), InformationActivity.class).putExtra("title", "高球资讯"));
        } else if (menuType == court_hero_travel_menu) {
            getActivity().startActivity(new Intent(getContext(), VideoNewCatActivity.class).putExtra("title", "精鹰之旅").putExtra("url", HttpRequest.JINGYING_URL));

        } else if (menuType == main_search) {
            startActivity(new Intent(getContext(), ZongHeSouSuoActivity.class).putExtra("type", "video"));
        } else if (menuType == dial) {
            gotoDial();
        } else if (menuType == choose_city) {
            // The stored CITYLIST JSON is parsed into a ScheduleHome and passed as "citys", with
            // type 1 and from_type 5, to the city list screen; that screen starts only when
            // CITYLIST is non-empty.
            SharedPreferencesHelper sph = SharedPreferencesHelper.getInstance(getContext());
            Bundle bundle = new Bundle();
            if (LogUtil.DEBUG) {
                LogUtil.d("城市列表" + sph.getValue("CITYLIST"));
            }
            bundle.putSerializable("citys", JSON.parseObject(sph.getValue("CITYLIST"), ScheduleHome.class));
            bundle.putInt("type", 1);
            bundle.putInt("from_type", 5);
            if(!TextUtils.isEmpty(sph.getValue("CITYLIST"))){
                getActivity().startActivity(new Intent(getActivity(), CityListActivity.class).putExtras(bundle));
            }

        }
    }


    /**
     * 显示切换城市的对话框
     *
     * @param loactionCity 定位到的城市名称
     */
    private void showSwtichCityDialog(final String loactionCity) {
        // Choosing to switch sets the label, copies the located city keys over the current-city
        // keys and then calls MainActivity.switchCity; the preferences are written first, so any
        // later read of COURT_CITYID, such as in updateCourts, sees the located id. Cancel only
        // dismisses the dialog.
        new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("提示")
                .setMessage("系统定位到您现在的位置在" + loactionCity + ",是否切换到" + loactionCity + "?")
                .setPositiveButton(R.string.dialog_switch, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //向标题栏设置城市
                        dialog.dismiss();
                        if (tv_location_choose != null) {
                            tv_location_choose.setText(loactionCity);
                        }
                        //发一个通知刷新球场列表,同时将定位的城市id赋给选择城市的id
                        Activity activity = getActivity();
                        if (activity != null && activity instanceof MainActivity) {
                            MainActivity mainActivity = (MainActivity) activity;

                            if (mainActivity != null) {
                                swtichLocationCityToCurrentCity();
                                mainActivity.switchCity();
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create().show();

    }

    /**
     * Copies the four located-city values (province id, city id, name and the is-city flag) onto
     * their current-city counterparts, value for value, including empty ones.
     */
    private void swtichLocationCityToCurrentCity() {
        SharedPreferencesHelper sph = SharedPreferencesHelper.getInstance(getContext());
        String provinceId = sph.getValue("LOCATION_COURT_PROVINCEID");
        String courtId = sph.getValue("LOCATION_COURT_CITYID");
        String courtCity = sph.getValue("LOCATION_COURT_CITY");
        String courtIsCity = sph.getValue("LOCATION_COURT_ISCITY");
        sph.setValue("COURT_PROVINCEID", provinceId);
        sph.setValue("COURT_CITYID", courtId);
        sph.setValue("COURT_CITY", courtCity);
        sph.setValue("COURT_ISCITY", courtIsCity);
    }

    /**
     * Confirmation dialog before calling; the call starts only from the positive button.
     */
    private void gotoDial() {
        SpannableString span = new SpannableString("提示");
        span.setSpan(new AbsoluteSizeSpan(75), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("提示")
                .setMessage("示例平台官方电话:400-555-0100")
                .setPositiveButton(R.string.dial_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // ACTION_CALL places the call directly rather than opening the dialer, so
                        // the app needs the CALL_PHONE permission; without it startActivity throws
                        // SecurityException.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-555-0100"));
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * onTouch ignores the detector's result and always consumes the event, so returning false here
     * does not stop tap and fling detection.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * A tap on the carousel opens whichever banner is showing at that moment.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        goToDetailContent();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * Only the sign of the horizontal movement counts: a rightward swipe shows the previous
     * banner, a leftward one the next, and no horizontal movement does nothing. Velocity is
     * ignored, and the fling is always consumed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e2.getX() - e1.getX() > 0) {
            mViewFlipper.showPrevious();
        } else if (e2.getX() - e1.getX() < 0) {
            mViewFlipper.showNext();
        }
        return true;
    }

    /**
     * Returning true claims the whole gesture for the flipper, so parent views don't receive these
     * touches through this handler.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * 处理跳转
     */
    private void goToDetailContent() {
        // The displayed child index selects the banner item; it lines up with bannerLists because
        // addBannerImages rebuilds both from the same list in the same order.
        if (mViewFlipper != null && bannerLists != null && bannerLists.size() > 0) {
            BannerHomeItem bannerHomeItem = bannerLists.get(mViewFlipper.getDisplayedChild());
            if (bannerHomeItem != null) {
                // An isLink of "0" opens the in-app web view with the comment data. "1" hands the
                // URL to any app that views it. Any other value does nothing. An empty getCommentNum
                // is passed as 0; otherwise it must hold a decimal integer for Integer.valueOf.
                if ("0".equals(bannerHomeItem.getIsLink())) {//资讯
                    startActivity(
                            new Intent(getContext(), WebViewActivity.class).setData(Uri.parse(bannerHomeItem.getUrl())).putExtra("type", "informationInfo")
                                    .putExtra("commentUrl", bannerHomeItem.getCommentUrl())
                                    .putExtra("catId", bannerHomeItem.getCatId())
                                    .putExtra("contentId", bannerHomeItem.getContentId())
                                    .putExtra("num", TextUtils.isEmpty(bannerHomeItem.getCommentNum()) ? 0 : Integer.valueOf(bannerHomeItem.getCommentNum()))
                    );
                } else if ("1".equals(bannerHomeItem.getIsLink())) {//外链
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerHomeItem.getUrl()));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Reads a raw resource as text, one list entry per line; returns null when reading throws an
     * IOException.
     */
    private ArrayList<String> loadItems(int resId) {
        try {
            ArrayList<String> countries = new ArrayList<String>();
            final InputStream in = getResources().openRawResource(resId);

            final BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            String line;
            while ((line = reader.readLine()) != null) {
                countries.add(line);
            }

            reader.close();

            return countries;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Keeps fragments and titles in parallel lists, matched by index. getItem returns the stored
     * instance rather than creating a new one, which is what lets the enclosing fragment cast
     * pages by position and call them directly.
     */
    public static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Pages must be added before the adapter is set on the pager, because getCount is the size
         * of the fragment list.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

    /**
     * Shows the static items list with a stock two-line row layout; tapping a row does nothing.
     */
    public static class ArrayListFragment extends ListFragment {

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_2, items));
        }

        @Override
        public void onListItemClick(ListView lv, View v, int position, long id) {

        }
    }

}
