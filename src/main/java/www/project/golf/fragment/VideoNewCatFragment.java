/*
 * Shows a drop-down menu of video categories above a paged grid of videos. Tab titles come from
 * the ';'-separated secondCats argument. thirdCats holds one ';' group per panel, each a ','-list
 * of "id|text" items; picking an item sets videoId, clears the list and pulls to refresh. Refresh
 * and load-more both call HttpRequest.goShipinList with videoId and pageStart, and the Volley
 * listeners either append the results to coachlists, which CoachListAdapter reads, or swap in the
 * retry views on error. The last picked category is kept through SharedPreferencesHelper and
 * restored the next time the fragment is created.
 */
package www.project.golf.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.finalteam.loadingviewfinal.GridViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyErrorHelper;
import com.bumptech.glide.Glide;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import www.project.golf.R;
import www.project.golf.adapter.VideoContentItemAdapter;
import www.project.golf.application.GolfApplication;
import www.project.golf.model.VideoEntity;
import www.project.golf.model.VideoList;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.VideoNewCatActivity;
import www.project.golf.util.DisplayUtil;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;
import www.project.golf.util.NetUtils;
import www.project.golf.util.SharedPreferencesHelper;
import www.project.golf.util.UiUtils;

/**
 * 两级分类
 */
public class VideoNewCatFragment extends BaseFragment {
    private View view = null;
    @InjectView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    /**
     * Raw argument strings. secondCats holds the ';'-separated tab titles. thirdCats holds
     * ';'-separated panels of ','-separated "id|text" items and may be null.
     */
    private String secondCats;
    private String thirdCats;
    /**
     * Static, so every instance shares one value. newInstance stores the caller's context and
     * onCreate replaces it with the host activity, so the last write wins.
     */
    private static Context mContext;
    /**
     * Equal to LogUtil.DEBUG; gates the extra debug logging in this class.
     */
    public static final boolean FLAG = LogUtil.DEBUG & true;
    private boolean isFirstShow;
    private static boolean isFlag = false;
    /**
     * Preference keys for the last picked category id, its label and its grid position, all
     * written by saveUserViewPosition.
     */
    private static final String CLASS_VIDEO_ID = "class_video_id";
    private static final String CLASS_VIDEO_ITEM_TEXT = "class_video_item_text";
    public static final String TAB_ID = "tab_id";
    private static final String CLICK_POSITION = "click_position";
    /**
     * Category id sent with every list request. It is set from a panel pick, from preferences, or
     * from the first thirdCats entry.
     */
    private String videoId;
    /**
     * Content area under the menu, inflated in setMenuContentView. It holds the pull-to-refresh
     * grid and the empty and no-network retry panels.
     */
    private View conentViews;
    private GridViewFinal coachListView;
    private GridView gv_item_list_content;
    private PtrClassicFrameLayout ptr_gridview_layout;
    private CoachListAdapter coachListAdapter;
    /**
     * Next page to request. Each request sends the current value and then increments it, so the
     * first autoRefresh asks for page 0 and the first load-more asks for page 1. resetVideoList
     * sets it back to 0.
     */
    public int pageStart = 0;// 一开始请求的是第0 页
    /**
     * Backing list for CoachListAdapter. addData appends to it, resetVideoList clears it, and the
     * grid's item click indexes it directly.
     */
    private List<VideoEntity> coachlists = new ArrayList<VideoEntity>();


    /**
     * Puts secondCats into the arguments, and thirdCats only when it is non-null, so onCreate
     * reads thirdCats as null when none was given.
     */
    public static VideoNewCatFragment newInstance(Context context, String secondCats, String thirdCats) {
        VideoNewCatFragment fragment = new VideoNewCatFragment();
        mContext = context;
        Bundle bundle = new Bundle();
        bundle.putString("secondCats", secondCats);
        if (thirdCats != null) {
            isFlag = true;
            bundle.putString("thirdCats", thirdCats);
        }else {
            isFlag = false;
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the static context with the host activity; later preference reads and the
        // adapters use it.
        mContext = getActivity();
        secondCats = getArguments().getString("secondCats");
        thirdCats = getArguments().getString("thirdCats");
        isFirstShow = true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_newvideocat, container, false);
        // Must run before initView, which calls setDropDownMenu on the injected mDropDownMenu.
        ButterKnife.inject(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        // Four panels are inflated from one layout, one per menu tab. The menu receives all four
        // even when thirdCats did not fill them.
        View constellationView = getActivity().getLayoutInflater().inflate(R.layout.video_item_content_fudong, null);
        View constellationView2 = getActivity().getLayoutInflater().inflate(R.layout.video_item_content_fudong, null);
        View constellationView3 = getActivity().getLayoutInflater().inflate(R.layout.video_item_content_fudong, null);
        View constellationView4 = getActivity().getLayoutInflater().inflate(R.layout.video_item_content_fudong, null);

        gv_item_list_content = (GridView) constellationView.findViewById(R.id.gv_item_list_content);
        // Panels get adapters only when thirdCats has four ';' groups, one per panel. Otherwise
        // the grids stay without items.
        if (!TextUtils.isEmpty(thirdCats) && thirdCats.split("\\;").length > 3){
            setGridView(gv_item_list_content,thirdCats.split("\\;")[0].trim().split("\\,"));
            setGridView((GridView) constellationView2.findViewById(R.id.gv_item_list_content),thirdCats.split("\\;")[1].trim().split("\\,"));
            setGridView((GridView) constellationView3.findViewById(R.id.gv_item_list_content),thirdCats.split("\\;")[2].trim().split("\\,"));
            setGridView((GridView) constellationView4.findViewById(R.id.gv_item_list_content),thirdCats.split("\\;")[3].trim().split("\\,"));
        }
        // Must come before the autoRefresh call below, because it creates conentViews and
        // ptr_gridview_layout and registers the refresh listener that sends the request.
        setMenuContentView();
        final List<View> popupViews = new ArrayList<>();
        popupViews.add(constellationView);
        popupViews.add(constellationView2);
        popupViews.add(constellationView3);
        popupViews.add(constellationView4);
        // Only sets the activity title from saved preferences. When both saved values are present,
        // the host must be a VideoNewCatActivity or the cast fails.
        restoreLastClickPositin(popupViews);
        // Tab titles come from splitting secondCats on ';'. For example, "Swing;Putting;Short
        // game;Drills" gives four tabs, matching the four panels.
        mDropDownMenu.setDropDownMenu(Arrays.asList(getArguments().getString("secondCats").split(";")), popupViews, conentViews);
        // A saved id from an earlier pick wins. Otherwise the id of the first item in the first
        // panel is used: thirdCats "12|Grip,13|Stance;21|Driver" gives "12". With neither, videoId
        // stays empty or null.
        videoId = SharedPreferencesHelper.getInstance(mContext).getValue(CLASS_VIDEO_ID);
        if (TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(thirdCats)) {
            videoId = thirdCats.split("\\;")[0].trim().split("\\,")[0].split("\\|")[0];
        }

        if (FLAG && !TextUtils.isEmpty(thirdCats)) {
            LogUtil.d("缓存分类url:" + HttpRequest.VIDEO_TEACH_URL + videoId);
            LogUtil.d("第一个分类:" + HttpRequest.VIDEO_TEACH_URL + thirdCats.split("\\;")[0].trim().split("\\,")[0].split("\\|")[0]);
        }
        // Starts the first load once videoId is known.
        ptr_gridview_layout.autoRefresh();
    }


    private void setMenuContentView() {
        conentViews = getActivity().getLayoutInflater().inflate(R.layout.video_teach_content, null);

        ptr_gridview_layout = (PtrClassicFrameLayout) conentViews.findViewById(R.id.ptr_gridview_layout);
        coachListView = (GridViewFinal) conentViews.findViewById(R.id.ptr_gv_video);

        // autoRefresh, both retry buttons and every panel pick end up in this listener.
        ptr_gridview_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉刷新
                HttpRequest.goShipinList(videoListListener, errorListener, videoId, pageStart);
                // Incremented right after the request is queued, before its response arrives, so
                // the next call asks for the following page.
                pageStart = pageStart + 1;//记得加一啊
            }
        });
        ptr_gridview_layout.setLastUpdateTimeRelateObject(this);

        coachListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                //加载更多
                HttpRequest.goShipinList(videoListListener, errorListener, videoId, pageStart);
                pageStart = pageStart + 1;//记得加一啊

            }
        });
        // Without an active account, a tap opens the login screen instead of the video.
        coachListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(GolfApplication.getsInstance().getActiveAccount() == null){
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                }else if (coachlists != null && !coachlists.isEmpty()) {
                    // position indexes coachlists directly; this works because the adapter reads
                    // the same list.
                    VideoEntity videoEntity = coachlists.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("videoName", videoEntity.getVideoName());
                    // The player url and the free flag are query parameters of the entry's
                    // videoUrl. For example, "...?videoUrl=a.mp4&isFree=1" gives url "a.mp4" and
                    // isFree "1". A missing parameter gives a null extra.
                    intent.putExtra("url", Uri.parse(videoEntity.getVideoUrl()).getQueryParameter("videoUrl"));
                    intent.putExtra("isFree",Uri.parse(videoEntity.getVideoUrl()).getQueryParameter("isFree"));
                    intent.putExtra("videoId", String.valueOf(videoEntity.getId()));
                    intent.putExtra("summary", videoEntity.getSummary());
                    intent.putExtra("content", videoEntity.getContent());
                    intent.putExtra("relatedVideoUrl", HttpRequest.VIDEO_RELATION_URL + videoEntity.getId());
                    UiUtils.startVideoActivityForIntent(getActivity(), intent);

                }
            }
        });
        coachListView.setHorizontalSpacing(DisplayUtil.dpTpPx(getActivity(), 7));
        coachListView.setVerticalSpacing(DisplayUtil.dpTpPx(getActivity(), 7));
        // The grid starts shown and the empty panel hidden.
        setContentVisibility(true);
    }

    Response.Listener<VideoList> videoListListener = new Response.Listener<VideoList>() {

        @Override
        public void onResponse(final VideoList response) {
            if(LogUtil.DEBUG && response != null && response.getData() != null)
            LogUtil.d("result" + response.getData().size());
            // Shows the grid again if an earlier error hid it.
            setContentVisibility(true);
            // A page with fewer than 10 items counts as the last one and turns load-more off. For
            // example, 7 items turn it off and 10 keep it on. A null response or null data leaves
            // load-more on.
            if (response != null && response.getData() != null && response.getData().size() < 10) {
                if (pageStart == 1) {
                    coachListView.setHasLoadMore(false);
                } else {
                    coachListView.setHasLoadMore(false);
                }
            } else {
                coachListView.setHasLoadMore(true);
            }

            // An empty page adds nothing and leaves the adapter unset. On the first non-empty page
            // the adapter is created, and each page's items are appended to coachlists.
            if (response != null && response.getData() != null && response.getData().size() == 0) {//返回请求已经没有更多数据了
                coachListView.setHasLoadMore(false);
            } else if (response != null && response.getData() != null) {
                if (coachListAdapter == null) {
                    coachListAdapter = new CoachListAdapter(getActivity());
                    coachListView.setAdapter(coachListAdapter);
                }
                coachListAdapter.addData(response.getData());//刷新数据
            }
            // Ends both indicators, because this one listener serves both pull-to-refresh and
            // load-more.
            finishRefreshAndLoadMore();
        }
    };


    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtil.d("result" + error.getMessage());
            // Stops the spinners so a failed request does not leave them running.
            finishRefreshAndLoadMore();
            // Shows the second retry panel only when the device is offline. The grid is then
            // hidden and the empty panel is shown with its own retry button.
            setNonetWorkView(conentViews, coachListView);
            setContentVisibility(false);
            // The toast needs an attached activity, because the fragment may be detached by the
            // time Volley answers.
            if (isAdded()) {
                Toast.makeText(getActivity(), VolleyErrorHelper.getMessage(error, getActivity()), Toast.LENGTH_SHORT).show();
            }
        }
    };


    private void finishRefreshAndLoadMore() {
        ptr_gridview_layout.onRefreshComplete();
        coachListView.onLoadMoreComplete();
    }


    /**
     * true shows the grid and hides ll_coach_refresh. false hides the grid, shows ll_coach_refresh
     * and wires its retry button through setEmptView. Both branches read conentViews, so it must
     * already be inflated.
     */
    private void setContentVisibility(boolean setIsVisible) {
        if (setIsVisible) {
            if (ptr_gridview_layout != null && ptr_gridview_layout.getVisibility() == View.GONE) {
                ptr_gridview_layout.setVisibility(View.VISIBLE);
            }
            LinearLayout emtyView = (LinearLayout) conentViews.findViewById(R.id.ll_coach_refresh);
            if (emtyView != null && emtyView.getVisibility() == View.VISIBLE) {
                conentViews.findViewById(R.id.ll_coach_refresh).setVisibility(View.GONE);
            }
        } else {
            if (ptr_gridview_layout != null && ptr_gridview_layout.getVisibility() == View.VISIBLE) {
                ptr_gridview_layout.setVisibility(View.GONE);
            }
            setEmptView(conentViews);
            LinearLayout emtyView = (LinearLayout) conentViews.findViewById(R.id.ll_coach_refresh);
            if (emtyView != null && emtyView.getVisibility() == View.GONE) {
                conentViews.findViewById(R.id.ll_coach_refresh).setVisibility(View.VISIBLE);
            }
        }
    }

    private void setEmptView(View view) {
        if (view != null) {
            LinearLayout ll_coach_refresh = (LinearLayout) view.findViewById(R.id.ll_coach_refresh);
            if (ll_coach_refresh != null) {
                ll_coach_refresh.setVisibility(View.VISIBLE);
            }
            Button btn_first_refresh = (Button) view.findViewById(R.id.btn_coach_refresh);
            if (btn_first_refresh != null) {
                // Both retry buttons do the same thing: empty the list, return to page 0 and pull
                // to refresh with the current videoId.
                btn_first_refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetVideoList();
                        ptr_gridview_layout.autoRefresh();
                    }
                });
            }
        }
    }

    private void setNonetWorkView(View view, GridViewFinal gridView) {
        // Any exception, such as one from a missing panel or button view, is printed and ignored
        // so the error handling carries on.
        try {
            if (!NetUtils.isNetworkConnected(getActivity())) {
                view.findViewById(R.id.ll_second_refresh).setVisibility(View.VISIBLE);
                Button btn_first_refresh = (Button) view.findViewById(R.id.btn_second_refresh);
                btn_first_refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetVideoList();
                        ptr_gridview_layout.autoRefresh();
                    }
                });
            } else {
                view.findViewById(R.id.ll_second_refresh).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示上次选择的分类标题
     */
    private void restoreLastClickPositin(List<View> popupViews) {
        // The title needs both the saved TAB_ID and the saved item label; if either is empty, the
        // title is left as it is. clickPosition is only logged.
        String tabId = SharedPreferencesHelper.getInstance(mContext).getValue(TAB_ID);
        int clickPosition = SharedPreferencesHelper.getInstance(mContext).getIntValue(CLICK_POSITION);
        String tabIdText = SharedPreferencesHelper.getInstance(mContext).getValue(CLASS_VIDEO_ITEM_TEXT);
        if (!TextUtils.isEmpty(tabId) && !TextUtils.isEmpty(tabIdText))
            ((VideoNewCatActivity) getActivity()).setCustomTitle(tabId + "-" + tabIdText);

        if (FLAG) LogUtil.d("tabId:" + tabId + " clickPosition:" + clickPosition);
    }

    private void setGridView(GridView gridView, final String[] param2) {
        // param2 holds one panel's "id|text" strings.
        VideoContentItemAdapter videoContentItemAdapter = new VideoContentItemAdapter(mContext, param2);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (FLAG) LogUtil.d(HttpRequest.VIDEO_TEACH_URL + "--" + param2[position].split("\\|")[0] + "--" + (parent.getItemAtPosition(position) + "").split("\\|")[0]);
                // Closes the menu before reloading so the grid underneath is visible.
                mDropDownMenu.closeMenu();
                String video =  parent.getItemAtPosition(position)+"";
                // The picked item's string must contain '|', because index 1 is read without a
                // check. For example, "21|Driver" gives videoId "21" and label "Driver".
                videoId = video.split("\\|")[0];
                String videoText = video.split("\\|")[1];

                // The reset must come before autoRefresh. This way the new category starts at page
                // 0 on an empty list instead of appending to the old category's items.
                resetVideoList();

                ptr_gridview_layout.autoRefresh();

                String tabId = SharedPreferencesHelper.getInstance(mContext).getValue(TAB_ID);
                if (!TextUtils.isEmpty(tabId) && !TextUtils.isEmpty(videoText))
                    ((VideoNewCatActivity) getActivity()).setCustomTitle(tabId + "-" + videoText);
                // Saved so the next creation requests this category and restores its title.
                saveUserViewPosition(videoId, videoText, position);
                if (FLAG) LogUtil.d("tabId:" + videoText + " clickPosition:" + position);
            }
        });
        gridView.setAdapter(videoContentItemAdapter);
    }

    /**
     * Clears the list the adapter reads and notifies the adapter, so the grid drops the old
     * items at once.
     */
    private void resetVideoList() {
        // Back to page 0 so the next refresh requests the first page for the current videoId.
        pageStart = 0;
        coachlists.clear();
        if (coachListAdapter != null) coachListAdapter.notifyDataSetChanged();
    }

    //记录选过的
    private void saveUserViewPosition(String videoId, String tabIdText, int clickPosition) {
        SharedPreferencesHelper.getInstance(mContext).setValue(CLASS_VIDEO_ID, videoId);
        SharedPreferencesHelper.getInstance(mContext).setValue(CLASS_VIDEO_ITEM_TEXT, tabIdText);
        SharedPreferencesHelper.getInstance(mContext).setValue(CLICK_POSITION, clickPosition);
    }

    /**
     * Reads and writes the fragment's coachlists instead of keeping its own list, so
     * resetVideoList and addData change exactly what it shows.
     */
    private class CoachListAdapter extends BaseAdapter {
        private Context mContext;

        public void addData(List<VideoEntity> coaches) {
            coachlists.addAll(coaches);
            notifyDataSetChanged();
        }


        public CoachListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return coachlists.size();
        }

        @Override
        public Object getItem(int position) {
            return coachlists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are list positions, so they change whenever the list is cleared.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when one is given; the image and title views are looked
            // up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_video_item, null);
            }
            ImageView ib_message_item_pic = (ImageView) convertView.findViewById(R.id.ib_video_item_pic);
            TextView tv_message_eventsname = (TextView) convertView.findViewById(R.id.tv_video_eventsname);
            if (LogUtil.DEBUG) {
                int width = DisplayUtil.dpTpPx(mContext, 168);
                LogUtil.d("postion:" + position + "--" + width + "--" + DisplayUtil.px2dip(mContext, (float) (width / 1.51)));
            }
            if (coachlists != null) {
                VideoEntity dataEntity = coachlists.get(position);
                if (dataEntity != null) {
                    // A thumbnail is loaded only when its url is non-empty. The loading drawable
                    // shows while Glide fetches it, with the fade animation turned off.
                    if (!TextUtils.isEmpty(dataEntity.getThumb())) {
                        Glide.with(mContext).load(dataEntity.getThumb()).placeholder(R.drawable.ic_video_loading).dontAnimate().into(ib_message_item_pic);
                    }
                    tv_message_eventsname.setText(dataEntity.getVideoName());
                }
            }

            return convertView;
        }
    }
}
