/*
 * Shows a paged, pull-to-refresh list of news entries for the category id passed to newInstance,
 * and opens a tapped entry's detail page in WebViewActivity. initView wires the refresh and
 * load-more listeners and then starts a refresh. Both listeners call HttpRequest.goGaoQiuZixun
 * with the stored catId and the shared pageStart counter, and advance pageStart right after
 * sending, so it holds the index of the next page to ask for. Both requests report to
 * getAllCoachsListener, which fills the fragment-level coachlists that CoachListAdapter reads, or
 * to errorListener, which swaps the list for a retry panel.
 */
package www.project.golf.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyErrorHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import www.project.golf.R;
import www.project.golf.model.MessageEntity;
import www.project.golf.model.Messages;
import www.project.golf.ui.WebViewActivity;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;

/**
 *
 * (综合页面的)资讯列表相关信息
 */
public class ActivityZongheLisFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Gates the logging in errorListener, separately from LogUtil.DEBUG, which gates the logging
     * on success.
     */
    private static final boolean FLAG = true;
    public static final String SEARCH_TYPE_STRING ="type_resualt";
    public static final int TYPE_QIUCHANG = 2;
    public static final String TYPE_QIUCHANG_STRING ="type_qiuchang";
    public static final int TYPE_VIDEO = 1;
    public static final String TYPE_VIDEO_STRING ="type_video";
    public static final int TYPE_ZIXUN = 0;
    public static final String TYPE_ZIXUN_STRING ="type_zixun";
    /**
     * Index of the next page to request: 0 before the first refresh, 1 right after a refresh is
     * sent, then one higher after each load-more is sent.
     */
    private int pageStart=0;
    /**
     * The one backing list for the adapter, the click handler and the response listener; rows map
     * to it by position with no header offset.
     */
    private List<MessageEntity> coachlists = new ArrayList<MessageEntity>();
    CoachListAdapter coachListAdapter;
    private ListViewFinal coachListView;
    private PtrClassicFrameLayout ptr_message_layout;
    private View contentView;
    private   String[] coaches = null;
    /**
     * Stores catId in the arguments bundle; both request paths read it back through
     * getArguments(), which returns null if the fragment was not given a bundle.
     */
    public static ActivityZongheLisFragment newInstance(String catId){
        ActivityZongheLisFragment activityZongheLisFragment = new ActivityZongheLisFragment();
        Bundle bundle =new Bundle();
        bundle.putString("catId",catId);
        activityZongheLisFragment.setArguments(bundle);
        return activityZongheLisFragment;
    }

    public ActivityZongheLisFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs here, so the first refresh starts as soon as the view is created.
        contentView = inflater.inflate(R.layout.fragment_message_match,container,false);
        initView(contentView);
        return contentView;
    }

    /**
     * Switches between the list (ptr_message_layout) and the retry panel ll_coach_refresh: true
     * shows the list and hides the panel, false hides the list, binds the retry button and shows
     * the panel.
     */
    private void setContentVisibility(boolean setIsVisible) {
        if (setIsVisible) {
            if (ptr_message_layout != null) {
                if (ptr_message_layout.getVisibility() == View.GONE) {
                    ptr_message_layout.setVisibility(View.VISIBLE);
                }
            }
            LinearLayout emtyView = (LinearLayout) contentView.findViewById(R.id.ll_coach_refresh);
            if (emtyView != null) {
                if (emtyView.getVisibility() == View.VISIBLE) {

                    contentView.findViewById(R.id.ll_coach_refresh).setVisibility(View.GONE);
                }
            }
        } else {
            if (ptr_message_layout != null) {
                if (ptr_message_layout.getVisibility() == View.VISIBLE) {
                    ptr_message_layout.setVisibility(View.GONE);
                }
            }
            setEmptView(contentView);
            LinearLayout emtyView = (LinearLayout) contentView.findViewById(R.id.ll_coach_refresh);
            if (emtyView != null) {
                if (emtyView.getVisibility() == View.GONE) {

                    contentView.findViewById(R.id.ll_coach_refresh).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows the retry panel and binds its button; the click listener is replaced on each call, so
     * repeated errors leave a single handler.
     */
    private void setEmptView(View view) {
        if (view != null){
            LinearLayout ll_coach_refresh = (LinearLayout) view.findViewById(R.id.ll_coach_refresh);
            if (ll_coach_refresh != null){
                ll_coach_refresh.setVisibility(View.VISIBLE);
            }
            Button btn_first_refresh =(Button) view.findViewById(R.id.btn_coach_refresh);
            if (btn_first_refresh != null){
                btn_first_refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reset before autoRefresh, which runs onRefreshBegin; that method resets
                        // pageStart again, so the list restarts from page 0 either way.
                        pageStart = 0;
                        ptr_message_layout.autoRefresh();
                    }
                });
            }
        }
    }

    private void initView(View view) {
        coachListView = (ListViewFinal)view.findViewById(R.id.lv_message);
        ptr_message_layout = (PtrClassicFrameLayout)view.findViewById(R.id.ptr_message_layout);
        //默认的刷新样式
        ptr_message_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Refresh always asks for page 0 and leaves pageStart at 1 for the next load-more.
                // Refresh and load-more share one response listener, which replaces coachlists for
                // page 0 and appends every later page.
                pageStart = 0;
                HttpRequest.goGaoQiuZixun(getAllCoachsListener,errorListener,getArguments().getString("catId"),pageStart);
                pageStart = pageStart + 1;
            }
        });
        ptr_message_layout.setLastUpdateTimeRelateObject(this);
        coachListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Sends the current pageStart and then advances it; e.g. after a refresh
                // (pageStart 1) the first load-more asks for page 1 and leaves pageStart at 2.
                HttpRequest.goGaoQiuZixun(getAllCoachsListener,errorListener,getArguments().getString("catId"),pageStart);
                pageStart = pageStart + 1;
            }
        });
        // Starts the first load through the refresh listener, so page 0 is fetched without a user
        // pull.
        ptr_message_layout.autoRefresh();
        coachListView.setOnItemClickListener(this);
        // Shows the list and hides the retry panel until a request fails.
        setContentVisibility(true);
    }

    /**
     * Handles each successful page, from a refresh and from a load-more alike.
     */
    Response.Listener<Messages> getAllCoachsListener = new Response.Listener<Messages>() {

        @Override
        public void onResponse(Messages response) {
            if (LogUtil.DEBUG) {
                LogUtil.d("result" + response.getData().size());
            }

            // A success after an earlier failure brings the list back and hides the retry panel.
            setContentVisibility(true);

            // Load-more stays enabled after any non-empty page whatever its size, so the next page
            // is requested when the user reaches the end; only an empty page, checked below, turns
            // it off.
            if (response!=null&&response.getData()!=null&&response.getData().size()<11){
                if (pageStart == 1){
                    coachListView.setHasLoadMore(true);
                }else {
                    coachListView.setHasLoadMore(true);
                }
            }else {
                coachListView.setHasLoadMore(true);
            }
            // An empty page ends paging: a page with 0 entries disables load-more until a later
            // non-empty response turns it back on.
            if (response!=null&&response.getData()!=null&&response.getData().size()==0){
                coachListView.setHasLoadMore(false);
            }
            if (response!=null){
                // The adapter is created on the first response, so the ListView has no adapter
                // until data arrives; its list argument is ignored because the adapter reads
                // coachlists directly.
                if (coachListAdapter == null){
                  coachListAdapter = new CoachListAdapter(null,getActivity());
                    coachListView.setAdapter(coachListAdapter);
                }
                // pageStart is read when the response arrives, so it is 1 only when the last
                // request sent was the page-0 refresh; that page then replaces the old entries
                // instead of being appended after them.
                if (pageStart == 1){
                    coachlists.clear();
                }
                    // Appends and calls notifyDataSetChanged, which also redraws after the clear
                    // above.
                    coachListAdapter.addData(response.getData());
            }

            // Stops both the refresh header and the load-more footer, whichever one started this
            // request.
            finishRefreshAndLoadMore();
        }

    };
    /**
     * Ends both spinners and hides the list behind the retry panel even if entries were already
     * shown. It shows the Volley error message as a toast only while the fragment is attached,
     * since both the toast and the message need getActivity().
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (FLAG) {
                LogUtil.d("result" + error.getMessage());
            }

            finishRefreshAndLoadMore();
            setContentVisibility(false);
            if (isAdded()) {
                Toast.makeText(getActivity(), VolleyErrorHelper.getMessage(error, getActivity()), Toast.LENGTH_SHORT).show();
            }
        }

    };
    private void finishRefreshAndLoadMore(){
        ptr_message_layout.onRefreshComplete();
        coachListView.onLoadMoreComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as the coachlists index because this list has no header views;
        // any exception while looking up the entry or building the intent is caught and reported
        // with a generic toast.
        try {
            LogUtil.d("userid positon: " + position);
            if (position >= 0) {
                MessageEntity messageEntity = coachlists.get(position);

                Intent intent = new Intent();
                intent.setClass(getActivity(), WebViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The detail URL and the comment URL both end in the entry's content id; category
                // id, content id and comment count go along as extras for WebViewActivity.
                intent.setData(Uri.parse(HttpRequest.GAOQIUZIXUN_DETAIL_URL + messageEntity.getContentId()));
                intent.putExtra("type", "informationInfo");
                intent.putExtra("commentUrl", HttpRequest.GAOQIUZIXUN_DETAIL_PINGLUN_URL + messageEntity.getContentId());
                intent.putExtra("catId", String.valueOf(messageEntity.getCatId()));
                intent.putExtra("contentId", String.valueOf(messageEntity.getContentId()));
                intent.putExtra("num", messageEntity.getCommentNum());
                intent.putExtra("title", "资讯详情");
                if (LogUtil.DEBUG) {
                    LogUtil.d("contentid: " + messageEntity.getContentId() + "---" + messageEntity.getCatId());
                }
                startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getActivity(),"异常信息",Toast.LENGTH_SHORT).show();
        }


    }
    /**
     * Adapter over the fragment's coachlists rather than its own copy, so the clear in the
     * response listener and the appends in addData act on the same list.
     */
    private class CoachListAdapter extends BaseAdapter {

        private Context mContext;
        /**
         * The coaches parameter is not stored; only the context is kept, for inflating rows and
         * loading images.
         */
        public CoachListAdapter(List<MessageEntity> coaches, Context context) {
            this.mContext = context;
        }
        public void addData(List<MessageEntity> coaches){
            // A null page adds nothing, but the adapter still redraws.
            if (coaches != null) {
                coachlists.addAll(coaches);
            }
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
            // Row ids are just positions, which change when the list is cleared and refilled.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every field below is set on each call to keep a
            // previous entry's data from showing.
            if (convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_message_item, parent, false);
            }
            ImageView ib_message_item_pic = (ImageView)convertView.findViewById(R.id.ib_message_item_pic);
            TextView tv_message_title = (TextView)convertView.findViewById(R.id.tv_message_title);
            TextView tv_message_eventsname = (TextView)convertView.findViewById(R.id.tv_message_eventsname);
            if (LogUtil.DEBUG) {
                LogUtil.d("postion:" + position);
            }
            if (coachlists != null) {
                MessageEntity dataEntity = coachlists.get(position);
                if (dataEntity != null) {
                    if (!TextUtils.isEmpty(dataEntity.getImageUrl())){
                        Glide.with(mContext)
                                .load(dataEntity.getImageUrl())
                                .centerCrop()
                                .placeholder(R.drawable.ic_message_progress)
                                .dontAnimate()
                                .into(ib_message_item_pic);
                    } else {
                        // Loading null with a placeholder puts the placeholder over any picture
                        // left from a recycled row.
                        Glide.with(mContext)
                                .load((String) null)
                                .placeholder(R.drawable.ic_message_progress)
                                .dontAnimate()
                                .into(ib_message_item_pic);
                    }
                    if (!TextUtils.isEmpty(dataEntity.getTitle())){
                        // Removes every line break so the title reads as one line; CRLF is matched
                        // as a pair before a single CR or LF.
                        tv_message_title.setText(dataEntity.getTitle().replaceAll("(\\r\\n|\\r|\\n|\\n\\r)","").trim());
                    } else {
                        tv_message_title.setText("");
                    }
                    if (!TextUtils.isEmpty(dataEntity.getDesc())){
                        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                        p.matcher(dataEntity.getDesc());
                        // The description is rendered as HTML, so tags in it are interpreted
                        // rather than shown as text.
                        tv_message_eventsname.setText(Html.fromHtml(dataEntity.getDesc()));
                    } else {
                        tv_message_eventsname.setText("");
                    }
                }
            }


            return convertView;
        }

    }
}
