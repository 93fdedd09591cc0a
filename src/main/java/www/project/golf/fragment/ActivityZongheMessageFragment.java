/*
 * Shows paged news search results for the keyword passed to newInstance, under a list header whose
 * button shows the total number of hits. Refresh and load-more both call
 * HttpRequest.goMoreGaoQiuZixun with the keyword and the shared pageStart counter, then advance
 * it. getAllCoachsListener appends each page to coachlists and updates the count, while
 * errorListener either shows a retry panel or steps pageStart back. Each row handles its own click
 * and opens its entry's detail page in WebViewActivity.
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

import www.project.golf.R;
import www.project.golf.model.MessageItem;
import www.project.golf.model.ZongHeResultListsMessage;
import www.project.golf.ui.WebViewActivity;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;

/**
 * 此为综合页面的资讯列表页面
 */
public class ActivityZongheMessageFragment extends BaseFragment{
    private static final boolean FLAG = true;
    public static final String SEARCH_TYPE_STRING ="type_resualt";
    public static final int TYPE_QIUCHANG = 2;
    public static final String TYPE_QIUCHANG_STRING ="type_qiuchang";
    public static final int TYPE_VIDEO = 1;
    public static final String TYPE_VIDEO_STRING ="type_video";
    public static final int TYPE_ZIXUN = 0;
    public static final String TYPE_ZIXUN_STRING ="type_zixun";
    /**
     * Index of the next page to request; reset to 0 on refresh and stepped back by one when a
     * load-more fails.
     */
    private int pageStart=0;
    /**
     * Backing list read by the adapter and by the row click handlers; a refresh empties it before
     * sending, so responses only ever append.
     */
    private List<MessageItem> coachlists = new ArrayList<MessageItem>();
    CoachListAdapter coachListAdapter;
    private ListViewFinal coachListView;
    private PtrClassicFrameLayout ptr_message_layout;
    private View contentView;
    private   String[] coaches = null;
    /**
     * Count button inside the list header, set from the total in each response.
     */
    private Button tv_message_count_label;
    /**
     * Stores the search keyword in the arguments bundle; both request paths read it back through
     * getArguments().
     */
    public static ActivityZongheMessageFragment newInstance(String keyWords){
        ActivityZongheMessageFragment activityZongheMessageFragment = new ActivityZongheMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyWords",keyWords);
        activityZongheMessageFragment.setArguments(bundle);
        return activityZongheMessageFragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs here, so the first search starts as soon as the view exists.
        contentView = inflater.inflate(R.layout.fragment_zonghe_list_more,container,false);
        initView(contentView);
        return contentView;
    }

    /**
     * Switches between the list and the retry panel: true shows the list, false hides it, binds
     * the retry button and shows the panel.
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
                        // autoRefresh runs onRefreshBegin, which resets pageStart and clears
                        // coachlists again before requesting page 0.
                        pageStart = 0;
                        ptr_message_layout.autoRefresh();
                    }
                });
            }
        }
    }

    private void initView(View view) {
        coachListView = (ListViewFinal)view.findViewById(R.id.lv_message);
        // The header is added before any adapter is set; it holds the count label looked up below.
        coachListView.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.fragment_zonghe_list_header,null));
        ptr_message_layout = (PtrClassicFrameLayout)view.findViewById(R.id.ptr_message_layout);
        // Looked up through the ListView because the label belongs to the header inflated just
        // above.
        tv_message_count_label = (Button)coachListView.findViewById(R.id.tv_message_count_label);
        //默认的刷新样式
        ptr_message_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Reloads from page 0: sends the keyword and page 0, then advances the index.
                // Load-more appends to coachlists through the same listener.
                pageStart = 0;
                // Clearing and notifying before the request empties the screen at once. That is
                // why the response listener can always append, and why errorListener treats an
                // empty list as a failed refresh.
                coachlists.clear();
                if (coachListAdapter != null) {
                    coachListAdapter.notifyDataSetChanged();
                }
                HttpRequest.goMoreGaoQiuZixun(getAllCoachsListener,getArguments().getString("keyWords"),errorListener,pageStart);
                pageStart = pageStart + 1;
            }
        });
        ptr_message_layout.setLastUpdateTimeRelateObject(this);
        coachListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Requests the current page and advances; e.g. after the refresh sent page 0, the
                // first load-more sends page 1 and leaves pageStart at 2.
                HttpRequest.goMoreGaoQiuZixun(getAllCoachsListener,getArguments().getString("keyWords"),errorListener,pageStart);
                pageStart = pageStart + 1;
            }
        });
        // Fetches page 0 without waiting for a user pull.
        ptr_message_layout.autoRefresh();
        setContentVisibility(true);
    }

    Response.Listener<ZongHeResultListsMessage> getAllCoachsListener = new Response.Listener<ZongHeResultListsMessage>() {

        @Override
        public void onResponse(ZongHeResultListsMessage response) {
            if (LogUtil.DEBUG && response != null && response.getData() != null && response.getData().getContent() != null) {
                LogUtil.d("result" + response.getData().getContent().size());
            }

            setContentVisibility(true);

            // Load-more stays on after any non-empty page, whatever its size; only an empty page,
            // checked next, turns it off.
            if (response!=null&&response.getData()!=null&&response.getData().getContent()!=null&&response.getData().getContent().size()<11){
                if (pageStart == 1){
                    coachListView.setHasLoadMore(true);
                }else {
                    coachListView.setHasLoadMore(true);
                }
            }else {
                coachListView.setHasLoadMore(true);
            }
            // An empty content list, such as when a search has no further hits, disables
            // load-more.
            if (response!=null&&response.getData()!=null&&response.getData().getContent()!=null&&response.getData().getContent().size()==0){
                coachListView.setHasLoadMore(false);
            }

            if (response!=null){
                // Builds the adapter on the first response, and again if the list has no adapter;
                // the list argument is ignored since the adapter reads coachlists.
                if (coachListAdapter == null || coachListView.getAdapter() == null){
                  coachListAdapter = new CoachListAdapter(null,getActivity());
                    coachListView.setAdapter(coachListAdapter);
                }
                if (response!=null&&response.getData()!=null&&response.getData().getContent()!=null){
                    // Appends this page and shows the server's total rather than the number of
                    // rows loaded; e.g. a count of 37 shows 共37条资讯 even when only the first page
                    // is loaded.
                    coachListAdapter.addData(response.getData().getContent());
                    tv_message_count_label.setText("共"+response.getData().getCount()+"条资讯");
                }
            }

            finishRefreshAndLoadMore();
        }

    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (FLAG) {
                LogUtil.d("result" + error.getMessage());
            }

            finishRefreshAndLoadMore();
            // An empty list means the refresh itself failed (the refresh clears coachlists first),
            // so the retry panel replaces the list.
            if (coachlists.isEmpty()) {
                setContentVisibility(false);
            } else {
                // With entries already shown, the index is stepped back so the same page is
                // requested next time; e.g. pageStart 3 after sending page 2 becomes 2 again.
                pageStart--;
            }
            if (isAdded()) {
                Toast.makeText(getActivity(), VolleyErrorHelper.getMessage(error, getActivity()), Toast.LENGTH_SHORT).show();
            }
        }

    };
    private void finishRefreshAndLoadMore(){
        ptr_message_layout.onRefreshComplete();
        coachListView.onLoadMoreComplete();
    }

    /**
     * Opens an entry's detail page; both the page URL and the comment URL end in the item's id,
     * which is also passed as the contentId extra.
     */
    private void goToMessageDetail(MessageItem messageIte){
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebViewActivity.class);
        intent.setData(Uri.parse(HttpRequest.GAOQIUZIXUN_DETAIL_URL+messageIte.getId()));
        intent.putExtra("type", "informationInfo");
        intent.putExtra("commentUrl", HttpRequest.GAOQIUZIXUN_DETAIL_PINGLUN_URL+ messageIte.getId());
        intent.putExtra("contentId", messageIte.getId());
        intent.putExtra("title", "资讯详情");
        startActivity(intent);
    }
    /**
     * Adapter over the fragment's coachlists; each row carries its own click listener, so the
     * header's shift of ListView positions never changes which item opens.
     */
    private class CoachListAdapter extends BaseAdapter {

        private Context mContext;
        public CoachListAdapter(List<MessageItem> coaches, Context context) {
            this.mContext = context;
        }
        public void addData(List<MessageItem> coaches){
            // No null check here; the only caller checks the content list first.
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
            // A new row is inflated on every call and convertView is never reused, so nothing from
            // earlier rows carries over; inflating with a null parent means the layout's root
            // parameters are not applied.
            View itemView = getActivity().getLayoutInflater().inflate(R.layout.message_zonghe_list_item_cell,null);
            MessageItem messageIte = null;
            if (coachlists!=null){
                messageIte = coachlists.get(position);
            }
            LinearLayout ll_message_zonghe_list_container =(LinearLayout) itemView.findViewById(R.id.ll_message_zonghe_list_container);
            // Captured for each row so that a click opens the item bound to that row.
            final MessageItem finalMessageIte = messageIte;
            ll_message_zonghe_list_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToMessageDetail(finalMessageIte);
                }
            });
            TextView tv_message_item_title =(TextView) itemView.findViewById(R.id.tv_message_item_title);
            TextView tv_message_item_content =(TextView) itemView.findViewById(R.id.tv_message_item_content);
            ImageView iv_message_item_pic =(ImageView)itemView.findViewById(R.id.iv_message_item_pic);

            if (messageIte!=null){
                tv_message_item_title.setText(messageIte.getTitle());
                String desc = messageIte.getDesc();
                if (!TextUtils.isEmpty(desc)){
                    // Descriptions with <p> tags have those tags and every line break removed;
                    // other descriptions are shown as they are, line breaks included.
                    if (desc.contains("<p>")){
                        tv_message_item_content.setText(desc.replace("<p>","").replace("</p>","").replaceAll("(\\r\\n|\\r|\\n|\\n\\r)","").trim());
                    }else {
                        tv_message_item_content.setText(desc);
                    }
                }
                String thumb = messageIte.getThumb();
                // An empty thumb leaves the image view as inflated; because rows are never reused,
                // no older picture can remain in it.
                if (!TextUtils.isEmpty(thumb)){
                    Glide.with(getActivity()).load(thumb).into(iv_message_item_pic);
                }
            }
            return itemView;

        }

    }

}
