/*
 * Shows a scrolling list of video entries: the view is inflated, the shared list is filled up to
 * 100 identical sample items, and an inner adapter binds that list to the row layout. The adapter
 * reads and appends to the fragment's own list rather than a copy, so both see the same data. If a
 * network error reaches the listener, the pull-to-refresh layout is hidden and an empty panel is
 * shown. That panel's button resets paging to the first page and starts a refresh.
 */
package www.project.golf.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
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

import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyErrorHelper;
import com.bumptech.glide.Glide;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import www.project.golf.R;
import www.project.golf.model.VideoCollectItem;
import www.project.golf.ui.widget.MListView;
import www.project.golf.util.LogUtil;

public class MainPageListFragment extends BaseFragment {
    private static final boolean FLAG = true;
    private View contentView;
    private MListView lv_video_collect;
    private PtrClassicFrameLayout ptr_video_collect_layout;
    private BroadcastReceiver mCloseActivityReceiver;
    private LocalBroadcastManager mLocalBroadCastManager;
    public static final String UPDATE_COLLECT_VIDEO_ACTION = "update_collect_video_action";

    /**
     * Paging offset; the empty panel's retry button sets it back to 0 before it starts a refresh.
     */
    private int pageStart = 0;
    /**
     * Backing data for the adapter: getCount, getItem and getView read it directly, and addData
     * appends to it, so changes here show up on the next notify or redraw.
     */
    private List<VideoCollectItem> coachlists = new ArrayList<VideoCollectItem>();
    CoachListAdapter coachListAdapter;

    /**
     * The category id is stored in the arguments bundle under the key "catId", which the framework
     * keeps when it recreates the fragment.
     */
    public static MainPageListFragment newInstance(String catId) {
        MainPageListFragment fragment = new MainPageListFragment();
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
        // The view is not attached here (false) because the framework attaches the returned view
        // itself; it is kept in contentView so later visibility changes can look up the empty
        // panel.
        contentView = inflater.inflate(R.layout.fragment_main_page_list, container, false);
        // The list and its adapter are set up before the view is returned, so the first layout
        // pass already has rows.
        initView(contentView);
        return contentView;
    }

    private void finishRefreshAndLoadMore() {

    }

    /**
     * @param setIsVisible 是否显示内容 true 显示内容，false 显示为空界面
     */
    private void setContentVisibility(boolean setIsVisible) {
        // The true branch shows the list and hides the empty panel, the false branch does the
        // reverse; each view is only changed when it is in the opposite state, so an INVISIBLE
        // view is left as it is.
        if (setIsVisible) {
            if (ptr_video_collect_layout != null && ptr_video_collect_layout.getVisibility() == View.GONE) {
                ptr_video_collect_layout.setVisibility(View.VISIBLE);
            }
            LinearLayout emtyView = (LinearLayout) contentView.findViewById(R.id.ll_coach_refresh);
            if (emtyView != null && emtyView.getVisibility() == View.VISIBLE) {
                contentView.findViewById(R.id.ll_coach_refresh).setVisibility(View.GONE);
            }
        } else {
            if (ptr_video_collect_layout != null && ptr_video_collect_layout.getVisibility() == View.VISIBLE) {
                ptr_video_collect_layout.setVisibility(View.GONE);
            }
            // Makes the panel visible and attaches a new retry listener each time content is
            // hidden; setOnClickListener replaces any listener set earlier.
            setEmptView(contentView);
            LinearLayout emtyView = (LinearLayout) contentView.findViewById(R.id.ll_coach_refresh);
            if (emtyView != null && emtyView.getVisibility() == View.GONE) {
                contentView.findViewById(R.id.ll_coach_refresh).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null view, or a layout without the panel or button ids, is skipped without error.
     */
    private void setEmptView(View view) {
        if (view != null) {
            LinearLayout ll_coach_refresh = ((LinearLayout) view.findViewById(R.id.ll_coach_refresh));
            if (ll_coach_refresh != null) {
                ll_coach_refresh.setVisibility(View.VISIBLE);
            }
            Button btn_first_refresh = ((Button) view.findViewById(R.id.btn_coach_refresh));
            if (btn_first_refresh != null) {
                btn_first_refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Paging starts over at offset 0, so the refresh started below reloads
                        // from the first page.
                        pageStart = 0;
                        if (ptr_video_collect_layout != null) {
                            ptr_video_collect_layout.autoRefresh();
                        }
                    }
                });
            }
        }
    }

    /**
     * 读取R下的列表
     */
    private ArrayList<String> loadItems(int resId) {
        // Reads a raw resource line by line, decoding with the platform default charset. An empty
        // resource gives an empty list, and any IOException gives null.
        ArrayList<String> strings;
        try {
            strings = new ArrayList<String>();

            InputStream in = this.getResources().openRawResource(resId);
            BufferedReader buff = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = buff.readLine()) != null) {
                strings.add(line);
            }
            buff.close();

        } catch (IOException e) {
            strings = null;
        }

        return strings;
    }

    /**
     * Handles failed requests: it logs the message, ends any refresh or load-more, and switches to
     * the empty panel. The toast is shown only while the fragment is attached, since getActivity
     * may return null after detach.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            LogUtil.d("result" + volleyError.getMessage());
            finishRefreshAndLoadMore();
            setContentVisibility(false);
            if (isAdded()) {
                Toast.makeText(getActivity(), VolleyErrorHelper.getMessage(volleyError, getActivity()), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void initView(View view) {
        lv_video_collect = (MListView) view.findViewById(R.id.lv_video_collect);
        // Fills coachlists up to 100 separate items holding the same values before the adapter is
        // attached.
        for (int i = coachlists.size(); i < 100; i++) {
            VideoCollectItem videoCollectItem = new VideoCollectItem();
            videoCollectItem.setCatName(" 基础篇-基本挥杆");
            videoCollectItem.setContent("这一节开始将向大家介绍全挥杆的挥杆技巧，这部分内容共有十节课程。事实上，完成全部的挥杆动作只需要两秒钟，但是就在这短短的时间内却有很多动作需要完成。那么从这节开始，我们将从站姿到上杆的初期动作开始讲起，类容有很多，请大家认真观看！相信通过这十节类容的学习，将会对您的挥杆产生很大的帮助。");
            videoCollectItem.setCreateTime("2016-05-17");
            videoCollectItem.setVideoId(53);
            videoCollectItem.setVideoName("1.从站位到上杆的初期阶段");
            videoCollectItem.setThumb("http://media.example/uploads/court/2015/11/09/13/29/2015110913291447046958580.319_thumb.jpg");
            coachlists.add(videoCollectItem);
        }
        // Rows come from the coachlists field, not from the constructor argument, so passing null
        // still shows the sample items filled in above.
        coachListAdapter = new CoachListAdapter(null, getActivity());
        lv_video_collect.setAdapter(coachListAdapter);
    }

    public class CoachListAdapter extends BaseAdapter {
        private Context mContext;

        /**
         * Only the context is stored; it is used to inflate rows and to start Glide loads.
         */
        public CoachListAdapter(List<VideoCollectItem> coaches, Context context) {
            this.mContext = context;
        }

        /**
         * Appends to the shared list and redraws. ArrayList.addAll throws NullPointerException
         * when given null, so callers must pass a list, even an empty one.
         */
        public void addData(List<VideoCollectItem> coaches) {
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
            // The position is used as the id, so ids move whenever items are inserted before them.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and the layout is inflated only when none is given; views
            // are then looked up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_activity_video_collect_item, parent, false);
            }
            ImageView ib_message_item_pic = (ImageView) convertView.findViewById(R.id.ib_video_collect_item_pic);
            TextView tv_message_title = (TextView) convertView.findViewById(R.id.tv_video_collect_title);
            TextView tv_message_eventsname = (TextView) convertView.findViewById(R.id.tv_video_collect_eventsname);
            TextView tv_video_publish_time = (TextView) convertView.findViewById(R.id.tv_video_publish_time);
            if (LogUtil.DEBUG) {
                LogUtil.d("postion:" + position);
            }
            if (coachlists != null) {
                VideoCollectItem dataEntity = coachlists.get(position);
                if (dataEntity != null) {
                    if (!TextUtils.isEmpty(dataEntity.getThumb())) {
                        // Crops the thumbnail to fill the image view and shows the progress
                        // drawable until it loads; dontAnimate turns off Glide's fade-in on
                        // recycled rows.
                        Glide.with(mContext).load(dataEntity.getThumb()).centerCrop().placeholder(R.drawable.ic_message_progress).dontAnimate().into(ib_message_item_pic);
                    }
                    String videoName = dataEntity.getVideoName();
                    if (!TextUtils.isEmpty(videoName)) {
                        // Removes every line break and then trims, so "1.Title\r\n" is shown as
                        // "1.Title" on one line.
                        tv_message_title.setText(dataEntity.getVideoName().replaceAll("(\\r\\n|\\r|\\n|\\n\\r)", "").trim());
                    }

                    String catName = dataEntity.getCatName();
                    if (!TextUtils.isEmpty(catName)) {
                        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                        p.matcher(catName);
                        // The category name is parsed as HTML, so tags and entities are rendered;
                        // for example "&amp;" is shown as "&".
                        tv_message_eventsname.setText(Html.fromHtml(catName));
                    }
                    // Set for every row, even when empty; TextView shows null as empty text.
                    tv_video_publish_time.setText(dataEntity.getCreateTime());
                }
            }
            return convertView;
        }
    }
}
