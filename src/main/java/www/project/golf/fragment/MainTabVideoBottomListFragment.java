/*
 * Shows the home page's list of hot videos in a RecyclerView, with a trailing footer row. The
 * fragment asks HttpRequest for data in onCreate, and onResponse later builds the list. For video
 * data, onResponse swaps the contents of hotVideoList and calls setupRecyclerView, which installs
 * a layout manager, a scroll listener and a new adapter over that same list. The inner adapter
 * picks one of three row layouts by position. Tapping a video row sends users who are not logged
 * in to the login screen; for others, goToVideoDetail opens the player with values read from the
 * item's URL.
 */
package www.project.golf.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import www.project.golf.R;
import www.project.golf.application.GolfApplication;
import www.project.golf.model.HotCourts;
import www.project.golf.model.HotCoutItem;
import www.project.golf.model.HotVideoItem;
import www.project.golf.model.HotVideos;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;
import www.project.golf.util.UiUtils;

/**
 * 描述: 首页 视频Thumb列表
 */
public class MainTabVideoBottomListFragment extends BaseFragment implements Response.Listener, Response.ErrorListener{

    /**
     * Value stored under the "tabType" argument; onCreate and setupRecyclerView compare against it
     * to choose the video request and the adapter setup.
     */
    public static final int tabVideoType = 0;

    /**
     * Value of the "tabType" argument that makes onCreate request hot courts instead of videos.
     */
    public static final int tabCourtType = 1;

    public static int tabType = 0;

    /**
     * Written by setScrollEnabled; in this class it is read only by the debug log in onScrolled.
     */
    private boolean shouldScrollEnabled = true;

    /**
     * Backing list shared with the adapter, which keeps this same list rather than a copy;
     * onResponse clears it and setupRecyclerView refills it.
     */
    private ArrayList<HotVideoItem> hotVideoList = new ArrayList<>();

    private RecyclerView rv;

    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Builds the fragment with only "tabType" in its arguments, so onCreate can choose which
     * request to send.
     */
    public static MainTabVideoBottomListFragment newStance(int tabType){
        MainTabVideoBottomListFragment mainVideoTabBottomListFragment = new MainTabVideoBottomListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabType", tabType);
        mainVideoTabBottomListFragment.setArguments(bundle);
        return mainVideoTabBottomListFragment;
    }


    /**
     * Declared for court items, but no method here fills or reads it.
     */
    private ArrayList<HotCoutItem> hotCourts = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request goes out before any view exists, so the response may arrive before rv is
        // set; setupRecyclerView skips all work when the view is null.
        Bundle bundle = getArguments();
        if (bundle != null){
            if (bundle.getInt("tabType") == tabVideoType){
                HttpRequest.getHotVideoList(this, this);
            }else if (bundle.getInt("tabType") == tabCourtType){
                // newStance puts no "provinceId" into the bundle, so for fragments built by it
                // this argument reads as null.
                HttpRequest.getHotCourtList(getContext(), bundle.getString("provinceId"), this, this);
            }
        }
    }

    /**
     * Sends the video request again; onResponse then replaces the list contents and builds a fresh
     * adapter.
     */
    public void updateVideos() {
        HttpRequest.getHotVideoList(this, this);
    }

    /**
     * The flag is inverted because the parameter means "disabled"; before onCreateView has run, rv
     * is null and the call does nothing.
     */
    public void disabledRecyleView(boolean disabled) {
        if (rv != null) {
            rv.setEnabled(!disabled);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the inner RecyclerView is kept in rv and returned; responses configure it later.
        View view = inflater.inflate(R.layout.fragment_cheese_list, container, false);
        rv = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        return rv;
    }

    /**
     * Rebuilt on every setupRecyclerView call, and read by the scroll listener to find the first
     * fully visible row.
     */
    private LinearLayoutManager linearLayoutManager;

    public void setScrollEnabled(boolean enabled) {
        shouldScrollEnabled = enabled;
    }


    /**
     * Configures the view each time a non-empty response arrives. For the video tab, obj must be a
     * List<HotVideoItem>; the unchecked cast fails at runtime otherwise. For the court tab, no
     * adapter is attached here.
     */
    private void setupRecyclerView(RecyclerView recyclerView, Object obj) {
        if (recyclerView != null ){
            Bundle bundle = getArguments();

            linearLayoutManager = new LinearLayoutManager(recyclerView.getContext()) {
                @Override
                public boolean canScrollVertically() {
                    // Returns the default answer from LinearLayoutManager, so vertical scrolling
                    // works as usual.
                    return super.canScrollVertically();
                }
            };

            recyclerView.setLayoutManager(linearLayoutManager);

            // The listener from an earlier response is removed first, so repeated responses leave
            // only one listener on rv.
            if (scrollListener != null) {
                rv.removeOnScrollListener(scrollListener);
            }
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Acts only once scrolling has stopped. Position 0 means the top row is fully
                    // visible; in any other position, the state is logged in debug builds.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();

                        if (position == 0) {
                            if (appBarLayout != null) {
                            }
                        } else if (LogUtil.DEBUG) {
                            LogUtil.d("onScrollStateChanged:" + newState);
                            if (appBarLayout != null) {
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    if (LogUtil.DEBUG) {
                        LogUtil.d("should scroll:" + shouldScrollEnabled);
                    }
                    if (!shouldScrollEnabled) {
                    }

                }
            };
            rv.addOnScrollListener(scrollListener);

            if (bundle != null) {
                if (bundle.getInt("tabType") == tabVideoType) {
                    // hotVideoList was cleared in onResponse just before this call, so this adds
                    // the new results instead of appending to the old ones.
                    hotVideoList.addAll((List<HotVideoItem>) obj);
                    // A new adapter is made for each response, but it wraps the same hotVideoList
                    // instance.
                    SimpleStringRecyclerViewAdapter simpleStringRecyclerViewAdapter = new SimpleStringRecyclerViewAdapter(getContext(), hotVideoList);
                    rv.setAdapter(simpleStringRecyclerViewAdapter);
                    simpleStringRecyclerViewAdapter.notifyDataSetChanged();
                }else if (bundle.getInt("tabType") == tabCourtType){
                }
            }
        }
    }

    /**
     * Draws amount entries with replacement, so duplicates can occur. For example, array {"a","b"}
     * with amount 3 could give ["b","b","a"]. An amount of 0 returns an empty list. An empty array
     * with a positive amount throws from Random.nextInt(0).
     */
    private List<String> getRandomSublist(String[] array, int amount) {
        ArrayList<String> list = new ArrayList<>(amount);
        Random random = new Random();
        while (list.size() < amount) {
            list.add(array[random.nextInt(array.length)]);
        }
        return list;
    }

    private AppBarLayout appBarLayout;

    /**
     * Stores the layout for the scroll listener's checks; it can stay null.
     */
    public void setAppbarLayout(AppBarLayout layout) {
        appBarLayout = layout;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Returns at once if the fragment is no longer attached; no other handling follows.
        if (!isAdded()){
            return;
        }
    }

    @Override
    public void onResponse(Object response) {

        // Null, empty or unknown responses leave the current list and adapter as they are.
        if (response == null){
            return;
        }
        if (response instanceof HotVideos) {
            List<HotVideoItem> hotVideos = ((HotVideos) response).getData();
            if (hotVideos != null && hotVideos.size() > 0) {
                // The clear happens before setupRecyclerView checks for a view, so a response that
                // lands before onCreateView empties the list and adds nothing back.
                hotVideoList.clear();
                if (LogUtil.DEBUG) {
                    LogUtil.d("HotVideos" + hotVideos.size());
                }
                setupRecyclerView(rv, ((HotVideos)response).getData());
            }
        }
        else if (response instanceof HotCourts) {
            List<HotCoutItem> courtItems = ((HotCourts) response).getData();
            if (courtItems != null && courtItems.size() > 0) {
                if (LogUtil.DEBUG) {
                    LogUtil.d("HotCourts" + courtItems.size());
                }
                setupRecyclerView(rv, courtItems);
            }
        }


    }

    /**
     * Adapter over the list it receives. It always reports one more row than there are videos, and
     * that last row is the footer.
     */
    public class SimpleStringRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<HotVideoItem> hotVideos;

        /**
         * Integer.MIN_VALUE stays apart from the two item types (1 and 2) and from the default
         * type 0.
         */
        private final int TYPE_FOOTER = Integer.MIN_VALUE;
        private final int TYPE_HAS_FLAG = 1;
        private final int TYPE_HAS_NO_FLAG = 2;

        /**
         * Adds to the shared list, so the fragment's hotVideoList grows as well, then redraws
         * every row.
         */
        public void addData(List<HotVideoItem> hotVideos) {
            this.hotVideos.addAll(hotVideos);
            notifyDataSetChanged();
        }


        public SimpleStringRecyclerViewAdapter(Context context, List<HotVideoItem> items) {
            // Keeps the list it is given, not a copy, so addData also grows the fragment's
            // hotVideoList.
            hotVideos = items;
        }


        // the first three videos carry a flag, the last row is the footer
        public int getItemViewType(int position) {
            // Worked example with 5 videos (6 rows): rows 0 to 2 get the flag type, rows 3 and 4
            // the no-flag type, and row 5 the footer. With 2 videos (3 rows), rows 0 and 1 are
            // flagged and row 2 is the footer. With no videos, row 0 is the footer, because 0 < 0
            // is false.
            if (position  < 3 && position < getItemCount() - 1){
                return TYPE_HAS_FLAG;
            }
            if (position == getItemCount() - 1){
                return TYPE_FOOTER;
            }
            else {
                if (position >= 3 && position < getItemCount() - 1){
                    return TYPE_HAS_NO_FLAG;
                }
            }
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every type goes through onCreateFooterViewHolder; any type other than the footer or
            // flag type gets the no-flag layout.
            return onCreateFooterViewHolder(parent, viewType);
        }

        public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_FOOTER){
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_footer_view, parent, false);
                holder = new FootViewHolder(v);
            } else if(viewType == TYPE_HAS_FLAG){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_tab_video_list_item_cell, parent, false);
                holder = new HasFlagViewHolder(view);
            }else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_tab_video_list_item_cell_no_flag, parent, false);
                holder = new NoFlagViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Both the position and the holder's type must agree before the footer or flagged
            // binding runs; every other case goes to setItemViewForData2.
            if (position == getItemCount() - 1 && holder.getItemViewType() == TYPE_FOOTER){
                setItemFooterForData(holder, position);
            }else if (position < 3 && holder.getItemViewType() == TYPE_HAS_FLAG){
                setItemViewForData(holder, position);
            }
            else {
                setItemViewForData2(holder, position);
            }
        }


        private void setItemFooterForData(RecyclerView.ViewHolder hol, int pos){
            // The footer always shows the "load complete" string; pos is not used.
            if (hol instanceof FootViewHolder){
                ((FootViewHolder) hol).lable.setText(R.string.have_load_complete);
            }
        }

        /**
         * Binds a no-flag row. It does nothing if the holder is of another type, so a mismatched
         * holder stays unbound.
         */
        private void setItemViewForData2(RecyclerView.ViewHolder hol, final int pos){
            NoFlagViewHolder holder = null;
            if (hol instanceof NoFlagViewHolder){
                holder = (NoFlagViewHolder) hol;
            }
            if (holder != null){
                // pos is captured when the row is bound, and the click reads hotVideos.get(pos) at
                // click time. If no account is active, the click opens UserLoginActivity and
                // returns without opening the video.
                holder.ll_video_zonghe_list_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (GolfApplication.getsInstance().getActiveAccount() == null) {
                            startActivity(new Intent(getActivity(), UserLoginActivity.class));
                            return;
                        }
                        HotVideoItem item = hotVideos.get(pos);
                        goToVideoDetail(item);
                    }
                });
                if (hotVideos != null && hotVideos.size() > 0){
                    HotVideoItem videoItemBean = hotVideos.get(pos);
                    if (videoItemBean != null) {
                        if (pos < 3 && LogUtil.DEBUG) {
                            LogUtil.d("video list postion:  " + pos);
                        }
                        holder.tv_hot_video_coach.setText(videoItemBean.getCoach());
                        final String pic = videoItemBean.getThumb();
                        // An empty thumb skips the Glide load, so the image view keeps whatever it
                        // already showed.
                        if (!TextUtils.isEmpty(pic)) {
                            if (LogUtil.DEBUG) {
                                LogUtil.d("搜索列表 视频 缩略图: " + pic);
                            }
                            Glide.with(holder.iv_video_item_pic.getContext()).load(pic).into(holder.iv_video_item_pic);
                        }
                        holder.tv_hot_video_name.setText(videoItemBean.getVideoName());
                        holder.tv_hot_video_class.setText(videoItemBean.getCatName());
                    }
                }
            }
        }

        /**
         * Binds one of the first three rows. It matches setItemViewForData2 except that it needs a
         * HasFlagViewHolder; hot_flag is not touched here.
         */
        private void setItemViewForData(RecyclerView.ViewHolder hol, final int pos){

            HasFlagViewHolder holder = null;
            if (hol instanceof HasFlagViewHolder){
                holder = (HasFlagViewHolder) hol;
            }
            if (holder != null){
                holder.ll_video_zonghe_list_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (GolfApplication.getsInstance().getActiveAccount() == null) {
                            startActivity(new Intent(getActivity(), UserLoginActivity.class));
                            return;
                        }
                        HotVideoItem item = hotVideos.get(pos);
                        goToVideoDetail(item);
                    }
                });
                if (hotVideos != null && hotVideos.size() > 0){
                    HotVideoItem videoItemBean = hotVideos.get(pos);
                    if (videoItemBean != null) {
                        if (pos < 3 && LogUtil.DEBUG) {
                            LogUtil.d("video list postion:  " + pos);
                        }
                        holder.tv_hot_video_coach.setText(videoItemBean.getCoach());
                        final String pic = videoItemBean.getThumb();
                        if (!TextUtils.isEmpty(pic)) {
                            if (LogUtil.DEBUG) {
                                LogUtil.d("搜索列表 视频 缩略图: " + pic);
                            }
                            Glide.with(holder.iv_video_item_pic.getContext()).load(pic).into(holder.iv_video_item_pic);
                        }
                        holder.tv_hot_video_name.setText(videoItemBean.getVideoName());
                        holder.tv_hot_video_class.setText(videoItemBean.getCatName());
                    }
                }
            }
        }



        @Override
        public int getItemCount() {
            // The extra 1 is the footer row, so an empty list still shows one row.
            return hotVideos.size() + 1;
        }

        /**
         * Holder for the flagged layout, which has the same fields as the no-flag layout plus
         * hot_flag.
         */
        public class HasFlagViewHolder extends RecyclerView.ViewHolder {

            private final TextView tv_hot_video_class;
            private final TextView tv_hot_video_name;
            private final TextView tv_hot_video_coach;
            private final ImageView iv_video_item_pic;
            private final LinearLayout ll_video_zonghe_list_container;
            ImageView hot_flag;

            public HasFlagViewHolder(View view) {
                super(view);
                tv_hot_video_class = (TextView) view.findViewById(R.id.tv_hot_video_class);
                tv_hot_video_name = (TextView) view.findViewById(R.id.tv_hot_video_name);
                tv_hot_video_coach = (TextView) view.findViewById(R.id.tv_hot_video_coach);
                iv_video_item_pic = (ImageView) view.findViewById(R.id.iv_hot_video_item_pic);
                ll_video_zonghe_list_container = (LinearLayout) view.findViewById(R.id.ll_video_zonghe_list_container);
                hot_flag = (ImageView) view.findViewById(R.id.hot_flag);
            }

        }
        public class NoFlagViewHolder extends RecyclerView.ViewHolder {

            private final TextView tv_hot_video_class;
            private final TextView tv_hot_video_name;
            private final TextView tv_hot_video_coach;
            private final ImageView iv_video_item_pic;
            private final LinearLayout ll_video_zonghe_list_container;

            public NoFlagViewHolder(View view) {
                super(view);
                tv_hot_video_class = (TextView) view.findViewById(R.id.tv_hot_video_class);
                tv_hot_video_name = (TextView) view.findViewById(R.id.tv_hot_video_name);
                tv_hot_video_coach = (TextView) view.findViewById(R.id.tv_hot_video_coach);
                iv_video_item_pic = (ImageView) view.findViewById(R.id.iv_hot_video_item_pic);
                ll_video_zonghe_list_container = (LinearLayout) view.findViewById(R.id.ll_video_zonghe_list_container);
            }

        }

        /**
         * Holder for the footer; lable is the loading_text view that setItemFooterForData fills.
         */
        public class FootViewHolder extends RecyclerView.ViewHolder {

            private final TextView lable;

            public FootViewHolder(View view) {
                super(view);
                lable = (TextView) view.findViewById(R.id.loading_text);
            }

        }
    }

    /**
     * Opens the player for a tapped item. The item's getVideoUrl value is parsed as a URI, and
     * most extras come from its query parameters. For example, "x?videoUrl=a&price=3" gives url
     * "a" and price "3", while absent parameters such as adUrl come back as null extras.
     */
    private void goToVideoDetail(HotVideoItem item) {


        if (item != null){
        String href = item.getVideoUrl();
        Uri uri = Uri.parse(href);
        String videoUrl = uri.getQueryParameter("videoUrl");
        String content = uri.getQueryParameter("content");
        String adPos = uri.getQueryParameter("adPos");
        String adUrl = uri.getQueryParameter("adUrl");
        String price = uri.getQueryParameter("price");
        String summary = uri.getQueryParameter("summary");
        String isFree = uri.getQueryParameter("isFree");

        // videoName and videoId come from the item itself rather than the URI, and relatedVideoUrl
        // is VIDEO_RELATION_URL with the item id appended. FLAG_ACTIVITY_NEW_TASK is added to the
        // intent.
        UiUtils.startVideoActivityForIntent(getActivity(), new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("videoName", item.getVideoName())
                .putExtra("url", videoUrl)
                .putExtra("videoId", String.valueOf(item.getId()))
                .putExtra("summary", summary)
                .putExtra("content", content)
                .putExtra("adPos", adPos)
                .putExtra("adUrl", adUrl)
                .putExtra("price", price)
                .putExtra("isFree", isFree)
                .putExtra("relatedVideoUrl", HttpRequest.VIDEO_RELATION_URL + item.getId()));

        }

    }
}
