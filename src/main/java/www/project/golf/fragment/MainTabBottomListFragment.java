/*
 * Shows a golf-court list (or requests a hot-video list) inside a tab, depending on the "tabType"
 * argument. onCreate fires a request through HttpRequest with this fragment as both listeners, and
 * onResponse receives the result. For court data, onResponse clears hotCourtList, refreshes the
 * city label on MainActivity and calls setupRecyclerView. setupRecyclerView installs a layout
 * manager, replaces the scroll listener and binds a new adapter over hotCourtList. The adapter
 * adds a trailing footer row and picks each court row's layout from whether its recommend text
 * contains "yes". Tapping a court opens the login screen when no account is active, otherwise a
 * detail page built by goToCourtDetail.
 */
package www.project.golf.fragment;

import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;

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
import www.project.golf.ui.MainActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.VideoCatActivity;
import www.project.golf.ui.widget.RecyclerLayoutManager;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;

/**
 * Implements both Volley callbacks so the fragment itself can be handed to HttpRequest as success
 * and error listener; every reply lands in onResponse or onErrorResponse.
 */
public class MainTabBottomListFragment extends BaseFragment implements Response.Listener, Response.ErrorListener {

    /**
     * The RecyclerView found inside the inflated layout; it is also returned as the fragment's
     * view, and setupRecyclerView works on it directly, so data can only be shown after
     * onCreateView has set it.
     */
    private RecyclerView rv;

    /**
     * Backing list shared by reference with the adapter; onResponse clears it before
     * setupRecyclerView appends the new items, so each court response replaces the rows rather
     * than adding to them.
     */
    private ArrayList<HotCoutItem> hotCourtList = new ArrayList<HotCoutItem>();
    private ArrayList<HotVideoItem> hotVideos = new ArrayList<HotVideoItem>();
    // 下拉 布局刷新更多
    private PtrClassicFrameLayout ptr_rv_layout;
    private boolean isScrollEnabled = true;

    /**
     * Built in setupRecyclerView next to recycleLayoutManager; the scroll listener queries this
     * one for visible positions while recycleLayoutManager is the one set on the view.
     */
    private LinearLayoutManager linearLayoutManager;
    private RecyclerLayoutManager recycleLayoutManager;
    /**
     * Supplied from outside through setAppbarLayout; the idle-scroll check only looks at it when
     * the list rests at its first item.
     */
    private AppBarLayout appBarLayout;
    /**
     * Kept so that a later setupRecyclerView call can detach the previous listener before adding a
     * new one; otherwise every response would stack one more listener on rv.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public static int tabType = 0;

    /**
     * Values compared with the "tabType" argument in onCreate and setupRecyclerView; any other
     * value makes onCreate send no request.
     */
    public final static int tabVideoType = 0;
    public final static int tabCourtType = 1;

    /**
     * Factory that stores the tab type and city id as arguments, which onCreate reads back. For
     * example, newStance(tabCourtType, id) makes onCreate request the court list for that id,
     * while newStance(tabVideoType, id) requests hot videos and ignores the id.
     */
    public static MainTabBottomListFragment newStance(int tType, String cityId) {
        MainTabBottomListFragment fragment = new MainTabBottomListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabType", tType);
        bundle.putString("cityId", cityId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns rv, so it is null until onCreateView has run.
     */
    public View getHeaderView() {
        return rv;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments no request is made and the list stays empty; the request is sent
        // before any view exists, so it relies on the reply coming after onCreateView.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getInt("tabType") == tabVideoType) {
                HttpRequest.getHotVideoList(this, this);
            } else if (bundle.getInt("tabType") == tabCourtType) {
                HttpRequest.getHotCourtList(getContext(), bundle.getString("cityId"), this, this);
            }
        }
    }

    /**
     * Re-requests courts for another province; the reply goes through onResponse, which clears
     * hotCourtList and builds a fresh adapter, so the old rows are replaced only when the new list
     * is non-empty.
     */
    public void upateTheCourts(String province) {
        if (LogUtil.DEBUG) LogUtil.d("the update courts : " + province);

        HttpRequest.getHotCourtList(getContext(), province, this, this);
    }

    public void setAppbarLayout(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the RecyclerView with this id is kept from the inflated layout and returned as the
        // fragment's view.
        rv = (RecyclerView) inflater.inflate(R.layout.fragment_cheese_list, container, false).findViewById(R.id.id_stickynavlayout_innerscrollview);
        return rv;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.isScrollEnabled = scrollEnabled;
    }

    /**
     * Takes the list as Object and casts it to List<HotCoutItem> only on the court tab, so on that
     * tab the caller must pass court items or the cast fails when the adapter reads them. On the
     * video tab the data is not bound to any adapter here.
     */
    private void setupRecyclerView(RecyclerView recyclerView, Object list) {
        linearLayoutManager = new LinearLayoutManager(recyclerView.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return super.canScrollVertically();
            }

        };
        recycleLayoutManager = new RecyclerLayoutManager(recyclerView.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return super.canScrollVertically();
            }

        };
        // Only recycleLayoutManager is attached to the view; linearLayoutManager is created but
        // not set on any RecyclerView.
        recyclerView.setLayoutManager(recycleLayoutManager);

        // Detaches the listener from an earlier call so that exactly one listener from this method
        // is on rv at a time.
        if (scrollListener != null) rv.removeOnScrollListener(scrollListener);
        rv.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (LogUtil.DEBUG)
                    LogUtil.d("linearLayoutManager:newState" + newState + "---" + linearLayoutManager.findLastVisibleItemPosition() + "--" + linearLayoutManager.findLastCompletelyVisibleItemPosition() + "--" + linearLayoutManager.findFirstCompletelyVisibleItemPosition());
                // Positions are only checked once scrolling stops, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 返回当前视图在Adapter中的位置
                    int currentPos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (currentPos == 0 && appBarLayout != null) {
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        Bundle bundle = getArguments();
        if (bundle != null && bundle.getInt("tabType") == tabVideoType) {
        } else if (bundle != null && bundle.getInt("tabType") == tabCourtType) {
            // Appends to the list that onResponse has just cleared, so after this line
            // hotCourtList holds exactly the latest response.
            hotCourtList.addAll((List<HotCoutItem>) list);
            // A new adapter is created on each call but wraps the same hotCourtList instance, so
            // later changes to that list show after a notify.
            SimpleStringRecyclerViewAdapter adapter = new SimpleStringRecyclerViewAdapter(getContext(),
                    hotCourtList);
            rv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Draws amount elements with replacement, so duplicates are possible; amount 0 returns an
     * empty list, a negative amount makes the ArrayList constructor throw, and an empty array with
     * amount above 0 makes nextInt(0) throw IllegalArgumentException.
     */
    private List<String> getRandomSublist(String[] array, int amount) {
        ArrayList<String> list = new ArrayList<>(amount);
        Random random = new Random();
        while (list.size() < amount) {
            list.add(array[random.nextInt(array.length)]);
        }
        return list;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Stops early once the fragment is detached, because a reply can arrive after the fragment
        // has left its activity.
        if (!isAdded()) return;
    }

    @Override
    public void onResponse(Object response) {
        String catMsg = "";
        if (response != null && response instanceof HotVideos) {
            List<HotVideoItem> list = ((HotVideos) response).getData();
            if (list != null && list.size() > 0) {
                catMsg = ((HotVideos) response).getData().size()
                        + "";
                if (LogUtil.DEBUG) LogUtil.d("HotVideos" + catMsg);
                // A null or empty video list leaves the current view untouched.
                setupRecyclerView(rv, ((HotVideos) response).getData());
            }
        } else if (response != null && response instanceof HotCourts) {
            List<HotCoutItem> list = ((HotCourts) response).getData();
            if (list != null && list.size() > 0) {
                catMsg = ((HotCourts) response).getData().size()
                        + "";
                // Cleared here rather than in setupRecyclerView, so an empty reply, handled below,
                // keeps the previous courts on screen.
                hotCourtList.clear();
                if (LogUtil.DEBUG) LogUtil.d("HotCourts" + catMsg);
                // The host activity must be a MainActivity or this cast throws ClassCastException;
                // a null activity after detaching is skipped.
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) mainActivity.updateCityLabel();
                setupRecyclerView(rv, list);
            } else if (list == null || (list != null && list.size() == 0)) {
                if (getContext() != null)
                    Toast.makeText(getContext(), R.string.no_court, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Adapter over the court list that adds one footer row after the last court; row types decide
     * which of three layouts is inflated.
     */
    private class SimpleStringRecyclerViewAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Integer.MIN_VALUE keeps the footer type apart from 1, 2 and the default type 0 that
         * RecyclerView.Adapter returns.
         */
        private final int TYPE_FOOTER = Integer.MIN_VALUE;
        private final int TYPE_HAS_FLAG = 1;
        private final int TYPE_HAS_NOT_FLAG = 2;
        private List<HotCoutItem> hotCourts;

        public SimpleStringRecyclerViewAdapter(Context context, List<HotCoutItem> items) {
            hotCourts = items;
        }

        //确定条目类型是脚布局还是普通条目
        @Override
        public int getItemViewType(int position) {
            // Example with three courts: the count is 4, so position 3 is the footer; a court
            // whose recommend contains "yes" gets 1, other non-empty text gets 2, and null or
            // empty text falls to the default 0. With an empty list, position 0 is the footer.
            String recommends = null;
            if (hotCourts != null && hotCourts.size() > 0) {
                if (position == getItemCount() - 1) {
                } else {
                    HotCoutItem courtItem = hotCourts.get(position);
                    if (courtItem != null) recommends = courtItem.getRecommend();
                }
            }
            return
                    position == getItemCount() - 1 ? TYPE_FOOTER :
                           !TextUtils.isEmpty(recommends) && recommends.contains("yes") ? (TYPE_HAS_FLAG) :
                                   !TextUtils.isEmpty(recommends) && !recommends.contains("yes") ? TYPE_HAS_NOT_FLAG : super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            //这一步就是 根据item条目类型布局
            return onCreateFooterViewHolder(parent, viewType);
        }

        /**
         * Turns a view type into a holder: footer and flagged types get their own layouts, and
         * every other type, including the default 0, gets the no-flag layout.
         */
        public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_footer_view, parent, false);
                holder = new FootViewHolder(view);
            } else if (viewType == TYPE_HAS_FLAG) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_tab_court_list_item_cell, parent, false);
                holder = new ViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_tab_court_list_item_cell_no_flag, parent, false);
                holder = new ViewHolderHasNotFlag(view);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                     final int position) {

            //这里加载数据的时候需要根据 条目类型来加载
            if (position == getItemCount() - 1 && holder.getItemViewType() == TYPE_FOOTER) {
                // The footer branch needs both the last position and the footer type; rows of type
                // 0 or 2 go to setItemViewForData.
                setItemFooterForData(holder, position);
            } else if (holder.getItemViewType() == TYPE_HAS_FLAG) {
                setItemViewForHasFlagData(holder, position);
            } else {
                setItemViewForData(holder, position);
            }

        }

        /**
         * The footer never shows loading; its label is always set to the load-complete text.
         */
        private void setItemFooterForData(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SimpleStringRecyclerViewAdapter.FootViewHolder) {
                SimpleStringRecyclerViewAdapter.FootViewHolder fHolder = (SimpleStringRecyclerViewAdapter.FootViewHolder) holder;
                fHolder.lable.setText(R.string.have_load_complete);
            }
        }

        /**
         * 设置列表每一项数据绑定 有推荐显示
         *
         * @param holder
         * @param position
         */
        private void setItemViewForHasFlagData(RecyclerView.ViewHolder holder, final int position) {
            // Binds a flagged court row; if the holder is not a ViewHolder the row is skipped
            // after logging.
            final ViewHolder holders;
            holders = holder instanceof ViewHolder ? (ViewHolder) holder : null;
            if (holders == null) {
                if (LogUtil.DEBUG)
                    LogUtil.d(position + "--空");
                return;
            }

            // The listener captures position at bind time and reads hotCourts at tap time, so it
            // opens whichever item then sits at that index.
            holders.ll_court_zonghe_list_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    {
                        // Without an active account the tap opens the login screen instead of the
                        // detail page.
                        if (GolfApplication.getsInstance().getActiveAccount() == null) {
                            startActivity(new Intent(getContext(), UserLoginActivity.class));
                        } else {
                            HotCoutItem item = hotCourts.get(position);
                            goToCourtDetail(item);
                        }
                    }
                }
            });

            if (hotCourts != null && hotCourts.size() > 0) {
                HotCoutItem courtItem = hotCourts.get(position);
                if (courtItem != null) {
                    String names = courtItem.getCourseName();

                    String distance = courtItem.getDistance();
                    String recommends = courtItem.getRecommend();
                    // hot_flag is made visible only here when recommend contains "yes"; this
                    // method never hides it.
                    if (!TextUtils.isEmpty(recommends) && recommends.contains("yes"))
                        holders.hot_flag.setVisibility(View.VISIBLE);
                    holders.tv_court_item_text.setText(
                            courtItem.getCourtData());
                    holders.tv_court_item_type.setText(courtItem.getCourtPattern());

                    if (!TextUtils.isEmpty(courtItem.getRecommend()) && LogUtil.DEBUG)
                        LogUtil.d("推荐:" + courtItem.getRecommend());

                    // An empty or null distance shows "0KM"; a distance of "3.2" shows "3.2KM".
                    if (TextUtils.isEmpty(distance))
                        holders.tv_court_item_adress.setText("0" + "KM");
                    else holders.tv_court_item_adress.setText(distance + "KM");
                    holders.tv_court_item_adress1.setText(
                            courtItem.getCourseAddress());
                    holders.tv_court_item_name.setText(names);
                    String TvImg = courtItem.getLogo();
                    // Glide loads the logo only for a non-empty URL; otherwise the image view
                    // keeps whatever it had.
                    if (!TextUtils.isEmpty(TvImg)) {
                        if (LogUtil.DEBUG)
                            LogUtil.d("搜索列表 球场 缩略图: " + TvImg);
                        Glide.with(holders.iv_court_item_pic.getContext()).load(TvImg).into(holders.iv_court_item_pic);
                    }
                    // 最低预定价格
                    holders.tv_court_item_text2
                            .setText("￥" + courtItem.getMinPrice());
                }

            }
        }

        /**
         * 设置列表每一项数据绑定 无推荐显示
         *
         * @param holder
         * @param position
         */
        private void setItemViewForData(RecyclerView.ViewHolder holder, final int position) {
            // Binds rows of types 2 and 0 with the same fields as the flagged row but without
            // hot_flag; a holder of another class is skipped after logging.
            final ViewHolderHasNotFlag holders;
            holders = holder instanceof ViewHolderHasNotFlag ? (ViewHolderHasNotFlag) holder : null;
            if (holders == null) {
                if (LogUtil.DEBUG)
                    LogUtil.d(position + "--空");
                return;
            }

            // Same tap rule as flagged rows: login screen without an active account, detail page
            // otherwise.
            holders.ll_court_zonghe_list_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    {
                        if (GolfApplication.getsInstance().getActiveAccount() == null) {
                            startActivity(new Intent(getContext(), UserLoginActivity.class));
                        } else {
                            HotCoutItem item = hotCourts.get(position);
                            goToCourtDetail(item);
                        }
                    }
                }
            });

            if (hotCourts != null && hotCourts.size() > 0) {
                HotCoutItem courtItem = hotCourts.get(position);
                if (courtItem != null) {
                    String names = courtItem.getCourseName();

                    String distance = courtItem.getDistance();
                    String recommends = courtItem.getRecommend();
                    holders.tv_court_item_text.setText(
                            courtItem.getCourtData());
                    holders.tv_court_item_type.setText(courtItem.getCourtPattern());

                    if (!TextUtils.isEmpty(courtItem.getRecommend()) && LogUtil.DEBUG)
                        LogUtil.d("推荐:" + courtItem.getRecommend());

                    // As in the flagged row, an empty or null distance shows "0KM".
                    if (TextUtils.isEmpty(distance))
                        holders.tv_court_item_adress.setText("0" + "KM");
                    else holders.tv_court_item_adress.setText(distance + "KM");
                    holders.tv_court_item_adress1.setText(
                            courtItem.getCourseAddress());
                    holders.tv_court_item_name.setText(names);
                    String TvImg = courtItem.getLogo();
                    if (!TextUtils.isEmpty(TvImg)) {
                        if (LogUtil.DEBUG)
                            LogUtil.d("搜索列表 球场 缩略图: " + TvImg);
                        Glide.with(holders.iv_court_item_pic.getContext()).load(TvImg).into(holders.iv_court_item_pic);
                    }
                    // 最低预定价格
                    holders.tv_court_item_text2
                            .setText("￥" + courtItem.getMinPrice());
                }

            }
        }

        @Override
        public int getItemCount() {
            return hotCourts.size() + 1;
        }

        /**
         * Holder for the flagged layout; it is the only holder with hot_flag.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_court_item_text;
            TextView tv_court_item_text2;
            TextView tv_court_item_adress;
            TextView tv_court_item_name;
            ImageView iv_court_item_pic;
            LinearLayout ll_court_zonghe_list_container;
            TextView tv_court_item_type;
            TextView tv_court_item_adress1;
            ImageView hot_flag;

            public ViewHolder(View view) {
                super(view);
                tv_court_item_text = (TextView) view.findViewById(R.id.tv_court_item_text);
                tv_court_item_text2 = (TextView) view.findViewById(R.id.tv_court_item_text2);
                tv_court_item_adress = (TextView) view.findViewById(R.id.tv_court_item_adress);
                tv_court_item_name = (TextView) view.findViewById(R.id.tv_court_item_name);
                iv_court_item_pic = (ImageView) view.findViewById(R.id.iv_court_item_pic);
                ll_court_zonghe_list_container = (LinearLayout) view.findViewById(R.id.ll_court_zonghe_list_container);
                tv_court_item_type = (TextView) view.findViewById(R.id.tv_court_item_type);
                tv_court_item_adress1 = (TextView) view.findViewById(R.id.tv_court_item_adress1);
                hot_flag = (ImageView) view.findViewById(R.id.hot_flag);
            }
        }

        /**
         * Footer holder whose single label comes from the loading_text view.
         */
        public class FootViewHolder extends RecyclerView.ViewHolder {
            private final TextView lable;

            public FootViewHolder(View view) {
                super(view);
                lable = (TextView) view.findViewById(R.id.loading_text);
            }
        }


        /**
         * Holder for the no-flag layout, with the same views as ViewHolder minus hot_flag.
         */
        public class ViewHolderHasNotFlag extends RecyclerView.ViewHolder {
            TextView tv_court_item_text;
            TextView tv_court_item_text2;
            TextView tv_court_item_adress;
            TextView tv_court_item_name;
            ImageView iv_court_item_pic;
            LinearLayout ll_court_zonghe_list_container;
            TextView tv_court_item_type;
            TextView tv_court_item_adress1;

            public ViewHolderHasNotFlag(View view) {
                super(view);
                tv_court_item_text = (TextView) view.findViewById(R.id.tv_court_item_text);
                tv_court_item_text2 = (TextView) view.findViewById(R.id.tv_court_item_text2);
                tv_court_item_adress = (TextView) view.findViewById(R.id.tv_court_item_adress);
                tv_court_item_name = (TextView) view.findViewById(R.id.tv_court_item_name);
                iv_court_item_pic = (ImageView) view.findViewById(R.id.iv_court_item_pic);
                ll_court_zonghe_list_container = (LinearLayout) view.findViewById(R.id.ll_court_zonghe_list_container);
                tv_court_item_type = (TextView) view.findViewById(R.id.tv_court_item_type);
                tv_court_item_adress1 = (TextView) view.findViewById(R.id.tv_court_item_adress1);
            }
        }
    }

    /**
     * Opens VideoCatActivity with the detail URL built from the course id and type, the course
     * name as title and "collect" as the action-bar mode; FLAG_ACTIVITY_NEW_TASK is set on the
     * intent.
     */
    private void goToCourtDetail(HotCoutItem item) {
        Intent intent = new Intent();
        intent.setClass(getActivity(),
                VideoCatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", HttpRequest.getCourtDetailUrl(getActivity(), item.getCourseId(), item.getCourseType()));
        intent.putExtra("title", item.getCourseName());
        intent.putExtra("showActionBar", "collect");
        startActivity(intent);
    }
}
