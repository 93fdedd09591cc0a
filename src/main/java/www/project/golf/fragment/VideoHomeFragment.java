/*
 * Runs the video-teaching home screen: an action bar, a pull-to-refresh list whose header is a
 * banner carousel, and a popup of video categories. onCreate requests the categories and stores
 * them for the popup. onCreateView binds the views, builds the list and requests the banner data.
 * Banner responses go into page_data, and initData pushes either that data or a one-item
 * placeholder into both the header and the list adapter; a failed request falls back to a local
 * JSON file. While the fragment is resumed, a handler advances the banner every 3000 ms.
 */
package www.project.golf.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import www.project.golf.R;
import www.project.golf.View.VideoBannerView;
import www.project.golf.adapter.VideoHomeAdapter;
import www.project.golf.model.VideoBanner;
import www.project.golf.model.VideoBannerItem;
import www.project.golf.model.VideoCat;
import www.project.golf.model.VideoCats;
import www.project.golf.ui.SearchActivity;
import www.project.golf.ui.widget.VideoHomePopWindow;
import www.project.golf.util.AppJsonFileReader;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;
import www.project.golf.util.ToastUtil;
import www.project.golf.widget.OverScrollListView;

/**
 * 视频教学首页
 */
public class VideoHomeFragment extends BaseFragment {

    private OverScrollListView listview;
    /**
     * SCROLL_VIEWPAGER and load_media both equal 1 without conflict: one is a handler message
     * code, the other an id passed to load_data.
     */
    private static final int SCROLL_VIEWPAGER = 1;
    private static final int load_media = 1;
    private VideoHomeAdapter adapter;
    VideoBannerView header_view;
    private VideoBanner page_data;
    private List<VideoCat> videoCats;
    private static Context mContext;
    @InjectView(R.id.action_bar_back)
    LinearLayout action_bar_back;
    @InjectView(R.id.tv_videoType)
    LinearLayout tv_videoType;
    @InjectView(R.id.custom_title)
    TextView custom_title;
    @InjectView(R.id.btn_teach_search)
    ImageView btn_teach_search;

    /**
     * No arguments are set; the context goes into a static field shared by every instance.
     */
    public static VideoHomeFragment newInstance(Context context) {
        VideoHomeFragment fragment = new VideoHomeFragment();
        mContext = context;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This request is sent before any view exists, so videoCats may still be null when the
        // category button is first tapped.
        HttpRequest.getVideoCat(getActivity(),videoCatListener,errorListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videohome, container, false);
        ButterKnife.inject(this, view);
        initListView(view);
        initView();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Starts the carousel loop. onPause removes the pending message, so the loop neither runs
        // while paused nor doubles up after resuming.
        handler.sendEmptyMessageDelayed(SCROLL_VIEWPAGER, 3000);
    }
    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(SCROLL_VIEWPAGER);
    }
    private void initListView(View v) {
        listview = (OverScrollListView) v.findViewById(android.R.id.list);
        adapter = new VideoHomeAdapter(getActivity());
        listview.enableLoadMore(false);
        listview.setDividerHeight(0);
        listview.addHeaderView(getHeaderView());
        listview.setOnRefreshListener(refresh_listener);
        listview.setAdapter(adapter);
        // The banner request is asynchronous, so the initData call below normally runs with
        // page_data still null and shows the placeholder until the response arrives.
        load_data(load_media);//首页轮播图
        initData(true);
    }
    private OverScrollListView.OnRefreshListener refresh_listener = new OverScrollListView.OnRefreshListener() {
        @Override
        public void onRefresh(Object bizContext) {
            if (adapter != null) {
                // Refreshing is finished right after reloadPage returns, without waiting for any
                // request it may start.
                adapter.reloadPage();
                listview.finishRefreshing();
            }
        }
    };
    private VideoBannerView getHeaderView() {
        // The banner view is created once and reused on later calls.
        if (getActivity() != null && header_view == null) {
            header_view = new VideoBannerView(getActivity());
        }
        return header_view;
    }
    private void initView() {
        tv_videoType.setVisibility(View.VISIBLE);
        custom_title.setText("视频");
        action_bar_back.setVisibility(View.GONE);
        btn_teach_search.setVisibility(View.VISIBLE);
    }
    @OnClick({R.id.action_bar_back,R.id.btn_teach_search,R.id.tv_videoType})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                getActivity().finish();
            break;
            case R.id.btn_teach_search:
                getActivity().startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("type", "video"));
                break;
            case R.id.tv_videoType:
                // Until the category request has succeeded, the tap does nothing.
                if(videoCats != null) {
                    VideoHomePopWindow addPopWindow = new VideoHomePopWindow(getActivity(), videoCats);
                    addPopWindow.showPopupWindow(tv_videoType);
                }
                break;
        }
    }
    @Override
    protected void load_data(int id) {
        // Skipped when the fragment is detached, since the request needs the activity.
        if (getActivity() != null) {
            switch (id) {
                case load_media://轮播
                    HttpRequest.getVideoHomeBanner(getActivity(), loadPageListener, loadPageErrorListener);
                    break;
            }
        }
    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SCROLL_VIEWPAGER:
                    if (header_view != null) {
                        header_view.showNextPage();
                    }
                    // Reposts itself after each step, which keeps the loop going until onPause
                    // removes the message; the repost happens even while header_view is null.
                    handler.sendEmptyMessageDelayed(SCROLL_VIEWPAGER, 3000);
                    break;
            }
        }
    };
    /**
     * 初始化各种所需要的数据 列表显示的视频 指南
     * @param isFirst
     */
    private void initData(boolean isFirst) {
        if(isFirst) {
            // Real data is used only when the banner response holds at least one item. Otherwise a
            // single placeholder item with an empty category id fills both header and list, and
            // the no-data message is shown with load_media as its load id.
            if (page_data != null && page_data.getData().size()>0) {
                header_view.setData(page_data.getData());
                adapter.refreshData(page_data, isFirst);
            } else {
                VideoBanner bannerHome = new VideoBanner();
                List<VideoBannerItem> list = new ArrayList<>();
                VideoBannerItem bannerHomeItem1 = new VideoBannerItem();
                bannerHomeItem1.setCatId("");
                bannerHomeItem1.setVideoName("样例频道");
                list.add(bannerHomeItem1);
                bannerHome.setData(list);
                header_view.setData(list);
                showConnectionFail(getView(), R.string.load_no_data, load_media);
                adapter.refreshData(bannerHome, isFirst);
            }

        }else{
            // With isFirst false the placeholder is always shown, whatever page_data holds, and
            // false is passed on to refreshData.
            VideoBanner bannerHome = new VideoBanner();
            List<VideoBannerItem> list = new ArrayList<VideoBannerItem>();
            VideoBannerItem bannerHomeItem1 = new VideoBannerItem();
            bannerHomeItem1.setCatId("");
            bannerHomeItem1.setVideoName("样例频道");
            list.add(bannerHomeItem1);
            bannerHome.setData(list);
            header_view.setData(list);
            showConnectionFail(getView(), R.string.load_no_data, load_media);
            adapter.refreshData(bannerHome, isFirst);
        }
    }
    private Response.Listener<VideoBanner> loadPageListener = new Response.Listener<VideoBanner>() {
        @Override
        public void onResponse(VideoBanner response) {
            // page_data is replaced before the check, so a failed or null response clears earlier
            // data; a null response takes the failure branch.
            page_data = response;
            if (response != null && response.getErrorCode().equals("0")) {
                initData(true);
                listview.finishRefreshing();
            } else {
                ToastUtil.show(getActivity(), "没有数据唉，在try一下吧！");
                initData(false);
                showConnectionFail(getView(), R.string.load_fail, load_media);
                listview.finishRefreshing();
            }
        }
    };
    Response.Listener<VideoCats> videoCatListener = new Response.Listener<VideoCats>() {
        @Override
        public void onResponse(VideoCats response) {
            // The categories are stored only when the message equals "success"; any other answer
            // keeps the previous list.
            if("success".equals(response.getMessage())){
                videoCats = response.getData();
            }else{
                if(getActivity() != null) {
                    Toast.makeText(getActivity(), "视频分类获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /**
     * Errors on the category request are ignored, and videoCats stays as it was.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    };
    Response.ErrorListener loadPageErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (LogUtil.DEBUG) {
                LogUtil.d("视频教学轮播离线: " + error.getMessage());
            }
            if (getActivity() == null) {
                return;
            }
            // The offline fallback parses a local JSON file read through AppJsonFileReader into
            // the same VideoBanner type. When parsing yields an object, it is shown as if it came
            // from the server.
            String jiaoxueJson = AppJsonFileReader.getJson(getActivity(), "jiaoxuelunbo.json");
            VideoBanner videoBanner = JSON.parseObject(jiaoxueJson,VideoBanner.class);
            if(videoBanner != null) {
                page_data = videoBanner;
                initData(true);
                listview.finishRefreshing();
            }
            listview.finishRefreshing();
        }
    };
}
