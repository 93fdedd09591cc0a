/*
 * Robolectric tests that walk the court-booking flows end to end against the in-process test
 * server. In the first flow, the booking tab's search form opens a three-tab result screen whose
 * page link opens a court detail. In the second, a court detail leads through collect, order form,
 * order save and confirm to a WeChat pay request. Page links are scraped from the server's HTML
 * and fed to the WebView client's URL override, so the app's link router decides which screen
 * opens. The reset before each test clears the city and search keys and the recorded WeChat
 * requests, which the search form and pay assertions depend on. The static helpers are reused by
 * BookingRulesTest.
 */
package www.project.golf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import www.project.golf.View.TimePickerView;
import www.project.golf.ui.MainActivity;
import www.project.golf.ui.ThirdWebViewActivity;
import www.project.golf.ui.VideoCatActivity;
import www.project.golf.ui.WebViewActivity;
import www.project.golf.util.SharedPreferencesHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking search, court detail/order/pay/collect, page-link router. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest extends AppTest {
	@Before
	public void reset() {
		// Removes the stored province, city, city flag and isFromSearch keys so a pick made in an
		// earlier test cannot prefill the search form.
		SharedPreferencesHelper sph = sph();
		for (String k : new String[] {"COURT_PROVINCEID", "COURT_CITYID", "COURT_CITY", "COURT_ISCITY", "isFromSearch"}) sph.remove(k);
		// Clearing SENT keeps index 0 in the pay assertions pointing at the request sent by the
		// current test.
		WXAPIFactory.SENT.clear();
	}

	@Test
	public void courtSearchOpensThreeResultTabsAndDetail() throws Exception {
		// The city is stored before MainActivity is built so the booking form shows 北京 when it
		// first appears; the tv_CityContent assertion below depends on this order.
		pickCity("2", "北京");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("court_book_menu");
		// The tab fragment is attached only after the tab switch is processed, so the lookup is
		// retried instead of read at once.
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("court_book_menu") != null);
		Fragment tab = main.getSupportFragmentManager().findFragmentByTag("court_book_menu");
		View form = tab.getView();

		form.findViewById(R.id.rl_date).performClick();
		// The calendar is not reported as the latest pop-up, so it is read from the fragment's
		// datePopupWindow field; see popup.
		View calendar = popup(tab, "datePopupWindow");
		click(calendar, "28");
		calendar.findViewById(R.id.btn_confirm).performClick();
		String date = text(form, R.id.tv_dateContent);
		// Only the day is fixed by the tap, so just the -28 suffix is checked; the full string is
		// kept and must reappear in the result link.
		assertTrue(date, date.endsWith("-28"));
		idle();
		// a day tapped but not confirmed changes nothing
		form.findViewById(R.id.rl_date).performClick();
		click(popup(tab, "datePopupWindow"), "27");
		// Opening the time picker without confirming the 27th leaves tv_dateContent on the 28th,
		// which the link check below relies on.
		form.findViewById(R.id.rl_time).performClick();
		View times = popup(tab, "timePopupWindow");
		((TimePickerView) times.findViewById(R.id.pv_hour)).setSelected("14");
		((TimePickerView) times.findViewById(R.id.pv_minute)).setSelected("30");
		times.findViewById(R.id.btn_TimeConfirm).performClick();
		assertEquals("14:30", text(form, R.id.tv_timeContent));
		assertEquals("北京", text(form, R.id.tv_CityContent));
		((EditText) form.findViewById(R.id.tv_keyWordContent)).setText("温泉");
		idle();
		form.findViewById(R.id.btn_search).performClick();
		Intent results = awaitNext();
		assertEquals(WebViewActivity.class.getName(), results.getComponent().getClassName());
		assertEquals("more", results.getStringExtra("type"));
		// The result screen gets parallel url and tab arrays, one entry per result tab.
		String[] urls = results.getStringArrayExtra("url");
		assertEquals(3, urls.length);
		assertEquals(3, results.getStringArrayExtra("tab").length);

		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, results).setup().get();
		// The pager and its adapter appear only after setup completes, so both are null-checked
		// before the page count is read.
		waitFor(() -> pager(web) != null && pager(web).getAdapter() != null);
		assertEquals(3, pager(web).getAdapter().getCount());
		// The first tab's page is fetched straight from the server and must hold exactly one link
		// carrying both the keyword and the confirmed date, showing the form put both into the
		// query.
		List<String> links = links(get(urls[0]));
		assertEquals(1, links.size());
		assertTrue(links.get(0), links.get(0).contains("温泉") && links.get(0).contains(date));

		// Login comes after the search, so the search itself runs logged out, while the detail
		// link is routed as user u1001.
		login();
		Intent detail = route(pager(web), links.get(0));
		assertEquals(VideoCatActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("collect", detail.getStringExtra("showActionBar"));
		assertTrue(detail.getStringExtra("url"), detail.getStringExtra("url").contains("queryBean.courseId=101"));
	}

	@Test
	public void courtDetailCollectOrderAndPay() throws Exception {
		login();
		installWeChat();
		// Course 102, user u1001 and tee date 2027-01-05 travel in the URL; the saved order is
		// later checked for the same user and date.
		String detailUrl = SERVER.getBaseUrl() + "/court/court!detail.action?courseId=102&queryBean.courseId=102&queryBean.courseType=1"
				+ "&queryBean.userId=u1001&queryBean.teeDate=2027-01-05&queryBean.teeTime=10:00";
		VideoCatActivity court = Robolectric.buildActivity(VideoCatActivity.class, new Intent(app(), VideoCatActivity.class)
				.putExtra("url", detailUrl).putExtra("showActionBar", "collect").putExtra("title", "北京东方高尔夫球场")).setup().get();
		idle();
		court.findViewById(R.id.btn_collect).performClick();
		waitFor(() -> collected("102"));

		// The first link on the detail page is the order entry and must open the 填写订单 screen
		// rather than load in place.
		Intent orderForm = route(court.findViewById(R.id.content_area), links(get(detailUrl)).get(0));
		assertEquals(ThirdWebViewActivity.class.getName(), orderForm.getComponent().getClassName());
		assertEquals("填写订单", orderForm.getStringExtra("title"));
		ThirdWebViewActivity order = Robolectric.buildActivity(ThirdWebViewActivity.class, orderForm).setup().get();
		// The order count is taken before submitting so the wait detects a newly added row, not an
		// existing one.
		int before = SERVER.db.getJSONArray("orders").size();
		route(order.findViewById(R.id.content_area), links(get(orderForm.getStringExtra("url"))).get(0));
		waitFor(() -> SERVER.db.getJSONArray("orders").size() > before);
		JSONObject saved = lastOrder();
		assertEquals("u1001", saved.getString("userId"));
		assertEquals("2027-01-05", saved.getString("playDate"));

		// The confirm page is addressed by the new order's orderInfoId, and its first link is the
		// pay link.
		String confirm = SERVER.getBaseUrl() + "/bookcourse/book-course!confirm.action?orderInfoBean.orderInfoId=" + saved.getString("orderInfoId");
		route(order.findViewById(R.id.content_area), links(get(confirm)).get(0));
		waitFor(() -> !WXAPIFactory.SENT.isEmpty());
		assertTrue(((PayReq) WXAPIFactory.SENT.get(0)).prepayId.startsWith("wx"));
		assertEquals("unpaid", saved.getString("status"));
	}

	@Test
	public void eventPayLinkSendsWeChatRequestAndStaysUnpaid() throws Exception {
		login();
		installWeChat();
		// The detail is for the first event in the server data; its apply link is fetched with
		// userId appended, and the first link on the returned page pays.
		String detail = SERVER.getBaseUrl() + "/events/events!detail.action?eventId=" + SERVER.db.getJSONArray("events").getJSONObject(0).getString("id");
		ThirdWebViewActivity page = Robolectric.buildActivity(ThirdWebViewActivity.class,
				new Intent(app(), ThirdWebViewActivity.class).putExtra("url", detail)).setup().get();
		String applied = get(links(get(detail)).get(0) + "&userId=u1001");
		route(page.findViewById(R.id.content_area), links(applied).get(0));
		waitFor(() -> !WXAPIFactory.SENT.isEmpty());
		assertEquals("event", lastOrder().getString("kind"));
		assertEquals("unpaid", lastOrder().getString("status"));
	}

	// ---- helpers ----

	/** Stores a city the way the city list stores a pick. */
	static void pickCity(String id, String name) {
		SharedPreferencesHelper sph = sph();
		sph.setValue("COURT_CITYID", id);
		sph.setValue("COURT_CITY", name);
		sph.setValue("COURT_ISCITY", "1");
	}

	/**
	 * Scans courtCollects for a row with user u1001 and the given course id, returning true on the
	 * first match and false for an empty array.
	 */
	static boolean collected(String courseId) {
		for (Object o : SERVER.db.getJSONArray("courtCollects")) {
			JSONObject c = (JSONObject) o;
			if ("u1001".equals(c.getString("userId")) && courseId.equals(c.getString("courseId"))) return true;
		}
		return false;
	}

	static JSONObject lastOrder() {
		// Takes the last element of orders, so callers use it only after an order has been added.
		return SERVER.db.getJSONArray("orders").getJSONObject(SERVER.db.getJSONArray("orders").size() - 1);
	}

	/** Drives a page link through the first WebView's client under root; returns the screen it opened (or null). */
	static Intent route(View root, String link) {
		WebView web = find(root, WebView.class);
		// Any earlier started screen is drained first, so the value returned at the end comes from
		// this link, or is null when the link opens nothing.
		next();
		// Calling shouldOverrideUrlLoading directly runs the app's link router as if the page link
		// had been tapped; idle then lets posted work run before the result is read.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		idle();
		return next();
	}

	static ViewPager pager(Activity a) {
		return (ViewPager) a.findViewById(R.id.viewpager);
	}

	/** The content of the form's open picker pop-up (Robolectric does not report it as the latest pop-up). */
	static View popup(Fragment form, String field) throws Exception {
		// The looper runs first so that the pop-up created by the preceding click is already
		// stored in the field.
		idle();
		// A field name that is not declared on the fragment's own class throws
		// NoSuchFieldException.
		java.lang.reflect.Field f = form.getClass().getDeclaredField(field);
		f.setAccessible(true);
		View v = ((PopupWindow) f.get(form)).getContentView();
		// The content is measured and laid out at a fixed 480 by 800 so its children have sizes
		// before click searches them.
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
		return v;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static void click(View root, String label) {
		// Depth-first: a shown, enabled TextView with exactly this text is clicked; otherwise the
		// search descends into the first shown child whose subtree holds the label.
		if (root instanceof TextView && label.equals(((TextView) root).getText().toString()) && root.isShown() && root.isEnabled()) {
			root.performClick();
			return;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View c = ((ViewGroup) root).getChildAt(i);
				if (c.isShown() && hasLabel(c, label)) {
					click(c, label);
					return;
				}
			}
		}
		// If that first matching child's branch has no clickable match, the recursive call throws
		// here rather than trying later siblings.
		throw new AssertionError("no view " + label);
	}

	private static boolean hasLabel(View v, String label) {
		// Visibility is not checked here; click checks it on each child before descending.
		if (v instanceof TextView) return label.equals(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasLabel(((ViewGroup) v).getChildAt(i), label)) return true;
		return false;
	}

	/** The links of a page, in order. */
	static List<String> links(String html) {
		List<String> l = new ArrayList<>();
		// Only double-quoted href values are captured, and &amp; is turned back into & so the
		// links work as real URLs for fetching or routing.
		Matcher m = Pattern.compile("href=\"([^\"]*)\"").matcher(html);
		while (m.find()) l.add(m.group(1).replace("&amp;", "&"));
		return l;
	}
}
