/*
 * Lets the user pick a golf court in a city and saves the choice to shared preferences. On
 * creation it reads a cached city list JSON ("CITYLIST") and the current city ("CITY"), fills the
 * picker lists from entries whose isCity flag is "false", and requests the courts of the current
 * city by name. Tapping the title opens a picker popup, and confirming requests the courts of the
 * chosen entry's id. Both requests feed getCourtsPageListener, which replaces courtList and
 * refreshes the CourtAdapter, while the search box filters courtList by name. A tapped row sets
 * courtName and courtId, and the done view writes them and closes the screen.
 */
package www.project.golf.ui.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import www.project.golf.R;
import www.project.golf.View.TimePickerView;
import www.project.golf.model.ScheduleHome;
import www.project.golf.model.ScheduleHomeAllCity;
import www.project.golf.ui.BackBaseActivity;
import www.project.golf.ui.citylist.pinyin.PinYin;
import www.project.golf.ui.citylist.widget.ContactItemInterface;
import www.project.golf.ui.photo.model.Court;
import www.project.golf.ui.photo.model.CourtItem;
import www.project.golf.ui.widget.DatePopupWindow;
import www.project.golf.util.DeviceUtils;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.SharedPreferencesHelper;

public class SelectCourtActivity extends BackBaseActivity implements View.OnClickListener{

    @InjectView(R.id.list)
    ListView listView;
    @InjectView(R.id.et_search)
    EditText et_search;//搜索
    @InjectView(R.id.iv_search)
    ImageView iv_search;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    List<ContactItemInterface> contactList;
    private CourtAdapter courtAdapter;
    /**
     * Full court list for the current city; the search filter builds its subsets from it and each
     * successful response replaces it.
     */
    private List<CourtItem> courtList=new ArrayList<CourtItem>();
    private TimePickerView pv_court;
    private DatePopupWindow courtPopupWindow;
    /**
     * Text last reported by the picker; shown in the title on confirm and matched against
     * copyCityNameList to find the request id.
     */
    private String strCourt;
    /**
     * Set only when a list row is tapped, together with courtId; until then both are null and are
     * saved as null by the done view.
     */
    private String courtName;
    private String courtId;
    private ScheduleHome scheduleHome;
    /**
     * These three lists are filled in step, so one index points to the same entry in each;
     * provinceIdList holds the entry's getId value.
     */
    List<String> cityNameList= new ArrayList<>();
    List<String> copyCityNameList= new ArrayList<>();
    List<String> provinceIdList=new ArrayList<>();
    /**
     * Index into provinceIdList used for the court request; first set by the picker, then
     * overwritten by the name lookup on confirm.
     */
    private int courtIndex;
    private SharedPreferencesHelper sph;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcourt);
        ButterKnife.inject(this);

        sph = SharedPreferencesHelper.getInstance(this);

        new Bundle();
        String citys=sph.getValue("CITYLIST");
        // Every 市 character is removed from the stored city name before it is used for the
        // request.
        String cityName=(sph.getValue("CITY")).replace("市","");
        cityNameList.clear();
        provinceIdList.clear();
        copyCityNameList.clear();

        // The cached JSON is parsed only when present; otherwise the picker lists stay empty and
        // confirming sends no request.
        if(citys!=null && !"".equals(citys)){
            scheduleHome= JSON.parseObject(citys,ScheduleHome.class);
            courtListString(scheduleHome.getData().getAll_city());
        }
        //初始化控件
        initView();
        //判断获取数据
        if(!"".equals(cityName)){
            // The name is URL-encoded twice with the platform default charset (UTF-8 on Android),
            // so a character such as 中 goes out as %25E4%25B8%25AD rather than %E4%B8%AD.
            HttpRequest.getCourtsByCityName(this, URLEncoder.encode(URLEncoder.encode(cityName)),getCourtsPageListener, getCourtsPageErrorListener);
        }

    }
    //初始化控件
    private void initView() {
        et_search.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Filtering happens on every change; the trimmed text is used, so input of only
                // spaces gives an empty needle that every name contains and the whole list is
                // shown.
                if (s.length() > 0) {
                    String str_s = et_search.getText().toString().trim();
                    List<CourtItem> users_temp = new ArrayList<CourtItem>();
                    for (CourtItem user : courtList) {
                        String usernick = user.getCourtName();
                        //判断是否匹配，匹配临时列表
                        if (usernick.contains(str_s)) {
                            users_temp.add(user);
                        }
                    }
                        // A new adapter is made on each keystroke, so the highlighted row resets,
                        // but courtName and courtId from an earlier tap are kept.
                        courtAdapter = new CourtAdapter(SelectCourtActivity.this, R.layout.select_court_list_item,users_temp);
                        listView.setAdapter(courtAdapter);
                } else {
                    // Clearing the box goes back to an adapter over the full courtList.
                    courtAdapter = new CourtAdapter(SelectCourtActivity.this, R.layout.select_court_list_item,courtList);
                    listView.setAdapter(courtAdapter);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        // Until the first response arrives courtList is empty, so the list starts blank.
        courtAdapter = new CourtAdapter(this, R.layout.select_court_list_item,courtList);
        listView.setAdapter(courtAdapter);
    }

    /**
     * Keeps only entries whose isCity is exactly the string "false"; any other value, including
     * null, is skipped. Names go into both name lists and the id into provinceIdList at the same
     * position.
     */
    private void courtListString(List<ScheduleHomeAllCity> scheduleHomeAllCityList) {
        for(int i=0;i<scheduleHomeAllCityList.size();i++){
            String cityName=scheduleHomeAllCityList.get(i).getName();
            String cityId=scheduleHomeAllCityList.get(i).getId();
            scheduleHomeAllCityList.get(i).getProvinceId();
            String isCity=scheduleHomeAllCityList.get(i).getIsCity();
            if("false".equals(isCity)){
                cityNameList.add(cityName);
                copyCityNameList.add(cityName);
                provinceIdList.add(cityId);
            }
        }
    }

    //绑定地点数据
    Response.Listener<Court> getCourtsPageListener=new Response.Listener<Court>(){
        @Override
        public void onResponse(Court response) {
            // Only errorCode "0" updates the list; a null response or any other code leaves the
            // current list and selection unchanged, with no message.
            if(response!=null){
                String errorCode=response.getErrorCode();
                if("0".equals(errorCode)){
                    if(response.getData().size()>0){
                        // The reference is replaced, so later search filtering works over the new
                        // city's courts.
                        courtList=response.getData();
                        courtAdapter.refresh(courtList);
                    }else{
                        Toast.makeText(SelectCourtActivity.this,"换个城市试试呢",Toast.LENGTH_SHORT).show();
                        courtList.clear();
                        courtAdapter.refresh(courtList);
                    }
                }
            }
        }
    };

    //错误监听（绑定地点错误监听）
    Response.ErrorListener getCourtsPageErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Any request failure shows the same hint and keeps whatever courts are already
            // listed.
            Toast.makeText(SelectCourtActivity.this,"换个城市试试呢",Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Handles the clicks bound by the view injector; the popup's confirm button is handled
     * separately in onClick below.
     */
    @OnClick({R.id.tv_title,R.id.tv_done})
    public void OnClick(View v){
        switch (v.getId()) {
            //选择城市
            case R.id.tv_title:
                // The keyboard is hidden first so it does not cover the picker popup.
                DeviceUtils.hideSoftInput(this);
                // A fresh picker view is inflated on each tap and seeded from cityNameList, so the
                // picker reflects the cached city list.
                View v_enrollEndTime = getLayoutInflater().inflate(R.layout.view_notice, null);
                pv_court = (TimePickerView) v_enrollEndTime.findViewById(R.id.pv_notice);
                pv_court.setData(cityNameList);
                pv_court.setCourtData(cityNameList);
                // Choosing in the picker only records the text and index; no request is sent until
                // the confirm button is pressed.
                pv_court.setOnSelectListener(new TimePickerView.onSelectListener() {
                    public void onSelect(String text,int index) {
                        strCourt = text;
                        courtIndex = index;
                    }
                });

                Button btn_CourtConfirm = (Button) v_enrollEndTime.findViewById(R.id.btn_noticeConfirm);
                btn_CourtConfirm.setOnClickListener(this);
                // The popup is kept in courtPopupWindow so the confirm handler can dismiss it.
                courtPopupWindow = new DatePopupWindow(tv_title, this, v_enrollEndTime);
                break;

            case R.id.tv_done:
                // Saves whatever row was last tapped; if none was tapped, null values are written.
                sph.setValue("IDEA_COURT_NAME",courtName);
                sph.setValue("IDEA_COURT_ID",courtId);
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handler runs first, then this screen's own buttons are checked.
        super.onClick(v);
        switch (v.getId()) {
            //显示选中的城市并获取其球场
            case R.id.btn_noticeConfirm:
                // strCourt is null if the picker never reported a selection, and the title is set
                // to that value.
                tv_title.setText(strCourt);
                // Looks the name up again; with duplicates the last match wins, e.g. names [A, B,
                // A] and a choice of A give index 2. With no match the picker's index is kept.
                for(int i=0;i<copyCityNameList.size();i++){
                    if(copyCityNameList.get(i).equals(strCourt)){
                        courtIndex=i;
                    }
                }
                //绑定地点
                if(courtIndex<provinceIdList.size()){
                    HttpRequest.getCourtsPage(this, provinceIdList.get(courtIndex), getCourtsPageListener, getCourtsPageErrorListener);
                }
                courtPopupWindow.dismissPop();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Single-choice court list: index holds the selected row position, -1 meaning none, and row
     * taps also write the activity's courtName and courtId.
     */
    private class CourtAdapter extends BaseAdapter {

        private viewHolder mViewHolder;
        private List<CourtItem> list = new ArrayList<CourtItem>();
        private LayoutInflater layoutInflater;
        private int index=-1;//记录选中
        private int res;

        public CourtAdapter (Context context,int resource,List<CourtItem> courtItems) {
            this.layoutInflater = LayoutInflater.from(context);
            this.res=resource;
            this.list = courtItems;
        }

        //刷新数据
        public void refresh(List<CourtItem> courtItems){
            // A new list makes the old position meaningless, so the selection is cleared before
            // redrawing.
            this.list=courtItems;
            index=-1;
            notifyDataSetChanged();
        }

        @SuppressLint("ViewHolder")
        public View getView(final int position, View convertView, ViewGroup arg2) {
            // A new holder is made on every call but replaced by the tagged one when a view is
            // recycled.
            mViewHolder = new viewHolder();
            if (convertView == null) {
                convertView = layoutInflater.inflate(res, null);
                mViewHolder.rl_court=(RelativeLayout)convertView.findViewById(R.id.rl_court);
                mViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                mViewHolder.rb_court=(RadioButton)convertView.findViewById(R.id.rb_court);
                convertView.setTag(mViewHolder);

            } else {
                mViewHolder = (viewHolder) convertView.getTag();
            }

            if(list.size()>0){
                final CourtItem user = list.get(position);
                String name = user.getCourtName();
                mViewHolder.tv_name.setText(name);
                // The row click stores the position and the court's name and id, then redraws so
                // only that row's radio button is checked.
                mViewHolder.rl_court.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        index=position;
                        courtName=user.getCourtName();
                        courtId=user.getCourtId();
                        notifyDataSetChanged();
                    }
                });

            }else {
                mViewHolder.tv_name.setText("");
            }

            // The check state is set on every bind, so a recycled row never shows a stale check.
            if(index==position){
                mViewHolder.rb_court.setChecked(true);
            }else{
                mViewHolder.rb_court.setChecked(false);
            }
            return convertView;
        }

        public int getCount() {
            return list.size();
        }

        /**
         * Returns the first letter of the court name through PinYin, not the CourtItem; a negative
         * position gives an empty string.
         */
        public String getItem(int position) {
            if (position < 0)
                return "";
            String name = list.get(position).getCourtName();
            return PinYin.getFirstLetter(name);
        }

        public long getItemId(int position) {
            return position;
        }
        public class viewHolder {
            public RelativeLayout rl_court;
            public TextView tv_name;
            public RadioButton rb_court;
        }
    }

    /**
     * Closes the screen without saving the court selection.
     */
    public void back(View view){
        finish();
    }
}
