/*
 * Robolectric tests for the booking rules behind page links. They cover the link router's choice
 * of screen and extras for each link type, the login gate for logged-out users, duplicate-order
 * refusal and cancel, paying without WeChat, and collect toggling. They also cover the practice
 * search's shared city and location refresh, and court page links such as the map, phone and
 * comments. Pages are hosted in real activities built by page, and links go through
 * BookingJobsTest.route, so each check sees the Intent the app started. Preferences and recorded
 * WeChat requests are cleared through BookingJobsTest's reset before every test.
 */
package www.project.golf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import is.xyz.mpv.MpvActivity;
import www.project.golf.ui.LauchWebViewActivity;
import www.project.golf.ui.PrivateLetterActivity;
import www.project.golf.ui.ScheduleActivity;
import www.project.golf.ui.ThirdWebViewActivity;
import www.project.golf.ui.UploadPhotoWebViewActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.VideoCatActivity;
import www.project.golf.ui.VideoNewCatActivity;
import www.project.golf.ui.WebViewActivity;
import www.project.golf.util.SharedPreferencesHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.project.golf.BookingJobsTest.lastOrder;
import static www.project.golf.BookingJobsTest.links;
import static www.project.golf.BookingJobsTest.route;

@RunWith(RobolectricTestRunner.class)
public class BookingRulesTest extends AppTest {
	/**
	 * Base URL of the in-process server, read once when the class loads and used to build every
	 * page and link.
	 */
	static final String B = SERVER.getBaseUrl();

	@Before
	public void reset() {
		// Reuses BookingJobsTest's reset on a throwaway instance so both classes start from the
		// same cleared keys and empty SENT list.
		new BookingJobsTest().reset();
	}

	private static View page(Class<? extends android.app.Activity> host, String url) {
		// The URL is passed both as the url extra and as intent data because the hosts in these
		// tests are started with one or the other; the returned content_area is where route finds
		// the WebView.
		Intent i = new Intent(app(), host).putExtra("url", url).setData(android.net.Uri.parse(url));
		return Robolectric.buildActivity(host, i).setup().get().findViewById(R.id.content_area);
	}

	@Test
	public void routerOpensEachTypeWithItsExtras() {
		login();
		// Every link is routed from one club home page, and u is a fixed base link onto which each
		// row's query is appended, so only the type and its parameters vary.
		View page = page(ThirdWebViewActivity.class, B + "/club/club!home.action");
		String u = B + "/page!x.action?x=1";
		// Each row holds a link suffix, the expected screen class, an extra name and that extra's
		// value; for example, the player row must open MpvActivity with videoId 7. The two
		// eventsDetail rows differ only in the path, team/events versus events/events, and expect
		// different screens, so the router checks more than the type for that case.
		Object[][] rows = {
				{"&type=player&videoId=7&videoName=v&videoUrl=m.mp4", MpvActivity.class, "videoId", "7"},
				{"&type=videolist&catName=教学&catId=5&url=" + B + "/video/video!catPage.action?catId=5", VideoNewCatActivity.class, "url", B + "/video/video!catPage.action?catId=5"},
				{"&type=scheduleInfo&title=T&scheduleUrl=" + B + "/coach!viewCoachDetail.action?id=3&queryBean.courseId=3&queryBean.courseType=1", VideoCatActivity.class, "title", "T"},
				{"&type=orderInfo&title=订单&orderInfoUrl=" + B + "/o!orderInfo.action?id=9", ThirdWebViewActivity.class, "url", B + "/o!orderInfo.action?id=9"},
				{"&type=courtcommentlist&title=评论&commentUrl=" + B + "/c.action?courseId=101&courtCommentVo.courtId=101&courtCommentVo.courtType=1", ThirdWebViewActivity.class, "courtId", "101"},
				{"&type=clubDetail&title=C&url=" + B + "/club.action?id=1&groupId=g1", VideoCatActivity.class, "teamOrClub", "club"},
				{"&type=teamDetail&title=T&url=" + B + "/team.action?id=1&groupId=g1", VideoCatActivity.class, "teamOrClub", "team"},
				{"&type=eventsDetail&title=E&url=" + B + "/team/events!detail.action?eventId=1", ThirdWebViewActivity.class, "url", B + "/team/events!detail.action?eventId=1"},
				{"&type=moreInformation&title=M&url=" + B + "/m.action?id=1", ThirdWebViewActivity.class, "title", "M"},
				{"&type=meetPersonal&title=P&url=" + B + "/p.action?id=1", ThirdWebViewActivity.class, "title", "P"},
				{"&type=meetView&title=V&url=" + B + "/v.action?id=1", ThirdWebViewActivity.class, "title", "V"},
				{"&type=golfEventsDetail&title=G&url=" + B + "/g.action?id=1", ThirdWebViewActivity.class, "title", "G"},
				{"&type=golfMoreInformation&title=H&url=" + B + "/h.action?id=1", ThirdWebViewActivity.class, "title", "H"},
				{"&type=meetPrivate&title=信&msgType=1&receiveUserId=u1002", PrivateLetterActivity.class, "receiveUserId", "u1002"},
				{"&type=golfTeamInfoDetail&newId=4&num=2&url=" + B + "/n.action?id=4", WebViewActivity.class, "newId", "4"},
				{"&type=clubActivity&title=A", LauchWebViewActivity.class, "refresh_activity", "udapte"},
				{"&type=clubProductDetail&title=D", LauchWebViewActivity.class, "showActionBarMenuShare", "collect"},
				{"&type=joinEvents&title=J&url=" + B + "/j.action?id=1", LauchWebViewActivity.class, "close_activity", "is_need_closed_activity"},
				{"&type=eventsDetail&title=E2&url=" + B + "/events/events!detail.action?eventId=1", LauchWebViewActivity.class, "url", B + "/events/events!detail.action?eventId=1"},
				{"&type=other&title=O", LauchWebViewActivity.class, "title", "O"},
		};
		for (Object[] row : rows) {
			Intent next = route(page, u + row[0]);
			// Each message is the row's suffix, so a failure names the link type that broke.
			assertNotNull((String) row[0], next);
			assertEquals((String) row[0], ((Class<?>) row[1]).getName(), next.getComponent().getClassName());
			assertEquals((String) row[0], row[3], next.getStringExtra((String) row[2]));
		}
		// These types open WebViewActivity with the target in the intent data instead of an extra.
		// The second column is a piece the data must contain: otherscheduleInfo and meetInfo links
		// carry no user id, yet the data must contain u1001, so the router adds the logged-in id.
		String[][] dataRows = {
				{"&type=otherscheduleInfo&title=S&scheduleUrl=" + B + "/s.action?id=1&queryBean.courseType=1", "queryBean.userId=u1001"},
				{"&type=eventsList&teamName=T&url=" + B + "/e.action?teamId=1", "/e.action?teamId=1"},
				{"&type=moreMember&title=M&url=" + B + "/mm.action?teamId=1", "/mm.action?teamId=1"},
				{"&type=meetInfo&title=I&url=" + B + "/i.action?id=1", "userId=u1001"},
				{"&type=messageDetail&title=D&accessFrom=2&url=" + B + "/d.action?id=1", "accessFrom=2"},
				{"&type=golfMoreMember&title=M&url=" + B + "/gm.action?teamId=1", "/gm.action?teamId=1"},
				{"&type=golfEventsList&teamName=T&url=" + B + "/ge.action?teamId=1", "/ge.action?teamId=1"},
		};
		for (String[] row : dataRows) {
			Intent next = route(page, u + row[0]);
			assertEquals(row[0], WebViewActivity.class.getName(), next.getComponent().getClassName());
			assertTrue(row[0], next.getDataString().contains(row[1]));
		}
		// informationInfo carries a content URL, a comment URL and num=3; the detail screen built
		// from the routed intent must show 3跟帖, matching num.
		Intent news = route(page, u + "&type=informationInfo&url=" + B + "/info/content!detail.action?contentId=1&commentUrl="
				+ B + "/info/content-comment!listPage.action?contentId=1&catId=1&contentId=1&num=3");
		WebViewActivity detail = Robolectric.buildActivity(WebViewActivity.class, news).setup().get();
		assertTrue(texts(detail.getWindow().getDecorView()), texts(detail.getWindow().getDecorView()).contains("3跟帖"));
	}

	@Test
	public void loggedOutLinksOpenLogin() {
		View page = page(ThirdWebViewActivity.class, B + "/club/club!home.action");
		// With no login, u carries title, url and scheduleUrl together so that each guarded type
		// finds the parameters it reads, yet every one must open UserLoginActivity.
		String u = B + "/page!x.action?x=1&title=T&url=" + B + "/a.action?id=1&scheduleUrl=" + B + "/s.action?id=1";
		for (String type : new String[] {"player", "otherscheduleInfo", "clubDetail", "meetInfo", "teamDetail"}) {
			assertEquals(type, UserLoginActivity.class.getName(), route(page, u + "&type=" + type).getComponent().getClassName());
		}
		// The gate also applies by URL alone: a court-detail schedule link and the addOrderInfo
		// form both open the login screen.
		String course = B + "/court/court!viewCourseDetail.action?type=scheduleInfo&title=T&scheduleUrl=" + B + "/court/court!detail.action?courseId=101";
		assertEquals(UserLoginActivity.class.getName(), route(page, course).getComponent().getClassName());
		String order = B + "/bookcourse/book-course!addOrderInfo.action?courseId=101";
		assertEquals(UserLoginActivity.class.getName(), route(page, order).getComponent().getClassName());
	}

	@Test
	public void orderSavedThenCancelledOnServer() throws Exception {
		login();
		// The form fixes course 201, date, time and user u1001, and its first link submits the
		// order.
		String form = B + "/bookcourse/book-course!addOrderInfo.action?courseId=201&courseType=1&playDate=2027-02-01&playTime=08:00&orderInfoBean.userId=u1001";
		View page = page(ThirdWebViewActivity.class, form);
		int before = SERVER.db.getJSONArray("orders").size();
		route(page, links(get(form)).get(0));
		// The toast marks the save as finished; the expected title 上海佘山高尔夫球场 is not in the link,
		// so it comes from the server's course data.
		waitFor(() -> "订单提交成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject order = lastOrder();
		assertEquals("上海佘山高尔夫球场", order.getString("title"));
		// Submitting the same form link again must be refused with the duplicate toast and leave
		// exactly one new row.
		route(page, links(get(form)).get(0));
		assertEquals("请不要重复提交订单", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, SERVER.db.getJSONArray("orders").size());

		String confirm = B + "/bookcourse/book-course!confirm.action?orderInfoBean.orderInfoId=" + order.getString("orderInfoId");
		View pay = page(ThirdWebViewActivity.class, confirm);
		// The second link on the confirm page cancels, and the wait reads the status of the order
		// fetched above.
		route(pay, links(get(confirm)).get(1));
		waitFor(() -> "cancelled".equals(order.getString("status")));
	}

	@Test
	public void payWithoutWeChatSendsNothingAndStaysUnpaid() throws Exception {
		login();
		// WeChat is not installed in this test and the form carries no user id; the confirm page
		// is hosted in WebViewActivity instead of ThirdWebViewActivity.
		String form = B + "/bookcourse/book-course!addOrderInfo.action?courseId=202&courseType=2&playDate=2027-02-02&playTime=09:00";
		int before = SERVER.db.getJSONArray("orders").size();
		route(page(ThirdWebViewActivity.class, form), links(get(form)).get(0));
		waitFor(() -> SERVER.db.getJSONArray("orders").size() > before);
		String confirm = B + "/bookcourse/book-course!confirm.action?orderInfoBean.orderInfoId=" + lastOrder().getString("orderInfoId");
		route(page(WebViewActivity.class, confirm), links(get(confirm)).get(0));
		// Without WeChat, the pay link must only show 请您安装微信进行支付; nothing is sent and the order
		// stays unpaid.
		waitFor(() -> "请您安装微信进行支付".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(WXAPIFactory.SENT.isEmpty());
		assertEquals("unpaid", lastOrder().getString("status"));
	}

	@Test
	public void collectToggleOnAndOff() {
		login();
		String url = B + "/court/court!detail.action?courseId=301&queryBean.courseId=301&queryBean.courseType=1";
		// The detail URL goes in the intent data, and showActionBar=collect makes the screen show
		// the collect button; a second tap must remove the row the first tap added.
		WebViewActivity court = Robolectric.buildActivity(WebViewActivity.class, new Intent(app(), WebViewActivity.class)
				.setData(android.net.Uri.parse(url)).putExtra("showActionBar", "collect")).setup().get();
		// Lets the screen finish its setup work before the first tap.
		idle();
		court.findViewById(R.id.btn_collect).performClick();
		waitFor(() -> BookingJobsTest.collected("301"));
		court.findViewById(R.id.btn_collect).performClick();
		waitFor(() -> !BookingJobsTest.collected("301"));
	}

	@Test
	public void practiceSearchWithPickedCityAndEmptyKeyword() throws Exception {
		SharedPreferencesHelper sph = sph();
		// The map URL is stored first so the nearby-map check at the end can compare against it.
		sph.setValue("court_strMapUrl", B + "/court/court!searchList.action?courseType=1&cityId=17&sort=default");
		BookingJobsTest.pickCity("2", "北京");
		org.robolectric.android.controller.ActivityController<ScheduleActivity> controller = Robolectric.buildActivity(ScheduleActivity.class).setup();
		ScheduleActivity schedule = controller.get();
		idle();
		// 北京 is stored when the schedule screen is built; 上海 is stored only before the
		// from_type_pratice_choose intent, which must make the screen re-read the city and switch
		// to page 1.
		BookingJobsTest.pickCity("17", "上海");
		controller.newIntent(new Intent(app(), ScheduleActivity.class).setAction("from_type_pratice_choose"));
		idle();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) schedule.findViewById(R.id.vp_schedule);
		assertEquals(1, pager.getCurrentItem());
		// Pager fragments are found by the android:switcher:<pager id>:<position> tag that
		// FragmentPagerAdapter assigns; position 1 holds the practice form and position 0 the
		// court form.
		View form = schedule.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_schedule + ":1").getView();
		assertEquals("上海", BookingJobsTest.text(form, R.id.tv_CityContent));
		// the 球场 page searches with the same city, and shows it too
		View courtForm = schedule.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_schedule + ":0").getView();
		assertEquals("上海", BookingJobsTest.text(courtForm, R.id.tv_CityContent));
		form.findViewById(R.id.btn_search).performClick();
		Intent nextIntent = awaitNext();
		String[] urls = nextIntent.getStringArrayExtra("url");
		// The keyword field is left empty, yet the search must still return the Shanghai practice
		// range as the single link.
		assertTrue(get(urls[0]).contains("上海浦东练习场"));
		assertEquals(1, links(get(urls[0])).size());
		// The stored coordinates are picked up only when update_identify reaches the results
		// screen; after that, the first tab's url must be rebuilt with both values.
		sph.setValue("LATITUDE", "31.2");
		sph.setValue("LONGITUDE", "121.4");
		org.robolectric.android.controller.ActivityController<WebViewActivity> results = Robolectric.buildActivity(WebViewActivity.class, nextIntent).setup();
		results.newIntent(new Intent(app(), WebViewActivity.class).setAction("update_identify"));
		waitFor(() -> firstTab(results.get()).contains("longitude=121.4"));
		assertTrue(firstTab(results.get()).contains("latitude=31.2"));

		// rl_nearBy on the court form opens a map-type screen whose data is exactly the stored map
		// URL.
		courtForm.findViewById(R.id.rl_nearBy).performClick();
		Intent map = awaitNext();
		assertEquals("map", map.getStringExtra("type"));
		assertEquals(sph.getValue("court_strMapUrl"), map.getDataString());
	}

	@Test
	public void courtAndMeetPageLinks() throws Exception {
		login();
		String detail = B + "/court/court!detail.action?courseId=101";
		View court = page(VideoCatActivity.class, detail);
		// The second link on the court detail opens UploadPhotoWebViewActivity, and the router
		// adds a from parameter to the data.
		Intent map = route(court, links(get(detail)).get(1));
		assertEquals(UploadPhotoWebViewActivity.class.getName(), map.getComponent().getClassName());
		assertTrue(map.getDataString().contains("&from="));
		// gotoAddOthers must start no screen, so route returns null.
		assertNull(route(court, B + "/bookcourse/book-course!gotoAddOthers.action?x=1"));
		android.webkit.WebView web = find(court, android.webkit.WebView.class);
		// The one-element array lets the lambda record the allow flag; the chrome client must
		// grant geolocation for the server's origin.
		boolean[] allowed = new boolean[1];
		shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(B, (origin, allow, retain) -> allowed[0] = allow);
		assertTrue(allowed[0]);

		// A tel: link first shows a dialog; only after answering yes must ACTION_CALL start.
		route(court, "tel:4000000000");
		assertTrue(answerDialog(true));
		assertEquals(Intent.ACTION_CALL, next().getAction());

		Intent comments = route(court, links(get(detail)).get(2));
		ThirdWebViewActivity list = Robolectric.buildActivity(ThirdWebViewActivity.class, comments).setup().get();
		list.findViewById(R.id.tv_AddComment).performClick();
		String add = awaitNext().getStringExtra("url");
		// The add-comment page names its save URL after 评论请提交到; the regex keeps that URL and
		// replaces the (评论内容) placeholder with the URL-encoded comment.
		String save = get(add).replaceAll(".*评论请提交到 ([^<]*).*", "$1").replace("(评论内容)", java.net.URLEncoder.encode("好球场", "UTF-8"));
		route(page(ThirdWebViewActivity.class, add), save);
		// getUnchecked is used because the waitFor lambda cannot throw the checked exception get
		// declares.
		waitFor(() -> getUnchecked(detail).contains("好球场"));
	}

	/** The page of the first result tab. */
	private static String firstTab(WebViewActivity results) {
		android.support.v4.app.Fragment pager = results.getSupportFragmentManager().findFragmentById(R.id.content_area);
		// Returns an empty string while no tab fragment is attached, so a waiting condition stays
		// false instead of throwing.
		return pager.getChildFragmentManager().getFragments().isEmpty() ? "" : pager.getChildFragmentManager().getFragments().get(0).getArguments().getString("url");
	}

	private static String getUnchecked(String url) {
		try {
			return get(url);
		} catch (Exception e) {
			// Wraps the checked failure so callers inside lambdas still see it.
			throw new IllegalStateException(e);
		}
	}
}
