/*
 * Runs one keyword search when the fragment is created and shows the results as three stacked
 * sections: video, court and message. onCreate sends the request with this fragment as both the
 * success and the error listener. onResponse marks the empty sections in tempItemArray.
 * sortByEmpty then uses those marks to reorder itemResouceArray, inflates the section layouts in
 * that order and calls updateList, which looks up the newly inflated views and attaches one
 * adapter per non-empty section. Clicks open detail, list or login activities, and several of them
 * require a logged-in account.
 */
package www.project.golf.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyErrorHelper;
import com.bumptech.glide.Glide;

import is.xyz.mpv.MpvActivity;

import java.util.List;

import www.project.golf.R;
import www.project.golf.application.GolfApplication;
import www.project.golf.model.CourtItemBean;
import www.project.golf.model.MessageItem;
import www.project.golf.model.VideoCats;
import www.project.golf.model.VideoItemBean;
import www.project.golf.model.ZongHeResultLists;
import www.project.golf.model.ZongheResultData;
import www.project.golf.ui.ActivityZongHeListActivity;
import www.project.golf.ui.InformationActivity;
import www.project.golf.ui.ScheduleActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.VideoCatActivity;
import www.project.golf.ui.VideoNewCatActivity;
import www.project.golf.ui.WebViewActivity;
import www.project.golf.ui.widget.LinearLayoutForListView;
import www.project.golf.ui.widget.MScrollView;
import www.project.golf.util.AppJsonFileReader;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;
import www.project.golf.util.SharedPreferencesHelper;

public class ZongHeResulFragment extends BaseFragment implements Response.Listener, Response.ErrorListener,
        View.OnClickListener {
    /**
     * These three constants serve as type codes for updateList and goToMainPage, and also as
     * indices into itemResouceArray and tempItemArray, whose starting order is video, court,
     * message.
     */
    private static final int VIDEO = 0;
    private static final int COURT = 1;
    private static final int MESSAGE = 2;
    LinearLayoutForListView lv_zonghe_result_court;
    LinearLayout ll_zonghe_result_container;
    private LinearLayoutForListView lv_zonghe_result_video;
    private LinearLayoutForListView lv_zonghe_result_message;
    private Button tv_video_label;
    private Button tv_court_label;
    private Button tv_message_label;
    SharedPreferencesHelper spf = null;
    private TextView tv_message_label_more;
    private TextView tv_video_label_more;
    private TextView tv_court_label_more;
    private View zonghe_search_item_video_view;
    private View zonghe_search_item_court_view;
    private View zonghe_search_item_view;
    /**
     * Section layouts in the order they are inflated into ll_zonghe_result_container. The
     * reference is final but sortByEmpty swaps its elements in place, so the order changes after a
     * response.
     */
    private final int[] itemResouceArray = {R.layout.fragment_zonghe_search_item_video, R.layout.fragment_zonghe_search_item_court, R.layout.fragment_zonghe_search_item_message};
    private int[] tempItemResouceArray = new int[]{};
    private ViewStub vs_progressBar;
    private RelativeLayout progressBar;
    /**
     * A true element marks a section whose list was null or empty. onResponse sets these elements
     * to true and nothing in this class sets them back to false.
     */
    private final boolean[] tempItemArray = new boolean[]{false, false, false};
    private MScrollView scrollView_search_container;

    /**
     * This factory stores no "keyWords" argument, so onCreate finds an empty keyword and sends no
     * search request.
     */
    public static ZongHeResulFragment newInstance() {
        ZongHeResulFragment fragment = new ZongHeResulFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "video");
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The keyword stored here is read by onCreate to start the search. It is also read again by
     * the "more" links so the full list activity can repeat the same search.
     */
    public static ZongHeResulFragment newInstance(String keyWords) {
        ZongHeResulFragment fragment = new ZongHeResulFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyWords", keyWords);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString returns null when the key is absent, and TextUtils.isEmpty treats null as
        // empty. Either way, no request is sent.
        String keywords = getArguments().getString("keyWords");
        if (getArguments() != null && !TextUtils.isEmpty(keywords)) {
            // The search result arrives later in onResponse or onErrorResponse. The view may not
            // exist yet at that point.
            HttpRequest.getZongHeSearchForResult(getActivity(), keywords, this, this);
        }
        spf = SharedPreferencesHelper.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_zonghe_search_result, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * progressBar is assigned only here, which is why the response callbacks check it for null
     * before hiding it.
     */
    private void initView(View v) {
        ll_zonghe_result_container = (LinearLayout) v.findViewById(R.id.ll_zonghe_result_container);
        progressBar = (RelativeLayout) v.findViewById(R.id.container_pb);
    }

    /**
     * View lookups go through the activity, so they only find the section views after sortByEmpty
     * has inflated their layouts into the container. The cast of object depends on type: VIDEO
     * expects List<VideoItemBean>, COURT expects List<CourtItemBean> and MESSAGE expects
     * List<MessageItem>.
     */
    public void updateList(int type, Object object) {

        // The lookups are repeated on every call. This also rebinds the three "more" links to this
        // fragment's onClick.
        if (isAdded()) {
            lv_zonghe_result_video = (LinearLayoutForListView) getActivity().findViewById(R.id.lv_zonghe_result_video);
            lv_zonghe_result_court = (LinearLayoutForListView) getActivity().findViewById(R.id.lv_zonghe_result_court);
            lv_zonghe_result_message = (LinearLayoutForListView) getActivity().findViewById(R.id.lv_zonghe_result_message);
            tv_video_label = (Button) getActivity().findViewById(R.id.tv_video_label);
            tv_court_label = (Button) getActivity().findViewById(R.id.tv_court_label);
            tv_message_label = (Button) getActivity().findViewById(R.id.tv_message_label);
            tv_message_label_more = (TextView) getActivity().findViewById(R.id.tv_message_label_more);
            tv_message_label_more.setOnClickListener(this);
            tv_video_label_more = (TextView) getActivity().findViewById(R.id.tv_video_label_more);
            tv_video_label_more.setOnClickListener(this);
            tv_court_label_more = (TextView) getActivity().findViewById(R.id.tv_court_label_more);
            tv_court_label_more.setOnClickListener(this);
            zonghe_search_item_video_view = getActivity().findViewById(R.id.zonghe_search_item_video_view);
            zonghe_search_item_court_view = getActivity().findViewById(R.id.zonghe_search_item_court_view);
            zonghe_search_item_view = getActivity().findViewById(R.id.zonghe_search_item_view);
        }
        // A null object only refreshes the view references. sortByEmpty relies on this for empty
        // sections, because it needs the label and placeholder views without attaching an adapter.
        if (object != null) {
            if (type == VIDEO) {
                if (lv_zonghe_result_video != null) {
                    if (LogUtil.DEBUG) {
                        LogUtil.d("视频列表大小:");
                    }
                    lv_zonghe_result_video.setAdapter(new VideoListAdapter((List<VideoItemBean>) object));
                }
            } else if (type == COURT) {
                if (lv_zonghe_result_court != null) {
                    if (LogUtil.DEBUG) {
                        LogUtil.d("球场列表大小:");
                    }
                    lv_zonghe_result_court.setAdapter(new CourtListAdapter((List<CourtItemBean>) object));
                }
            } else if (type == MESSAGE) {
                if (lv_zonghe_result_message != null) {
                    if (LogUtil.DEBUG) {
                        LogUtil.d("资讯列表大小:");
                    }
                    lv_zonghe_result_message.setAdapter(new MessageListAdapter((List<MessageItem>) object));
                }
            }
        }
    }

    /**
     * This runs only while the fragment is attached, because showing the toast needs the activity
     * as a context.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (isAdded()) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            //处理异常
            Toast.makeText(getActivity(), VolleyErrorHelper.getMessage(error, getActivity()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Responses of any type other than ZongHeResultLists are ignored, and in that case the
     * progress bar stays visible.
     */
    @Override
    public void onResponse(Object response) {

        if (response != null && response instanceof ZongHeResultLists) {
            if (LogUtil.DEBUG) {
                LogUtil.d("资讯列表大小:");
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            ((ZongHeResultLists) response).getData();
            ZongheResultData zongheResultData = ((ZongHeResultLists) response).getData();
            List<MessageItem> messageList = null;
            List<CourtItemBean> courtList = null;
            List<VideoItemBean> videoList = null;
            // When data is null, no section is flagged and sortByEmpty draws nothing.
            if (zongheResultData != null) {
                messageList = zongheResultData.getContent();
                courtList = zongheResultData.getCourt();
                videoList = zongheResultData.getVideo();
                if (messageList != null && messageList.size() > 0) {
                    if (LogUtil.DEBUG) {
                        LogUtil.d("资讯列表大小:" + zongheResultData.getContent().size());
                    }
                } else {
                    // A null list and a list of size 0 both count as empty here.
                    tempItemArray[MESSAGE] = true;
                    if (LogUtil.DEBUG) {
                        LogUtil.d("资讯列表为空");
                    }
                }
                if (courtList != null && courtList.size() > 0) {
                    if (LogUtil.DEBUG) {
                        LogUtil.d("球场列表大小:" + courtList.size());
                    }
                } else {
                    tempItemArray[COURT] = true;
                    if (LogUtil.DEBUG) {
                        LogUtil.d("球场列表为空");
                    }
                }
                if (videoList != null && videoList.size() > 0) {
                    if (LogUtil.DEBUG) {
                        LogUtil.d("视频列表大小:" + zongheResultData.getVideo().size());
                    }
                } else {
                    tempItemArray[VIDEO] = true;
                    if (LogUtil.DEBUG) {
                        LogUtil.d("视频列表为空");
                    }
                }
            }

            // sortByEmpty is called even when data is null, and it handles that case itself by
            // doing nothing.
            sortByEmpty(zongheResultData);
        }
    }

    /**
     * Reorders the section layouts so that empty sections move toward the end, inflates all three
     * sections, then fills the non-empty ones and turns each empty one into a shortcut to its main
     * page. It depends on tempItemArray having already been filled by onResponse.
     */
    private void sortByEmpty(ZongheResultData zongheResultData) {
        List<MessageItem> messageList = null;
        List<CourtItemBean> courtList = null;
        List<VideoItemBean> videoList = null;
        if (zongheResultData != null) {
            messageList = zongheResultData.getContent();
            courtList = zongheResultData.getCourt();
            videoList = zongheResultData.getVideo();
            if (LogUtil.DEBUG && messageList != null) {
                LogUtil.d("数据为空--" + messageList.size());
            }
        }
        // If data is null or all three lists are null, nothing is inflated at all.
        if (zongheResultData != null && (messageList != null || courtList != null || videoList != null)) {

            // When all three lists are present but empty, the reordering is skipped. The sections
            // are still inflated below in their current order, and each one then goes through its
            // empty branch.
            if (messageList != null && messageList.size() == 0 && courtList != null && courtList.size() == 0 && videoList != null && videoList.size() == 0) {
                if (LogUtil.DEBUG) {
                    LogUtil.d("数据为空");
                }
            } else {

                // This counts the sections whose flag is false, i.e. the ones
                // that have results.
                int nonEmptyCount = 0;
                for (int i = 0; i < tempItemArray.length; i++) {
                    // Because each swap changes the array that later iterations read, the final
                    // order depends on the pattern of flags. Flags F,T,F turn V,C,M into V,M,C.
                    // Flags T,F,F turn it into M,C,V. Flags F,F,T swap index 2 with itself, so
                    // nothing changes.
                    if (tempItemArray[i]) {
                        //将空的条目放在索引2的位置（数组最后）
                        int tempId = itemResouceArray[i];
                        itemResouceArray[i] = itemResouceArray[tempItemArray.length - 1];
                        itemResouceArray[tempItemArray.length - 1] = tempId;
                    } else {
                        nonEmptyCount++;
                    }
                }
                // With two empty sections the loop alone can leave one of them ahead of the other.
                // For example, flags T,T,F give M,C,V after i=0 and M,V,C after i=1. The second
                // check below then swaps slots 1 and 2, which yields M,C,V.
                if (nonEmptyCount == 1) {
                    //数组按照  A B C   ->   B A C 或者 A C B
                    if (LogUtil.DEBUG) {
                        LogUtil.d("resouceId:为空 ");
                    }
                    if (tempItemArray[0] && (!tempItemArray[1])) {
                        int tempId = itemResouceArray[0];
                        itemResouceArray[0] = itemResouceArray[1];
                        itemResouceArray[1] = tempId;
                    }
                    if (tempItemArray[1] && (!tempItemArray[2])) {
                        int tempId = itemResouceArray[1];
                        itemResouceArray[1] = itemResouceArray[2];
                        itemResouceArray[2] = tempId;
                    }
                }

            }

            // attachToRoot is true, so each layout is appended to the container in turn. After
            // this loop, the views updateList looks for are in the hierarchy.
            for (int i = 0; i < itemResouceArray.length; i++) {
                if (isAdded()) {
                    if (LogUtil.DEBUG) {
                        LogUtil.d("resouceId: " + getResources().getResourceName(itemResouceArray[i]));
                    }
                    getActivity().getLayoutInflater().inflate(itemResouceArray[i], ll_zonghe_result_container, true);
                }
            }
            // The label and "more" views used in the empty branch are assigned by the updateList
            // call just before it, so that call must come first.
            if (messageList != null && messageList.size() > 0) {
                updateList(MESSAGE, messageList);
            } else {
                updateList(MESSAGE, null);
                // An empty section's label gets an arrow icon and becomes clickable. onClick then
                // sends it to goToMainPage instead of showing results.
                if (tv_message_label != null) {
                    tv_message_label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_result_message, 0, R.drawable.ic_result_jiantou, 0);
                    tv_message_label.setOnClickListener(this);
                }
                // There are no further results to page through, so the "more" link is hidden.
                if (tv_message_label_more != null) {
                    tv_message_label_more.setVisibility(View.GONE);
                }
                // The empty section that ended up last is stretched to fill the remaining height
                // with a light grey background. Any other empty section's placeholder view is
                // hidden instead.
                if (itemResouceArray[2] == R.layout.fragment_zonghe_search_item_message) {
                    if (zonghe_search_item_view != null) {
                        zonghe_search_item_view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                        zonghe_search_item_view.setBackgroundColor(Color.parseColor("#F4F4F4"));
                    }
                } else {
                    if (zonghe_search_item_view != null) {
                        zonghe_search_item_view.setVisibility(View.GONE);
                    }
                }
            }

            // Same handling as the message section, using the court label, link, layout and
            // placeholder view.
            if (courtList != null && courtList.size() > 0) {
                updateList(COURT, courtList);
            } else {
                updateList(COURT, null);
                if (tv_court_label != null) {
                    tv_court_label.setOnClickListener(this);
                    tv_court_label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_result_court, 0, R.drawable.ic_result_jiantou, 0);
                }
                if (tv_court_label_more != null) {
                    tv_court_label_more.setVisibility(View.GONE);
                }

                if (itemResouceArray[2] == R.layout.fragment_zonghe_search_item_court) {
                    if (zonghe_search_item_court_view != null) {
                        zonghe_search_item_court_view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                        zonghe_search_item_court_view.setBackgroundColor(Color.parseColor("#F4F4F4"));
                    }
                } else {
                    if (zonghe_search_item_court_view != null) {
                        zonghe_search_item_court_view.setVisibility(View.GONE);
                    }
                }
            }

            // Same handling as the message section, using the video label, link, layout and
            // placeholder view.
            if (videoList != null && videoList.size() > 0) {
                updateList(VIDEO, videoList);
            } else {
                updateList(VIDEO, null);
                if (tv_video_label != null) {
                    tv_video_label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_result_video, 0, R.drawable.ic_result_jiantou, 0);
                    tv_video_label.setOnClickListener(this);
                }
                if (tv_video_label_more != null) {
                    tv_video_label_more.setVisibility(View.GONE);
                }

                if (itemResouceArray[2] == R.layout.fragment_zonghe_search_item_video) {
                    if (zonghe_search_item_video_view != null) {
                        zonghe_search_item_video_view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                        zonghe_search_item_video_view.setBackgroundColor(Color.parseColor("#F4F4F4"));
                    }
                } else {
                    if (zonghe_search_item_video_view != null) {
                        zonghe_search_item_video_view.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * The "more" links and the section labels each route to a different place. The court and video
     * links require an active account and otherwise open the login screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_court_label_more:
                if (GolfApplication
                        .getsInstance().getActiveAccount() == null) {
                    startActivity(new Intent(getActivity(),
                            UserLoginActivity.class));
                } else {
                    // The list activity receives 2 in "type_resault" from the court link, 0 from
                    // the message link and 1 from the video link, together with the original
                    // keyword.
                    startActivityForType(2, getArguments().getString("keyWords"));
                }
                break;
            case R.id.tv_message_label_more:
                // Unlike the court and video links, this link does not check for a logged-in
                // account.
                startActivityForType(VIDEO,getArguments().getString("keyWords"));
                break;
            case R.id.tv_video_label_more:

                if (GolfApplication
                        .getsInstance().getActiveAccount() == null) {
                    startActivity(new Intent(getActivity(),
                            UserLoginActivity.class));
                } else {
                    startActivityForType(1, getArguments().getString("keyWords"));
                }
                break;
            // These label clicks only matter for empty sections, because sortByEmpty attaches the
            // label listeners only in its empty branches.
            case R.id.tv_video_label:
                goToMainPage(VIDEO);
                break;
            case R.id.tv_court_label:
                goToMainPage(COURT);
                break;
            case R.id.tv_message_label:
                goToMainPage(MESSAGE);
                break;
        }
    }

    /**
     * Both values go in as Intent extras. keyWords is null when the fragment came from the
     * no-argument factory.
     */
    private void startActivityForType(int resultType,String keyWords) {
        startActivity(new Intent(getActivity(), ActivityZongHeListActivity.class).putExtra("type_resault", resultType).putExtra("keyWords",keyWords));
    }

    //热点入口 0:视频 1:球场 2:资讯
    private void goToMainPage(int type) {

            // Court opens the schedule screen after a login check. Message opens the information
            // screen with no check. Video needs login and builds its extras from a bundled JSON
            // file.
            if (type == COURT) {
                if (GolfApplication.getsInstance().getActiveAccount() == null) {
                    startActivity(new Intent(getActivity(),
                            UserLoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(),
                            ScheduleActivity.class));
                }

            } else if (type == MESSAGE) {
                startActivity(new Intent(getActivity(), InformationActivity.class).putExtra("title", "高球资讯"));
            } else if (type == VIDEO) {
                if (GolfApplication.getsInstance().getActiveAccount() == null) {
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                } else {
                    // The JSON text is parsed with fastjson into VideoCats. A null result or an
                    // empty data list leaves all three extras null.
                    String jiaoxueJson = AppJsonFileReader.getJson(getActivity(), "jiaoxue.json");
                    VideoCats videoCats = JSON.parseObject(jiaoxueJson, VideoCats.class);
                    String catName = null;
                    String secondsCats = null;
                    String thirdCats = null;
                    if (videoCats != null) {
                        if (videoCats.getData() != null && videoCats.getData().size() > 0) {
                            for (int i = 0; i < videoCats.getData().size(); i++) {
                                // The loop does not stop at the first match, so if several entries
                                // have catId "8", the last one supplies the values. If none match,
                                // the activity receives null for the title, secondCats and
                                // thirdCats.
                                if ("8".equals(videoCats.getData().get(i).getCatId())) {
                                    catName = videoCats.getData().get(i).getCatName();
                                    secondsCats = videoCats.getData().get(i).getSecondCats();
                                    thirdCats = videoCats.getData().get(i).getThirdCats();
                                    if (LogUtil.DEBUG) {
                                        LogUtil.d("离线首页: " + catName + "--" + secondsCats + "--" + thirdCats);
                                    }
                                }
                            }
                        }
                    }
                    Intent intent = new Intent(getActivity(), VideoNewCatActivity.class);
                    intent.putExtra("title", catName);
                    intent.putExtra("secondCats", secondsCats);
                    intent.putExtra("thirdCats", thirdCats);
                    intent.putExtra("showActionBar", "video_search");
                    startActivity(intent);
                }

            }

    }


    /**
     * Backs the court section. The only call shown, in sortByEmpty, constructs it with a non-empty
     * list, which getCount and getItem rely on.
     */
    private class CourtListAdapter extends BaseAdapter {

        List<CourtItemBean> lists = null;

        public CourtListAdapter(List<CourtItemBean> lists) {
            this.lists = lists;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused, so every row is
            // built from scratch.
            View itemView = getActivity().getLayoutInflater().inflate(R.layout.court_zonghe_list_item_cell, null);
            CourtItemBean courtItemBean = null;
            if (lists != null) {
                courtItemBean = lists.get(position);
            }
            LinearLayout ll_court_zonghe_list_container = (LinearLayout) itemView.findViewById(R.id.ll_court_zonghe_list_container);

            // position is captured by the listener, so each row opens its own court. The detail
            // screen is reached only with an active account.
            ll_court_zonghe_list_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GolfApplication
                            .getsInstance().getActiveAccount() == null) {
                        startActivity(new Intent(getActivity(),
                                UserLoginActivity.class));
                    } else {
                        CourtItemBean courtItemBean = (CourtItemBean) getItem(position);
                        if (courtItemBean != null) {
                            goToCourtDetail(courtItemBean);
                        }
                    }
                }
            });

            TextView tv_court_item_text = (TextView) itemView.findViewById(R.id.tv_court_item_text);
            TextView tv_court_item_text2 = (TextView) itemView.findViewById(R.id.tv_court_item_text2);
            TextView tv_court_item_adress = (TextView) itemView.findViewById(R.id.tv_court_item_adress);
            TextView tv_court_item_name = (TextView) itemView.findViewById(R.id.tv_court_item_name);
            ImageView iv_court_item_pic = (ImageView) itemView.findViewById(R.id.iv_court_item_pic);
            TextView tv_court_item_num = (TextView) itemView.findViewById(R.id.tv_court_item_num);
            TextView tv_court_item_type = (TextView) itemView.findViewById(R.id.tv_court_item_type);
            TextView tv_court_item_adress1 = (TextView) itemView.findViewById(R.id.tv_court_item_adress1);
            if (courtItemBean != null) {
                String courtName = courtItemBean.getCourseName();
                String distance = courtItemBean.getDistance();
                tv_court_item_text.setText(courtItemBean.getCourtData());
                tv_court_item_type.setText(courtItemBean.getCourtPattern());

                // The distance always gets a "KM" suffix. An empty value shows "0KM" and a value
                // of 3.2 shows "3.2KM".
                if (TextUtils.isEmpty(distance)) {
                    tv_court_item_adress.setText("0KM");
                } else {
                    tv_court_item_adress.setText(distance + "KM");
                }
                tv_court_item_adress1.setText(courtItemBean.getCourseAddress());
                tv_court_item_name.setText(courtName);
                tv_court_item_num.setText(courtItemBean.getOrdertimes() + "人已订");

                String logo = courtItemBean.getLogo();
                // Glide loads the logo only when a URL is present. Otherwise the image view keeps
                // whatever the layout gives it.
                if (!TextUtils.isEmpty(logo)) {
                    if (LogUtil.DEBUG) {
                        LogUtil.d("搜索列表 球场 缩略图: " + logo);
                    }
                    Glide.with(getActivity()).load(logo).into(iv_court_item_pic);
                }
                tv_court_item_text2.setText("￥" + courtItemBean.getMinPrice());
            }
            return itemView;
        }
    }

    /**
     * The court detail page is opened in VideoCatActivity using a URL that HttpRequest builds from
     * the course id and course type. The extras mark the screen as coming from search and request
     * the "collect" action bar.
     */
    private void goToCourtDetail(CourtItemBean item) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), VideoCatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", HttpRequest.getCourtDetailUrl(getActivity(), item.getCourseId(), item.getCourseType()));
        intent.putExtra("title", item.getCourseName());
        intent.putExtra("isFromSearch", "isfromSearch");
        intent.putExtra("showActionBar", "collect");
        startActivity(intent);
    }

    /**
     * Backs the video section in the same way as the court adapter, with a fresh row per call and
     * a login check before playback.
     */
    private class VideoListAdapter extends BaseAdapter {

        List<VideoItemBean> lists = null;

        public VideoListAdapter(List<VideoItemBean> lists) {
            this.lists = lists;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View itemView = getActivity().getLayoutInflater().inflate(R.layout.video_zonghe_list_item_cell, null);
            LinearLayout ll_video_zonghe_list_container = (LinearLayout) itemView.findViewById(R.id.ll_video_zonghe_list_container);
            ll_video_zonghe_list_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GolfApplication
                            .getsInstance().getActiveAccount() == null) {
                        startActivity(new Intent(getActivity(),
                                UserLoginActivity.class));
                    } else {
                        // goToVideoDetail receives the item at the captured position and returns
                        // without doing anything if that item is null.
                        VideoItemBean item = (VideoItemBean) getItem(position);

                        goToVideoDetail(item);
                    }
                }
            });
            final TextView textView = (TextView) itemView.findViewById(R.id.tv_video_item_text);
            TextView tv_video_item_play_count = (TextView) itemView.findViewById(R.id.tv_video_item_play_count);
            TextView tv_video_item_play_time = (TextView) itemView.findViewById(R.id.tv_video_item_play_time);
            ImageView iv_video_item_pic = (ImageView) itemView.findViewById(R.id.iv_video_item_pic);
            // The size check guards only the data binding. The row view and its click listener are
            // created even before this check.
            if (lists != null && lists.size() > 0) {
                VideoItemBean videoItemBean = lists.get(position);
                if (videoItemBean != null) {
                    String thumb = videoItemBean.getThumb();
                    if (!TextUtils.isEmpty(thumb)) {
                        if (LogUtil.DEBUG) {
                            LogUtil.d("搜索列表 视频 缩略图: " + thumb);
                        }
                        Glide.with(getActivity()).load(thumb).into(iv_video_item_pic);
                    }
                    textView.setText(videoItemBean.getVideoName());
                    tv_video_item_play_count.setText("播放次数 " + videoItemBean.getNums() + "次");
                    tv_video_item_play_time.setText("时长 " + videoItemBean.getVideoTimes());
                }
            }
            return itemView;
        }
    }

    /**
     * Playback parameters are carried as query parameters inside the item's href. Each parameter
     * is read by name, and a missing one becomes a null extra. For example, an href ending in
     * "?videoUrl=x&isFree=1" passes url x and isFree "1", and the other extras are null.
     */
    private void goToVideoDetail(VideoItemBean item) {
        if (item != null) {
            String href = item.getHref();
            Uri uri = Uri.parse(href);
            String videoUrl = uri.getQueryParameter("videoUrl");
            String content = uri.getQueryParameter("content");
            String adPos = uri.getQueryParameter("adPos");
            String adUrl = uri.getQueryParameter("adUrl");
            String price = uri.getQueryParameter("price");
            String isFree = uri.getQueryParameter("isFree");
            // The related-videos URL is the fixed prefix followed by the numeric item id. The full
            // href is also passed as "summary".
            startActivity(new Intent(getActivity(),
                    MpvActivity.class)
                    .putExtra("videoName", item.getVideoName())
                    .putExtra("url", videoUrl)
                    .putExtra("videoId", String.valueOf(item.getId()))
                    .putExtra("summary", item.getHref())
                    .putExtra("content", content)
                    .putExtra("adPos", adPos)
                    .putExtra("adUrl", adUrl)
                    .putExtra("price", price)
                    .putExtra("isFree", isFree)
                    .putExtra("relatedVideoUrl", HttpRequest.VIDEO_RELATION_URL + item.getId()));
        }
    }

    /**
     * Backs the message section. Unlike the other two adapters, its rows open their detail page
     * with no login check.
     */
    private class MessageListAdapter extends BaseAdapter {

        List<MessageItem> lists = null;

        public MessageListAdapter(List<MessageItem> lists) {
            this.lists = lists;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = getActivity().getLayoutInflater().inflate(R.layout.message_zonghe_list_item_cell, null);
            MessageItem messageIte = null;
            if (lists != null) {
                messageIte = lists.get(position);
            }
            LinearLayout ll_message_zonghe_list_container = (LinearLayout) itemView.findViewById(R.id.ll_message_zonghe_list_container);

            // A final copy is needed for the anonymous listener. When the list is null, this copy
            // is null too.
            final MessageItem finalMessageIte = messageIte;
            ll_message_zonghe_list_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToMessageDetail(finalMessageIte);
                }
            });

            TextView tv_message_item_title = (TextView) itemView.findViewById(R.id.tv_message_item_title);
            TextView tv_message_item_content = (TextView) itemView.findViewById(R.id.tv_message_item_content);
            ImageView iv_message_item_pic = (ImageView) itemView.findViewById(R.id.iv_message_item_pic);

            if (messageIte != null) {
                tv_message_item_title.setText(messageIte.getTitle());
                String desc = messageIte.getDesc();
                if (!TextUtils.isEmpty(desc)) {
                    // The <p> and </p> tags and all line breaks are stripped only when the text
                    // contains "<p>". For example, "<p>Hello\r\nworld</p>" becomes "Helloworld".
                    // Other tags are left as they are.
                    if (desc.contains("<p>")) {
                        tv_message_item_content.setText(desc.replace("<p>", "").replace("</p>", "").replaceAll("(\\r\\n|\\r|\\n|\\n\\r)", "").trim());
                    } else {
                        tv_message_item_content.setText(desc);
                    }
                }

                String thumb = messageIte.getThumb();
                if (!TextUtils.isEmpty(thumb)) {
                    Glide.with(getActivity()).load(thumb).into(iv_message_item_pic);
                }
            }
            return itemView;
        }
    }

    /**
     * Opens the message in WebViewActivity. The page URL and the comment URL are each a fixed
     * prefix followed by the item id, and the id is also passed as contentId.
     */
    private void goToMessageDetail(MessageItem messageIte) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebViewActivity.class);
        intent.setData(Uri.parse(HttpRequest.GAOQIUZIXUN_DETAIL_URL
                + messageIte.getId()));
        intent.putExtra("type", "informationInfo");
        intent.putExtra("commentUrl",
                HttpRequest.GAOQIUZIXUN_DETAIL_PINGLUN_URL
                        + messageIte.getId());
        intent.putExtra("contentId", messageIte.getId());
        intent.putExtra("title", "资讯详情");
        startActivity(intent);
    }
}
