/*
 * Shows a paged, pull-to-refreshable list of videos found for a keyword, and opens a player for
 * the video that is tapped. Every request goes through HttpRequest.goMoreVideo with the keyword
 * from the fragment arguments and the current pageStart. One shared listener appends each reply to
 * coachlists and turns load-more on or off. One error listener either moves the page back or shows
 * a retry view. The inner adapter reads coachlists directly, so the list, the page counter and
 * both listeners form one piece of state that refresh, load-more and retry all change.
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
import www.project.golf.model.MessageEntity;
import www.project.golf.model.VideoItemBean;
import www.project.golf.model.ZongHeResultListsVideo;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;
import www.project.golf.util.UiUtils;

/**
 * Lists videos matching the keyword passed to newInstance. Pull-to-refresh reloads page 0 and
 * load-more requests page pageStart; both advance it and append results to the same list.
 */
public class ActivityZongheVideoFragment extends BaseFragment {

    private static final boolean FLAG = true;
    /**
     * Root of the inflated layout; setContentVisibility looks up the retry view under it, so it is
     * set in onCreateView before initView starts any request.
     */
    private View contentView;
    /**
     * Index of the next page to request. It is incremented as soon as a request is sent, not when
     * the reply arrives. The retry button and pull-to-refresh reset it to 0.
     */
    private int pageStart = 0;
    /**
     * The adapter reads from this list directly. Items are appended, and cleared when the retry
     * button or pull-to-refresh restarts from page 0.
     */
    private List<VideoItemBean> coachlists = new ArrayList<>();
    private String[] coaches = null;

    /**
     * Hosts the header with the count label and the video rows; its load-more flag is set again by
     * each reply.
     */
    private ListViewFinal coachListView;

    /**
     * Created on the first reply that is not null rather than in initView; initView reuses it when
     * the view is rebuilt while this fragment instance lives on.
     */
    CoachListAdapter coachListAdapter;

    /**
     * Pull-to-refresh container; calling autoRefresh on it runs onRefreshBegin, which sends the
     * page-0 request.
     */
    private PtrClassicFrameLayout ptr_message_layout;
    public static final String SEARCH_TYPE_STRING="type_resualt";
    public static final int TYPE_ZIXUN=0;
    public static final String TYPE_ZIXUN_STRING="type_zixun";
    public static final int TYPE_VIDEO=1;
    public static final String TYPE_VIDEO_STRING="type_video";
    public static final int TYPE_QIUCHANG=2;
    public static final String TYPE_QIUCHANG_STRING="type_qiuchang";
  /**
   * Count label that lives inside the list header, so it is found only after that header has been
   * added.
   */
  private Button tv_video_count_label;
    /**
     * Handles every successful page, whether it answers a refresh or a load-more; it cannot tell
     * them apart, since both only append.
     */
    Response.Listener<ZongHeResultListsVideo> getAllCoachsListener = new Response.Listener<ZongHeResultListsVideo>() {
        @Override
        public void onResponse(ZongHeResultListsVideo response) {
            if (LogUtil.DEBUG && response != null && response.getData() != null && response.getData().getVideo() != null) {
                LogUtil.d("result" + response.getData().getVideo().size());
            }
            // Any reply, even an empty one, shows the list and hides the retry view.
            setContentVisibility(true);

            // Under 10 items is the last page, so load-more is turned off.
            if (response !=  null && response.getData() != null&&response.getData().getVideo()!=null&&response.getData().getVideo().size()<10) {
                coachListView.setHasLoadMore(false);

            } else {
                // A full page of 10 or more, or a reply without a video list, leaves load-more on.
                coachListView.setHasLoadMore(true);
            }
            if(response !=  null && response.getData() != null&&response.getData().getVideo()!=null&&response.getData().getVideo().size()== 0){
                coachListView.setHasLoadMore(false);

            }


            if (response != null) {
                if (coachListAdapter == null) {
                    // The constructor ignores its list argument; rows always come from coachlists.
                    coachListAdapter = new CoachListAdapter(null, getActivity());
                    coachListView.setAdapter(coachListAdapter);
                }
                if (response != null && response.getData() != null&&response.getData().getVideo()!=null&&response.getData().getVideo().size()>0) {
                    // The label shows the reply's count field rather than the number of rows
                    // loaded so far, and it only changes when the page has items.
                    tv_video_count_label.setText("共"+response.getData().getCount()+"个视频");
                    coachListAdapter.addData(response.getData().getVideo());
                }
            }
            // Stops both the refresh header and the load-more footer, whichever one started the
            // request.
            finishRefreshAndLoadMore();
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtil.d("result" + error.getMessage());
            finishRefreshAndLoadMore();
            // With nothing loaded, the list is hidden and the retry view shown; pageStart is left
            // as is, because the retry button and pull-to-refresh both reset it to 0.
            if (coachlists.isEmpty()) {
                setContentVisibility(false);
            } else {
                // With rows loaded, the failed page is handed back. After a refresh pageStart is
                // 1; a load-more sends page 1 and moves it to 2; the failure returns it to 1, so
                // the next load-more asks for page 1 again.
                pageStart--;
            }
            // The toast needs an attached activity, and a reply can arrive after the fragment has
            // been detached.
            if (isAdded()) {
                Toast.makeText(getActivity(),
                        VolleyErrorHelper.getMessage(error, getActivity()),
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * The keyword is stored under keyWords, the key that both the refresh and the load-more
     * handlers read back from the arguments.
     */
    public static ActivityZongheVideoFragment newInstance(String keyWords) {
        ActivityZongheVideoFragment fragment = new ActivityZongheVideoFragment();
        Bundle bundle=new Bundle();
        bundle.putString("keyWords",keyWords);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_video_more_list, container,false);
        initView(contentView);
        return contentView;
    }


    /**
     * true shows the pull-to-refresh list and hides the retry view; false does the reverse and
     * wires the retry button.
     */
    private void setContentVisibility(boolean setIsVisible) {
        if (setIsVisible) {

            if (ptr_message_layout != null && ptr_message_layout.getVisibility() == View.GONE) {
                ptr_message_layout.setVisibility(View.VISIBLE);

            }

            LinearLayout emtyView = (LinearLayout) contentView.findViewById(R.id.ll_coach_refresh);
            if (emtyView != null && emtyView.getVisibility() == View.VISIBLE) {

                contentView.findViewById(R.id.ll_coach_refresh).setVisibility(View.GONE);
            }


        } else {

            if (ptr_message_layout != null && ptr_message_layout.getVisibility() == View.VISIBLE) {
                ptr_message_layout.setVisibility(View.GONE);
            }
            // Wires the retry button each time the list is hidden; setting the click listener
            // again replaces the earlier one.
            setEmptView(contentView);
            LinearLayout emtyView = (LinearLayout) contentView.findViewById(R.id.ll_coach_refresh);
            if (emtyView != null && emtyView.getVisibility() == View.GONE) {
                contentView.findViewById(R.id.ll_coach_refresh).setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Shows the retry view and makes its button restart from page 0 through autoRefresh, the same
     * onRefreshBegin path that a pull takes.
     */
    private void setEmptView(View view) {
        if (view != null) {
            LinearLayout ll_coach_refresh = (LinearLayout) view.findViewById(R.id.ll_coach_refresh);
            if (ll_coach_refresh != null) {
                ll_coach_refresh.setVisibility(View.VISIBLE);
            }
            Button btn_first_refresh = (Button) view.findViewById(R.id.btn_coach_refresh);
            if (btn_first_refresh != null) {
                btn_first_refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageStart = 0;
                        ptr_message_layout.autoRefresh();
                    }
                });
            }
        }
    }


    private void initView(View view) {
        coachListView = (ListViewFinal) view.findViewById(R.id.lv_message);
        // The header holds the count label and is added before any adapter is set, the order
        // ListView expects for header views.
        coachListView.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.fragment_video_more_list_header, null));
        // When the view is rebuilt for an instance that already has an adapter, the rows loaded
        // before are shown again at once.
        if (coachListAdapter != null) {
            coachListView.setAdapter(coachListAdapter);
        }
        ptr_message_layout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_message_layout);
        tv_video_count_label = (Button) coachListView.findViewById(R.id.tv_video_count_label);
        //设置刷新
        ptr_message_layout.setOnRefreshListener(new OnDefaultRefreshListener() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads from page 0. The reply handler runs after the increment below, so it
                // sees pageStart one past the page it answers.
                pageStart = 0;
                // Rows are cleared before the request so that the page-0 reply is appended to an
                // empty list.
                coachlists.clear();
                if (coachListAdapter != null) {
                    coachListAdapter.notifyDataSetChanged();
                }
                HttpRequest.goMoreVideo(getArguments().getString("keyWords"),getAllCoachsListener,errorListener,pageStart);
                pageStart++;
            }
        });
        ptr_message_layout.setLastUpdateTimeRelateObject(this);

        //加载更多
        coachListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Sends the page held in pageStart and then moves it on; errorListener moves it
                // back if the request fails while rows are loaded.
                HttpRequest.goMoreVideo(getArguments().getString("keyWords"),getAllCoachsListener,errorListener,pageStart);
                pageStart++;
            }
        });
        // Starts the first load through onRefreshBegin, so page 0 takes the same path as a pull.
        ptr_message_layout.autoRefresh();
        // Shows the list and hides the retry view until a reply or an error decides otherwise.
        setContentVisibility(true);
    }

    private void finishRefreshAndLoadMore() {
        ptr_message_layout.onRefreshComplete();
        coachListView.onLoadMoreComplete();
    }



    /**
     * Adapter over the fragment's coachlists; addData is the only place rows are added, while the
     * refresh handler clears the list directly.
     */
    private class CoachListAdapter extends BaseAdapter {

        private Context mContext;

        public CoachListAdapter(List<MessageEntity> coaches, Context context) {
            this.mContext = context;

        }

        /**
         * Appends a page and redraws; the response listener calls it only with a non-empty list.
         */
        public void addData(List<VideoItemBean> coaches) {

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
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {




                // A new row is inflated on every call, and convertView is not used.
                View itemView = getActivity().getLayoutInflater().inflate(R.layout.video_zonghe_list_item_cell, null);

            LinearLayout ll_video_zonghe_list_container = (LinearLayout) itemView.findViewById(R.id.ll_video_zonghe_list_container);
            ll_video_zonghe_list_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the item at click time, using the position captured when the row was
                    // built.
                    VideoItemBean item= (VideoItemBean) getItem(position);
                    goToVideoDetail(item);
                }
            });
            TextView tv_video_item_text = (TextView) itemView.findViewById(R.id.tv_video_item_text);
            TextView tv_video_item_play_count = (TextView) itemView.findViewById(R.id.tv_video_item_play_count);
            TextView tv_video_item_play_time = (TextView) itemView.findViewById(R.id.tv_video_item_play_time);
            ImageView iv_video_item_pic = (ImageView) itemView.findViewById(R.id.iv_video_item_pic);


                if (coachlists != null && coachlists.size() > 0) {

                    VideoItemBean videoItemBean = coachlists.get(position);

                    if (videoItemBean != null) {
                        String thumb = videoItemBean.getThumb();

                        // An empty thumbnail leaves the image view without a picture.
                        if (!TextUtils.isEmpty(thumb)) {

                            if (LogUtil.DEBUG) {
                                LogUtil.d("搜索列表 视频 缩略图: " + thumb);
                            }

                            Glide.with(getActivity()).load(thumb).into(iv_video_item_pic);
                        }

                        tv_video_item_text.setText(videoItemBean.getVideoName());
                        tv_video_item_play_count.setText("播放次数 " + videoItemBean.getNums() + "次");
                        tv_video_item_play_time.setText("时长 " + videoItemBean.getVideoTimes());
                    }
                }


            return itemView;
        }
    }


    //跳转到视频详情页
    private void goToVideoDetail(VideoItemBean item) {
            // A null item does nothing.
            if (item != null) {
                // The href is read as a URI whose query parameters carry the player settings; any
                // parameter missing from it is passed on as null.
                String href=item.getHref();
                Uri uri=Uri.parse(href);
                String videoUrl = uri.getQueryParameter("videoUrl");
                String content = uri.getQueryParameter("content");
                String adPos = uri.getQueryParameter("adPos");
                String adUrl = uri.getQueryParameter("adUrl");
                String price = uri.getQueryParameter("price");
                String isFree = uri.getQueryParameter("isFree");

                // 将要播放的视频 跳载到视频播放页面
                UiUtils.startVideoActivityForIntent(getActivity(),
                        new Intent().putExtra("videoName", item.getVideoName())
                        .putExtra("url", videoUrl).putExtra("videoId", String.valueOf(item.getId()))
                        .putExtra("summary", item.getHref()).putExtra("content", content)
                                .putExtra("adPos", adPos).putExtra("adUrl", adUrl)
                                .putExtra("price",
                                        price).putExtra("isFree", isFree)
                                .putExtra("relatedVideoUrl", HttpRequest.VIDEO_RELATION_URL+item.getId()));
            }
    }
}
