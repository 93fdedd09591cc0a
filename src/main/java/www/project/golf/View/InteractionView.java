/*
 * A home-screen RelativeLayout that inflates its own layout, binds widgets through ButterKnife and
 * connects a tab bar to a fragment pager. During construction it starts two HTTP requests. The
 * recommended-video response fills the grid, with the bundled cainiao.json used on error. The
 * category-list response stores the category whose id is "8" in catName, secondsCats and
 * thirdCats; the video button later passes these to VideoNewCatActivity, reading jiaoxue.json
 * first if thirdCats is still empty. Other buttons launch activities, some only with an active
 * account. Two list views share one adapter backed by coachlists.
 */
package www.project.golf.View;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import www.project.golf.R;
import www.project.golf.adapter.HomeVideoGrideAdapter;
import www.project.golf.application.GolfApplication;
import www.project.golf.fragment.NewHomeFragment;
import www.project.golf.model.BannerHome;
import www.project.golf.model.VideoBanner;
import www.project.golf.model.VideoCat;
import www.project.golf.model.VideoCats;
import www.project.golf.model.VideoCollectItem;
import www.project.golf.ui.ActivityMatchActivity;
import www.project.golf.ui.InformationActivity;
import www.project.golf.ui.LauchWebViewActivity;
import www.project.golf.ui.OnlineCoachActivity;
import www.project.golf.ui.ScheduleActivity;
import www.project.golf.ui.TeamActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.VideoNewCatActivity;
import www.project.golf.ui.ZongHeSouSuoActivity;
import www.project.golf.ui.widget.MListView;
import www.project.golf.util.AppJsonFileReader;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;

public class InteractionView extends RelativeLayout {
    /**
     * The msg.what value that handleMessage switches on.
     */
    private static final int REFRESH_ANIMATION = 1;

    @InjectView(R.id.gv_video)
    GridView gv_video;

    @InjectView(R.id.viewpager)
    ViewPager mViewPager;

    @InjectView(R.id.main_tablayout)
    TabLayout mTabLayout;

    /**
     * This array and animation_out are parallel arrays of enter and exit animations. handler picks
     * an index below animation_in.length, so both arrays must keep the same length for one index
     * to fit both.
     */
    int[] animation_in = new int[]{R.anim.alpha_in, R.anim.rotate_in, R.anim.zoom_in, R.anim.zoom_in_big};
    int[] animation_out = new int[]{R.anim.alpha_out, R.anim.rotate_out, R.anim.zoom_out, R.anim.zoom_out_big};
    private Context context;

    private HomeVideoGrideAdapter homeVideoGrideAdapter;

    /**
     * Handler() binds to the Looper of the constructing thread, so this view has to be created on
     * a thread that has one, normally the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case REFRESH_ANIMATION:
                    // With four entries, getRandom(4) yields 0 to 3.
                    int position = getRandom(animation_in.length);

                    break;

            }
        }
    };

    /**
     * Pages for MainPageAdapter. Its count is views.size() and its titles come from tabs at the
     * same index, so views must not hold more entries than tabs.
     */
    private final ArrayList<View> views = new ArrayList<>();
    /**
     * onTabSelected compares the selected tab's text with these two strings, so a toast appears
     * only when the pager adapter's page titles match them exactly.
     */
    private final String[] tabs = {"热门视频", "热门球场"};

    public void refreshData(BannerHome page, boolean tocap) {
        refreshAnimation();
    }


    /**
     * Every constructor ends up here, so init runs once per instance. context is assigned before
     * init because the HTTP calls, the Toasts and the FragmentActivity cast in setupViewPager all
     * read it.
     */
    public InteractionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        init();
    }


    /**
     * Chains to the two-argument constructor with null attributes, which then passes default style
     * 0. The later context assignment stores the same value again.
     */
    public InteractionView(Context context) {
        this(context, null);
        this.context = context;

    }

    public InteractionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;

    }

    private void init() {

        initInteractiveLayout();

    }

    private void initInteractiveLayout() {
        // Inflating with this as root attaches the layout's children directly to this view.
        // ButterKnife.inject then fills gv_video, mViewPager and mTabLayout and sets the click
        // listeners. Those fields are null until this point.
        LayoutInflater.from(getContext()).inflate(R.layout.media_interactive_layout, this);
        ButterKnife.inject(this);


        // Keeps up to two pages on each side of the current page alive, so with two tabs neither
        // page is destroyed when switching.
        mViewPager.setOffscreenPageLimit(2);
        setupViewPager(mViewPager);

        // Must follow setupViewPager, since the tab layout builds its tabs from the adapter
        // already set on the pager.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getText().equals(tabs[0])) {
                    Toast.makeText(context, tabs[0], Toast.LENGTH_SHORT).show();
                } else if (tab.getText().equals(tabs[1])) {
                    Toast.makeText(context, tabs[1], Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Fixed mode shows all tabs at once with equal widths and no scrolling.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Both requests are asynchronous. The listener fields are declared further down, but
        // instance field initializers run before any constructor body, so the listeners and
        // coachlists are already non-null here.
        HttpRequest.jsonRecommendVideo(context, jsonRecommendVideoListener, errorListener);
        HttpRequest.jsonCatList(context, jsonCatListListener, jsonCatListError);

        // Inflated with a null root, so these two page views are not attached anywhere in this
        // method.
        View first = LayoutInflater.from(getContext()).inflate(R.layout.fragment_main_page_list, null);
        View second = LayoutInflater.from(getContext()).inflate(R.layout.fragment_main_page_list, null);

        lv_video_collect = (MListView) first.findViewById(R.id.lv_video_collect);
        lv_video_collect2 = (MListView) second.findViewById(R.id.lv_video_collect);
        // Add test data.

        for (int i = 0; i < 10; i++) {
            VideoCollectItem videoCollectItem = new VideoCollectItem();
            videoCollectItem.setCatName(" 基础篇-基本挥杆" + i);
            videoCollectItem.setContent("这一节开始将向大家介绍全挥杆的挥杆技巧，这部分内容共有十节课程。事实上，完成全部的挥杆动作只需要两秒钟，但是就在这短短的时间内却有很多动作需要完成。那么从这节开始，我们将从站姿到上杆的初期动作开始讲起，类容有很多，请大家认真观看！相信通过这十节类容的学习，将会对您的挥杆产生很大的帮助。");
            videoCollectItem.setCreateTime("2016-05-17");
            videoCollectItem.setVideoId(53);
            videoCollectItem.setVideoName("1.从站位到上杆的初期阶段");
            videoCollectItem.setThumb("http://golf-media.example/uploads/court/2015/11/09/13/29/2015110913291447046958580.319_thumb.jpg");
            coachlists.add(videoCollectItem);
        }

        // The adapter reads the enclosing coachlists rather than its constructor argument, so both
        // list views show the same items and both follow any addData call.
        coachListAdapter = new CoachListAdapter(null, context);
        lv_video_collect.setAdapter(coachListAdapter);
        lv_video_collect2.setAdapter(coachListAdapter);

    }

    private void setupViewPager(ViewPager viewPager) {
        // The cast requires context to be a FragmentActivity; any other Context throws
        // ClassCastException here during construction.
        NewHomeFragment.Adapter adapter = new NewHomeFragment.Adapter(((FragmentActivity) context).getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    @OnClick({R.id.ll_video, R.id.tv_mainSearch, R.id.ll_reserve, R.id.ll_information, R.id.ll_team, R.id.ll_club, R.id.ll_ballmeet, R.id.ll_activies, R.id.ll_jingying})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.ll_video:
                if (LogUtil.DEBUG) {
                    LogUtil.d(secondsCats + "--" + catName + "---" + thirdCats);
                }

                // An empty thirdCats means the category response has not delivered an id "8"
                // entry. The bundled jiaoxue.json is then scanned the same way before launching.
                // If that file also lacks id "8", the intent carries null extras.
                if (TextUtils.isEmpty(thirdCats)) {
                    String Json = AppJsonFileReader.getJson(context, "jiaoxue.json");
                    VideoCats videoCats = JSON.parseObject(Json, VideoCats.class);

                    if (videoCats != null && videoCats.getData() != null && videoCats.getData().size() > 0) {

                        for (int i = 0; i < videoCats.getData().size(); i++) {
                            // Calling equals on the literal means a null catId simply fails to
                            // match. There is no break, so when several entries match, the last
                            // one wins.
                            if ("8".equals(videoCats.getData().get(i).getCatId())) {
                                catName = videoCats.getData().get(i).getCatName();
                                secondsCats = videoCats.getData().get(i).getSecondCats();
                                thirdCats = videoCats.getData().get(i).getThirdCats();
                                if (LogUtil.DEBUG) {
                                    LogUtil.d("离线首页: " + catName + "--" + secondsCats + "--" + thirdCats);
                                }
                            }
                        }

                    }
                    Intent intent = new Intent(context, VideoNewCatActivity.class);
                    intent.putExtra("title", catName);
                    intent.putExtra("secondCats", secondsCats);
                    intent.putExtra("thirdCats", thirdCats);
                    intent.putExtra("showActionBar", "video_search");
                    context.startActivity(intent);

                } else {
                    Intent intent = new Intent(context, VideoNewCatActivity.class);
                    intent.putExtra("title", catName);
                    intent.putExtra("secondCats", secondsCats);
                    intent.putExtra("thirdCats", thirdCats);
                    intent.putExtra("showActionBar", "video_search");
                    context.startActivity(intent);

                }

                break;
            case R.id.tv_mainSearch:
                context.startActivity(new Intent(context, ZongHeSouSuoActivity.class).putExtra("type", "video"));
                break;
            case R.id.ll_reserve:
                // Without an active account the user is sent to UserLoginActivity instead. ll_team
                // and ll_ballmeet follow the same pattern.
                if (GolfApplication.getsInstance().getActiveAccount() != null) {
                    context.startActivity(new Intent(context, ScheduleActivity.class));
                } else {
                    context.startActivity(new Intent(context, UserLoginActivity.class));
                }
                break;
            case R.id.ll_information:
                context.startActivity(new Intent(context, InformationActivity.class).putExtra("title", "高球资讯"));
                break;
            case R.id.ll_team:
                if (GolfApplication.getsInstance().getActiveAccount() != null) {
                    context.startActivity(new Intent(context, TeamActivity.class));
                } else {
                    context.startActivity(new Intent(context, UserLoginActivity.class));
                }
                break;
            case R.id.ll_club:
                if (GolfApplication.getsInstance().getActiveAccount() == null) {
                    context.startActivity(new Intent(context, UserLoginActivity.class));
                } else {
                    // The club URL is built by getContainsUserIdUrl and is reached only when an
                    // account is active.
                    context.startActivity(new Intent(context, LauchWebViewActivity.class).putExtra("title", "俱乐部").putExtra("url", HttpRequest.getContainsUserIdUrl(HttpRequest.CLUB_URL)));

                }

                break;
            case R.id.ll_ballmeet:

                if (GolfApplication.getsInstance().getActiveAccount() != null) {
                    context.startActivity(new Intent(context, OnlineCoachActivity.class));
                } else {
                    context.startActivity(new Intent(context, UserLoginActivity.class));
                }
                break;
            case R.id.ll_activies:
                context.startActivity(new Intent(context, ActivityMatchActivity.class).putExtra("title", "活动赛事").putExtra("url", HttpRequest.HUODONG_SAISHI_URL));

                break;
            case R.id.ll_jingying:
                // Unlike ll_video, this sends a title and a url extra to VideoNewCatActivity
                // instead of category extras.
                context.startActivity(new Intent(context, VideoNewCatActivity.class).putExtra("title", "精鹰之旅").putExtra("url", HttpRequest.JINGYING_URL));
                break;

        }
    }


    public void refreshAnimation() {
    }


    /**
     * Returns 0 to length-1. A length of zero or less makes nextInt throw
     * IllegalArgumentException.
     */
    private int getRandom(int length) {

        return new Random().nextInt(length);
    }

    /**
     * Written by jsonCatListListener or by the offline branch of onclick, and read by onclick.
     * Volley delivers responses on the main thread, so the writes and reads do not interleave.
     */
    private String catName;
    private String secondsCats;
    private String thirdCats;
    private VideoCat videoCat;

    Response.Listener<VideoCats> jsonCatListListener = new Response.Listener<VideoCats>() {
        @Override
        public void onResponse(VideoCats videoCatsResult) {

            // Requires error code "0" and non-empty data. As in onclick, the last entry whose
            // catId is "8" decides the three fields.
            if (videoCatsResult != null && "0".equals(videoCatsResult.getErrorCode())
                    && videoCatsResult.getData().size() > 0) {
                for (int i = 0; i < videoCatsResult.getData().size(); i++) {
                    if ("8".equals(videoCatsResult.getData().get(i).getCatId())) {
                        catName = videoCatsResult.getData().get(i).getCatName();
                        secondsCats = videoCatsResult.getData().get(i).getSecondCats();
                        thirdCats = videoCatsResult.getData().get(i).getThirdCats();
                        if (LogUtil.DEBUG) {
                            LogUtil.d("首页: " + catName + "--" + secondsCats + "--" + thirdCats);
                        }
                    }
                }

            }

        }
    };


    /**
     * A failure leaves the three category fields unchanged, so the next ll_video click falls back
     * to jiaoxue.json.
     */
    Response.ErrorListener jsonCatListError = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    };

    Response.Listener<VideoBanner> jsonRecommendVideoListener = new Response.Listener<VideoBanner>() {
        @Override
        public void onResponse(VideoBanner videoBanner) {
            // When the error code is not "0", the grid keeps whatever adapter it already had,
            // which on first load is none.
            if (videoBanner != null && "0".equals(videoBanner.getErrorCode())) {
                homeVideoGrideAdapter = new HomeVideoGrideAdapter(context, videoBanner.getData());
                gv_video.setAdapter(homeVideoGrideAdapter);
            } else {
                if (LogUtil.DEBUG) {
                    LogUtil.d("菜鸟边高手 数据为空:");
                }

            }

        }
    };

    /**
     * On a network error the grid is filled from the bundled cainiao.json instead. If parsing
     * returns null, nothing is set.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (LogUtil.DEBUG) {
                LogUtil.d("菜鸟边高手 数据为空 进入离线模式:" + volleyError.getMessage());
            }

            String caiNiaoJson = AppJsonFileReader.getJson(context, "cainiao.json");
            VideoBanner videoBanner = JSON.parseObject(caiNiaoJson, VideoBanner.class);


            if (videoBanner != null) {
                homeVideoGrideAdapter = new HomeVideoGrideAdapter(context, videoBanner.getData());
                gv_video.setAdapter(homeVideoGrideAdapter);

            }
        }
    };

    private CoachListAdapter coachListAdapter;
    MListView lv_video_collect;
    MListView lv_video_collect2;

    private List<VideoCollectItem> coachlists = new ArrayList<>();

    /**
     * Each page is a prebuilt View from views. instantiateItem returns the view itself as the page
     * key, which is why isViewFromObject can compare by identity.
     */
    private class MainPageAdapter extends PagerAdapter {

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position];
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    public class CoachListAdapter extends BaseAdapter {

        private Context mContext;


        public CoachListAdapter(List<VideoCollectItem> pushMessages, Context activity) {
            this.mContext = activity;
        }

        /**
         * Appends to the shared coachlists. Because both list views use this one adapter, a single
         * notifyDataSetChanged refreshes both.
         */
        public void addData(List<VideoCollectItem> pushMessages) {
            coachlists.addAll(pushMessages);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return coachlists.size();
        }

        @Override
        public Object getItem(int i) {
            return coachlists.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids shift when items are inserted before a row.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // A recycled convertView is reused, and the child views are looked up again on every
            // call.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_activity_video_collect_item, viewGroup,
                        false);
            }
            ImageView ib_message_item_pic = (ImageView) view.findViewById(R.id.ib_video_collect_item_pic);
            TextView tv_message_title = (TextView) view.findViewById(R.id.tv_video_collect_title);
            TextView tv_message_eventsname = (TextView) view.findViewById(R.id.tv_video_collect_eventsname);
            TextView tv_video_publish_time = (TextView) view.findViewById(R.id.tv_video_publish_time);

            if (LogUtil.DEBUG) {
                LogUtil.d("postion:" + i);
            }
            if (coachlists != null) {// 保存在内存
                final VideoCollectItem dataEntity = coachlists.get(i);
                if (dataEntity != null) {

                    // An empty thumbnail skips the Glide load, leaving the ImageView with whatever
                    // it showed before, which for a recycled row is the previous row's image. The
                    // title and category name behave the same way.
                    if (!TextUtils.isEmpty(dataEntity.getThumb())) {
                        Glide.with(mContext)
                                .load(dataEntity.getThumb())
                                .centerCrop().placeholder(R.drawable.ic_message_progress)
                                .dontAnimate().into(ib_message_item_pic);
                    }

                    String videoName = dataEntity.getVideoName();
                    if (!TextUtils.isEmpty(videoName)) {
                        // Strips line breaks: "1.\r\nA" becomes "1.A", and the result is then
                        // trimmed.
                        tv_message_title.setText(dataEntity.getVideoName().replaceAll("(\\r\\n|\\r|\\n|\\n\\r)", "").trim());
                    }

                    String catName = dataEntity.getCatName();
                    if (!TextUtils.isEmpty(catName)) {
                        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                        p.matcher(catName);
                        // The category name is parsed as HTML, so tags in it are rendered rather
                        // than shown as text.
                        tv_message_eventsname.setText(Html.fromHtml(catName));
                    }

                    // Set even when empty, so a recycled row never keeps the previous row's time.
                    tv_video_publish_time.setText(dataEntity.getCreateTime());
                }
            }

            return view;
        }
    }
}
