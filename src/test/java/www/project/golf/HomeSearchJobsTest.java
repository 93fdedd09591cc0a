package www.project.golf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import www.project.golf.Service.SearchHistoryService;
import www.project.golf.auth.UserService;
import www.project.golf.ui.ActivityMatchActivity;
import www.project.golf.ui.ActivityZongHeListActivity;
import www.project.golf.ui.CityListActivity;
import www.project.golf.ui.MainActivity;
import www.project.golf.ui.ScheduleActivity;
import www.project.golf.ui.SearchActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.VideoCatActivity;
import www.project.golf.ui.WebViewActivity;
import www.project.golf.ui.ZongHeSouSuoActivity;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.SharedPreferencesHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeSearchJobsTest extends AppTest {

	@Before
	public void logOut() throws Exception {
		// UserService keeps the AccountManager of an earlier test's application
		java.lang.reflect.Field f = UserService.class.getDeclaredField("mInstance");
		f.setAccessible(true);
		f.set(null, null);
		HuanxinLoginUtil.logOut(RuntimeEnvironment.getApplication());
	}

	static SharedPreferencesHelper sph() {
		return SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Lays the screen out on a 480x800 display, as a device would before the user taps. */
	static View shown(Activity a) {
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		waitFor(() -> true);
		return root;
	}

	static void click(View v) {
		v.performClick();
		waitFor(() -> true);
	}

	/** The view showing exactly this text. */
	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	/** The latest started screen; forgets the earlier ones. */
	static Intent started() {
		Intent last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
		return last;
	}

	static void assertStarted(Class<?> cls) {
		assertEquals(cls.getName(), started().getComponent().getClassName());
	}

	static void login() {
		UserLoginActivity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.input_username)).setText("13800000001");
		((EditText) a.findViewById(R.id.et_login_input_password)).setText("golf1234");
		click(a.findViewById(R.id.btn_Userlogin));
		waitFor(a::isFinishing);
		started();
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	/** The device's network fix, with the address the location service gives. */
	static void fix(double latitude, double longitude, String city) {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		Bundle address = new Bundle();
		address.putString("city", city);
		fix.setExtras(address);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
	}

	@Test
	public void homeTab() {
		login();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> texts(shown(a)).contains("正确的握杆方法|握杆|李教练") && ((ViewPager) ((ViewGroup) a.findViewById(R.id.banner_guide_content)).getChildAt(0)).getAdapter().getCount() == 3);
		// banner: a news item opens inside the app
		click(((ViewGroup) ((ViewGroup) shown(a).findViewById(R.id.banner_guide_content)).getChildAt(0)).getChildAt(0));
		Intent news = started();
		assertEquals(WebViewActivity.class.getName(), news.getComponent().getClassName());
		assertEquals(HttpRequest.GAOQIUZIXUN_DETAIL_URL + "501", news.getDataString());
		// 热门球场: a row opens the court detail
		((ViewPager) a.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
		waitFor(() -> find(shown(a), "北京温泉高尔夫球场") != null);
		click(row(find(a.getWindow().getDecorView(), "北京温泉高尔夫球场")));
		Intent court = started();
		assertEquals(VideoCatActivity.class.getName(), court.getComponent().getClassName());
		assertTrue(court.getStringExtra("url").contains("courseId=101"));
		// menu, search box, city label
		click(a.findViewById(R.id.bt_court_match_menu));
		assertStarted(ActivityMatchActivity.class);
		click(a.findViewById(R.id.bt_court_book_menu));
		assertStarted(ScheduleActivity.class);
		click(a.findViewById(R.id.tv_mainSearch));
		assertStarted(ZongHeSouSuoActivity.class);
		waitFor(() -> !sph().getValue("CITYLIST").isEmpty());
		click(a.findViewById(R.id.tv_location_choose));
		Intent city = started();
		assertEquals(CityListActivity.class.getName(), city.getComponent().getClassName());
		assertEquals(5, city.getIntExtra("from_type", 0));
	}

	@Test
	public void cityPicker() {
		fix(22.54, 114.06, "深圳市");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		((ViewPager) main.get().findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
		waitFor(() -> "深圳".equals(sph().getValue("LOCATION_COURT_CITY")) && find(shown(main.get()), "北京温泉高尔夫球场") != null);
		click(main.get().findViewById(R.id.tv_location_choose));
		CityListActivity picker = open(CityListActivity.class, started());
		waitFor(() -> picker.findViewById(R.id.listview) != null && ((ListView) picker.findViewById(R.id.listview)).getAdapter() != null);
		ListView list = (ListView) picker.findViewById(R.id.listview);
		shown(picker);
		assertEquals("深圳", ((TextView) list.getChildAt(0).findViewById(R.id.tv_current_location_city)).getText().toString());
		int shenzhen = position(list, "深圳");
		list.performItemClick(list.getChildAt(shenzhen - list.getFirstVisiblePosition()), shenzhen, shenzhen);
		assertEquals("191", sph().getValue("COURT_CITYID"));
		assertEquals("深圳", sph().getValue("COURT_CITY"));
		assertTrue(sph().getSetValue("key_city_list", null).contains("19:191:深圳:1"));
		Intent back = started();
		assertEquals(MainActivity.FROM_TYPE_MAIN_TAB_CHOOSE, back.getAction());
		main.newIntent(back);
		waitFor(() -> find(shown(main.get()), "深圳观澜高尔夫球场") != null);
		assertEquals("深圳", ((TextView) main.get().findViewById(R.id.tv_location_choose)).getText().toString());
	}

	static View row(View v) {
		while (v.getId() != R.id.ll_court_zonghe_list_container) v = (View) v.getParent();
		return v;
	}

	static int position(ListView list, String city) {
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (city.equals(((www.project.golf.ui.citylist.widget.ContactItemInterface) item).getDisplayInfo())) {
				list.setSelection(i);
				shown((Activity) list.getContext());
				return i;
			}
		}
		throw new AssertionError(city);
	}

	@Test
	public void combinedSearch() {
		ZongHeSouSuoActivity a = Robolectric.buildActivity(ZongHeSouSuoActivity.class).setup().get();
		waitFor(() -> find(a.findViewById(R.id.zonghe_hot_flow), "推杆") != null);
		((EditText) a.findViewById(R.id.av_zonghe_search_input)).setText("北京");
		click(a.findViewById(R.id.btn_zonghe_search));
		assertTrue(sph().getSetValue("key_zonghe_list", null).contains("北京"));
		waitFor(() -> texts(shown(a)).contains("北京温泉高尔夫球场"));
		assertTrue(texts(a.getWindow().getDecorView()).contains("公开赛北京站落幕"));
		click(a.findViewById(R.id.tv_message_label_more));
		Intent more = started();
		assertEquals(ActivityZongHeListActivity.TYPE_ZIXUN, more.getIntExtra(ActivityZongHeListActivity.SEARCH_TYPE_STRING, -1));
		Activity list = open(ActivityZongHeListActivity.class, more);
		waitFor(() -> texts(shown(list)).contains("公开赛北京站落幕"));
	}

	@Test
	public void searchWithHistory() {
		String keyword = "swing" + System.nanoTime() % 100000;
		SearchActivity a = open(SearchActivity.class, new Intent().putExtra("type", "video"));
		((EditText) a.findViewById(R.id.search_input)).setText(keyword);
		click(a.findViewById(R.id.search_btn));
		assertEquals(HttpRequest.VIDEO_SEARCH_URL + keyword, resultUrl(a));
		List<String> history = new SearchHistoryService(a).getSearchingList();
		assertTrue(history.contains(keyword));
		SearchActivity again = open(SearchActivity.class, new Intent().putExtra("type", "information"));
		click(find(shown(again), keyword));
		assertEquals(HttpRequest.CONTENT_SEARCH_URL + keyword, resultUrl(again));
	}

	static String resultUrl(SearchActivity a) {
		waitFor(() -> true);
		Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.container);
		return f.getArguments().getString("urlAddress");
	}
}
