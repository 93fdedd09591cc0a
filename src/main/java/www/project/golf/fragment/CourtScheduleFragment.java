/*
 * Drives a golf course booking search form. It shows a date, a time, a city and a keyword, lets
 * the user change the date and time through popup pickers, and sends all of them in a search
 * request whose result opens a tabbed web page. The shared state is the SharedPreferencesHelper
 * store: the COURT_CITY, COURT_CITYID, COURT_ISCITY and COURT_PROVINCEID keys are read when the
 * view is built and again at search time, and the schedule response listener writes them. Views
 * must be injected in onCreateView before initData and showFujinQiuchang touch them.
 */
package www.project.golf.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.LocationManagerProxy;
import com.android.volley.Response;
import com.android.volley.UserLoginStateInvalidError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyErrorHelper;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateChangedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import www.project.golf.R;
import www.project.golf.View.TimePickerView;
import www.project.golf.adapter.CourtScheduleListAdapter;
import www.project.golf.application.GolfApplication;
import www.project.golf.model.ScheduleHome;
import www.project.golf.model.SerResultPage;
import www.project.golf.ui.CityListActivity;
import www.project.golf.ui.MarkerActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.WebViewActivity;
import www.project.golf.ui.datetime.WheelMain;
import www.project.golf.ui.widget.DatePopupWindow;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.LogUtil;
import www.project.golf.util.SharedPreferencesHelper;
import www.project.golf.util.SystemTools;

public class CourtScheduleFragment extends BaseFragment implements OnDateChangedListener, OnMonthChangedListener, View.OnClickListener {

    private static final String HAS_SHOW_ONCE = "show_once";
    /**
     * TYPE_SCHEDULE and FROM_TYPE_SOURT go into the bundle that launches the city list, under the
     * keys "type" and FROM_TYPE.
     */
    public  static  final int TYPE_SCHEDULE=1,FROM_TYPE_SOURT=3,FROM_TYPE_MAIN_TAB=5;
    public final static String FROM_TYPE="from_type",FROM_TYPE_SOURT_CHOOSE="from_type_sourt_choose";
    @InjectView(R.id.tv_dateContent)
    TextView tv_dateContent;
    @InjectView(R.id.tv_CityContent)
    TextView tv_CityContent;
    @InjectView(R.id.tv_timeContent)
    TextView tv_timeContent;
    @InjectView(R.id.tv_keyWordContent)
    TextView tv_keyWordContent;
    @InjectView(R.id.tv_Info)
    TextView tv_Info;
    @InjectView(R.id.tv_discountNum)
    TextView tv_discountNum;
    @InjectView(R.id.rl_time)
    RelativeLayout rl_time;

    private MaterialCalendarView calendarView;
    private CourtScheduleListAdapter courtScheduleListAdapter;
    private DatePopupWindow datePopupWindow;
    private DatePopupWindow timePopupWindow;
    private TimePickerView pv_hour, pv_minute;
    private String strTime;
    /**
     * strCityId and strIsCity are sent with each search. They are refreshed from preferences by
     * showFujinQiuchang, updateCity and the search button.
     */
    public String strIsCity, strCityId, strProviceId;
    private String strMapUrl;
    private ScheduleHome scheduleHome;
    private SharedPreferencesHelper sph;
    private String strDate;
    /**
     * Holds the date picked in the calendar popup until its confirm button copies it into strDate.
     * It is seeded with strDate when the popup opens, so confirming without a tap keeps the
     * current date.
     */
    private String pendingDate;
    private String strCity;
    private String strKeyWord;
    private String latitude, longitude;
    private WheelMain wheelMain;
    /**
     * FORMATTER writes zero-padded months and days, so a date picked in the calendar looks like
     * "-03-05" where initData would write "-3-5".
     */
    private DateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd");
    private DateFormat   TimeFormat= new SimpleDateFormat("HH:mm");

    private Calendar datecalendar = Calendar.getInstance();
    private Calendar timeCalendar = Calendar.getInstance();

    private ProgressDialog mProgressDialog=null;
    private String hour;
    /**
     * Sent as "0" with every search request and passed on to the result page; nothing shown here
     * changes it.
     */
    private String courseType = "0";
    private String minute;
    /**
     * Set to true in onCreate and only logged.
     */
    private boolean isFirstShow;
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:ss");
    public static CourtScheduleFragment newInstance() {
        CourtScheduleFragment fragment = new CourtScheduleFragment();
        return fragment;
    }

    /**
     * The layout is inflated, injected, and then filled. The order matters because initData and
     * showFujinQiuchang write to injected views, which are null before ButterKnife.inject runs.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_courtschedule, container, false);
        ButterKnife.inject(this, view);
        initData();
        showFujinQiuchang();
        return view;
    }

    /**
     * Fills the nearby-course banner and the city label from cached preferences, not from the
     * network. Any exception is printed and swallowed, so the view keeps whatever it showed
     * before.
     */
    private void showFujinQiuchang() {
        try {
            sph = SharedPreferencesHelper.getInstance(getActivity());
            strMapUrl = sph.getValue("court_strMapUrl");
            String Court_name = sph.getValue("Court_name");
            String NearByCourt = sph.getValue("NearByCourt");
            String Current_city = sph.getValue("COURT_CITY");

            //判断定位是否可用
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // When both GPS and network location are off, the banner shows a red failure message
            // and a zero discount count instead of the cached course.
            if (!gps && !network) {
                tv_Info.setTextColor(getResources().getColor(R.color.red));
                tv_Info.setText("未开启定位，获取球场失败");
                tv_discountNum.setText("附近优惠球场: "+"(0)");
            } else {
                tv_Info.setText(Court_name);
                tv_discountNum.setText(NearByCourt);
                if (LogUtil.DEBUG) {
                    LogUtil.d("Current_city:" + Current_city);
                }
                // A city chosen by the user (COURT_*) wins over the located city
                // (LOCATION_COURT_*). If both are empty, the label and the city id fields stay
                // unchanged.
                if(!TextUtils.isEmpty(Current_city)) {
                    tv_CityContent.setText(Current_city);
                    strCityId = sph.getValue("COURT_CITYID");
                    strIsCity = sph.getValue("COURT_ISCITY");
                }else {
                    String Current_city1 = sph.getValue("LOCATION_COURT_CITY");
                    if(!TextUtils.isEmpty(Current_city1)) {
                        tv_CityContent.setText(Current_city1);
                        strCityId = sph.getValue("LOCATION_COURT_CITYID");
                        strIsCity = sph.getValue("LOCATION_COURT_ISCITY");
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-reads the chosen city from preferences and shows it. It needs sph, which is only assigned
     * in showFujinQiuchang and onActivityCreated, so calling it before the view is created would
     * fail.
     */
    public void updateCity()
    {
        strCityId = sph.getValue("COURT_CITYID");
        strIsCity = sph.getValue("COURT_ISCITY");
        tv_CityContent.setText(sph.getValue("COURT_CITY"));
        LogUtil.d("udpate city: "+strCityId + "----" + strIsCity + "---"+sph.getValue("COURT_CITY"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstShow = true;
        LogUtil.d("第一次进入:"+isFirstShow);
    }

    /**
     * Reloads the cached coordinates that are later sent with searches, and warns when both system
     * location providers are off.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sph = SharedPreferencesHelper.getInstance(getActivity());
        latitude = sph.getValue("LATITUDE");
        longitude = sph.getValue("LONGITUDE");
        String province = sph.getValue("PROVINCE");
        String city = sph.getValue("CITY");

        LogUtil.e(latitude + "--" + longitude + "--" + province + "--" + city);
        // Only logs whether the AMap "lbs" provider is enabled; the decision below uses the system
        // providers.
        LogUtil.d("定位是否可用:" +  LocationManagerProxy.getInstance(getActivity()).isProviderEnabled("lbs"));
        //判断系统定位是否可用
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        LogUtil.d("系统定位是否可用:gps:"+ gps+"wifi: "+network);
        if(!network && !gps)
        {
            // The toast appears at most once while the application flag stays unset. The flag is
            // set even when getActivity() is null and no toast could be shown.
            if(!GolfApplication.getsInstance().isHasShowOnce() && getActivity()!=null) {
                Toast.makeText(getActivity(), R.string.get_loaction_faild, Toast.LENGTH_LONG).show();
            }
            GolfApplication.getsInstance().setHasShowOnce(true);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Defaults the form to tomorrow at 09:00. hour and minute take the current clock time and are
     * only replaced when the time picker is used.
     */
    private void initData() {
        hour = "" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        minute = "" + Calendar.getInstance().get(Calendar.MINUTE);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH)+1;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)+1;
         // The day rolls over when it passes SystemTools.getCurrentMonthDay(). If that returns 31
         // and today is the 31st, day becomes 32, resets to 1 and month advances; from month 12
         // this gives 13, which the next check turns into month 1 of the next year.
         if(day>SystemTools.getCurrentMonthDay())
         {
             day = 1;
             month = month+1;
         }
        if(month>12)
        {
            month = 1;
            year = year+1;
        }
        // Built without zero padding, for example year, 3 and 5 give "year-3-5". stringToDate
        // later receives this string.
        strDate = year+"-"+month+"-"+day;
        strTime = "09:00";
        tv_dateContent.setText(strDate);
        tv_timeContent.setText(strTime);
    }




    /**
     * Shows COURT_CITY on the city label when it is non-empty, and swallows any exception.
     */
    private void initView() {
        try {
            if (!TextUtils.isEmpty(sph.getValue("COURT_CITY"))) {

                tv_CityContent.setText(sph.getValue("COURT_CITY"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Single handler for the five views bound in the injector, chosen by view id.
     */
    @OnClick({R.id.btn_search, R.id.rl_city, R.id.rl_nearBy,R.id.rl_date,R.id.rl_time})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                strProviceId = sph.getValue("COURT_PROVINCEID");
                try {
                    strCityId = sph.getValue("COURT_CITYID");
                    String city = sph.getValue("COURT_CITY");
                    strIsCity = sph.getValue("COURT_ISCITY");
                    // With no saved city, the code writes a default province, city and isCity
                    // value to preferences and reads them back. That way this search and later
                    // reads use the same values.
                    if (TextUtils.isEmpty(strCityId)) {
                        sph.setValue("COURT_PROVINCEID", "1");
                        sph.setValue("COURT_CITYID", "2");
                        sph.setValue("COURT_CITY","北京");
                        sph.setValue("COURT_ISCITY", "false");
                        strProviceId = sph.getValue("COURT_PROVINCEID");
                        strCityId = sph.getValue("COURT_CITYID");
                        city = sph.getValue("COURT_CITY");
                        strIsCity = sph.getValue("COURT_ISCITY");
                    }
                    LogUtil.d("getSerResultPage provinceId: " + strProviceId + "--cityId: " + strCityId + "--isCity: " + strIsCity+"--"+city);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The request carries the committed strDate and strTime, not any pending picker
                // state. The reply goes to serResultPageListener or errorListener, and both of
                // them close the progress dialog.
                HttpRequest.getSerResultPage(getActivity(), sph.getValue("EXCLUSIVEID_"), courseType, strCityId, strIsCity, strDate, strTime, tv_keyWordContent.getText().toString(), longitude, latitude, serResultPageListener, errorListener);
                // Volley delivers responses on the main thread after this handler returns, so the
                // dialog is already up before a listener can hide it.
                showProgress("正在查询..");
                break;
            case R.id.rl_city:
                Bundle bundle = new Bundle();
                if (LogUtil.DEBUG) {
                    LogUtil.d("城市列表");
                    LogUtil.d("城市列表"+ sph.getValue("CITYLIST"));
                }
                // The cached CITYLIST JSON is parsed before the emptiness check below. The city
                // list screen is only started when that cache is non-empty.
                bundle.putSerializable("citys", JSON.parseObject(sph.getValue("CITYLIST"), ScheduleHome.class));
                bundle.putInt("type", TYPE_SCHEDULE);
                bundle.putInt(FROM_TYPE,FROM_TYPE_SOURT);
                if (!TextUtils.isEmpty(sph.getValue("CITYLIST"))) {
                    getActivity().startActivity(new Intent(getActivity(), CityListActivity.class).putExtras(bundle));
                }
                break;
            case R.id.rl_nearBy:
                // TEST_DEBUG builds open the map in MarkerActivity. Other builds open a
                // WebViewActivity, and only when strMapUrl is non-empty.
                if(LogUtil.TEST_DEBUG) {
                    getActivity().startActivity(new Intent(getActivity(), MarkerActivity.class).putExtra("title","地图").setData(Uri.parse(strMapUrl)).putExtra("type", "map"));
                }else {
                    if (strMapUrl != null && !strMapUrl.equals(""))
                        getActivity().startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("title","地图").setData(Uri.parse(strMapUrl)).putExtra("type", "map"));
                    break;
                }
                break;
            case R.id.rl_date:
                // A new calendar popup is built on every tap and anchored to tv_dateContent. Its
                // confirm button is routed to onClick.
                View  view = getActivity().getLayoutInflater().inflate(R.layout.date_time_alert_dialog, null);
                calendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
                calendarView.setOnDateChangedListener(this);
                calendarView.setOnMonthChangedListener(this);
                Log.e("Date", "" + datecalendar.getTime());
                pendingDate = strDate;
                calendarView.setSelectedDate(stringToDate(strDate));
                Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
                btn_confirm.setOnClickListener(this);
                datePopupWindow = new DatePopupWindow(tv_dateContent, getActivity(), view);
                break;
            case R.id.rl_time:
                // The current label, such as "09:00", is split on ":" to preselect the hour and
                // minute wheels. A label without a colon is caught below, and the wheels keep
                // their defaults.
                String selectedTimes = (String) tv_timeContent.getText();
                final View  v_enrollEndTime = getActivity().getLayoutInflater().inflate(R.layout.view_timepicker, null);
                pv_hour = (TimePickerView) v_enrollEndTime.findViewById(R.id.pv_hour);
                pv_minute = (TimePickerView) v_enrollEndTime.findViewById(R.id.pv_minute);
                pv_hour.setHourData();
                // These listeners track the wheels while they scroll. On confirm, onClick reads
                // the selected values from the wheels again, so the final time does not depend on
                // these callbacks.
                pv_hour.setOnSelectListener(new TimePickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text, int index) {
                        //返回被选中的值  index为此时滚轮位置索引
                        hour = text;
                    }
                });
                pv_minute.setMinuteData();
                try {
                    if (!TextUtils.isEmpty(selectedTimes)) {
                        String[] times = selectedTimes.split(":");
                        pv_hour.setSelected(times[0]);
                        pv_minute.setSelected(times[1]);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                pv_minute.setOnSelectListener(new TimePickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text, int index) {
                        //返回被选中的值  index为此时滚轮位置索引
                        minute = text;

                    }
                });
                Button btn_TimeConfirm = (Button) v_enrollEndTime.findViewById(R.id.btn_TimeConfirm);
                btn_TimeConfirm.setOnClickListener(this);
                timePopupWindow = new DatePopupWindow(rl_time, getActivity(), v_enrollEndTime);
                break;
        }
    }

    //查询球场赛程
    Response.Listener<ScheduleHome> scheduleHomeListener = new Response.Listener<ScheduleHome>() {
        // Handles the schedule response. On error code "0" it refreshes the cached city list, the
        // map URL and the nearby banner, and stores the server's current city as the chosen city.
        // Any other code shows the server message.
        @Override
        public void onResponse(ScheduleHome response) {

            LogUtil.d("session是否失效: " + response.getIsValid());
            if (response.getErrorCode().equals("0")) {
                LogUtil.d("球场城市:" + response.getData().getAll_city().size() + "------");
                scheduleHome = response;
                if(response!=null&& response.getData()!=null){
                    // A stored CITY_VERSION of 0 means no list is cached yet, so the list is saved
                    // at once. The check below then finds the versions equal and writes nothing
                    // more.
                    if (sph.getIntValue("CITY_VERSION") == 0) {
                        sph.setValue("CITY_VERSION", Integer.parseInt(scheduleHome.getData().getCity_version()));
                        String city = JSON.toJSONString(scheduleHome);
                        sph.setValue("CITYLIST", city);
                    }

                    // Re-caches only for a strictly newer version: with 3 stored, a reply of 5
                    // overwrites, and a reply of 3 keeps the cache.
                    if (Integer.parseInt(scheduleHome.getData().getCity_version()) > sph.getIntValue("CITY_VERSION")) {
                        sph.setValue("CITY_VERSION", Integer.parseInt(scheduleHome.getData().getCity_version()));
                        String city = JSON.toJSONString(scheduleHome);
                        sph.setValue("CITYLIST", city);
                    }

                    try {
                        //地图
                        strMapUrl = response.getData().getNearByCourt().getCourtMap_url().trim();

                        //判断定位是否可用
                        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                        // Uses the same provider check as showFujinQiuchang, so the banner looks
                        // the same whether it was filled from cache or from this response.
                        if (!gps && !network) {
                            tv_Info.setTextColor(getResources().getColor(R.color.red));
                            tv_Info.setText("未开启定位，获取球场失败");
                            tv_discountNum.setText("附近优惠球场: "+"(0)");
                        } else {
                            tv_Info.setText(response.getData().getNearByCourt().getCourt_name().trim());
                            tv_discountNum.setText("附近优惠球场: " + response.getData().getNearByCourt().getDiscountNum());


                            //赋默认的定位城市
                            if(!TextUtils.isEmpty(response.getData().getCurrent_city().getName()))
                            {
                                tv_CityContent.setText(response.getData().getCurrent_city().getName());
                            }
                            LogUtil.d("返回来的定位城市id:"+response.getData().getCurrent_city().getId()+"--"+ response.getData().getCurrent_city().getIsCity());
                            // Overwrites any city the user chose earlier with the server's located
                            // city. The next search and updateCity will use it.
                            sph.setValue("COURT_PROVINCEID", response.getData().getCurrent_city().getProvinceId());
                            sph.setValue("COURT_CITYID", response.getData().getCurrent_city().getId());
                            sph.setValue("COURT_CITY", response.getData().getCurrent_city().getName());
                            sph.setValue("COURT_ISCITY", response.getData().getCurrent_city().getIsCity());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else {
                if(getActivity()!=null)
                {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
            // Runs on both branches so the dialog never stays open after a response.
            hideProgress();
        }
    };
    // 查询预订球场
    Response.Listener<SerResultPage> serResultPageListener = new Response.Listener<SerResultPage>() {
        @Override
        public void onResponse(SerResultPage response) {
            if (response != null && !TextUtils.isEmpty(response.getIsValid())) {
                LogUtil.d("球场: " + response.getIsValid());
            }
            if (response != null && "0".equals(response.getErrorCode())) {

                // Tab titles line up with the URLs by index: default order, lowest price, most
                // popular.
                String[] tabs = new String[]{"综合排序", "价格最低", "人气最高"};
                String[] urls = new String[]{response.getData().getDefault_url(), response.getData().getPrice_url(), response.getData().getPopularity_url()};
                if (getActivity() != null) {
                    getActivity().startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("strDate", strDate)
                            .putExtra("strTime", strTime).putExtra("hideTitle", "hidelTitle").putExtra("tv_keyWordContent",
                                    tv_keyWordContent.getText().toString()).putExtra("type", "more").putExtra("tab", tabs).putExtra("url", urls).putExtra("title","预订").putExtra("courseType",courseType));
                }
            } else {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "搜索失败！", Toast.LENGTH_SHORT).show();
                }
            }
            hideProgress();
        }
    };
    // 请求失败
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            hideProgress();
            // An invalid login state sends the user to the login screen and calls
            // HuanxinLoginUtil.logOut. Other errors show a message from VolleyErrorHelper.
            if (error instanceof UserLoginStateInvalidError) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "用户登录状态失效,请重新登录", Toast.LENGTH_SHORT).show();
                    getActivity().startActivity(new Intent(getActivity(), UserLoginActivity.class));
                    //退出环信
                    HuanxinLoginUtil.logOut(getActivity());
                }
            } else {
                // isAdded also guards against a fragment that has been detached while the request
                // was in flight.
                if (getActivity() != null && isAdded()) {
                    Toast.makeText(getActivity(), VolleyErrorHelper.getMessage(error,getActivity()), Toast.LENGTH_SHORT).show();
                }
            }

        }
    };


    @Override
    public void onDateChanged(MaterialCalendarView materialCalendarView, CalendarDay calendarDay) {
        // Fires on every tap. The tapped date is held until confirm sets strDate and the label.
        pendingDate = FORMATTER.format(calendarDay.getDate());

    }

    /**
     * Present only to satisfy OnMonthChangedListener; paging months changes nothing.
     */
    @Override
    public void onMonthChanged(MaterialCalendarView materialCalendarView, CalendarDay calendarDay) {
    }

    /**
     * Handles the confirm buttons inside the two popups, which are registered with this listener
     * when each popup is built.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // This is the only place a calendar pick becomes strDate and reaches the label and
                // later searches.
                strDate = pendingDate;
                tv_dateContent.setText(strDate);
                datePopupWindow.dismissPop();
                break;
            case R.id.btn_TimeConfirm:
                // Reads the wheels directly rather than trusting the scroll callbacks. For
                // example, hour "14" and minute "30" give strTime "14:30".
                hour = pv_hour.getSelectedTime();
                minute = pv_minute.getSelectedTime();
                strTime = hour+":"+minute;
                tv_timeContent.setText(strTime);
                timePopupWindow.dismissPop();
                break;
        }

    }



    /**
     * The dialog is created once. Its message is set only at creation, so a later call with a
     * different message still shows the first one.
     */
    private void showProgress(String message)
    {
        // The dialog is created from getActivity(); the null check comes later, only before
        // showing.
        if(mProgressDialog==null){
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(message);
        }

        if(getActivity()!=null && mProgressDialog!=null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that is currently showing.
     */
    private void hideProgress()
    {
        if(getActivity()!=null && mProgressDialog!=null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    //将String转化为Date
    public Date stringToDate(String str) {
        // The parse only checks the format; its result is discarded, and a ParseException is just
        // printed.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            formatter.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // java.sql.Date.valueOf throws IllegalArgumentException when str is not in year-month-day
        // form.
        return java.sql.Date.valueOf(str);
    }


}
