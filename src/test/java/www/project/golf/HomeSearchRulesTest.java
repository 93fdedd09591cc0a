/*
 * Robolectric tests of the edge rules of court lists, searches, history and city choice. Paging
 * stops at an empty page, and blank keywords search nothing. History entries can be deleted and
 * are capped at ten. Each picker source keeps its own preference keys. Location works with and
 * without a fix, and courts without a recommendation still show and refresh. freshCourts and
 * freshCourtsNamed add rows straight into the server's courts array, with names and city ids built
 * from seq, so each test reads only its own rows.
 */
package www.project.golf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import www.project.golf.Service.SearchHistoryService;
import www.project.golf.model.ScheduleHome;
import www.project.golf.ui.ActivityZongHeListActivity;
import www.project.golf.ui.CityListActivity;
import www.project.golf.ui.MainActivity;
import www.project.golf.ui.ScheduleActivity;
import www.project.golf.ui.SearchActivity;
import www.project.golf.ui.ZongHeSouSuoActivity;
import www.project.golf.util.LBSamap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.project.golf.HomeSearchJobsTest.fix;
import static www.project.golf.HomeSearchJobsTest.position;
import static www.project.golf.HomeSearchJobsTest.courtRow;
import static www.project.golf.HomeSearchJobsTest.shown;

@RunWith(RobolectricTestRunner.class)
public class HomeSearchRulesTest extends AppTest {
	/**
	 * Starts from the clock modulo 100000 and grows by one per call; at 1234567 ms it starts at
	 * 34567.
	 */
	private static int seq = (int) (System.currentTimeMillis() % 100000);

	/** Courts of a city no other test uses, named NAME-i; returns NAME. */
	static String freshCourts(String cityId, int n, String recommend) {
		// Court i gets id NAMEi, name NAME-i and ordertimes 100-i, so with n=12 the ordertimes run
		// from 100 down to 89.
		String name = "翠湖" + seq++;
		for (int i = 0; i < n; i++) SERVER.db.getJSONArray("courts").add(JSON.parseObject("{courseId:'" + name + i + "',courseName:'" + name + "-" + i
				+ "',courseType:'1',cityId:'" + cityId + "',courseAddress:'湖边',minPrice:'300',ordertimes:'" + (100 - i) + "',recommend:'" + recommend + "'}"));
		return name;
	}

	@Test
	public void moreCourtsPageUntilAnEmptyPage() {
		// A city id that no other test uses, so the 12 courts are the whole result.
		String name = freshCourts("9" + seq, 12, "1");
		ActivityZongHeListActivity a = open(ActivityZongHeListActivity.class, new Intent()
				.putExtra(ActivityZongHeListActivity.SEARCH_TYPE_STRING, ActivityZongHeListActivity.TYPE_QIUCHANG).putExtra("keyWords", name));
		ListView list = (ListView) a.findViewById(R.id.lv_message);
		// The first page holds 10 courts; the adapter counts one item beyond them.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 10);
		// The label counts all 12 even though only 10 are loaded.
		assertEquals("共12个球场", ((TextView) a.findViewById(R.id.tv_court_count_label)).getText().toString());
		scrollToEnd(list);
		// The second page brings the last 2.
		waitFor(() -> list.getAdapter().getCount() == 1 + 12);
		scrollToEnd(list); // page 2 is empty: no more pages are asked for
		// Courts added after the empty page match the keyword, because their names start with
		// name. They are never fetched, so the count stays at 13.
		freshCourtsNamed(name, 25);
		scrollToEnd(list);
		scrollToEnd(list);
		assertEquals(1 + 12, list.getAdapter().getCount());
	}

	static void freshCourtsNamed(String name, int n) {
		// n courts whose names are name, then x, then i, in city 0, so they match a keyword search
		// for name.
		for (int i = 0; i < n; i++) SERVER.db.getJSONArray("courts").add(JSON.parseObject("{courseId:'" + name + "x" + i + "',courseName:'" + name
				+ "x" + i + "',courseType:'1',cityId:'0',courseAddress:'湖边',minPrice:'1',ordertimes:'1',recommend:'1'}"));
	}

	static void scrollToEnd(ListView list) {
		// Selecting the last item and laying out lets the list see its end, which is what asks for
		// the next page.
		list.setSelection(list.getAdapter().getCount() - 1);
		shown((android.app.Activity) list.getContext());
		// Then 300 ms of wall time pass, so a page request started by the scroll can come back
		// before the next check.
		long end = System.currentTimeMillis() + 300;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	@Test
	public void emptyKeywordSearchesNothing() {
		ZongHeSouSuoActivity zongHe = Robolectric.buildActivity(ZongHeSouSuoActivity.class).setup().get();
		// An empty combined search closes the screen and creates no history set.
		click(zongHe.findViewById(R.id.btn_zonghe_search));
		assertTrue(zongHe.isFinishing());
		assertNull(sph().getSetValue("key_zonghe_list", null));
		SearchActivity search = open(SearchActivity.class, new Intent().putExtra("type", "video"));
		// History is cleared first, so a size of 0 proves the empty search added nothing.
		new SearchHistoryService(search).clearSearching();
		click(search.findViewById(R.id.search_btn));
		assertTrue(search.isFinishing());
		assertEquals(0, new SearchHistoryService(search).getSearchingList().size());
	}

	@Test
	public void combinedHistoryDeleteAndClear() {
		ZongHeSouSuoActivity a = Robolectric.buildActivity(ZongHeSouSuoActivity.class).setup().get();
		for (String k : new String[] {"推杆", "沙坑"}) {
			type(a, R.id.av_zonghe_search_input, k);
			click(a.findViewById(R.id.btn_zonghe_search));
		}
		// Emptying the input brings back the history list.
		type(a, R.id.av_zonghe_search_input, "");
		waitFor(() -> withText(shown(a).findViewById(R.id.lv_zonghe_history_list), "沙坑") != null);
		// The delete icon sits in the same row as the keyword's text.
		click(((android.view.View) withText(a.findViewById(R.id.lv_zonghe_history_list), "沙坑").getParent()).findViewById(R.id.delete_history_item));
		assertEquals(java.util.Collections.singleton("推杆"), sph().getSetValue("key_zonghe_list", null));
		click(a.findViewById(R.id.bt_delete_all_history));
		// The clear-all action asks first; answering yes empties the history.
		assertTrue(answerDialog(true));
		// Clearing removes the preference set itself, not just its entries.
		assertNull(sph().getSetValue("key_zonghe_list", null));
	}

	@Test
	public void searchHistoryKeepsTenKeywords() {
		SearchActivity a = open(SearchActivity.class, new Intent().putExtra("type", "video"));
		SearchHistoryService history = new SearchHistoryService(a);
		history.clearSearching();
		// Twelve searches: k0 to k10, then k10 again. That is 11 distinct keywords, so the cap
		// drops one, and the repeated k10 must not take a second slot.
		for (int i = 0; i <= 11; i++) {
			type(a, R.id.search_input, "k" + (i == 11 ? 10 : i));
			click(a.findViewById(R.id.search_btn));
		}
		assertEquals(10, history.getSearchingList().size());
		assertTrue(history.getSearchingList().contains("k10"));
	}

	@Test
	public void cityPickStoresTheKeysOfItsSource() {
		LBSamap.getInstance().init(app());
		waitFor(() -> !sph().getValue("LOCATION_COURT_CITY").isEmpty());
		ScheduleHome citys = JSON.parseObject(sph().getValue("CITYLIST"), ScheduleHome.class);
		// Picker types 1, 2 and 3 write COURT_, MEET_ and MEETLAUNCH_ keys; type 2 sets MEET_CITY
		// and MEET_CITYID.
		String[] prefix = {"COURT_", "MEET_", "MEETLAUNCH_"};
		for (int type = 1; type <= 3; type++) {
			CityListActivity picker = open(CityListActivity.class, new Intent().putExtra("citys", citys).putExtra("type", type).putExtra("from_type", 3));
			ListView list = (ListView) picker.findViewById(R.id.listview);
			waitFor(() -> list.getAdapter() != null);
			int i = position(list, "上海");
			list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
			assertEquals("上海", sph().getValue(prefix[type - 1] + "CITY"));
			// 上海 must be stored with city id 17 for every type.
			assertEquals("17", sph().getValue(prefix[type - 1] + "CITYID"));
			Intent next = next();
			// Only type 1 opens a screen afterwards (ScheduleActivity); types 2 and 3 start
			// nothing.
			assertEquals(type == 1 ? ScheduleActivity.class.getName() : null, next == null ? null : next.getComponent().getClassName());
		}
		// the located city in the header: stored first, then one screen opens
		CityListActivity picker = open(CityListActivity.class, new Intent().putExtra("citys", citys).putExtra("type", 1).putExtra("from_type", 5));
		ListView list = (ListView) picker.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		// Whatever was started before is taken off, so the checks below see only what the header
		// tap starts.
		next();
		click(shown(picker).findViewById(R.id.tv_current_location_city));
		// The located city, 北京 here, is saved as COURT_CITY when the header is tapped.
		assertEquals("北京", sph().getValue("COURT_CITY"));
		// Robolectric's getNextStartedActivity removes what it returns, so a null on the second
		// call proves that exactly one screen started.
		assertEquals(MainActivity.FROM_TYPE_MAIN_TAB_CHOOSE, shadowOf(picker.getApplication()).getNextStartedActivity().getAction());
		assertNull(shadowOf(picker.getApplication()).getNextStartedActivity());
		// a city of the history
		CityListActivity again = open(CityListActivity.class, new Intent().putExtra("citys", citys).putExtra("type", 2));
		waitFor(() -> again.findViewById(R.id.gv_history) != null);
		GridView history = (GridView) shown(again).findViewById(R.id.gv_history);
		// The first history cell is 上海, the city picked in the loop; with type 2 it is saved under
		// the MEET_ keys.
		history.performItemClick(history.getChildAt(0), 0, 0);
		assertEquals("上海", sph().getValue("MEET_CITY"));
	}

	@Test
	public void locationWithAndWithoutAFix() {
		LBSamap.getInstance().init(app());
		waitFor(() -> !sph().getValue("LOCATION_COURT_CITY").isEmpty());
		// Without a fix, the app's default location is used: latitude 39.94615, located city 北京,
		// court city id 2.
		assertEquals("39.94615", sph().getValue("LATITUDE"));
		assertEquals("北京", sph().getValue("LOCATION_COURT_CITY"));
		assertEquals("2", sph().getValue("COURT_CITYID"));
		// After a fix in 深圳 the latitude and located city follow it, but the chosen COURT_CITYID
		// stays 2.
		fix(22.54, 114.06, "深圳市");
		LBSamap.getInstance().init(app());
		waitFor(() -> "深圳".equals(sph().getValue("LOCATION_COURT_CITY")));
		assertEquals("22.54", sph().getValue("LATITUDE"));
		assertEquals("191", sph().getValue("LOCATION_COURT_CITYID"));
		assertEquals("2", sph().getValue("COURT_CITYID"));
		// home offers the located city, and switching loads its courts
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewPager) main.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
		waitFor(() -> withText(shown(main), "北京温泉高尔夫球场") != null);
		// Home offers the located city in a dialog; accepting it sets the court city id to 191 and
		// loads the courts of 深圳.
		click(dialogWith("深圳").getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("191", sph().getValue("COURT_CITYID"));
		waitFor(() -> withText(shown(main), "深圳观澜高尔夫球场") != null);
	}

	@Test
	public void hotCourtsWithoutRecommendShowAndRefresh() {
		String city = "8" + seq;
		// An empty recommend value must still show the court on the home tab.
		String name = freshCourts(city, 1, "");
		sph().setValue("COURT_CITYID", city);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewPager) main.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
		waitFor(() -> withText(shown(main), name + "-0") != null);
		// The row shows the court's address.
		assertEquals("湖边", ((TextView) courtRow(withText(main.getWindow().getDecorView(), name + "-0")).findViewById(R.id.tv_court_item_adress1)).getText().toString());
		// A recommended court is added before the refresh; it must appear once the refresh ends.
		String added = freshCourts(city, 1, "1");
		((PtrFrameLayout) main.findViewById(R.id.main_tab_coordiantor)).autoRefresh();
		// the banner's answer (which may come after the courts) ends the refresh
		waitFor(() -> withText(shown(main), added + "-0") != null && !((PtrFrameLayout) main.findViewById(R.id.main_tab_coordiantor)).isRefreshing());
	}
}
