/*
 * Shows one category's videos in a pull-to-refresh grid that pages through results, and opens a
 * video screen when an item is tapped. The fragment is built through newInstance, whose arguments
 * onCreate reads; onCreateView inflates the layout and setMenuContentView wires up the listeners
 * and starts the first load. Refresh and load-more both call HttpRequest.goShipinList with the
 * shared pageStart. Results reach videoListListener or errorListener, which append to coachlists
 * or show the retry panel. The list coachlists is shared by the adapter and the click handler, so
 * a grid position indexes it directly.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.GridViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import www.project.golf.R;
import www.project.golf.application.GolfApplication;
import www.project.golf.model.VideoEntity;
import www.project.golf.model.VideoList;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.util.DisplayUtil;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;
import www.project.golf.util.NetUtils;
import www.project.golf.util.UiUtils;

public class VideoNewCatListFragment extends BaseFragment {

    /**
     * Same value as LogUtil.DEBUG; it only gates the per-item size logging in getView.
     */
    public static final boolean FLAG = LogUtil.DEBUG & true;
    private View view = null;
    /**
     * Index of the next page to request; each request sends it and then increments it, and
     * setMenuContentView puts it back to 0.
     */
    public int pageStart = 0;
    private GridViewFinal coachListView;
    private CoachListAdapter coachListAdapter;
    private static Context mContext;
    /**
     * Read from the arguments in onCreate; of these, only videoId (the catId argument) is sent
     * with requests.
     */
    private String secondCats, thirdCats, videoId;
    private PtrClassicFrameLayout ptr_gridview_layout;

    private static boolean isFlag = false;
    /**
     * Backing list for the grid: the adapter appends to it and reads from it, and the click
     * handler looks up the same position in it.
     */
    private List<VideoEntity> coachlists = new ArrayList<>();

    /**
     * thirdCats goes into the bundle only when it is non-null, so onCreate reads null for it
     * otherwise; the static isFlag records which case happened.
     */
    public static VideoNewCatListFragment newInstance(Context context, String secondCats, String thirdCats, String catId) {
        VideoNewCatListFragment fragment = new VideoNewCatListFragment();
        mContext = context;
        Bundle bundle = new Bundle();
        bundle.putString("secondCats", secondCats);
        if (thirdCats != null) {
            isFlag = true;
            bundle.putString("thirdCats", thirdCats);
        } else {
            isFlag = false;
        }
        bundle.putString("catId", catId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here, which holds for instances made by newInstance.
        secondCats = getArguments().getString("secondCats");
        thirdCats = getArguments().getString("thirdCats");
        videoId = getArguments().getString("catId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.video_teach_cat_list, container, false);
        ButterKnife.inject(this, view);

        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        setMenuContentView();
    }


    private void setMenuContentView() {
        ptr_gridview_layout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_gridview_layout);
        coachListView = (GridViewFinal) view.findViewById(R.id.ptr_gv_video);
        // A new view starts from page 0 with an empty list and gets its own adapter.
        pageStart = 0;
        coachlists.clear();
        coachListAdapter = null;
        ptr_gridview_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The request is asynchronous, so pageStart has already moved on when
                // videoListListener runs; for example, the first refresh asks for page 0 and the
                // callback sees pageStart 1.
                HttpRequest.goShipinList(videoListListener, errorListener, videoId, pageStart);
                pageStart++;
            }
        });

        // Ties the header's last-update time to this fragment.
        ptr_gridview_layout.setLastUpdateTimeRelateObject(this);
        coachListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                HttpRequest.goShipinList(videoListListener, errorListener, videoId, pageStart);
                pageStart++;
            }
        });

        // Calls onRefreshBegin at once, so page 0 loads without the user pulling.
        ptr_gridview_layout.autoRefresh();

        coachListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without an active account the tap only opens the login screen; no video is
                // opened.
                if (GolfApplication.getsInstance().getActiveAccount() == null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    // Guards the lookup below for a tap that arrives before any data has loaded.
                    if (coachlists == null || coachlists.isEmpty()) return;
                    VideoEntity videoEntity = coachlists.get(position);

                    Intent intent = new Intent();
                    intent.putExtra("videoName", videoEntity.getVideoName());

                    // The playable url and the isFree flag both come from query parameters of the
                    // entity's videoUrl; a parameter that is absent gives null.
                    intent.putExtra("url", Uri.parse(videoEntity.getVideoUrl()).getQueryParameter("videoUrl"));
                    intent.putExtra("videoId", String.valueOf(videoEntity.getId()));
                    intent.putExtra("isFree", Uri.parse(videoEntity.getVideoUrl()).getQueryParameter("isFree"));
                    intent.putExtra("summary", videoEntity.getSummary());
                    intent.putExtra("content", videoEntity.getContent());
                    // The related-videos address is the fixed prefix followed by the numeric id;
                    // for example, id 42 appends "42".
                    intent.putExtra("relatedVideoUrl", HttpRequest.VIDEO_RELATION_URL + videoEntity.getId());
                    UiUtils.startVideoActivityForIntent(getActivity(), intent);
                }
            }
        });
        // 7dp gaps, converted to pixels for the screen density.
        coachListView.setHorizontalSpacing(DisplayUtil.dpTpPx(getActivity(), 7));
        coachListView.setVerticalSpacing(DisplayUtil.dpTpPx(getActivity(), 7));

        // Shows the retry panel at once when offline; the next successful response hides it again.
        setNonetWorkView(view, coachListView);

    }

    /**
     * Called from both the success and the error paths, so neither the pull header nor the
     * load-more footer keeps spinning, whichever one started the request.
     */
    private void finishRefreshAndLoadMore()
    {
        ptr_gridview_layout.onRefreshComplete();
        coachListView.onLoadMoreComplete();
    }

    /**
     * 设置无网页面的属性
     */
    private void setNonetWorkView(View view, GridViewFinal gridView) {
        // Any exception during the lookups is printed and ignored, so setup continues.
        try {
            if (!NetUtils.isNetworkConnected(getActivity())) {
                view.findViewById(R.id.ll_second_refresh).setVisibility(View.VISIBLE);
                Button btn_first_refresh = (Button) view.findViewById(R.id.btn_second_refresh);
                btn_first_refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry goes through the refresh listener, so it requests the current
                        // pageStart, not necessarily page 0.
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


    Response.Listener<VideoList> videoListListener = new Response.Listener<VideoList>() {

        @Override
        public void onResponse(VideoList response) {
            if (LogUtil.DEBUG && response != null && response.getData() != null) {
                LogUtil.d("result" + response.getData().size());
            }
            // Whatever the page size, load-more stays enabled here; only the empty-page check
            // below turns it off.
            if (response != null && response.getData() != null && response.getData().size() < 11) {
                if (pageStart == 1) {
                    coachListView.setHasLoadMore(true);
                } else {
                    coachListView.setHasLoadMore(true);
                }
            } else {
                coachListView.setHasLoadMore(true);
            }

            // An empty or null data list ends paging. A null response adds nothing, but the
            // spinners are still stopped below.
            if (response != null && (response.getData() == null || response.getData().size() == 0)) {
                coachListView.setHasLoadMore(false);
            } else if (response != null) {
                // The adapter is created on the first non-empty page, because setMenuContentView
                // sets it back to null.
                if (coachListAdapter == null) {
                    coachListAdapter = new CoachListAdapter(getActivity());
                    coachListView.setAdapter(coachListAdapter);
                }

                // Appends rather than replaces, so pages build up in coachlists in the order they
                // arrive.
                coachListAdapter.addData(response.getData());
            }
            finishRefreshAndLoadMore();
            // A response came back, so the retry panel is hidden.
            view.findViewById(R.id.ll_second_refresh).setVisibility(View.GONE);
        }
    };
    /**
     * Stops the spinners and checks the connection again, which shows the retry panel only when
     * offline. pageStart keeps its advanced value, so the next request asks for the following
     * page.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtil.d("result" + error.getMessage());
            finishRefreshAndLoadMore();
            setNonetWorkView(view, coachListView);
        }
    };

    /**
     * Holds no list of its own; it renders the fragment's coachlists and appends to it.
     */
    private class CoachListAdapter extends BaseAdapter {


        private Context mContext;

        public CoachListAdapter(Context context) {
            this.mContext = context;
        }

        public void addData(List<VideoEntity> coaches) {
            coachlists.addAll(coaches);
            notifyDataSetChanged();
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row layout is inflated once and reused, but its child views are looked up again on
            // every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_video_item, null);
            }

            ImageView ib_message_item_pic = (ImageView) convertView.findViewById(R.id.ib_video_item_pic);

            TextView tv_message_eventsname = (TextView) convertView.findViewById(R.id.tv_video_eventsname);
            if (FLAG) {
                int width = DisplayUtil.dpTpPx(mContext, 168);
                LogUtil.d("postion:" + position + "--" + width + "--" + DisplayUtil.px2dip(mContext, (float) (width / 1.51)));
            }
            if (coachlists != null) {
                VideoEntity dataEntity = coachlists.get(position);

                if (dataEntity != null) {
                    // A row without a thumbnail URL makes no Glide call.
                    if (!TextUtils.isEmpty(dataEntity.getThumb())) {
                        Glide.with(mContext).load(dataEntity.getThumb()).into(ib_message_item_pic);
                    }

                    tv_message_eventsname.setText(dataEntity.getVideoName());
                }
            }

            return convertView;
        }
    }

}
