/*
 * Collects a team activity's title, city, address, participant limit, content and three date-time
 * pairs (enrollment deadline, start, end), then submits them through
 * HttpRequest.teamActiviesLaunch. Tapping a date or time field sets dateType and opens a popup.
 * The calendar or picker callbacks write the chosen value into shared strings (strEnrollDate and
 * its siblings, hour, minute). The popup's confirm button, handled by onClick, then copies that
 * value into the field named by dateType. The city is chosen in CityListActivity and read back
 * from preferences in onResume and at submit, and a successful response finishes the hosting
 * activity.
 */
package www.project.golf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateChangedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import www.project.golf.R;
import www.project.golf.View.TimePickerView;
import www.project.golf.application.GolfApplication;
import www.project.golf.model.NormalData;
import www.project.golf.model.ScheduleHome;
import www.project.golf.model.TeamActiviesItem;
import www.project.golf.ui.CityListActivity;
import www.project.golf.ui.widget.DatePopupWindow;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.SharedPreferencesHelper;

/**
 * 发布活动Fragment
 */
public class ActiviesLaunchFragment extends BaseFragment implements View.OnClickListener, OnDateChangedListener, OnMonthChangedListener {
    @InjectView(R.id.tv_enrollEndDate)
    TextView tv_enrollEndDate;
    @InjectView(R.id.tv_activitiesStartDate)
    TextView tv_activitiesStartDate;
    @InjectView(R.id.tv_activitiesEndDate)
    TextView tv_activitiesEndDate;
    @InjectView(R.id.tv_enrollEndTime)
    TextView tv_enrollEndTime;
    @InjectView(R.id.tv_activitiesStartTime)
    TextView tv_activitiesStartTime;
    @InjectView(R.id.tv_activitiesEndTime)
    TextView tv_activitiesEndTime;
    @InjectView(R.id.iv_activiesHeader)
    ImageView iv_activiesHeader;
    @InjectView(R.id.et_title)
    EditText et_title;
    @InjectView(R.id.et_Address)
    EditText et_Address;
    @InjectView(R.id.et_number)
    EditText et_number;
    @InjectView(R.id.tv_city)
    TextView tv_city;
    @InjectView(R.id.et_content)
    EditText et_content;
    /**
     * Passed as the type extra to CityListActivity.
     */
    private int TYPE_MEETLAUNCH = 3;
    /**
     * Static, so it is shared by all instances and outlives any one fragment. Only the
     * two-argument newInstance sets it, and onCreateView reads it only when the host intent
     * carries Edit equal to "1".
     */
    private static TeamActiviesItem teamActiviesItem;
    private DatePopupWindow datePopupWindow;
    private MaterialCalendarView calendarView;
    /**
     * Read once when the fragment is created, so every calendar popup preselects this moment
     * rather than the last confirmed date.
     */
    private Calendar datecalendar = Calendar.getInstance();
    /**
     * Formats picked dates as year-month-day. These strings are shown in the date fields and
     * joined with the time at submit.
     */
    private DateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Hold the date last tapped in a calendar for each date field. They change on every tap and
     * reach the field only when confirm is pressed.
     */
    private String strEnrollDate, strActivitiStartDate, strActivitiEndDate;
    private SharedPreferencesHelper sph;
    private ScheduleHome scheduleHome;
    private String strCityId;
    private String teamId;
    /**
     * The date and time codes reuse the values 1 to 3. onClick tells them apart by which confirm
     * button fired, and onDateChanged sees only date codes because only date fields open a
     * calendar.
     */
    private static final int ENROLLENDDATE = 1;
    private static final int ACTIVITIESSTARTDATE = 2;
    private static final int ACTIVITIESENDDATE = 3;
    private static final int ENROLLENDTIME = 1;
    private static final int ACTIVITIESSTARTTIME = 2;
    private static final int ACTIVITIESENDTIME = 3;
    private int dateType = 0;//标识点击的哪一个日期
    private TimePickerView pv_hour;//时间选择器
    private TimePickerView pv_minute;//时间选择器
    private DatePopupWindow timePopupWindow;
    /**
     * One hour and one minute shared by all three time pickers. Scrolling any picker changes them
     * even without confirming, and the next time confirm writes whatever they hold.
     */
    private String hour, minute;


    /**
     * Stores teamId in the arguments bundle so it survives re-creation of the fragment. It leaves
     * the static item untouched, so an item from an earlier two-argument call is still seen.
     */
    public static ActiviesLaunchFragment newInstance(String teamId) {
        ActiviesLaunchFragment team = new ActiviesLaunchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("teamId", teamId);
        team.setArguments(bundle);
        return team;
    }

    /**
     * Also stores the edit-mode item in the static field. The item is not put in the bundle, so it
     * is not restored from arguments.
     */
    public static ActiviesLaunchFragment newInstance(String teamId, TeamActiviesItem teamActiviesItems) {
        ActiviesLaunchFragment team = new ActiviesLaunchFragment();
        teamActiviesItem = teamActiviesItems;
        Bundle bundle = new Bundle();
        bundle.putString("teamId", teamId);
        team.setArguments(bundle);
        return team;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_activieslaunch, container, false);
        // Injection must come before initData and initConcrolData, because both write into the
        // bound views.
        ButterKnife.inject(this, v);
        if (getArguments().containsKey("teamId")) {
            teamId = getArguments().getString("teamId");
        }
        sph = SharedPreferencesHelper.getInstance(getActivity());
        initData();
        // The Edit flag comes from the host activity's intent, not from the fragment arguments,
        // and prefilling needs both that flag and a non-null item.
        if ("1".equals(getActivity().getIntent().getStringExtra("Edit")) && teamActiviesItem != null) {
            initConcrolData(teamActiviesItem);
        }
        return v;
    }

    /**
     * 初始化控件数据
     *
     * @param teamActiviesItem
     */
    private void initConcrolData(TeamActiviesItem teamActiviesItem) {
        // Only the picture and title are prefilled. The other fields keep the current date and
        // time set by initData.
        if (teamActiviesItem.getEventsPic()!=null){
            Glide.with(getActivity()).load(teamActiviesItem.getEventsPic()).into(iv_activiesHeader);
        }
        et_title.setText(teamActiviesItem.getEventsName());

    }

    /**
     * 显示已选择的城市
     */
    @Override
    public void onResume() {
        // Reread on every resume, so the city label shows whatever name is stored under
        // MEETLAUNCH_CITY whenever the fragment returns to the front. A missing or empty value
        // leaves the label unchanged.
        super.onResume();
        String city = sph.getValue("MEETLAUNCH_CITY");
        if (city != null&&!"".equals(city)) {
            tv_city.setText(city + " >");
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Hour and minute come unpadded from Date, so 9:05 shows as 9:5 and is sent as 9:5:00.
        // Each Calendar.getInstance call takes a fresh clock reading.
        hour = Integer.toString(Calendar.getInstance().getTime().getHours());
        minute = Integer.toString(Calendar.getInstance().getTime().getMinutes());
        strEnrollDate = FORMATTER.format(Calendar.getInstance().getTime());
        strActivitiStartDate = FORMATTER.format(Calendar.getInstance().getTime());
        strActivitiEndDate = FORMATTER.format(Calendar.getInstance().getTime());
        tv_enrollEndTime.setText(hour + ":" + minute);
        tv_activitiesStartTime.setText(hour + ":" + minute);
        tv_activitiesEndTime.setText(hour + ":" + minute);
        tv_enrollEndDate.setText(strEnrollDate);
        tv_activitiesStartDate.setText(strActivitiStartDate);
        tv_activitiesEndDate.setText(strActivitiEndDate);
    }

    /**
     * Handles the eight bound views. Each date or time field records its code in dateType and
     * opens a popup anchored to itself, tv_city opens the city list, and btn_release validates and
     * submits.
     */
    @OnClick({R.id.tv_enrollEndDate, R.id.tv_activitiesStartDate, R.id.tv_activitiesEndDate, R.id.tv_enrollEndTime, R.id.tv_activitiesStartTime, R.id.tv_activitiesEndTime, R.id.btn_release, R.id.tv_city})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                Bundle bundle = new Bundle();
                // The city list is cached as JSON under CITYLIST. The list activity opens only
                // when that cache is present, parses, and holds at least one city; otherwise the
                // tap does nothing.
                String citys = sph.getValue("CITYLIST");
                if (citys != null&&!"".equals(citys)) {
                    scheduleHome = JSON.parseObject(citys, ScheduleHome.class);
                    bundle.putSerializable("citys", scheduleHome);
                    bundle.putInt("type", TYPE_MEETLAUNCH);
                    if (scheduleHome != null && scheduleHome.getData().getAll_city().size() > 0) {
                        getActivity().startActivity(new Intent(getActivity(), CityListActivity.class).putExtras(bundle));
                    }
                }
                break;
            /**
             * 显示活动开始日期
             */
            case R.id.tv_activitiesStartDate:
                // Each calendar popup inflates a fresh view. This fragment listens for both its
                // date taps and its confirm button, and the popup is kept in datePopupWindow so
                // onClick can dismiss it.
                dateType = ACTIVITIESSTARTDATE;
                View activitiStartView = getActivity().getLayoutInflater().inflate(R.layout.date_time_alert_dialog, null);
                calendarView = (MaterialCalendarView) activitiStartView.findViewById(R.id.calendarView);
                calendarView.setOnDateChangedListener(this);
                calendarView.setOnMonthChangedListener(this);
                calendarView.setSelectedDate(datecalendar.getTime());
                Button btn_activitiStartConfirm = (Button) activitiStartView.findViewById(R.id.btn_confirm);
                btn_activitiStartConfirm.setOnClickListener(this);
                datePopupWindow = new DatePopupWindow(tv_activitiesStartDate, getActivity(), activitiStartView);
                break;

            /**
             * 显示活动开始时间
             */
            case R.id.tv_activitiesStartTime:
                dateType = ACTIVITIESSTARTTIME;
                // The pickers write straight into hour and minute. The popup is kept in
                // timePopupWindow so the confirm handler can dismiss it.
                View v_activitiesStartTime = getActivity().getLayoutInflater().inflate(R.layout.view_timepicker, null);
                pv_hour = (TimePickerView) v_activitiesStartTime.findViewById(R.id.pv_hour);
                pv_minute = (TimePickerView) v_activitiesStartTime.findViewById(R.id.pv_minute);
                pv_hour.setHourData();
                pv_hour.setOnSelectListener(new TimePickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text, int minSelect) {
                        hour = text;
                    }
                });
                pv_minute.setMinuteData();
                pv_minute.setOnSelectListener(new TimePickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text, int minSelect) {
                        minute = text;
                    }
                });
                Button btn_StartTimeconfirm = (Button) v_activitiesStartTime.findViewById(R.id.btn_TimeConfirm);
                btn_StartTimeconfirm.setOnClickListener(this);
                timePopupWindow = new DatePopupWindow(tv_activitiesStartTime, getActivity(), v_activitiesStartTime);
                break;

            /**
             * 显示活动结束日期
             */
            case R.id.tv_activitiesEndDate:
                dateType = ACTIVITIESENDDATE;
                View activitiEndView = getActivity().getLayoutInflater().inflate(R.layout.date_time_alert_dialog, null);
                calendarView = (MaterialCalendarView) activitiEndView.findViewById(R.id.calendarView);
                calendarView.setOnDateChangedListener(this);
                calendarView.setOnMonthChangedListener(this);
                calendarView.setSelectedDate(datecalendar.getTime());
                Button btn_activitiEndConfirm = (Button) activitiEndView.findViewById(R.id.btn_confirm);
                btn_activitiEndConfirm.setOnClickListener(this);
                datePopupWindow = new DatePopupWindow(tv_activitiesEndDate, getActivity(), activitiEndView);
                break;

            /**
             * 显示活动结束时间
             */
            case R.id.tv_activitiesEndTime:
                dateType = ACTIVITIESENDTIME;
                View v_activitiesEndTime = getActivity().getLayoutInflater().inflate(R.layout.view_timepicker, null);
                pv_hour = (TimePickerView) v_activitiesEndTime.findViewById(R.id.pv_hour);
                pv_minute = (TimePickerView) v_activitiesEndTime.findViewById(R.id.pv_minute);
                pv_hour.setHourData();
                pv_hour.setOnSelectListener(new TimePickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text, int minSelect) {
                        hour = text;
                    }
                });
                pv_minute.setMinuteData();
                pv_minute.setOnSelectListener(new TimePickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text, int minSelect) {
                        minute = text;
                    }
                });
                Button btn_EndTimeconfirm = (Button) v_activitiesEndTime.findViewById(R.id.btn_TimeConfirm);
                btn_EndTimeconfirm.setOnClickListener(this);
                timePopupWindow = new DatePopupWindow(tv_activitiesEndTime, getActivity(), v_activitiesEndTime);
                break;


            /**
             * 显示报名截止日期
             */
            case R.id.tv_enrollEndDate:
                // The enrollment deadline uses the same calendar flow. Its code 1 selects
                // strEnrollDate in onDateChanged and tv_enrollEndDate in onClick.
                dateType = ENROLLENDDATE;
                View view = getActivity().getLayoutInflater().inflate(R.layout.date_time_alert_dialog, null);
                calendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
                calendarView.setOnDateChangedListener(this);
                calendarView.setOnMonthChangedListener(this);
                calendarView.setSelectedDate(datecalendar.getTime());
                Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
                btn_confirm.setOnClickListener(this);
                datePopupWindow = new DatePopupWindow(tv_enrollEndDate, getActivity(), view);
                break;

            /**
             * 显示报名结束时间
             */
            case R.id.tv_enrollEndTime:
                dateType = ENROLLENDTIME;
                View v_enrollEndTime = getActivity().getLayoutInflater().inflate(R.layout.view_timepicker, null);
                pv_hour = (TimePickerView) v_enrollEndTime.findViewById(R.id.pv_hour);
                pv_minute = (TimePickerView) v_enrollEndTime.findViewById(R.id.pv_minute);
                pv_hour.setHourData();
                pv_hour.setOnSelectListener(new TimePickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text, int minSelect) {
                        hour = text;
                    }
                });
                pv_minute.setMinuteData();
                pv_minute.setOnSelectListener(new TimePickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text, int minSelect) {
                        minute = text;
                    }
                });
                Button btn_Timeconfirm = (Button) v_enrollEndTime.findViewById(R.id.btn_TimeConfirm);
                btn_Timeconfirm.setOnClickListener(this);
                timePopupWindow = new DatePopupWindow(tv_enrollEndTime, getActivity(), v_enrollEndTime);
                break;


            /**
             * 发布 活动
             */
            case R.id.btn_release:
                // Without an active account the tap is ignored and no message is shown.
                if (GolfApplication.getsInstance().getActiveAccount() != null) {
                    String userId = GolfApplication.getsInstance().getActiveAccount().getUserId();
                    String title = et_title.getText().toString();
                    Log.e("title", title);
                    // The city id is read from preferences, not from the label, so a name on
                    // tv_city with no id saved under MEETLAUNCH_CITYID still fails the city check.
                    String cityId = sph.getValue("MEETLAUNCH_CITYID");
                    String address = et_Address.getText().toString();
                    String userLimit = et_number.getText().toString();
                    // Each timestamp is the date text, a space, the time text and ":00". For
                    // example, a time field showing 14:30 gives a string ending in 14:30:00, and
                    // untouched fields contribute the values from initData.
                    String applyStopTime = tv_enrollEndDate.getText().toString() + " " + tv_enrollEndTime.getText().toString() + ":00";
                    String playBeginTime = tv_activitiesStartDate.getText().toString() + " " + tv_activitiesStartTime.getText().toString() + ":00";
                    String activiesEndTime = tv_activitiesEndDate.getText().toString() + " " + tv_activitiesEndTime.getText().toString() + ":00";
                    String content = et_content.getText().toString();
                    // Checks run in the order title, city, address, limit, content, and only the
                    // first failure is reported. The request goes out only when all five are
                    // non-empty.
                    if (!"".equals(title) && title != null) {
                        if (!"".equals(cityId)&&cityId!=null) {
                            if ("".equals(address) || address == null) {
                                et_Address.setError("地点不能为空");
                            } else if ("".equals(userLimit) || userLimit == null) {
                                et_number.setError("限制人数不能为空");
                            } else if ("".equals(content) || content == null) {
                                et_content.setError("内容不能为空");
                            } else {
                                // The result arrives later on teamActiviesLaunchListener or
                                // errorListener, and the screen does not change until then.
                                HttpRequest.teamActiviesLaunch(userId, title, cityId, playBeginTime, applyStopTime, teamId,
                                        activiesEndTime, userLimit, content, teamActiviesLaunchListener, errorListener);
                            }
                        }else{
                            Toast.makeText(getActivity(),"请选择城市",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        et_title.setError("主题不能为空");
                    }
                }
                break;
        }
    }

    /**
     * 监听时间 按钮触发
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Handles the confirm buttons inside the popups. dateType changes only when a field is
        // tapped, so it names the field whose popup was opened last.
        switch (v.getId()) {
            case R.id.btn_confirm:
                switch (dateType) {
                    case ENROLLENDDATE:
                        tv_enrollEndDate.setText(strEnrollDate);
                        break;
                    case ACTIVITIESSTARTDATE:
                        tv_activitiesStartDate.setText(strActivitiStartDate);
                        break;
                    case ACTIVITIESENDDATE:
                        tv_activitiesEndDate.setText(strActivitiEndDate);
                        break;
                }
                // Runs after the switch whatever dateType holds. If the popup is closed some other
                // way, this is skipped, so the field keeps its old text while the stored string
                // keeps the tapped date.
                datePopupWindow.dismissPop();
                break;

            case R.id.btn_TimeConfirm:
                switch (dateType) {
                    case ENROLLENDTIME:
                        // Writes hour and minute unpadded. If neither picker was scrolled, they
                        // hold the previous value, which starts as the time read in initData.
                        tv_enrollEndTime.setText(hour + ":" + minute);
                        break;
                    case ACTIVITIESSTARTTIME:
                        tv_activitiesStartTime.setText(hour + ":" + minute);
                        break;
                    case ACTIVITIESENDTIME:
                        tv_activitiesEndTime.setText(hour + ":" + minute);
                        break;
                }
                timePopupWindow.dismissPop();
                break;
        }

    }

    /**
     * 日期选择器
     *
     * @param widget
     * @param date
     */
    @Override
    public void onDateChanged(MaterialCalendarView widget, CalendarDay date) {
        // Only records the tapped date, and nothing is shown until confirm. For example, tapping a
        // day in the enrollment calendar replaces strEnrollDate at once, and a later confirm shows
        // it in tv_enrollEndDate.
        switch (dateType) {
            case ENROLLENDDATE:
                strEnrollDate = FORMATTER.format(date.getDate());
                break;
            case ACTIVITIESSTARTDATE:
                strActivitiStartDate = FORMATTER.format(date.getDate());
                break;
            case ACTIVITIESENDDATE:
                strActivitiEndDate = FORMATTER.format(date.getDate());
                break;
        }
    }

    /**
     * Registered for month paging but does nothing with it.
     */
    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

    }


    Response.Listener<NormalData> teamActiviesLaunchListener = new Response.Listener<NormalData>() {
        @Override
        public void onResponse(NormalData response) {
            // The response may arrive after the fragment has left its activity, in which case
            // there is nothing to toast or finish.
            if (getActivity() == null) {
                return;
            }
            // Only errorCode "0" counts as success, and a null response is treated as failure. On
            // success the hosting activity is finished, which also removes this fragment.
            if (response == null || !"0".equals(response.getErrorCode())) {
                Toast.makeText(getActivity(), "发布失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "发布成功", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Receives Volley's network and server errors. It shows the same failure toast and
            // leaves the form filled, so the user can submit again.
            if (getActivity() == null) {
                return;
            }
            Toast.makeText(getActivity(), "发布失败", Toast.LENGTH_SHORT).show();
        }
    };
}
