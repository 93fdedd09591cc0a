/*
 * Shows a paged, pull-to-refresh list of news items for the category id passed to newInstance,
 * fetched with HttpRequest.goGaoQiuZixun, and opens a tapped item in WebViewActivity. Refresh and
 * load-more send the current pageStart and then increment it. onResponse appends each reply to
 * coachlists, clearing it first when the reply is for page 0. onErrorResponse rolls pageStart back
 * or shows a retry panel when nothing is loaded. Both listeners finish by stopping the refresh
 * header and the load-more footer.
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

public class ActivityMessageFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Always true, so every Volley error message is logged.
     */
    private static final boolean FLAG = true;
    private ListViewFinal coachListView;
    CoachListAdapter coachListAdapter;
    private PtrClassicFrameLayout ptr_message_layout;
    private View contentView;
    /**
     * Page index for the next request. Requests send the current value and then increment it. The
     * retry button and pull-to-refresh reset it to 0.
     */
    private int pageStart = 0;
    private List<MessageEntity> coachlists = new ArrayList<>();
    private String[] coaches = null;

    /**
     * The category id travels in the arguments Bundle. Both request paths in initView read it back
     * through getArguments(), so the fragment must be created through this method.
     */
    public static ActivityMessageFragment newInstance(String catId) {
        ActivityMessageFragment fragment = new ActivityMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_message_match, container, false);
        initView(contentView);
        return contentView;
    }

    /**
     * true shows the list frame and hides the retry panel; false hides the frame and shows the
     * panel, wiring its retry button through setEmptView.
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
            setEmptView(contentView);
            LinearLayout emtyView = (LinearLayout) contentView.findViewById(R.id.ll_coach_refresh);
            if (emtyView != null && emtyView.getVisibility() == View.GONE) {
                contentView.findViewById(R.id.ll_coach_refresh).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the retry panel and sets its button to restart paging from the first page.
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
                        // Reset before autoRefresh so that the retry asks for page 0 again. The
                        // reply to page 0 replaces the rows already in coachlists.
                        pageStart = 0;
                        ptr_message_layout.autoRefresh();
                    }
                });
            }
        }
    }


    /**
     * Binds the list views and the two request paths, then starts the first load with autoRefresh,
     * which calls onRefreshBegin below.
     */
    private void initView(View view) {
        coachListView = (ListViewFinal) view.findViewById(R.id.lv_message);
        ptr_message_layout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_message_layout);
        ptr_message_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The rows are not cleared here; they stay on screen until the page-0 reply
                // arrives and onResponse replaces them.
                pageStart = 0;
                HttpRequest.goGaoQiuZixun(getAllCoachsListener, errorListener, getArguments().getString("catId"), pageStart);
                pageStart++;
            }
        });
        ptr_message_layout.setLastUpdateTimeRelateObject(this);
        coachListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Sends the next page index. On failure errorListener gives the increment back
                // when rows are present.
                HttpRequest.goGaoQiuZixun(getAllCoachsListener, errorListener, getArguments().getString("catId"), pageStart);
                pageStart++;
            }
        });
        ptr_message_layout.autoRefresh();
        coachListView.setOnItemClickListener(this);
        setContentVisibility(true);
    }

    /**
     * Stops both the refresh header and the load-more footer, since a reply may answer either
     * path.
     */
    private void finishRefreshAndLoadMore() {
        ptr_message_layout.onRefreshComplete();
        coachListView.onLoadMoreComplete();
    }

    Response.Listener<Messages> getAllCoachsListener = new Response.Listener<Messages>() {
        @Override
        public void onResponse(Messages response) {
            if (LogUtil.DEBUG) {
                LogUtil.d("result" + response.getData().size());
            }
            setContentVisibility(true);
            // Taken together these branches leave load-more on after every reply, whatever its
            // size, and the check below turns it off only for an empty data list.
            if (response != null && response.getData() != null && response.getData().size() < 11) {
                if (pageStart == 1) {
                    coachListView.setHasLoadMore(true);
                } else {
                    coachListView.setHasLoadMore(true);
                }
            } else {
                coachListView.setHasLoadMore(true);
            }
            if (response != null && response.getData() != null && response.getData().size() == 0) {
                coachListView.setHasLoadMore(false);
            }
            // Any non-null reply is appended, and the reply to page 0 replaces earlier rows. The
            // adapter is therefore created on the first reply, even when that reply is empty.
            if (response != null) {
                if (coachListAdapter == null) {
                    coachListAdapter = new CoachListAdapter(null, getActivity());
                    coachListView.setAdapter(coachListAdapter);
                }
                // Requests bump pageStart right after sending, so 1 here marks the reply to page
                // 0. For example, a refresh sends 0 and leaves 1, and the old rows are dropped
                // before the new ones are added.
                if (pageStart == 1) {
                    coachlists.clear();
                }
                // addData skips a null data list but still notifies, so a reply without a list
                // adds nothing yet still redraws.
                coachListAdapter.addData(response.getData());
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
            // With no rows the retry panel replaces the list. With rows the failed page index is
            // returned: a load-more for page 3 leaves pageStart at 4, and the error brings it back
            // to 3 for the next attempt.
            if (coachlists.isEmpty()) {
                setContentVisibility(false);
            } else {
                pageStart--;
            }
            // Toasts only while attached to an Activity, since the reply may arrive after the
            // fragment is detached.
            if (isAdded()) {
                Toast.makeText(getActivity(), VolleyErrorHelper.getMessage(error, getActivity()), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            LogUtil.d("userid positon: " + position);
            if (position >= 0) {
                // The row is read straight from coachlists by position. Its contentId is appended
                // to both the detail URL and the comment URL, and it is also passed with catId as
                // strings. A bad position or any other exception is printed and reported with a
                // toast instead.
                MessageEntity messageEntity = coachlists.get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "异常信息", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Adapter over the fragment's coachlists; the list passed to the constructor is not kept.
     */
    private class CoachListAdapter extends BaseAdapter {
        private Context mContext;

        public CoachListAdapter(List<MessageEntity> coaches, Context context) {
            mContext = context;
        }

        public void addData(List<MessageEntity> coaches) {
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field below is set or cleared on each call. A recycled
            // row must not keep the previous item's picture or text.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).
                        inflate(R.layout.fragment_message_item, parent, false);
            }
            ImageView ib_message_item_pic = (ImageView) convertView.findViewById(R.id.ib_message_item_pic);
            TextView tv_message_title = (TextView) convertView.findViewById(R.id.tv_message_title);
            TextView tv_message_eventsname = (TextView) convertView.findViewById(R.id.tv_message_eventsname);
            if (LogUtil.DEBUG) {
                LogUtil.d("postion:" + position);
            }
            if (coachlists != null) {
                final MessageEntity dataEntity = coachlists.get(position);
                if (dataEntity != null) {
                    if (!TextUtils.isEmpty(dataEntity.getImageUrl())) {
                        Glide.with(mContext).load(dataEntity.getImageUrl()).centerCrop().placeholder(R.drawable.ic_message_progress).dontAnimate().into(ib_message_item_pic);
                    } else {
                        // Glide.clear cancels any load still bound to the recycled view before its
                        // image is emptied, so an earlier item's picture cannot arrive later.
                        Glide.clear(ib_message_item_pic);
                        ib_message_item_pic.setImageDrawable(null);
                    }
                    if (!TextUtils.isEmpty(dataEntity.getTitle())) {
                        // Line breaks in any CR/LF combination are removed and the result trimmed,
                        // so the title carries no line breaks.
                        tv_message_title.setText((dataEntity.getTitle()).replaceAll("(\\r\\n|\\r|\\n|\\n\\r)", "").trim());
                    } else {
                        tv_message_title.setText("");
                    }
                    if (!TextUtils.isEmpty(dataEntity.getDesc())) {
                        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                        p.matcher(dataEntity.getDesc());
                        // The description is rendered as HTML, so markup in it is formatted rather
                        // than shown as text.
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
