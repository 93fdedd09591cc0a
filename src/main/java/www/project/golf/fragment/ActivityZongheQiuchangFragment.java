/*
 * Shows a paged, pull-to-refresh list of courses that match a keyword handed in through the
 * fragment arguments. initView wires both the refresh and the load-more listeners to
 * HttpRequest.goMoreQiuchang, passing the shared pageStart counter and the keyword. Volley
 * delivers results to getAllCoachsListener, which appends them to coachlists through the inner
 * adapter, or to errorListener, which either shows a retry panel or rolls pageStart back.
 * coachlists is shared state: refresh clears it, the adapter appends to it and reads it, and row
 * clicks look items up in it. A click on a row opens VideoCatActivity with a detail URL built for
 * that course.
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
import www.project.golf.model.CourtItemBean;
import www.project.golf.model.ZongHeResultListsQiuchang;
import www.project.golf.ui.VideoCatActivity;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;

public class ActivityZongheQiuchangFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public static final String SEARCH_TYPE_STRING = "type_resualt";
    public static final int TYPE_ZIXUN = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_QIUCHANG = 2;
    public static final String TYPE_ZIXUN_STRING = "type_zixun";
    public static final String TYPE_VIDEO_STRING = "type_video";
    public static final String TYPE_QIUCHANG_STRING = "type_qiuchang";

    private static final boolean FLAG = true;
    private View contentView;
    private ListViewFinal coachListView;
    private PtrClassicFrameLayout ptr_message_layout;
    private Button tv_court_count_label;
    CoachListAdapter coachListAdapter;
    /**
     * Index of the next page to request. Each request sends the current value and then increments
     * it. A failed request made after rows already exist decrements it again.
     */
    private int pageStart = 0;
    /**
     * Backing list for the list rows, owned by the fragment. Refresh clears it,
     * CoachListAdapter.addData appends to it, and the adapter reads it directly for counts, items
     * and views.
     */
    private List<CourtItemBean> coachlists = new ArrayList<>();
    private String[] coaches = null;

    /**
     * The keyword is stored under "keyWords" and read back from getArguments() on every request,
     * so the fragment must be built through this method or those reads fail.
     */
    public static ActivityZongheQiuchangFragment newInstance(String keyword) {
        ActivityZongheQiuchangFragment fragment = new ActivityZongheQiuchangFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyWords", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contentView = inflater.inflate(R.layout.fragment_zonghe_qiuchang, container, false);
        initView(contentView);
        return contentView;
    }

    /**
     * Passing true shows the refreshable list and hides the ll_coach_refresh panel. Passing false
     * hides the list, wires the retry button through setEmptView, and shows the panel.
     */
    private void setContentVisibility(boolean b) {
        if (b) {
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
     * 初次刷新
     *
     * @param view
     */
    private void setEmptView(View view) {
        // The retry button resets pageStart to 0 and calls autoRefresh, which runs onRefreshBegin
        // and requests page 0 again. Each call sets a new click listener in place of the previous
        // one.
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
        // The header is inflated without a parent and holds tv_court_count_label, which is why the
        // next lookups go through the list view and not the root view.
        coachListView.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.fragment_zonghe_qiuchang_list_header, null));
        ptr_message_layout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_message_layout);
        tv_court_count_label=(Button) coachListView.findViewById(R.id.tv_court_count_label);
        ptr_message_layout.setOnRefreshListener(new OnDefaultRefreshListener() {

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Reloads from page 0, then advances pageStart, so load-more asks for the
                // following page.
                pageStart = 0;
                // Clearing and notifying right away removes old rows while the new request is in
                // flight. The adapter is still null before the first response arrives.
                coachlists.clear();
                if (coachListAdapter != null) {
                    coachListAdapter.notifyDataSetChanged();
                }
                HttpRequest.goMoreQiuchang(getActivity(), getAllCoachsListener, errorListener, pageStart,getArguments().getString("keyWords"));
                // The increment happens as soon as the request is sent, not when it succeeds, so
                // pageStart is 1 straight after a refresh.
                pageStart++;
            }
        });
        ptr_message_layout.setLastUpdateTimeRelateObject(this);
        coachListView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void loadMore() {
                // For example, after a refresh has loaded page 0, this sends pageStart 1 and then
                // moves the counter to 2.
                HttpRequest.goMoreQiuchang(getActivity(), getAllCoachsListener, errorListener, pageStart,getArguments().getString("keyWords"));
                pageStart++;
            }
        });
        // autoRefresh runs onRefreshBegin, so the first page is requested from here rather than
        // from a separate call.
        ptr_message_layout.autoRefresh();
        coachListView.setOnItemClickListener(this);
        setContentVisibility(true);
    }

    /**
     * Ends both spinners every time, whichever of refresh or load-more issued the request.
     */
    private void finishRefreshAndLoadMore() {
        ptr_message_layout.onRefreshComplete();
        coachListView.onLoadMoreComplete();
    }

    Response.Listener<ZongHeResultListsQiuchang> getAllCoachsListener = new Response.Listener<ZongHeResultListsQiuchang>() {

        @Override
        public void onResponse(ZongHeResultListsQiuchang result) {
            if (LogUtil.DEBUG) {
            }
            setContentVisibility(true);
            // Load-more is left enabled for every response. It is turned off only by the check
            // below, when the course list comes back empty.
            if (result != null && result.getData()!=null && result.getData().getCourse() != null && result.getData().getCourse().size() < 11) {
                if (pageStart == 1) {
                    coachListView.setHasLoadMore(true);
                } else {
                    coachListView.setHasLoadMore(true);
                }
            } else {
                coachListView.setHasLoadMore(true);
            }

            if (result !=null && result.getData()!=null && result.getData().getCourse() != null && result.getData().getCourse().size() == 0) {
                coachListView.setHasLoadMore(false);
            }
            if (result != null) {
                // The adapter is created lazily on the first non-null response. It is given no
                // list because it works on coachlists.
                if (coachListAdapter == null) {
                    coachListAdapter = new CoachListAdapter(null, getActivity());
                    coachListView.setAdapter(coachListAdapter);
                }
                // Only a non-empty page updates the label and appends rows. An empty page leaves
                // the existing rows and count untouched.
                if (result != null && result.getData()!=null && result.getData().getCourse() != null && result.getData().getCourse().size() > 0) {
                    // The label shows the total count reported by the server, not the size of this
                    // page.
                    tv_court_count_label.setText("共"+result.getData().getCount()+"个球场");
                    coachListAdapter.addData(result.getData().getCourse());
                }
            }
            // Runs even when result is null, so the spinners never stay stuck after a reply.
            finishRefreshAndLoadMore();
        }

    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtil.d("result" + error.getMessage());
            finishRefreshAndLoadMore();
            // With nothing loaded, the list gives way to the retry panel. Otherwise the increment
            // made at send time is undone so the next load-more asks for the same page again. For
            // example, with pages 0 and 1 shown, pageStart is 2; a failed load-more sends 2, bumps
            // it to 3, and the error sets it back to 2.
            if (coachlists.isEmpty()) {
                setContentVisibility(false);
            } else {
                pageStart--;
            }
            // Skips the toast once the fragment is detached, because getActivity() then has no
            // activity to show it on.
            if (isAdded()) {
                Toast.makeText(getActivity(), VolleyErrorHelper.getMessage(error, getActivity()), Toast.LENGTH_SHORT).show();
            }

        }
    };

    // 球场列表适配器
    private class CoachListAdapter extends BaseAdapter {
        private Context mContext;

        public CoachListAdapter(List<CourtItemBean> lists, Context context) {
            this.mContext = context;
        }

        public void addData(List<CourtItemBean> data) {
            // Appends to the shared list rather than replacing it, so consecutive pages accumulate
            // until the next refresh clears the list.
            coachlists.addAll(data);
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
            // The id is the position within coachlists. The list view's own positions are shifted
            // by one because of the header.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = getActivity().getLayoutInflater().inflate(R.layout.court_zonghe_list_item_cell, null);
            CourtItemBean couItemBean = null;
            if (coachlists != null) {
                couItemBean = coachlists.get(position);
            }
            LinearLayout ll_court_zonghe_list_container = (LinearLayout) vi.findViewById(R.id.ll_court_zonghe_list_container);
            // The click is handled on the container inside the row. It looks the item up again
            // through getItem(position) at click time.
            ll_court_zonghe_list_container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CourtItemBean couItemBean = (CourtItemBean) getItem(position);
                    if (couItemBean != null) {
                        goToCourtDetail(couItemBean);
                    }

                }
            });
            TextView tv_court_item_text=(TextView) vi.findViewById(R.id.tv_court_item_text);
            TextView tv_court_item_text2=(TextView) vi.findViewById(R.id.tv_court_item_text2);
            TextView tv_court_item_adress=(TextView) vi.findViewById(R.id.tv_court_item_adress);
            TextView tv_court_item_name=(TextView) vi.findViewById(R.id.tv_court_item_name);
            ImageView iv_court_item_pic=(ImageView) vi.findViewById(R.id.iv_court_item_pic);
            TextView tv_court_item_num=(TextView) vi.findViewById(R.id.tv_court_item_num);
            TextView tv_court_item_type=(TextView)vi.findViewById(R.id.tv_court_item_type);
            TextView tv_court_item_adress1=(TextView)vi.findViewById(R.id.tv_court_item_adress1);
            
            if(couItemBean!=null){
            	String courseName=couItemBean.getCourseName();
            	String juli=couItemBean.getDistance();
            	tv_court_item_text.setText(couItemBean.getCourtData());
            	tv_court_item_type.setText(couItemBean.getCourtPattern());
            	// A null or empty distance shows "0KM". Otherwise the value is shown with a "KM"
            	// suffix, for example "3.2" becomes "3.2KM".
            	if(TextUtils.isEmpty(juli)){
            		tv_court_item_adress.setText("0KM");
            	}else{
            		tv_court_item_adress.setText(juli+"KM");
            	}
            	tv_court_item_adress1.setText(couItemBean.getCourseAddress());
            	tv_court_item_name.setText(courseName);
            	tv_court_item_num.setText(couItemBean.getOrdertimes()+"人已订");
            	String logo=couItemBean.getLogo();
            	// The thumbnail is loaded with Glide only when a logo URL is present. Otherwise
            	// the freshly inflated row keeps the layout's default image.
            	if(!TextUtils.isEmpty(logo)){
            		if (LogUtil.DEBUG) {
                      LogUtil.d("搜索列表 球场 缩略图: " + logo);
            		}
            		Glide.with(getActivity()).load(logo).into(iv_court_item_pic);
            	 }
            	tv_court_item_text2.setText("￥"+couItemBean.getMinPrice());
            }
            return vi;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            LogUtil.d("userid positon: " + position);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "异常信息", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * 前往球场详情
     *
     * @param couItemBean
     */
    private void goToCourtDetail(CourtItemBean couItemBean) {
        // Builds the detail URL from the course id and course type through HttpRequest. It also
        // passes the course name as the title plus two fixed string extras. FLAG_ACTIVITY_NEW_TASK
        // is set on the intent before it is started from the fragment.
        Intent intent = new Intent();
        intent.setClass(getActivity(), VideoCatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", HttpRequest.getCourtDetailUrl(getActivity(), couItemBean.getCourseId(),couItemBean.getCourseType()));
        intent.putExtra("title", couItemBean.getCourseName());
        intent.putExtra("isFromSearch", "isfromSearch");
        intent.putExtra("showActionBar", "collect");
        startActivity(intent);
    }

}
