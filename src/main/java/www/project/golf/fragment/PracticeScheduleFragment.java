/*
 * Shows a practice-range search form with date, time, city and keyword, and opens search results
 * in a web view. onCreateView binds the views, fills the nearby and city labels from
 * SharedPreferences, then sets the default date and time. onActivityCreated loads the cached
 * coordinates that the search sends. onclick opens pop-up date and time pickers, whose confirm
 * buttons return through onClick, or opens the city list and the map. Volley listeners handle
 * results, errors and a ScheduleHome city payload, sharing the COURT_* keys, the progress dialog
 * and strDate/strTime with the click code.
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
import com.android.volley.Response;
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
import www.project.golf.callback.GolfCallBack;
import www.project.golf.model.ScheduleHome;
import www.project.golf.model.SerResultPage;
import www.project.golf.ui.CityListActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.WebViewActivity;
import www.project.golf.ui.datetime.WheelMain;
import www.project.golf.ui.widget.DatePopupWindow;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.LogUtil;
import www.project.golf.util.SharedPreferencesHelper;
import www.project.golf.util.SystemTools;

public class PracticeScheduleFragment extends BaseFragment implements
		OnDateChangedListener, OnMonthChangedListener, View.OnClickListener, GolfCallBack {

	/**
	 * 配置选择城市界面传递
	 */
	public static final int FROM_TYPE_PRATICE = 0x04;
	public static final String FROM_TYPE_PRATICE_CHOOSE = "from_type_pratice_choose";

	private MaterialCalendarView calendarView;
	@InjectView(R.id.rl_time)
	RelativeLayout rl_time;
	@InjectView(R.id.tv_dateContent) // 日期
	TextView tv_dateContent;
	@InjectView(R.id.tv_CityContent) // 城市
	TextView tv_CityContent;
	@InjectView(R.id.tv_timeContent) // 时间
	TextView tv_timeContent;
	@InjectView(R.id.tv_keyWordContent) // 关键字
	TextView tv_keyWordContent;
	@InjectView(R.id.tv_Info)
	TextView tv_Info;
	@InjectView(R.id.tv_discountNum) // 优惠球场
	TextView tv_discountNum;
	/**
	 * Pads month and day to two digits. onDateChanged uses it, so a picked date reads yyyy-MM-dd,
	 * while the default from initData is unpadded.
	 */
	private DateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd");
	private DateFormat TimeFormat=new SimpleDateFormat("HH:mm");

	private Calendar datecalendar = Calendar.getInstance();
	private Calendar timeCalendar = Calendar.getInstance();
	/**
	 * Committed date sent with the search and forwarded to the results screen; only initData and
	 * the date confirm button change it.
	 */
	private String strDate;
	/**
	 * Day tapped in the calendar but not yet confirmed. onDateChanged overwrites it, and
	 * btn_confirm copies it into strDate.
	 */
	private String pendingDate;
	/**
	 * Committed time, defaulting to 09:00; rebuilt from the two pickers on btn_TimeConfirm.
	 */
	private String strTime;
	private DatePopupWindow datePopupWindow;
	private DatePopupWindow timePopupWindow;
	private TimePickerView pv_hour, pv_minute;
	/**
	 * Hold the picker selections; the onSelect callbacks and the time confirm handler both write
	 * them.
	 */
	private String hour;
	private String minute;
	private GolfCallBack golfCallBack;

	private CourtScheduleListAdapter courtScheduleListAdapter;
	private ScheduleHome scheduleHome;
	/**
	 * Is-city flag read from the COURT_* or LOCATION_COURT_* keys and sent with the search.
	 */
	private String strIsCity;
	private String strCity;

	private WheelMain wheelMain;

	private String strProviceId;

	private String strCityId;

	private String strKeyWord;

	private String latitude;// 纬度
	private String longitude;// 经度

	private SharedPreferencesHelper sph;

	private ProgressDialog mProgressDialog = null;

	/**
	 * Sent as the course type in the search request and passed on to the results screen.
	 */
	private String courseType = "1";

	/**
	 * Map page opened by the nearby row; loaded from the pratice_strMapUrl preference and replaced
	 * by a ScheduleHome response.
	 */
	private String strMapUrl;

	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:ss");

	/**
	 * Passed to CityListActivity as the type extra, next to FROM_TYPE_PRATICE as from_type.
	 */
	private int TYPE_SCHEDULE = 0x01;

	public static PracticeScheduleFragment newInstance() {
		PracticeScheduleFragment fragment = new PracticeScheduleFragment();
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_practiceschedule, container, false);
		// Views must be bound before showFujinLianxichang and initData run, because both write
		// into the injected TextViews.
		ButterKnife.inject(this, view);
		showFujinLianxichang();
		initData();
		return view;
	}

	private void showFujinLianxichang() {
		// If neither GPS nor the network provider is enabled, shows a red failure message and
		// returns before the city label is touched. Any exception is printed, and the labels not
		// yet set keep their text.
		try {
			sph = SharedPreferencesHelper.getInstance(getActivity());
			strMapUrl = sph.getValue("pratice_strMapUrl");
			String Court_name = sph.getValue("pratice_name");
			String NearByCourt = sph.getValue("pratice_NearBypratice");
			String Current_city = sph.getValue("COURT_CITY");
			LocationManager locationManager = (LocationManager) getActivity()
					.getSystemService(Context.LOCATION_SERVICE);
			Boolean gps = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			Boolean network = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			if (!gps && !network) {
				tv_Info.setTextColor(this.getResources().getColor(R.color.red));
				tv_Info.setText("未开启定位，获取球场失败");
				tv_discountNum.setText("附近优惠练习场: (0)");
				return;
			} else {
				tv_Info.setText(Court_name);
				tv_discountNum.setText(NearByCourt);
				// COURT_CITY wins over LOCATION_COURT_CITY.
				if (!TextUtils.isEmpty(Current_city)) {
					tv_CityContent.setText(Current_city);
					// Id and flag come from the same key family as the shown name, so strCityId
					// and strIsCity follow whichever city is displayed.
					strCityId = sph.getValue("COURT_CITYID");
					strIsCity = sph.getValue("COURT_ISCITY");
				} else {
					String Current_city1 = sph.getValue("LOCATION_COURT_CITY");
					if (!TextUtils.isEmpty(Current_city1)) {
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

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		sph = SharedPreferencesHelper.getInstance(getActivity());
		// These cached coordinates are sent with every search started from btn_search.
		latitude = sph.getValue("LATITUDE");
		longitude = sph.getValue("LONGITUDE");
		String strProvince = sph.getValue("PROVINCE");
		String strCityName = sph.getValue("CITY");

		LocationManager locationManager = (LocationManager) getActivity()
				.getSystemService(Context.LOCATION_SERVICE);
		Boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		Boolean network = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		LogUtil.d("系统定位是否可用:gps:" + gps + "wifi: " + network);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Sets the default date to the day after today and the time to 09:00. day is today plus one;
	 * past SystemTools.getCurrentMonthDay() it wraps to 1 of the next month, and month 13 wraps to
	 * 1 of the next year. Example: on the 30th, with that call returning 30, day becomes 31, so
	 * the result is day 1 of the following month. Month and day are not zero-padded.
	 */
	private void initData() {
		Calendar c = Calendar.getInstance(); // 获取系统时间
		// Seeded with the current clock; the time pickers replace these values later.
		hour = "" + c.get(Calendar.HOUR_OF_DAY);
		minute = "" + c.get(Calendar.MINUTE);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)+1;
		Log.e("days", SystemTools.getCurrentMonthDay() + "");
		if (day > SystemTools.getCurrentMonthDay()) {
			day = 1;
			month++;
		}
		if (month > 12) {
			month = 1;
			year++;
		}
		strDate = year + "-" + month + "-" + day;
		strTime = "09:00";
		tv_dateContent.setText(strDate);
		tv_timeContent.setText(strTime);
	}

	/**
	 * Reloads the city id, flag and label from the COURT_* keys. sph must already be set by
	 * onCreateView or onActivityCreated.
	 */
	public void updateCity() {
		strCityId = sph.getValue("COURT_CITYID");
		strIsCity = sph.getValue("COURT_ISCITY");
		tv_CityContent.setText(sph.getValue("COURT_CITY"));
		LogUtil.d("udpate city: " + strCityId + "----" + strIsCity + "---"
				+ sph.getValue("COURT_CITY"));
	}

	private void initView() {
		try {
			// Sets the label only when COURT_CITY has a value; an empty preference leaves the
			// current text.
			if (!TextUtils.isEmpty(sph.getValue("COURT_CITY"))) {
				tv_CityContent.setText(sph.getValue("COURT_CITY"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnClick({ R.id.btn_search, R.id.rl_city, R.id.rl_date, R.id.rl_time,
			R.id.rl_nearBy })
	public void onclick(View v) {
		// Handles the form rows and the search button. The confirm buttons inside the pop-ups go
		// to onClick instead, because the fragment is set as their listener.
		switch (v.getId()) {
		case R.id.btn_search:
			// Search parameters are reread from the COURT_* keys on every tap, so a city stored
			// there by another screen takes effect without updateCity.
			strProviceId = sph.getValue("COURT_PROVINCEID");
			strCityId = sph.getValue("COURT_CITYID");
			String city = sph.getValue("COURT_CITY");
			strIsCity = sph.getValue("COURT_ISCITY");

			// With no stored city id, a fixed default province, city, name and flag are written to
			// preferences and read back. This search and later ones then use the same defaults.
			if (TextUtils.isEmpty(strCityId)) {

				sph.setValue("COURT_PROVINCEID", "1");
				sph.setValue("COURT_CITYID", "2");
				sph.setValue("COURT_CITY", "北京");
				sph.setValue("COURT_ISCITY", "false");

				strProviceId = sph.getValue("COURT_PROVINCEID");
				strCityId = sph.getValue("COURT_CITYID");
				city = sph.getValue("COURT_CITY");
				strIsCity = sph.getValue("COURT_ISCITY");
			}
			LogUtil.d("getSerResultPage provinceId: " + strProviceId
					+ "--cityId: " + strCityId + "--isCity: " + strIsCity
					+ "--" + city);

			// The request carries strDate, strTime, the keyword text and the cached coordinates.
			// Its outcome reaches serResultPageListener or errorListener, and each of them hides
			// the dialog shown next.
			HttpRequest.getSerResultPage(getActivity(),
					sph.getValue("EXCLUSIVEID_"), courseType, strCityId,
					strIsCity, strDate, strTime, tv_keyWordContent.getText()
							.toString(), longitude, latitude,
					serResultPageListener, errorListener);
			showProgress("正在查询..");
			break;

		case R.id.rl_city:
			Bundle bundle = new Bundle();
			// CITYLIST is parsed into the bundle before the emptiness check below; the city screen
			// starts only when that preference has content.
			bundle.putSerializable("citys",
					JSON.parseObject(sph.getValue("CITYLIST"),
							ScheduleHome.class));
			bundle.putInt("type", TYPE_SCHEDULE);
			bundle.putInt("from_type", FROM_TYPE_PRATICE);
			if (!TextUtils.isEmpty(sph.getValue("CITYLIST"))) {
				this.getActivity().startActivity(
						new Intent(this.getActivity(), CityListActivity.class)
								.putExtras(bundle));
			}
			break;
		case R.id.rl_nearBy:

			// Opens the map screen only for a non-empty URL; strMapUrl stays null if no cached URL
			// or response supplied one.
			if (strMapUrl != null && !strMapUrl.equals("")) {

				getActivity().startActivity(
						new Intent(getActivity(), WebViewActivity.class)
								.putExtra("title", "地图").setData(Uri.parse(strMapUrl))
								.putExtra("type", "map"));
			}
			break;
		case R.id.rl_date:

			View dateView = this.getActivity().getLayoutInflater()
					.inflate(R.layout.date_time_alert_dialog, null);
			calendarView = (MaterialCalendarView) dateView.findViewById(R.id.calendarView);
			calendarView.setOnDateChangedListener(this);
			calendarView.setOnMonthChangedListener(this);
			// Seeding pendingDate with the committed date lets the confirm button keep that date
			// when no day is tapped.
			pendingDate = strDate;
			// stringToDate turns the stored text back into a Date, so the calendar opens on the
			// current choice.
			calendarView.setSelectedDate(stringToDate(strDate));

			Button btn_confirm = (Button) dateView
					.findViewById(R.id.btn_confirm);
			btn_confirm.setOnClickListener(this);
			datePopupWindow = new DatePopupWindow(tv_dateContent,
					getActivity(), dateView);

			break;
		case R.id.rl_time:
			// Read before the pickers are built so they can preselect it.
			String selectedTimes = (String) tv_timeContent.getText();
			View v_enrollEndTime = getActivity().getLayoutInflater().inflate(
					R.layout.view_timepicker, null);
			pv_hour = (TimePickerView) v_enrollEndTime
					.findViewById(R.id.pv_hour);
			pv_minute = (TimePickerView) v_enrollEndTime
					.findViewById(R.id.pv_minute);

			pv_hour.setHourData();
			pv_hour.setOnSelectListener(new TimePickerView.onSelectListener() {

				@Override
				public void onSelect(String text, int index) {
					hour = text;
				}
			});

			pv_minute.setMinuteData();
			pv_minute.setOnSelectListener(new TimePickerView.onSelectListener() {

				@Override
				public void onSelect(String text, int index) {
					minute = text;
				}
			});
			try {

				if (!TextUtils.isEmpty(selectedTimes)) {
					// For example, 09:00 splits into 09 and 00. Text without a colon makes
					// times[1] throw; the catch prints it and the pop-up still opens.
					String[] times = selectedTimes.split(":");
					pv_hour.setSelected(times[0]);
					pv_minute.setSelected(times[1]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			Button btn_TimeConfirm = (Button) v_enrollEndTime
					.findViewById(R.id.btn_TimeConfirm);

			btn_TimeConfirm.setOnClickListener(this);
			timePopupWindow = new DatePopupWindow(rl_time, getActivity(),
					v_enrollEndTime);
			break;
		default:
			break;
		}
	}

	/**
	 * Requires error code "0" before storing anything; any other code shows the server message. On
	 * success it caches the city list by version and stores the map URL. When location is on, it
	 * also updates the labels and the COURT_* keys.
	 */
	Response.Listener<ScheduleHome> scheduleHomeListener = new Response.Listener<ScheduleHome>() {

		@Override
		public void onResponse(ScheduleHome response) {
			if (response.getErrorCode().equals("0")) {
				LogUtil.d("练习场城市:"
						+ response.getData().getAll_city().size() + "------");
				scheduleHome = response;
				if (response != null) {
					if (scheduleHome.getData() != null) {
						
						// CITY_VERSION is first written while it reads 0. After that, a higher
						// server version rewrites CITYLIST and updates the stored version.
						if (sph.getIntValue("CITY_VERSION") == 0) {
						
							sph.setValue("CITY_VERSION",
									Integer.parseInt(scheduleHome.getData()
											.getCity_version()));
	
							String city = JSON.toJSONString(scheduleHome);
							sph.setValue("CITYLIST", city);
						}
						
						// Example: a stored version of 3 and a server version of 5 rewrite
						// CITYLIST and store 5; a later response still at 5 leaves both alone.
						if (Integer.parseInt(scheduleHome.getData()
								.getCity_version()) > sph
								.getIntValue("CITY_VERSION")) {
							sph.setValue("CITY_VERSION", Integer.parseInt(scheduleHome.getData().getCity_version()));
							String city = JSON.toJSONString(scheduleHome);
							sph.setValue("CITYLIST", city);

						}
						try {
							// Everything below sits in one try, so an exception from a missing
							// nested object stops the remaining updates and is only printed.
							strMapUrl = response.getData().getNearByPractice()
									.getPracticeMap_url().trim();
							LocationManager locationManager = (LocationManager) getActivity()
									.getSystemService(Context.LOCATION_SERVICE);
							Boolean gps = locationManager
									.isProviderEnabled(LocationManager.GPS_PROVIDER);
							Boolean network = locationManager
									.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
							if (!gps && !network) {
								tv_Info.setTextColor(PracticeScheduleFragment.this
										.getResources().getColor(R.color.red));
								tv_Info.setText("未开启定位，获取练习场失败");
								tv_discountNum.setText("附近优惠练习场: (0)");
							} else {
								tv_Info.setText(response.getData()
										.getNearByPractice().getPractice_name()
										.trim());
								tv_discountNum.setText("附近优惠练习场: "
										+ response.getData().getNearByPractice()
												.getDiscountNum());

								if (!TextUtils.isEmpty(response.getData()
										.getCurrent_city().getName())) {
									tv_CityContent.setText(response.getData()
											.getCurrent_city().getName());
								}
								// btn_search and updateCity read these keys, so this response
								// changes the city used by the next search.
								sph.setValue("COURT_PROVINCEID", response.getData()
										.getCurrent_city().getProvinceId());
								sph.setValue("COURT_CITYID", response.getData()
										.getCurrent_city().getId());
								sph.setValue("COURT_CITY", response.getData()
										.getCurrent_city().getName());
								sph.setValue("COURT_ISCITY", response.getData()
										.getCurrent_city().getIsCity());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), response.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
			// Runs on both branches and closes any dialog opened by showProgress.
			hideProgress();
		}
	};

	Response.Listener<SerResultPage> serResultPageListener = new Response.Listener<SerResultPage>() {
		@Override
		public void onResponse(SerResultPage response) {
			if (response != null
					&& !TextUtils.isEmpty(response.getIsValid())) {

				LogUtil.d("练习场: " + response.getIsValid());
			}
			// Only error code "0" opens the results; a null response or any other code shows a
			// failure toast instead.
			if (response != null && "0".equals(response.getErrorCode())) {

				if (PracticeScheduleFragment.this.getActivity() != null) {

					// tabs and url are paired by index: default, price and popularity ordering.
					String[] tabs = { "综合排序", "价格最低", "人气最高" };

					String[] url = {
							response.getData().getDefault_url(),
							response.getData().getPrice_url(),
							response.getData().getPopularity_url() };

					PracticeScheduleFragment.this
							.getActivity()
							.startActivity(
									new Intent(
											PracticeScheduleFragment.this
													.getActivity(),
											WebViewActivity.class)
											.putExtra("strDate", strDate)
											.putExtra("strTime", strTime)
											.putExtra("hideTitle", "hidelTitle")
											.putExtra(
													"tv_keyWordContent",
													tv_keyWordContent.getText()
															.toString())
											.putExtra("type", "more")
											.putExtra("tab", tabs)
											.putExtra("url", url)
											.putExtra("title", "预订")
											.putExtra("courseType",
													courseType));
				}
			} else {
				if (PracticeScheduleFragment.this.getActivity() != null) {
					Toast.makeText(PracticeScheduleFragment.this.getActivity(),
							"搜索失败！", Toast.LENGTH_SHORT).show();
				}
			}
			hideProgress();
		}
	};

	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Hides the dialog first, so it closes on every error. A non-empty message containing
			// "error" sends the user to the login screen and calls HuanxinLoginUtil.logOut. Any
			// other error shows VolleyErrorHelper's text while the fragment is still attached.
			hideProgress();
			if ((error != null) && (!TextUtils.isEmpty(error.getMessage()))
					&& error.getMessage().contains("error")) {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "用户登录状态失效,请重新登录",
							Toast.LENGTH_SHORT).show();
					getActivity().startActivity(
							new Intent(getActivity(), UserLoginActivity.class));
					HuanxinLoginUtil.logOut(getActivity());
				}

			} else {
				if (getActivity() != null && isAdded()) {
					Toast.makeText(
							getActivity(),
							VolleyErrorHelper.getMessage(error,
									getActivity()), Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	@Override
	public void onDateChanged(MaterialCalendarView widget, CalendarDay date) {
		// 获取日历控件对用户选中事件
		pendingDate = FORMATTER.format(date.getDate());
	}

	@Override
	public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
	}

	@Override
	public void onClick(View v) {
		// Receives the two confirm buttons inside the date and time pop-ups.
		switch (v.getId()) {
		case R.id.btn_confirm:
			// strDate changes only here; a day that was tapped but never confirmed is not kept.
			strDate = pendingDate;
			tv_dateContent.setText(strDate);
			this.datePopupWindow.dismissPop();
			break;
		case R.id.btn_TimeConfirm:
			// The pickers are read again here, so the result does not depend on onSelect having
			// fired.
			hour = pv_hour.getSelectedTime();
			minute = pv_minute.getSelectedTime();
			strTime = hour + ":" + minute;
			tv_timeContent.setText(strTime);
			timePopupWindow.dismissPop();
		default:
			break;
		}
	}

	@Override
	public void onCityChange(String CityName) {
		// Updates only the label; strCityId and strIsCity keep their values, and the next search
		// rereads the COURT_* keys anyway.
		tv_CityContent.setText(CityName);
	}

	private void showProgress(String message) {
		// One dialog is created and reused. Its message is set only at creation, so later calls
		// keep the first message.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setMessage(message);
		}
		if (mProgressDialog != null && !mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	private void hideProgress() {
		// Dismisses only while the fragment still has an activity and the dialog is showing.
		if ((getActivity() != null) && (mProgressDialog != null)
				&& mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * The SimpleDateFormat parse only checks the text and prints a ParseException. The returned
	 * Date comes from java.sql.Date.valueOf, which accepts yyyy-m-d without padding and throws
	 * IllegalArgumentException on other input.
	 */
	public Date stringToDate(String str){  
		  
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");  
        try {  
            format.parse(str);  
        } catch (ParseException e) {  
            e.printStackTrace();  
        } 
        return java.sql.Date.valueOf(str);
    }
}
