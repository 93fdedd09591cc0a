/*
 * Robolectric tests of the home tab, the city picker, the combined search and the per-type search
 * screen. Screens are laid out with shown before texts are read or rows clicked, because list and
 * pager rows are created during layout. fix plants a network location so city detection has a
 * result. Each test follows a tap to the intent it starts, checks the target, URL or extras, then
 * opens that screen to go on. shown, fix, container, courtRow and position are also used by
 * HomeSearchRulesTest.
 */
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
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import is.xyz.mpv.MpvActivity;

import www.project.golf.Service.SearchHistoryService;
import www.project.golf.ui.ActivityMatchActivity;
import www.project.golf.ui.ActivityZongHeListActivity;
import www.project.golf.ui.CityListActivity;
import www.project.golf.ui.MainActivity;
import www.project.golf.ui.ScheduleActivity;
import www.project.golf.ui.SearchActivity;
import www.project.golf.ui.VideoCatActivity;
import www.project.golf.ui.WebViewActivity;
import www.project.golf.ui.ZongHeSouSuoActivity;
import www.project.golf.ui.widget.HTML5WebView;
import www.project.golf.util.HttpRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeSearchJobsTest extends AppTest {

	/** Lays the screen out on a 480x800 display, as a device would before the user taps. */
	static View shown(Activity a) {
		View root = a.getWindow().getDecorView();
		// Exact specs force the decor view to 480x800; the layout pass that follows creates the
		// visible list rows and pager pages.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		// Work posted during layout runs before the root is returned.
		idle();
		return root;
	}

	/** The device's network fix, with the address the location service gives. */
	static void fix(double latitude, double longitude, String city) {
		// A network-provider location with the given coordinates, carrying the city in its extras
		// under "city".
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		Bundle address = new Bundle();
		address.putString("city", city);
		fix.setExtras(address);
		// Set as the last known network location, so a request for it returns this fix; cityPicker
		// plants 22.54, 114.06, 深圳市.
		shadowOf((LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
	}

	@Test
	public void homeTab() {
		login();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Both must hold: the hot-video row text and a banner pager with three pages.
		waitFor(() -> texts(shown(a)).contains("正确的握杆方法|握杆|李教练") && ((ViewPager) ((ViewGroup) a.findViewById(R.id.banner_guide_content)).getChildAt(0)).getAdapter().getCount() == 3);
		// banner: a news item opens inside the app
		click(((ViewGroup) ((ViewGroup) shown(a).findViewById(R.id.banner_guide_content)).getChildAt(0)).getChildAt(0));
		Intent news = next();
		assertEquals(WebViewActivity.class.getName(), news.getComponent().getClassName());
		assertEquals(HttpRequest.GAOQIUZIXUN_DETAIL_URL + "501", news.getDataString());
		assertFalse(SocialJobsTest.locates(shadowOf(find(open(WebViewActivity.class, news).getWindow().getDecorView(), HTML5WebView.class)),
				"http://other.example/"));
		// 热门视频: a row opens the player with the video's media
		click(container(withText(shown(a), "正确的握杆方法"), R.id.ll_video_zonghe_list_container));
		Intent play = next(MpvActivity.class);
		assertEquals(HttpRequest.BASE_URL + "/media/v1.mp4", play.getStringExtra("url"));
		assertEquals("0", play.getStringExtra("isFree"));
		// 热门球场: a row opens the court detail
		((ViewPager) a.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
		waitFor(() -> withText(shown(a), "北京温泉高尔夫球场") != null);
		click(courtRow(withText(a.getWindow().getDecorView(), "北京温泉高尔夫球场")));
		Intent court = next();
		assertEquals(VideoCatActivity.class.getName(), court.getComponent().getClassName());
		// courseId=101 is the court of the clicked row.
		assertTrue(court.getStringExtra("url").contains("courseId=101"));
		// the detail collects the court it shows
		open(VideoCatActivity.class, court).findViewById(R.id.btn_collect).performClick();
		waitFor(() -> BookingJobsTest.collected("101"));
		// menu, search box, city label
		click(a.findViewById(R.id.bt_court_match_menu));
		next(ActivityMatchActivity.class);
		click(a.findViewById(R.id.bt_court_book_menu));
		next(ScheduleActivity.class);
		click(a.findViewById(R.id.tv_mainSearch));
		next(ZongHeSouSuoActivity.class);
		// The city list must be in preferences before the city label is tapped.
		waitFor(() -> !sph().getValue("CITYLIST").isEmpty());
		click(a.findViewById(R.id.tv_location_choose));
		Intent city = next();
		assertEquals(CityListActivity.class.getName(), city.getComponent().getClassName());
		// from_type 5 marks the home tab as the picker's source, so the picker's answer comes back
		// as FROM_TYPE_MAIN_TAB_CHOOSE (checked in cityPicker).
		assertEquals(5, city.getIntExtra("from_type", 0));
	}

	@Test
	public void cityPicker() {
		fix(22.54, 114.06, "深圳市");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		((ViewPager) main.get().findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
		waitFor(() -> "深圳".equals(sph().getValue("LOCATION_COURT_CITY")) && withText(shown(main.get()), "北京温泉高尔夫球场") != null);
		click(main.get().findViewById(R.id.tv_location_choose));
		CityListActivity picker = open(CityListActivity.class, next());
		waitFor(() -> picker.findViewById(R.id.listview) != null && ((ListView) picker.findViewById(R.id.listview)).getAdapter() != null);
		ListView list = (ListView) picker.findViewById(R.id.listview);
		shown(picker);
		// Child 0 is the header that shows the located city.
		assertEquals("深圳", ((TextView) list.getChildAt(0).findViewById(R.id.tv_current_location_city)).getText().toString());
		// position has already scrolled the row into view, so its child index is its position
		// minus the first visible one; position 40 with 38 first visible is child 2.
		int shenzhen = position(list, "深圳");
		list.performItemClick(list.getChildAt(shenzhen - list.getFirstVisiblePosition()), shenzhen, shenzhen);
		assertEquals("191", sph().getValue("COURT_CITYID"));
		assertEquals("深圳", sph().getValue("COURT_CITY"));
		// The picked city also joins the stored history set.
		assertTrue(sph().getSetValue("key_city_list", null).contains("19:191:深圳:1"));
		// The picker answers with FROM_TYPE_MAIN_TAB_CHOOSE; delivering it to the running main
		// activity makes it load the courts of 深圳.
		Intent back = next();
		assertEquals(MainActivity.FROM_TYPE_MAIN_TAB_CHOOSE, back.getAction());
		main.newIntent(back);
		waitFor(() -> withText(shown(main.get()), "深圳观澜高尔夫球场") != null);
		assertEquals("深圳", ((TextView) main.get().findViewById(R.id.tv_location_choose)).getText().toString());
	}

	static View courtRow(View v) {
		return container(v, R.id.ll_court_zonghe_list_container);
	}

	/** The view's enclosing view of the id (a list row). */
	static View container(View v, int id) {
		while (v.getId() != id) v = (View) v.getParent();
		return v;
	}

	/**
	 * Finds the adapter index whose display text is the city. It starts at 1, past the
	 * located-city header at 0, then selects that index and lays out again so the row becomes a
	 * child. It throws an AssertionError naming the city if no item matches.
	 */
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
		// The hot keywords have loaded once 推杆 shows in the flow layout.
		waitFor(() -> withText(a.findViewById(R.id.zonghe_hot_flow), "推杆") != null);
		type(a, R.id.av_zonghe_search_input, "北京");
		click(a.findViewById(R.id.btn_zonghe_search));
		// The keyword is added to the key_zonghe_list set as soon as the search runs.
		assertTrue(sph().getSetValue("key_zonghe_list", null).contains("北京"));
		waitFor(() -> texts(shown(a)).contains("北京温泉高尔夫球场"));
		assertTrue(texts(a.getWindow().getDecorView()).contains("公开赛北京站落幕"));
		// The more link of the news section opens the full list, of type TYPE_ZIXUN.
		click(a.findViewById(R.id.tv_message_label_more));
		Intent more = next();
		assertEquals(ActivityZongHeListActivity.TYPE_ZIXUN, more.getIntExtra(ActivityZongHeListActivity.SEARCH_TYPE_STRING, -1));
		Activity list = open(ActivityZongHeListActivity.class, more);
		waitFor(() -> texts(shown(list)).contains("公开赛北京站落幕"));
	}

	@Test
	public void searchWithHistory() {
		// swing plus up to five digits, new on each run, so an older history entry cannot pass the
		// history check.
		String keyword = "swing" + System.nanoTime() % 100000;
		SearchActivity a = open(SearchActivity.class, new Intent().putExtra("type", "video"));
		type(a, R.id.search_input, keyword);
		click(a.findViewById(R.id.search_btn));
		assertEquals(HttpRequest.VIDEO_SEARCH_URL + keyword, resultUrl(a));
		List<String> history = new SearchHistoryService(a).getSearchingList();
		assertTrue(history.contains(keyword));
		// An entry saved from the video search, tapped on the information search, runs with the
		// information URL, so one history serves both types.
		SearchActivity again = open(SearchActivity.class, new Intent().putExtra("type", "information"));
		click(withText(shown(again), keyword));
		assertEquals(HttpRequest.CONTENT_SEARCH_URL + keyword, resultUrl(again));
	}

	static String resultUrl(SearchActivity a) {
		// Lets the fragment transaction finish before the fragment is looked up.
		idle();
		Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.container);
		// The result fragment in R.id.container carries the search URL as its urlAddress argument.
		return f.getArguments().getString("urlAddress");
	}
}
