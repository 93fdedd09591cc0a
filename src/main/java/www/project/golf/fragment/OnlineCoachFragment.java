/*
 * Shows a pull-to-refresh list of online coaches and opens a chat with the one the user taps.
 * initView attaches a refresh listener and calls autoRefresh, which requests the coach list over
 * HTTP and hands the result to getAllCoachsListener or errorListener. The success path copies the
 * UcharIds of the first two coaches into the shared coaches array and builds a CoachListAdapter
 * over it. The error path hides the list and shows a retry panel whose button starts the refresh
 * again. onItemClick reads the same coaches array by row position to pick the chat partner.
 */
package www.project.golf.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyErrorHelper;

import java.util.List;

import www.project.golf.R;
import www.project.golf.application.DemoHXSDKHelper;
import www.project.golf.application.GolfApplication;
import www.project.golf.demochat.activity.ChatActivity;
import www.project.golf.model.AllCoachs;
import www.project.golf.model.AllCoachsItem;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.LogUtil;
import www.project.golf.util.NetUtils;
import www.project.golf.util.SystemTools;

/**
 * 在线教练
 */
public class OnlineCoachFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    /**
     * Set only after a response with at least one item, so a later empty response leaves the
     * previous list in place.
     */
    public List<AllCoachsItem> mCoachs;
    private View contentView;
    private ListViewFinal coachListView;
    /**
     * Stays null until a response holds at least two coaches; onItemClick checks for null before
     * indexing it by row position.
     */
    private String[] coaches = null;
    private PtrClassicFrameLayout ptr_online_layout;


    public OnlineCoachFragment() {
        // Required empty public constructor
    }

    public static OnlineCoachFragment newInstance() {
        OnlineCoachFragment fragment = new OnlineCoachFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because setContentVisibility looks up the retry panel through it, so it
        // must be assigned before initView runs.
        contentView = inflater.inflate(R.layout.fragment_online_coach, container, false);
        initView(contentView);
        return contentView;
    }

    private void initView(View view) {
        coachListView = (ListViewFinal) view.findViewById(R.id.lv_online_coach);
        coachListView.setOnItemClickListener(this);
        coachListView.setNoLoadMoreHideView(true);

        ptr_online_layout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_online_layout);
        setContentVisibility(true);

        ptr_online_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The request answers through the two listener fields, and each of their paths
                // calls onComplete so the refresh indicator stops.
                HttpRequest.getAllCoachs(getAllCoachsListener, errorListener);
            }
        });
        ptr_online_layout.setLastUpdateTimeRelateObject(OnlineCoachFragment.this);
        // autoRefresh starts the first load at once, so there is no separate initial request.
        ptr_online_layout.autoRefresh();

        // When offline, this only shows the retry panel; the refresh started above still runs, and
        // its error path then hides the list.
        if (!NetUtils.isNetworkConnected(getActivity())) {
            setEmptView(view);
        }
    }

    /**
     * Ends both the pull-refresh and the load-more states; a response path that skipped this would
     * leave the spinner showing.
     */
    private void onComplete() {
        ptr_online_layout.onRefreshComplete();
        coachListView.onLoadMoreComplete();
    }

    /**
     * Makes the retry panel visible and sets its button to restart the refresh; each call replaces
     * the previous click listener.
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
                        ptr_online_layout.autoRefresh();
                    }
                });
            }
        }
    }

    /**
     * Handles a successful response, which may still be null or carry no items.
     */
    Response.Listener<AllCoachs> getAllCoachsListener = new Response.Listener<AllCoachs>() {
        @Override
        public void onResponse(AllCoachs response) {

            LogUtil.d("result" + (response != null && response.getData() != null ? response.getData().size() : 0));


            if (response != null) {
                // Any non-null response reveals the list, even an empty one, in which case the
                // previous adapter stays in place.
                setContentVisibility(true);
                List<AllCoachsItem> coachlists = response.getData();
                // A one-item list passes this check, but updateUI builds no adapter for it because
                // it needs at least two entries.
                if (coachlists != null && coachlists.size() > 0) {
                    updateUI(coachlists);
                    mCoachs = coachlists;
                }
                onComplete();
            } else {
                onComplete();
            }
        }
    };

    /**
     * Runs on a failed request: it stops the indicator, swaps the list for the retry panel, and
     * shows the Volley error message.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            onComplete();
            setContentVisibility(false);
            // The toast needs an attached activity, because getActivity can return null once the
            // fragment is detached.
            if (OnlineCoachFragment.this.isAdded()) {
                Toast.makeText(getActivity(), VolleyErrorHelper.getMessage(error, getActivity()), Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * 更新界面
     */
    private void updateUI(List<AllCoachsItem> coachsLists) {
        try {
            if (coachsLists != null) {
                // Only the first two coaches are used; for example, a response of five coaches
                // gives a two-row list holding the ids of items 0 and 1, and items 2 to 4 are
                // dropped.
                if (coachsLists.size() >= 2) {

                    coaches = new String[2];
                    coaches[0] = coachsLists.get(0).getUcharId();
                    coaches[1] = coachsLists.get(1).getUcharId();
                    // A new adapter is built on every successful refresh rather than updating the
                    // existing one.
                    CoachListAdapter coachListAdapter = new CoachListAdapter(coaches, getActivity());

                    coachListView.setAdapter(coachListAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * true shows the refresh layout and hides the retry panel; false does the reverse and, through
     * setEmptView, attaches the retry listener again.
     */
    private void setContentVisibility(boolean setIsVisible) {

        if (setIsVisible) {
            if (ptr_online_layout != null && ptr_online_layout.getVisibility() == View.GONE) {
                ptr_online_layout.setVisibility(View.VISIBLE);
            }
            LinearLayout emtyView = (LinearLayout) contentView.findViewById(R.id.ll_coach_refresh);
            if (emtyView != null && emtyView.getVisibility() == View.VISIBLE) {
                contentView.findViewById(R.id.ll_coach_refresh).setVisibility(View.GONE);
            }
        } else {
            if (ptr_online_layout != null && ptr_online_layout.getVisibility() == View.VISIBLE) {
                ptr_online_layout.setVisibility(View.GONE);
            }
            setEmptView(contentView);
            LinearLayout emtyView = (LinearLayout) contentView.findViewById(R.id.ll_coach_refresh);
            if (emtyView != null && emtyView.getVisibility() == View.GONE) {
                contentView.findViewById(R.id.ll_coach_refresh).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            LogUtil.d("userid positon: " + position);
            if (position >= 0) {
                // Without an active account the user only gets a login prompt, and the check at
                // the chat step below stops the chat from opening.
                if (GolfApplication.getsInstance().getActiveAccount() == null) {
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), R.string.please_login_text, Toast.LENGTH_SHORT).show();
                } else {
                    if (!DemoHXSDKHelper.getInstance().isLogined()) {
                        //用户已登录但是聊天服务器登录失败用户进行重新登录
                        HuanxinLoginUtil.loginChartServer(getActivity());
                    }
                }

                // The row position indexes coaches directly; an out-of-range index throws and is
                // swallowed by the catch below, so no chat opens.
                if (coaches != null && GolfApplication.getsInstance().getActiveAccount() != null) {
                    // The chat is keyed by the tapped coach's UcharId under "userId". It opens
                    // only while an account is active.
                    getActivity().startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", coaches[position]));
                    LogUtil.d("userid:" + coaches[position]);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders exactly the coach ids it is given, with one fixed image per row.
     */
    private class CoachListAdapter extends BaseAdapter {
        private String[] mCoaches = null;
        private Context mContext;

        public CoachListAdapter(String[] coaches, Context context) {
            mContext = context;

            // Only arrays holding at least two ids are kept.
            if (coaches != null) {
                if (coaches.length >= 2) {
                    mCoaches = coaches;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (LogUtil.DEBUG)
                LogUtil.d("教练个数：" + mCoaches.length);
            // With the array that updateUI builds, this count is always 2.
            return mCoaches.length;
        }

        @Override
        public Object getItem(int position) {
            return mCoaches[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, which is cheap for a
            // two-row list.
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_online_coach_item, parent, false);
            ImageView ib_online_coach_item = (ImageView) view.findViewById(R.id.ib_online_coach_item);
            if (LogUtil.DEBUG)
                LogUtil.d("教练position：" + position);
            // Row 0 gets the female coach image and row 1 the male one, each in an online or
            // offline variant chosen by SystemTools.isInDates().
            if (position == 0) {
                if (SystemTools.isInDates()) {
                    ib_online_coach_item.setImageResource(R.drawable.first_coach_female_online);
                } else {
                    ib_online_coach_item.setImageResource(R.drawable.first_coach_female_offline);
                }
            } else if (position == 1) {

                if (SystemTools.isInDates()) {
                    ib_online_coach_item.setImageResource(R.drawable.second_coach_male_online);
                } else {
                    ib_online_coach_item.setImageResource(R.drawable.second_coach_male_offline);
                }
            } else {
                // Any other position hides the whole parent list view, not just this row.
                parent.setVisibility(View.GONE);
            }


            return view;
        }
    }


}
