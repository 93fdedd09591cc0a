/*
 * Shows hot search keywords fetched from the server as clickable chips, and the locally saved
 * search history with a delete button per row and a delete-all action. onCreate sends the
 * hot-words request, with this fragment as both the success and error listener, and obtains the
 * preferences helper. onViewCreated binds the views and fills the history. Chip and history clicks
 * cast the host to ZongHeSouSuoActivity and call it to search, set the key and save history.
 * History is a string set stored under "key_zonghe_list". updateHistory rebuilds the list from
 * that set and shows or hides the history section to match.
 */
package www.project.golf.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyErrorHelper;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import www.project.golf.R;
import www.project.golf.model.HotItem;
import www.project.golf.model.HotWords;
import www.project.golf.ui.ZongHeSouSuoActivity;
import www.project.golf.ui.widget.FlowLayout;
import www.project.golf.ui.widget.MListView;
import www.project.golf.ui.widget.MScrollView;
import www.project.golf.util.DisplayUtil;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;
import www.project.golf.util.SharedPreferencesHelper;

/**
 * 综合搜索
 */
public class ZongHeFragment extends BaseFragment implements Response.Listener,
        Response.ErrorListener, View.OnClickListener {
    /**
     * Container that onResponse fills with one TextView chip per hot keyword.
     */
    private FlowLayout gv_zonghe_hot_list;
    // 历史记录
    private MListView lv_zonghe_history_list;
    // 删除历史记录
    private TextView bt_delete_all_history;

    /**
     * Wraps the history section; updateHistory shows it when saved records exist and hides it when
     * none do.
     */
    private AutoLinearLayout history_container;

    private TextView lv_zonghe_history_label;

    private TextView zonghe_hot_label;

    /**
     * Given the history list in initView through setListView.
     */
    private MScrollView zonghe_scrollview;

    /**
     * The no-argument factory stores "video" as the type argument.
     */
    public static ZongHeFragment newInstance() {
        ZongHeFragment fragment = new ZongHeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "video");
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ZongHeFragment newInstance(String type) {
        ZongHeFragment fragment = new ZongHeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is sent as soon as the fragment is created, so its result arrives through
        // onResponse or onErrorResponse on this fragment.
        HttpRequest.getHotForSearch(this, this);
        // spf is set here, before the view exists, so updateHistory from initView can already read
        // stored history.
        spf = SharedPreferencesHelper.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_zonghe_search, container,
                false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Binds every view and registers the delete-all click, then calls updateHistory so the history
     * section matches storage on first display.
     */
    private void initView(View v) {
        zonghe_scrollview = (MScrollView) v
                .findViewById(R.id.zonghe_scrollview);
        gv_zonghe_hot_list = (FlowLayout) v.findViewById(R.id.zonghe_hot_flow);
        lv_zonghe_history_list = (MListView) v
                .findViewById(R.id.lv_zonghe_history_list);
        // Gives the scroll view a reference to the history list.
        zonghe_scrollview.setListView(lv_zonghe_history_list);

        bt_delete_all_history = (TextView) v
                .findViewById(R.id.bt_delete_all_history);
        history_container = (AutoLinearLayout) v
                .findViewById(R.id.history_container);

        bt_delete_all_history.setOnClickListener(this);

        lv_zonghe_history_label = (TextView) v
                .findViewById(R.id.tv_zonghe_history_label);
        zonghe_hot_label = (TextView) v.findViewById(R.id.zonghe_hot_label);

        updateHistory();
    }

    /**
     * Public entry point used by initView and clearHistory. Each view is null-checked, so any view
     * that is not bound is skipped. The non-empty branch copies the set into a list in the set's
     * iteration order.
     */
    public void updateHistory() {
        if (spf != null) {
            Set<String> historyRecords = spf.getSetValue("key_zonghe_list",
                    null);
            if (historyRecords != null && historyRecords.size() > 0) {
                List<String> lists = new ArrayList<String>();
                lists.addAll(historyRecords);
                if (lv_zonghe_history_list != null)
                    lv_zonghe_history_list.setAdapter(new HistoryAdapter(lists));
                if (history_container != null)
                    history_container.setVisibility(View.VISIBLE);
                if (bt_delete_all_history != null)
                    bt_delete_all_history.setVisibility(View.VISIBLE);
                if (lv_zonghe_history_label != null)
                    lv_zonghe_history_label.setVisibility(View.VISIBLE);
            }
            else if (historyRecords == null
                    || (historyRecords != null && historyRecords.size() == 0)) {
                if (lv_zonghe_history_list != null) {
                    List<String> tempLists = new ArrayList<>();
                    lv_zonghe_history_list.setAdapter(new HistoryAdapter(tempLists));
                }
                if (LogUtil.DEBUG) {
                    LogUtil.d("删除后为空:");
                }
                if (history_container != null)
                    history_container.setVisibility(View.GONE);
                if (bt_delete_all_history != null) {
                    if (LogUtil.DEBUG) {
                        LogUtil.d("删除后为空:"+"删除按钮");
                    }
                    bt_delete_all_history.setVisibility(View.GONE);
                }

                if (lv_zonghe_history_label != null) {
                    if (LogUtil.DEBUG) {
                        LogUtil.d("删除后为空:"+"删除label");
                    }
                    lv_zonghe_history_label.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initData() {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Checked because getActivity supplies both the toast's context and the context for
        // formatting the Volley error.
        if (isAdded())
            Toast.makeText(getActivity(),
                    VolleyErrorHelper.getMessage(error, getActivity()),
                    Toast.LENGTH_SHORT).show();

    }

    // 获取文本宽度
    private int getTextViewWidth(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            Rect bounds = new Rect();
            TextPaint paint;
            paint = textView.getPaint();
            paint.getTextBounds(text, 0, text.length(), bounds);
            return bounds.width();
        }
        return 0;

    }

    @Override
    public void onResponse(Object response) {
        // Only a HotWords payload is handled; any other response object is ignored.
        if (response != null && response instanceof HotWords) {
            HotWords hotWords = (HotWords) response;
            List<HotItem> hotItemList = hotWords.getData();
            if (hotItemList != null && hotItemList.size() > 0) {
                final int size = hotItemList.size();
                if (LogUtil.DEBUG)
                    LogUtil.d("the hot keys size:" + size);
                // Each non-null item becomes one chip appended to the flow layout. For example,
                // three items with a null middle one add two chips. If getContext is null, txtView
                // stays null and nothing is added for that item.
                for (int i = 0; i < size; i++) {
                    final HotItem hotItem = hotItemList.get(i);
                    FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    TextView txtView = null;

                    if (getContext() != null) {
                        int layoutX = DisplayUtil.dip2px(getContext(), 10);
                        int layoutY = DisplayUtil.dip2px(getContext(), 10);
                        // The margin sits on the top and right only, so chips are spaced from the
                        // row above and from the next chip on their right.
                        params.setMargins(0, layoutY, layoutX, 0);
                        if (hotItem != null) {
                            txtView = new TextView(getContext());
                            txtView.setText(hotItem.getTitle());
                            txtView.setBackgroundResource(R.drawable.corners_bg2);
                            txtView.setTextColor(Color.parseColor("#555555"));
                            if (LogUtil.DEBUG)
                                LogUtil.d("字体大小:"+ DisplayUtil.px2sp(getContext(),50) + "----" + DisplayUtil.getTextSizeForDevice(getContext(),25));
                            txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                            int paddingX = DisplayUtil.dip2px(getContext(), 10);
                            int paddingY = DisplayUtil.dip2px(getContext(), 5);
                            txtView.setPadding(paddingX, paddingY, paddingX,
                                    paddingY);

                            txtView.setLayoutParams(params);

                        }
                        // A final copy lets the click listener read the chip's current text.
                        final TextView textView = txtView;

                        if (txtView != null) txtView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (isAdded()) {
                                    ZongHeSouSuoActivity zongHeSouSuoActivity = (ZongHeSouSuoActivity) getActivity();
                                    if (zongHeSouSuoActivity != null) {
                                        String keywords = textView.getText()
                                                .toString();
                                        // An empty title does nothing. Otherwise the host runs the
                                        // search, sets the search box key and saves the keyword to
                                        // history, in that order.
                                        if (!TextUtils.isEmpty(keywords)) {
                                            zongHeSouSuoActivity
                                                    .goSearch(keywords);
                                            zongHeSouSuoActivity.setSearchKey(keywords);
                                            zongHeSouSuoActivity.saveHistory(keywords);
                                        }
                                    }
                                }
                            }
                        });
                    }
                    if (txtView != null) {
                        gv_zonghe_hot_list.addView(txtView);
                    }
                }
            }
        }
    }

    /**
     * Adapter over a snapshot list of history strings. updateHistory replaces it with a new
     * adapter whenever storage changes, rather than mutating it.
     */
    private class HistoryAdapter extends BaseAdapter {

        List<String> lists = null;

        public HistoryAdapter(List<String> lists) {
            this.lists = lists;
            // Called before the adapter is attached to any list.
            this.notifyDataSetChanged();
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
            // The id is the row position, since the strings have no other key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call; convertView is not reused.
            View itemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.history_zonghe_list_item_cell, parent, false);
            final TextView textView = (TextView) itemView
                    .findViewById(R.id.gv_history_item_text);

            final LinearLayout delete_history_item = (LinearLayout) itemView
                    .findViewById(R.id.delete_history_item);
            textView.setText(lists.get(position));

            // Deleting a row asks the host to remove that text from its records.
            delete_history_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAdded()) {
                        ZongHeSouSuoActivity zongHeSouSuoActivity = (ZongHeSouSuoActivity) getActivity();
                        if (zongHeSouSuoActivity != null) {
                            zongHeSouSuoActivity
                                    .removeItemRecord(textView.getText()
                                            .toString());
                        }
                    }
                }
            });

            // Tapping a row repeats the search with its text through the same three host calls as
            // a hot chip, but without the empty-text check.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAdded()) {
                        ZongHeSouSuoActivity zongHeSouSuoActivity = (ZongHeSouSuoActivity) getActivity();
                        if (zongHeSouSuoActivity != null) {
                            zongHeSouSuoActivity.goSearch(textView.getText()
                                    .toString());
                            zongHeSouSuoActivity.setSearchKey(textView.getText()
                                    .toString());
                            zongHeSouSuoActivity.saveHistory(textView.getText()
                                    .toString());
                        }
                    }
                }
            });

            return itemView;
        }

    }

    /**
     * Preferences helper assigned in onCreate; every history method returns early while it is
     * null.
     */
    SharedPreferencesHelper spf = null;

    @Override
    public void onClick(View v) {
        // Only the delete-all button is routed here; any other id is ignored.
        switch (v.getId()) {
        // 删除历史记录
        case R.id.bt_delete_all_history:
            showFlowDialog();
            break;
        default:
            break;
        }
    }

    /**
     * Shows the confirmation only when a stored set exists. An empty but non-null set still shows
     * it, and a missing key shows nothing.
     */
    private void showFlowDialog() {
        if (spf != null) {
            Set<String> historyRecords = spf.getSetValue("key_zonghe_list",
                    null);
            if (historyRecords != null)
                new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_LIGHT)
                        .setTitle("提示")
                        .setMessage("您确定要删除所有搜索记录么?")
                        .setPositiveButton(R.string.dialog_ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int whichButton) {
                                        dialog.dismiss();
                                        // Dismisses first, then clears, so the history section is
                                        // hidden after the dialog closes.
                                        clearHistory();
                                    }
                                })
                        .setNegativeButton(R.string.dialog_cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int whichButton) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
        }
    }

    /**
     * Re-reads storage before acting. Removing the key makes the next updateHistory see null and
     * hide the whole history section.
     */
    private void clearHistory() {
        if (spf != null) {
            Set<String> historyRecords = spf.getSetValue("key_zonghe_list",
                    null);
            if (historyRecords != null) {
                spf.remove("key_zonghe_list");
                updateHistory();
            }
        }
    }
}
