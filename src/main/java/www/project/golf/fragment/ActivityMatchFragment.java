/*
 * Shows a paged, pull-to-refresh list of events fetched with HttpRequest.goHuodongSaishi and opens
 * the tapped event in ActivityHuodongActivity. Pull-to-refresh and load-more both send the current
 * pageStart and then increment it, and two Volley listeners consume the reply. onResponse appends
 * rows to the shared coachlists list and switches load-more off on a short or empty page.
 * onErrorResponse rolls pageStart back or, when nothing is loaded, swaps the list for a retry
 * panel. Both listeners end with onComplete, which stops the refresh header and the load-more
 * footer.
 */
package www.project.golf.fragment;

import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import www.project.golf.R;
import www.project.golf.model.Activitys;
import www.project.golf.model.DataEntity;
import www.project.golf.ui.ActivityHuodongActivity;
import www.project.golf.util.DeviceUtils;
import www.project.golf.util.DisplayUtil;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;

/**
 * 比赛
 */
public class ActivityMatchFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Always true, so every error message reaches LogUtil.d in onErrorResponse whatever
     * LogUtil.DEBUG says.
     */
    private static final boolean FLAG = true;
    private ListViewFinal coachListView;
    private CoachListAdapter coachListAdapter;
    private PtrClassicFrameLayout ptr_match_layout;
    private View contentView;
    /**
     * Index of the next page to request. It is bumped right after each request is sent, so while a
     * request is pending it already names the following page; for example a refresh sends 0 and
     * leaves 1.
     */
    private int pageStart = 0;
    /**
     * Rows shown by the list. The adapter reads and appends to this field directly; a refresh
     * clears it before the first page is requested again.
     */
    private List<DataEntity> coachlists = new ArrayList<>();

    /**
     * Takes no arguments; nothing in this fragment reads a Bundle.
     */
    public static ActivityMatchFragment newInstance() {
        ActivityMatchFragment fragment = new ActivityMatchFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_activity_match, container, false);
        initView(contentView);
        return contentView;
    }

    /**
     * Wires the list and the pull-to-refresh frame to the two request paths and then starts the
     * first load. It must run after the layout is inflated, because the listeners call into
     * coachListView and ptr_match_layout.
     */
    private void initView(View view) {
        coachListView = (ListViewFinal) view.findViewById(R.id.lv_match);
        coachListView.setOnItemClickListener(this);
        ptr_match_layout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_match_layout);
        ptr_match_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh starts over: the page counter and rows are reset and the adapter is
                // told before the request, so the list is empty while page 0 loads. Load-more is
                // switched back on because an earlier short page may have turned it off.
                pageStart = 0;
                coachlists.clear();
                if (coachListAdapter != null) {
                    coachListAdapter.notifyDataSetChanged();
                }
                coachListView.setHasLoadMore(true);
                HttpRequest.goHuodongSaishi(getAllCoachsListener, errorListener, String.valueOf(pageStart));
                pageStart++;
            }
        });
        ptr_match_layout.setLastUpdateTimeRelateObject(this);
        coachListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Asks for the page after the last one requested. The increment happens before the
                // reply arrives, and errorListener undoes it on failure when rows are present.
                HttpRequest.goHuodongSaishi(getAllCoachsListener, errorListener, String.valueOf(pageStart));
                pageStart++;
            }
        });
        // Shows the list frame and hides any retry panel before autoRefresh, which runs
        // onRefreshBegin above and so requests page 0.
        setContentVisibility(true);
        ptr_match_layout.autoRefresh();
    }

    /**
     * Handles one page of events. pageStart has already been incremented here.
     */
    Response.Listener<Activitys> getAllCoachsListener = new Response.Listener<Activitys>() {
        @Override
        public void onResponse(Activitys response) {
            if (LogUtil.DEBUG && response != null && response.getData() != null) {
                LogUtil.d("result" + response.getData().size());
            }
            setContentVisibility(true);
            // A page of 1 to 9 items is the last page and turns load-more off. A page of 10 or
            // more leaves load-more as it was.
            if (response != null && response.getData() != null && response.getData().size() > 0 && response.getData().size() < 10) {
                coachListView.setHasLoadMore(false);
            }
            // A reply without a data list ends paging. The notify only runs when no rows exist, so
            // the list redraws as empty.
            if (response != null && response.getData() == null) {
                coachListView.setHasLoadMore(false);
                if (contentView != null && coachlists != null && coachlists.size() == 0) {
                    if (coachListAdapter != null) {
                        coachListAdapter.notifyDataSetChanged();
                    }
                }
            }
            if (response != null && response.getData() != null && response.getData().size() == 0) {
                coachListView.setHasLoadMore(false);
            }
            if (response != null && response.getData() != null && response.getData().size() > 0) {
                // The adapter is created lazily on the first non-empty page; until then the list
                // view has no adapter.
                if (coachListAdapter == null) {
                    coachListAdapter = new CoachListAdapter(null, getActivity());
                    coachListView.setAdapter(coachListAdapter);
                }
                // Appends to coachlists and notifies, so new rows follow the earlier pages in
                // request order.
                coachListAdapter.addData(response.getData());
                RelativeLayout relativeLayout =(RelativeLayout)coachListAdapter.getView(0, null, null).findViewById(R.id.rl_match_id);
                relativeLayout.setPadding(0,0,0,0);
            }
            onComplete();
        }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (FLAG) {
                LogUtil.d("result" + error.getMessage());
            }
            onComplete();
            // With no rows on screen the list is replaced by the retry panel, and pageStart is
            // left alone because the retry goes through a refresh that resets it. With rows
            // present the failed page is given back: after a load-more for page 2, pageStart is 3
            // and drops to 2, so the next load-more asks for page 2 again.
            if (coachlists.isEmpty()) {
                setContentVisibility(false);
            } else {
                pageStart--;
            }
            // The toast needs an attached Activity; isAdded skips it for replies that arrive after
            // the fragment has left its Activity.
            if(isAdded()){
                Toast.makeText(getActivity(), VolleyErrorHelper.getMessage(error, getActivity()), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Ends both the refresh header and the load-more footer, since a reply may answer either path.
     */
    private void onComplete() {
        ptr_match_layout.onRefreshComplete();
        coachListView.onLoadMoreComplete();
    }

    /**
     * true shows the list frame and hides the retry panel; false hides the frame and shows the
     * panel with its button wired. Each branch only changes a view whose visibility differs from
     * the target.
     */
    private void setContentVisibility(boolean setIsVisible) {
        if (setIsVisible) {
            if (ptr_match_layout != null && ptr_match_layout.getVisibility() == View.GONE) {
                ptr_match_layout.setVisibility(View.VISIBLE);
            }
            LinearLayout emtyView = (LinearLayout) contentView.findViewById(R.id.ll_coach_refresh);
            if (emtyView != null && emtyView.getVisibility() == View.VISIBLE) {
                contentView.findViewById(R.id.ll_coach_refresh).setVisibility(View.GONE);
            }
        } else {
            if (ptr_match_layout != null && ptr_match_layout.getVisibility() == View.VISIBLE) {
                ptr_match_layout.setVisibility(View.GONE);
            }
            setEmptView(contentView);
            LinearLayout emtyView = (LinearLayout) contentView.findViewById(R.id.ll_coach_refresh);
            if (emtyView != null && emtyView.getVisibility() == View.GONE) {
                contentView.findViewById(R.id.ll_coach_refresh).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the retry panel and wires its button. A retry goes through autoRefresh, so it reloads
     * the list from the first page.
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
                        ptr_match_layout.autoRefresh();
                    }
                });
            }
        }
    }


    /**
     * Row adapter that holds no list of its own: it reads and appends to the fragment's
     * coachlists, and its constructor ignores the list argument.
     */
    private class CoachListAdapter extends BaseAdapter {
        private Context mContext;

        public CoachListAdapter(List<DataEntity> coaches, Context context) {
            mContext = context;
        }

        public void addData(List<DataEntity> coaches) {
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
            // A fresh row is inflated on every call and convertView is not used, so no earlier
            // row's content has to be cleared.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_activity_item,
                    null);
            if (LogUtil.DEBUG) {
                LogUtil.d(position + "----item 活动");
            }
            // The first row drops the padding of its rl_match_id container.
            if(position==0){
                RelativeLayout relativeLayout =(RelativeLayout)view.findViewById(R.id.rl_match_id);
                relativeLayout.setPadding(0,0,0,0);
            }
            ImageView ib_online_coach_item = (ImageView) view.findViewById(R.id.ib_activity_item_pic);
            TextView tv_activity_circlename = (TextView) view.findViewById(R.id.tv_activity_circlename);
            TextView tv_activity_eventsname = (TextView) view.findViewById(R.id.tv_activity_eventsname);
            TextView tv_activity_time = (TextView) view.findViewById(R.id.tv_activity_time);
            TextView tv_activity_city = (TextView) view.findViewById(R.id.tv_activity_city);
            TextView tv_activity_end = (TextView) view.findViewById(R.id.tv_activity_end);
            // Debug builds only: logs the screen size, converted from pixels to dp, for each row.
            if (LogUtil.DEBUG) {
                int height = DeviceUtils.getScreenHeight(mContext);
                int width = DeviceUtils.getScreenWidth(mContext);
                LogUtil.d("activity_match_item:" + position + "--" + DisplayUtil.px2dip(mContext, width) + "--" + DisplayUtil.px2dip(mContext, height));
            }
            if (coachlists != null) {
                DataEntity dataEntity = coachlists.get(position);
                if (dataEntity != null) {
                    // An empty picture URL skips Glide and leaves the layout's own image.
                    // Otherwise the image is center-cropped, R.drawable.bg is shown while it
                    // loads, and the source is cached on disk.
                    if (!TextUtils.isEmpty(dataEntity.getEventsPic())) {
                        Glide.with(mContext).load(dataEntity.getEventsPic()).centerCrop().placeholder(R.drawable.bg).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(ib_online_coach_item);
                    }
                    tv_activity_circlename.setText(dataEntity.getCircleName());
                    tv_activity_eventsname.setText(dataEntity.getEventsName());
                    tv_activity_time.setText(dataEntity.getAddTime());
                    tv_activity_city.setText(dataEntity.getCityName());
                    tv_activity_end.setText(dataEntity.getIsShow());
                }
            }
            return view;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            LogUtil.d("userid positon: " + position);
            // The item is read through the list view's getItemAtPosition and cast to DataEntity.
            // Its event name becomes the title extra and getHref the url extra. Any exception, for
            // example from that cast, is printed and the click is dropped.
            if (position >= 0) {
                getActivity().startActivity(new Intent(getContext(), ActivityHuodongActivity.class).putExtra("title", ((DataEntity) ((ListViewFinal) parent).getItemAtPosition(position)).getEventsName()).putExtra("url", ((DataEntity) ((ListViewFinal) parent).getItemAtPosition(position)).getHref()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
