/*
 * Shows and edits the signed-in user's profile as a seven-row list: avatar, nickname, gender,
 * birth date, age group, email and masked phone. Rows are built from the account that UserService
 * holds; tapping a row opens a popup picker, a selection menu or the edit activity. Picker
 * confirmations send HttpRequest.updateAccount, and a successful reply stores the new account in
 * GolfApplication and UserService before the list is rebuilt. Avatar changes go through the camera
 * or the gallery, come back in onActivityResult, are downsampled and rotated, then uploaded on a
 * background task. Nickname and email edits come back through onNewIntent as actions that update a
 * single row.
 */
package www.project.golf.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateChangedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import www.project.golf.R;
import www.project.golf.View.TimePickerView;
import www.project.golf.adapter.PersonalListAdapter;
import www.project.golf.application.GolfApplication;
import www.project.golf.auth.UserService;
import www.project.golf.model.GolfErrorMessage;
import www.project.golf.model.NormalData;
import www.project.golf.model.PersonalContent;
import www.project.golf.model.UserDataAccount;
import www.project.golf.model.updateAccount;
import www.project.golf.ui.datetime.WheelMain;
import www.project.golf.ui.widget.DatePopupWindow;
import www.project.golf.ui.widget.SelectPopupWindow;
import www.project.golf.ui.widget.TimePopupWindow;
import www.project.golf.util.AsyncFutureTask;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;
import www.project.golf.util.SharedPreferencesHelper;
import www.project.golf.util.SystemTools;
import www.project.golf.util.UploadImage;

/**
 * 个人资料
 * */
public class UserPersonalActivity extends UserPersonalBaseActivity implements
		OnDateChangedListener, OnMonthChangedListener,
		AdapterView.OnItemClickListener, OnClickListener {

	/**
	 * SETTING_HEAD, SETTING_NICK and SETTING_EMAIL_ equal the list rows of the avatar, nickname
	 * and email entries in addData's order, and are passed to the adapter as row positions.
	 */
	public static final int SETTING_HEAD = 0;
	public static final int SETTING_NICK = 1;
	private static final int SETTING_LOCATION = 2;
	public static final int SETTING_EMAIL = 3;
	private static final int SETTING_MOBILE = 4;
	public static final int SETTING_EMAIL_ = 5;
	public static final String SETTING_EMAIL_ACTION = "setting_email_action";
	public static final String SETTING_NICK_ACTION = "setting_nick_action";
	
	@InjectView(R.id.action_bar_back)
	LinearLayout action_bar_back;
	@InjectView(R.id.custom_title)
	TextView custom_title;
	@InjectView(R.id.lv_personal)
	ListView lv_personal;

	private ListView listView;

	/**
	 * FORMATTER writes dates as year-month-day with four, two and two digits, for example
	 * 1990-05-03.
	 */
	private Calendar timeCalendar = Calendar.getInstance();
	private DateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd");
	private String strDate;
	private PersonalListAdapter adapter;
	private List<PersonalContent> itemList;

	private String headUrl;
	private String nickName;
	private String gender;
	private String location;
	private String dateBirth;
	private String ageGroup;
	private String email;
	private String phone;
	private String userId;
	private DatePopupWindow datePopupWindow;
	private String strGender;
	// 自定义的弹出框类
	private SelectPopupWindow menuWindow;
	/**
	 * The strYear, strMonth and strDay strings and the iYear, iMonth and iDay numbers hold the
	 * birth date in the date picker; the numbers give its starting positions and the strings are
	 * joined into the value that is sent.
	 */
	private String strYear;
	private String strMonth;
	private String strDay;
	private String strAge;
	private TimePopupWindow timePopupWindow;
	private DatePopupWindow agePopupWindow;
	private TimePickerView pv_age;
	private TimePickerView pv_year;
	private TimePickerView pv_month;
	private TimePickerView pv_day;
	private WheelMain wheelMain;
	private int iYear = 0;
	private int iMonth = 0;
	private int iDay = 0;
	private static final String TAG = "UserPersonalActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_personal);
		LogUtil.d("--");
		// Fills the injected fields, so it must run after setContentView; listView below is the
		// same lv_personal view looked up again.
		ButterKnife.inject(this);
		custom_title.setText("个人资料");
		listView = (ListView) findViewById(R.id.lv_personal);
		listView.setOnItemClickListener(this);

		// The adapter has to exist before addData, because addData ends by passing the rows to it.
		adapter = new PersonalListAdapter(this);
		addData();
		listView.setAdapter(adapter);

	}

	/**
	 * Defaults the picker to today and shows a placeholder when the account has no birth date;
	 * month gets plus one because Calendar months start at 0.
	 */
	private void initData() {
		Calendar cal = Calendar.getInstance();
		strYear = "" + cal.get(Calendar.YEAR);
		strMonth = "" + (cal.get(Calendar.MONTH) + 1);
		strDay = "" + (cal.get(Calendar.DAY_OF_MONTH));
		iYear = Integer.parseInt(strYear);
		iMonth = Integer.parseInt(strMonth);
		iDay = Integer.parseInt(strDay);
		dateBirth = "请选择日期:";
	}

	/**
	 * Reads the active account into the fields and rebuilds every row, so it serves both first
	 * display and the refresh after a successful update.
	 */
	private void addData() {
		UserService userService = UserService.getInstance(this);
		UserDataAccount activeAccount = userService.getActiveAccountInfo();
		userId = activeAccount.getUserId();
		headUrl = activeAccount.getHeadUrl();
		nickName = activeAccount.getNickName();
		gender = activeAccount.getGender();
		location = activeAccount.getLocation();
		dateBirth = activeAccount.getDateBirth();
		ageGroup = activeAccount.getAgeGroup();
		email = activeAccount.getEmail();
		phone = activeAccount.getPhone();

		Log.d(TAG, email + "");

		// A missing email is replaced by a prompt string, which onItemClick checks before sending
		// the email to the edit screen.
		if (TextUtils.isEmpty(email)) {
			email = "请输入邮箱:";
		}

		// Splits the stored date on dashes, so 1990-5-3 gives iYear 1990, iMonth 5 and iDay 3;
		// only the first three parts are read.
		if (!TextUtils.isEmpty(dateBirth)) {
			if (dateBirth.indexOf("-") > -1) {
				String[] dates = dateBirth.split("-");

				for (int i = 0; i < dates.length; i++) {
					switch (i) {
					case 0:
						iYear = Integer.parseInt(dates[i]);
						strYear = iYear + "";
						break;
					case 1:
						iMonth = Integer.parseInt(dates[i]);
						strMonth = iMonth + "";
						break;
					case 2:
						iDay = Integer.parseInt(dates[i]);
						strDay = iDay + "";
						break;
					}
				}
			}
		} else {
			initData();
		}

		// Gender is stored as a code: 2 shows as female, 1 as male, anything else as a prompt to
		// choose.
		if ("2".equals(gender)) {
			strGender = "女";
		} else if ("1".equals(gender)) {
			strGender = "男";
		} else {
			strGender = "请选择性别:";
		}

		// ageGroup label
		int iAge;
		// Turns the stored age into a band label: a missing age counts as 22 and becomes 21-28, 33
		// becomes 29-35 and 50 becomes 45 and over. An age below 21 matches no band, so the raw
		// number stays as the label.
		if (TextUtils.isEmpty(ageGroup)) {
			iAge = 22;
		} else {
			iAge = Integer.parseInt(ageGroup);
		}

		if (iAge >= 21 && iAge <= 28) {
			ageGroup = "21-28";
		} else if (iAge >= 29 && iAge <= 35) {
			ageGroup = "29-35";
		} else if (iAge >= 36 && iAge <= 44) {
			ageGroup = "36-44";
		} else if (iAge >= 45) {
			ageGroup = "45及以上";
		}
		// The order of these rows fixes the positions that onItemClick and the SETTING constants
		// rely on.
		itemList = new ArrayList<PersonalContent>();
		itemList.add(new PersonalContent("A", "头像", headUrl));
		itemList.add(new PersonalContent("A", "昵称", nickName));
		itemList.add(new PersonalContent("A", "性别", strGender));
		itemList.add(new PersonalContent("A", "出生日期", dateBirth));
		itemList.add(new PersonalContent("A", "年龄段", ageGroup));
		itemList.add(new PersonalContent("A", "邮箱", email));
		itemList.add(new PersonalContent("A", "手机号", replaceNumberX(phone)));
		adapter.refreshData(itemList);
	}

	/**
	 * Masks digits 3 to 6 of a number longer than ten characters, so 12345678901 becomes
	 * 123XXXX8901; characters after index 10 are dropped and shorter or empty values are returned
	 * unchanged.
	 */
	private String replaceNumberX(String phone) {
		if (!TextUtils.isEmpty(phone) && (phone.length() > 10)) {
			StringBuilder builder = new StringBuilder();
			builder.append(phone.substring(0, 3));
			builder.append("XXXX");
			builder.append(phone.substring(7, 11));
			if (LogUtil.DEBUG) {
				LogUtil.d("phone:" + phone.substring(0, 3) + "--"
						+ phone.substring(7, 11));
			}
			phone = builder.toString();
		}
		return phone;
	}

	@OnClick(R.id.action_bar_back)
	void OnClick() {
		finish();
	}

	// 修改资料网络请求
	Listener<updateAccount> updateAccountListener = new Listener<updateAccount>() {

		// An error code of 0 means success; the returned account then replaces the cached one in
		// both the application and UserService before addData redraws the list from it.
		@Override
		public void onResponse(updateAccount response) {
			if (response.getErrorCode().equals("0")) {
				Toast.makeText(UserPersonalActivity.this, "修改成功",
						Toast.LENGTH_SHORT).show();
				UserDataAccount data = response.getData().getAccount();

				GolfApplication.getsInstance().setActiveAccount(data);
				UserService.getInstance(UserPersonalActivity.this)
						.updateActiveAccountInfo(data);
				addData();
			} else {
				Toast.makeText(UserPersonalActivity.this, "修改失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	// 自定义选择弹出框
	private OnClickListener itemsOnClick = new OnClickListener() {

		// Serves both the avatar menu and the gender menu; the menu is closed first so it never
		// stays open over the camera, the gallery or the request.
		public void onClick(View v) {
			if (menuWindow != null && menuWindow.isShowing()) {
				menuWindow.dismiss();
			}
			switch (v.getId()) {
			case R.id.btn_take_photo:
				fromCamera(adapter);
				break;
			case R.id.btn_pick_photo:
				fromPicture(adapter);
				break;
			// Sends only the gender code, 1 for male and 2 for female, with the other profile
			// arguments passed as empty strings.
			case R.id.btn_man:
				HttpRequest
						.updateAccount(userId, "", "1", "", "", "",
								updateAccountListener, errorListener);
				break;
			case R.id.btn_feman:
				HttpRequest
						.updateAccount(userId, "", "2", "", "", "",
								updateAccountListener, errorListener);
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_TimeConfirm:
			strDate = wheelMain.getDateTime();
			HttpRequest.updateAccount(userId, "", "", strDate, "", "",
					updateAccountListener, errorListener);
			timePopupWindow.dismissPop();
			break;
		// Turns the chosen band back into one age to send: 29-35 sends 30, 36-44 sends 40, 45 and
		// over sends 50, and 21-28 or no choice sends 22.
		case R.id.btn_ageConfirm:
			String age = "22";
			if ("21-28".equals(strAge)) {
				age = "22";
			} else if ("29-35".equals(strAge)) {
				age = "30";
			} else if ("36-44".equals(strAge)) {
				age = "40";
			} else if ("45及以上".equals(strAge)) {
				age = "50";
			}
			HttpRequest.updateAccount(userId, "", "", "", age, "",
					updateAccountListener, errorListener);
			agePopupWindow.dismissPop();
			break;
		// Joins the picker's current strings without zero padding, so year 1990, month 5 and day 3
		// are sent as 1990-5-3.
		case R.id.btn_DateConfirm:
			strDate = strYear + "-" + strMonth + "-" + strDay;
			HttpRequest.updateAccount(userId, "", "", strDate, "", "",
					updateAccountListener, errorListener);
			datePopupWindow.dismissPop();
			break;
		default:
			break;
		}
	}

	/**
	 * Positions follow the row order from addData: 0 avatar, 1 nickname, 2 gender, 3 birth date, 4
	 * age group, 5 email; tapping the phone row at 6 does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == SETTING_HEAD) {
			selectPic();
		} else if (position == 1) {
			UserService userService = UserService.getInstance(this);
			UserDataAccount userInfo = userService.getActiveAccountInfo();
			Intent intent = new Intent(this, UserPersonalEditActivity.class);
			// The flag tells the edit activity which field it edits: 1 for nickname here and 3 for
			// email below.
			intent.putExtra("flag", 1);
			intent.putExtra("title", "昵称修改");
			LogUtil.d(userInfo.getNickName());
			intent.putExtra("content", userInfo.getNickName());
			startActivity(intent);
		} else if (position == 2) {
			// 选择性别
			selectGender();
		} else if (position == 6) {

		} else if (position == 3) {
			// 选择出生日期
			LayoutInflater inflater = getLayoutInflater();
			View view_date = inflater.inflate(R.layout.view_datepicker, null);

			pv_year = (TimePickerView) view_date.findViewById(R.id.pv_year);
			// The year wheel is indexed from 1900, so 1990 selects index 90; month and day are
			// given as zero-based positions.
			int index = iYear - 1900;
			pv_year.setYearData(index);
			pv_month = (TimePickerView) view_date.findViewById(R.id.pv_month);
			pv_month.setMonthData(iMonth - 1);
			pv_day = (TimePickerView) view_date.findViewById(R.id.pv_day);
			pv_day.setDayData(pv_day.calDayByYearAndMonth(strYear, strMonth),
					iDay - 1);

			// Changing the year or month recounts the days of that month and rebuilds the day
			// wheel, keeping the old day position.
			pv_year.setOnSelectListener(new TimePickerView.onSelectListener() {
				public void onSelect(String text, int index) {
					strYear = text;
					pv_day.setDayData(
							pv_day.calDayByYearAndMonth(strYear, strMonth),
							iDay - 1);
				}
			});
			pv_month.setOnSelectListener(new TimePickerView.onSelectListener() {
				public void onSelect(String text, int index) {
					strMonth = text;
					pv_day.setDayData(
							pv_day.calDayByYearAndMonth(strYear, strMonth),
							iDay - 1);
				}
			});
			pv_day.setOnSelectListener(new TimePickerView.onSelectListener() {
				public void onSelect(String text, int index) {
					strDay = text;
				}
			});

			Button btn_DateConfirm = (Button) view_date
					.findViewById(R.id.btn_DateConfirm);
			btn_DateConfirm.setOnClickListener(this);

			// Each call creates a new popup anchored to the main view; its confirm button goes to
			// this activity's onClick.
			datePopupWindow = new DatePopupWindow(findViewById(R.id.main),
					this, view_date);

		} else if (position == 4) {
			LayoutInflater inflater = getLayoutInflater();
			View view_age = inflater.inflate(R.layout.view_age, null);
			pv_age = (TimePickerView) view_age.findViewById(R.id.pv_age);
			pv_age.setAgeData();
			pv_age.setOnSelectListener(new TimePickerView.onSelectListener() {
				public void onSelect(String text, int index) {
					strAge = text;
				}
			});

			Button btn_ageConfirm = (Button) view_age
					.findViewById(R.id.btn_ageConfirm);
			btn_ageConfirm.setOnClickListener(this);

			agePopupWindow = new DatePopupWindow(findViewById(R.id.main), this,
					view_age);

		} else if (position == SETTING_EMAIL_) {
			UserService userService = UserService.getInstance(this);
			UserDataAccount userInfo = userService.getActiveAccountInfo();
			Intent intent = new Intent(this, UserPersonalEditActivity.class);
			intent.putExtra("flag", 3);
			intent.putExtra("title", "邮箱修改");
			LogUtil.d(userInfo.getEmail());
			// When the email is still the prompt string, no content is sent and the edit screen
			// opens empty.
			if (!"请输入邮箱:".equals(email))
				intent.putExtra("content", userInfo.getEmail());
			LogUtil.d(userInfo.getEmail());
			startActivity(intent);
		}
	}

	/**
	 * The picture and gender menus share menuWindow, which itemsOnClick closes before acting.
	 */
	private void selectPic() {
		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.personal_avatar_alert_dialog, null);
		menuWindow = new SelectPopupWindow(findViewById(R.id.main), this, v);
		v.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		v.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
	}

	private void selectGender() {
		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.personal_gender_alert_dialog, null);
		menuWindow = new SelectPopupWindow(findViewById(R.id.main), this, v);
		v.findViewById(R.id.btn_feman).setOnClickListener(itemsOnClick);
		v.findViewById(R.id.btn_man).setOnClickListener(itemsOnClick);
	}

	@Override
	protected void refreshData() {
		super.refreshData();
	}

	/**
	 * Keeps the calendar's chosen day as text in the same form as the birth date string.
	 */
	@Override
	public void onDateChanged(MaterialCalendarView widget, CalendarDay date) {
		strDate = FORMATTER.format(date.getDate());
	}

	@Override
	public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
	}

	/**
	 * The edit activity returns here with an action instead of a result; the intent is passed to
	 * the adapter so that only the nickname or email row changes.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (SETTING_NICK_ACTION.equals(intent.getAction())) {
			if (adapter != null) {
				adapter.updateItem(null, listView, SETTING_NICK, intent);
			}
		} else if (SETTING_EMAIL_ACTION.equals(intent.getAction())) {
			if (adapter != null) {
				adapter.updateItem(null, listView, SETTING_EMAIL_, intent);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.d(requestCode + "==" + resultCode + "==");

		// Canceled or failed picks are ignored, and each source is decoded in two passes.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case IMG_FROM_PICTURE:
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// The first pass only reads the size, then inSampleSize shrinks the image
					// toward 184 pixels high: 1840 pixels gives 10, and anything under 184 gives
					// 0, raised to 1.
					options.inJustDecodeBounds = true;
					decodeUri(cr, uri, options);
					int ratio = (int) ((options.outHeight / (float) 184));
					if (ratio <= 0)
						ratio = 1;
					options.inSampleSize = ratio;
					options.inJustDecodeBounds = false;

					// Rotation needs a real file path to read EXIF from; when the provider gives
					// none, the gallery image is decoded without rotation.
					String filePath = getAbsoluteImagePath(uri);
					Bitmap bitmap = null;
					if (filePath != null && filePath.length() != 0) {
						int angle = readPictureDegree(filePath);
						bitmap = decodeUri(cr, uri, options);
						bitmap = rotate(bitmap, angle);
					} else {
						bitmap = decodeUri(cr, uri, options);
					}
					if (bitmap != null) {
						new SubmitUserIconTask(bitmap).execute();
					} else {
						Toast.makeText(UserPersonalActivity.this,
								"对不起,无法读取此图片!", Toast.LENGTH_SHORT).show();
					}
				} catch (FileNotFoundException e) {
					Toast.makeText(this, "对不起,无法找到此图片!", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			// Reads the file that fromCamera told the camera to write, so mOutputFileUri has to be
			// set before this result comes back.
			case IMG_FROM_CAMERA:
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					Bitmap bm = BitmapFactory.decodeFile(
							mOutputFileUri.getPath(), options);
					int ratio = (int) ((options.outHeight / (float) 184));
					if (ratio <= 0)
						ratio = 1;
					options.inSampleSize = ratio;
					options.inJustDecodeBounds = false;

					int angle = readPictureDegree(mOutputFileUri.getPath());
					bm = BitmapFactory.decodeFile(mOutputFileUri.getPath(),
							options);
					bm = rotate(bm, angle);
					if (bm != null) {
						new SubmitUserIconTask(bm).execute();
					} else {
						Toast.makeText(UserPersonalActivity.this,
								"对不起,无法读取此图片!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(this, "对不起,无法找到此图片!", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Uploads the chosen avatar off the main thread and, on the main thread afterwards, stores the
	 * returned picture URL and refreshes the avatar row.
	 */
	public class SubmitUserIconTask extends AsyncFutureTask {
		private Bitmap icon = null;

		public SubmitUserIconTask(Bitmap icon) {
			this.icon = icon;
		}

		@Override
		protected Object doInBackground(Object... params) {
			if (icon != null) {
				return UploadImage.uploadFile(icon, UserPersonalActivity.this);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// A null result, a different result type or a missing bitmap all end in the upload
			// failure message.
			if (result != null && result instanceof GolfErrorMessage && icon != null) {
				try {
					LogUtil.d("返回的头像链接地址: "
							+ ((NormalData) result).getData());
					UserService us = UserService
							.getInstance(UserPersonalActivity.this);
					us.updateActiveAccountForOne(((NormalData) result).getData());
					GolfApplication.getsInstance().setActiveAccount(
							us.getActiveAccountInfo());
					if (adapter != null) {
						LogUtil.d("set image");
						
						// A fresh random code is saved under image_random_code every time an
						// avatar upload succeeds.
						String uuid = UUID.randomUUID().toString();
						SharedPreferencesHelper.getInstance(
								UserPersonalActivity.this).setValue(
								"image_random_code", uuid);
						adapter.updateItem(
								icon,
								listView,
								SETTING_HEAD,
								new Intent().putExtra("values", us
										.getActiveAccountInfo().getHeadUrl()));
						
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				SystemTools.show_msg(UserPersonalActivity.this, "上传头像失败!");
			}
		}
	}

	/**
	 * Turns the EXIF orientation tag into clockwise degrees of 0, 90, 180 or 270; flipped
	 * orientations, an unreadable file or a missing tag give 0.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 旋转图片
	 * 
	 * @param b
	 *            源图片
	 * @param degrees
	 *            旋转角度
	 * @return 返回已旋转图片
	 */
	public static Bitmap rotate(Bitmap b, int degrees) {
		// Gives back the input when there is nothing to rotate, the bitmap is null or memory runs
		// out; otherwise it recycles the input, so callers must use only the returned bitmap.
		if (degrees != 0 && degrees != 0 && b != null) {
			Matrix m = new Matrix();
			m.setRotate(degrees, b.getWidth(), b.getHeight());
			try {
				Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
						b.getHeight(), m, true);
				if (b != b2) {
					b.recycle();
					b = b2;
				}
			} catch (OutOfMemoryError ex) {
				// 内存不足时返回原始图片
			}
		}
		return b;
	}

	/**
	 * With inJustDecodeBounds set, decoding returns no bitmap and fills in only the size; the
	 * stream is closed either way.
	 */
	private static Bitmap decodeUri(ContentResolver cr, Uri uri,
			BitmapFactory.Options options) throws FileNotFoundException {
		InputStream in = cr.openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Any network error shows the same failure message that updateAccountListener shows for a
	 * nonzero error code.
	 */
	Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(UserPersonalActivity.this, "修改失败",
					Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Set by fromCamera and read back in onActivityResult when the camera result arrives.
	 */
	private Uri mOutputFileUri;
	public static final int IMG_FROM_PICTURE = 0x1001;// 来自本地图片
	public static final int IMG_FROM_CAMERA = 0x1002;// 来自拍照

	/**
	 * Both launchers take the adapter and store it, so the upload task updates whichever adapter
	 * was passed in.
	 */
	public void fromPicture(PersonalListAdapter adapter) {
		this.adapter = adapter;
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, IMG_FROM_PICTURE);
	}

	public void fromCamera(PersonalListAdapter adapter) {
		this.adapter = adapter;
		Intent intent = null;
		// 判断sd卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 指定存储路径，这样就可以保存原图了
			File tmpFile = new File(Environment.getExternalStorageDirectory(),
					"image.jpg");
			mOutputFileUri = Uri.fromFile(tmpFile);
			intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
					mOutputFileUri);
			startActivityForResult(intent, IMG_FROM_CAMERA);
		} else {
			Toast.makeText(this, "未插入SD卡", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns the DATA column of the first row for the URI, or null when there is none.
	 */
	protected String getAbsoluteImagePath(Uri uri) {
		// Asks the content provider for the file-path column; providers without it, or without
		// rows, give null.
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, proj, // Which columns to return
				null, // WHERE clause; which rows to return (all rows)
				null, // WHERE clause selection arguments (none)
				null); // Order-by clause

		if (cursor == null) {
			return null;
		}
		int column_index = cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index < 0 || !cursor.moveToFirst()) {
			return null;
		}

		return cursor.getString(column_index);
	}

}
