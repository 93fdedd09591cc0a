package www.project.golf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import www.project.golf.application.GolfApplication;
import www.project.golf.fragment.WebViewFragment;
import www.project.golf.ui.ActiviesLaunchActivity;
import www.project.golf.ui.ActivityHuodongActivity;
import www.project.golf.ui.ActivityMatchActivity;
import www.project.golf.ui.BallMeetActivity;
import www.project.golf.ui.ClubActivity;
import www.project.golf.ui.FourthWebViewActivity;
import www.project.golf.ui.LauchWebViewActivity;
import www.project.golf.ui.MainActivity;
import www.project.golf.ui.MeetLaunchActivity;
import www.project.golf.ui.MyTeamActivity;
import www.project.golf.ui.TeamActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.WebViewActivity;
import www.project.golf.ui.photo.SelectPersionActivity;
import www.project.golf.ui.photo.TeamPublishInfoActivity;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.SharedPreferencesHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest extends AppTest {

	@Before
	public void logOut() {
		HuanxinLoginUtil.logOut(RuntimeEnvironment.getApplication());
	}

	/** Logs in as u1001 through UserLoginActivity, as a user would. */
	static void logIn() {
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.input_username)).setText("13800000001");
		((EditText) login.findViewById(R.id.et_login_input_password)).setText("golf1234");
		login.findViewById(R.id.btn_Userlogin).performClick();
		waitFor(() -> GolfApplication.getsInstance().getActiveAccount() != null);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static ShadowWebView web(Fragment f) {
		return shadowOf((WebView) f.getView().findViewById(R.id.main_content));
	}

	static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eventsTabAndEventList() {
		logIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FragmentTabHost tabHost = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		tabHost.setCurrentTabByTag("experience");
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("experience") != null);
		Fragment tab = main.getSupportFragmentManager().findFragmentByTag("experience");
		ShadowWebView page = web(tab);
		assertTrue(page.getLastLoadedUrl().startsWith(HttpRequest.HUODONG_SAISHI_URL + "?userid=u1001"));
		assertEquals(GolfApplication.getsInstance().getJessionId(), page.getLastAdditionalHttpHeaders().get("JESSIONID"));
		assertNotNull(page.getJavascriptInterface("golfclub"));
		LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("exit_login_refresh_activity"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, page.getReloadInvocations());
		// buying a video code from the tab must leave MainActivity open (the pay stand-in stays unpaid)
		int orders = SERVER.db.getJSONArray("orders").size();
		page.getWebViewClient().shouldOverrideUrlLoading(null, HttpRequest.BASE_URL + "/x?type=videoCodetoPay&videoId=1&codeTypeId=1");
		waitFor(() -> SERVER.db.getJSONArray("orders").size() > orders && ("VIDEO_CODE_PAY".equals(SharedPreferencesHelper.getInstance(main)
				.getValue("ORDER_TYPE")) || "请您安装微信进行支付".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(main.isFinishing());

		ActivityMatchActivity list = Robolectric.buildActivity(ActivityMatchActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.lv_match);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Intent detail = next();
		assertEquals(ActivityHuodongActivity.class.getName(), detail.getComponent().getClassName());
		ActivityHuodongActivity huodong = Robolectric.buildActivity(ActivityHuodongActivity.class, detail).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(detail.getStringExtra("url"), web(huodong.getSupportFragmentManager().findFragmentById(R.id.content_area)).getLastLoadedUrl());
	}

	/** The first link of a server page whose href contains the marker, as the WebView would follow it. */
	static String link(String pageUrl, String marker) throws Exception {
		Scanner in = new Scanner(new URL(pageUrl).openStream(), "UTF-8").useDelimiter("\\A");
		Matcher m = Pattern.compile("href=\"([^\"]*" + Pattern.quote(marker) + "[^\"]*)\"").matcher(in.next());
		assertTrue(marker, m.find());
		return m.group(1).replace("&amp;", "&");
	}

	@Test
	public void clubShareAndComment() throws Exception {
		logIn();
		String clubUrl = HttpRequest.getContainsUserIdUrl(HttpRequest.CLUB_URL);
		ClubActivity clubTab = Robolectric.buildActivity(ClubActivity.class).setup().get();
		assertEquals(clubUrl, web(clubTab.getSupportFragmentManager().findFragmentById(R.id.content_area)
				.getChildFragmentManager().findFragmentById(R.id.fl_page_content)).getLastLoadedUrl());
		LauchWebViewActivity club = Robolectric.buildActivity(LauchWebViewActivity.class,
				new Intent().putExtra("title", "俱乐部").putExtra("url", clubUrl)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowWebView page = web(club.getSupportFragmentManager().findFragmentById(R.id.content_area));
		assertEquals(clubUrl, page.getLastLoadedUrl());
		page.getWebViewClient().shouldOverrideUrlLoading(null, link(clubUrl, "clubActivityDetail"));
		Intent detail = next();
		assertEquals(LauchWebViewActivity.class.getName(), detail.getComponent().getClassName());
		LauchWebViewActivity activity = Robolectric.buildActivity(LauchWebViewActivity.class, detail).setup().get();
		View comment = activity.findViewById(R.id.ib_club_activity_pinglun);
		assertEquals(View.VISIBLE, comment.getVisibility());
		click(activity.findViewById(R.id.ib_club_activity_share));
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		click(comment);
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent add = next();
		assertEquals(FourthWebViewActivity.class.getName(), add.getComponent().getClassName());
		assertTrue(add.getStringExtra("url").startsWith(HttpRequest.CLUB_ACTIVITY_GOTO_COMMNENT_URL + "&eventsComment.eventId=1&eventsComment.userId=u1001"));

		// a club news page: its 跟帖 list takes a comment (HR.clubCommentSave)
		page.getWebViewClient().shouldOverrideUrlLoading(null, link(clubUrl, "clubInfoDetail"));
		LauchWebViewActivity info = Robolectric.buildActivity(LauchWebViewActivity.class, next()).setup().get();
		click(info.findViewById(R.id.tv_comment));
		String text = "好消息" + System.nanoTime();
		((EditText) info.findViewById(R.id.chat_content)).setText(text);
		click(info.findViewById(R.id.post_button));
		waitFor(() -> SERVER.db.getJSONArray("comments").toString().contains(text));
	}

	@Test
	public void myTeamLaunchPublishInvite() throws Exception {
		logIn();
		TeamActivity teams = Robolectric.buildActivity(TeamActivity.class).setup().get();
		Fragment search = teams.getSupportFragmentManager().findFragmentById(R.id.content_area)
				.getChildFragmentManager().findFragmentById(R.id.fl_page_content);
		((EditText) search.getView().findViewById(R.id.et_team_keyword)).setText("飞鹰");
		click(search.getView().findViewById(R.id.btn_team_search));
		ShadowWebView found = web(search.getChildFragmentManager().findFragmentById(R.id.fl_team_result));
		found.getWebViewClient().shouldOverrideUrlLoading(null, link(found.getLastLoadedUrl(), "teamDetail"));
		assertEquals("901", next().getStringExtra("teamId"));
		click(teams.findViewById(R.id.tv_page_action));
		Intent mine = next();
		MyTeamActivity my = Robolectric.buildActivity(MyTeamActivity.class, mine).setup().get();
		waitFor(() -> texts(my.getWindow().getDecorView()).contains("周末飞鹰队"));
		ExpandableListView menu = (ExpandableListView) my.findViewById(R.id.lv_team);

		openTeamMenu(menu, 0);
		Intent launch = next();
		assertEquals("901", launch.getStringExtra("teamId"));
		ActiviesLaunchActivity form = Robolectric.buildActivity(ActiviesLaunchActivity.class, launch).setup().get();
		SharedPreferencesHelper.getInstance(form).setValue("MEETLAUNCH_CITYID", "2");
		String name = "队内赛" + System.nanoTime();
		((EditText) form.findViewById(R.id.et_title)).setText(name);
		((EditText) form.findViewById(R.id.et_Address)).setText("北京球场");
		((EditText) form.findViewById(R.id.et_number)).setText("20");
		((EditText) form.findViewById(R.id.et_content)).setText("比杆赛");
		click(form.findViewById(R.id.btn_release));
		waitFor(form::isFinishing);
		assertEquals("901", row("events", "eventsName", name).getString("teamId"));

		openTeamMenu(menu, 1);
		Intent publish = next();
		TeamPublishInfoActivity news = Robolectric.buildActivity(
				TeamPublishInfoActivity.class, publish).setup().get();
		((EditText) news.findViewById(R.id.et_release_title)).setText(name);
		((EditText) news.findViewById(R.id.et_release_content)).setText("欢迎参加");
		click(news.findViewById(R.id.btn_release_send));
		waitFor(news::isFinishing);
		assertEquals("901", row("teamNews", "title", name).getString("teamId"));

		openTeamMenu(menu, 2);
		SelectPersionActivity invite = Robolectric.buildActivity(
				SelectPersionActivity.class, next()).setup().get();
		ListView friends = (ListView) invite.findViewById(R.id.list);
		waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 1);
		friends.performItemClick(friends.getAdapter().getView(0, null, friends), 0, 0);
		click(invite.findViewById(R.id.tv_checked));
		waitFor(invite::isFinishing);
		assertTrue(SERVER.db.getJSONArray("notices").toString().contains("u1002"));

		openTeamMenu(menu, 5);
		Intent chat = next();
		assertEquals("group901", chat.getStringExtra("groupId"));
		click(my.findViewById(R.id.tv_teamMessage));
		assertTrue(next().getData().toString().endsWith("notice.reviceUserId=u1001"));
	}

	static void openTeamMenu(ExpandableListView menu, int child) {
		View row = menu.getExpandableListAdapter().getChildView(0, child, false, null, menu);
		click(row.findViewById(R.id.rl_secondChild));
	}

	static JSONObject row(String table, String key, String value) {
		for (Object o : SERVER.db.getJSONArray(table)) {
			if (value.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
		}
		throw new AssertionError(table + " has no " + value);
	}

	@Test
	public void ballMeetTabsLaunchAndApply() throws Exception {
		logIn();
		BallMeetActivity meet = Robolectric.buildActivity(BallMeetActivity.class).setup().get();
		waitFor(() -> {
			for (Fragment f : meet.getSupportFragmentManager().findFragmentById(R.id.content_area).getChildFragmentManager().getFragments()) {
				if (f instanceof WebViewFragment && f.getArguments().getString("urlAddress").endsWith("getAllInvitationWithUser.action?userId=u1001")) return true;
			}
			return false;
		});

		MeetLaunchActivity launch = Robolectric.buildActivity(MeetLaunchActivity.class).setup().get();
		SharedPreferencesHelper.getInstance(launch).setValue("MEETLAUNCH_CITYID", "2");
		String title = "约球" + System.nanoTime();
		((EditText) launch.findViewById(R.id.et_title)).setText(title);
		((EditText) launch.findViewById(R.id.et_Address)).setText("温泉球场");
		((EditText) launch.findViewById(R.id.et_number)).setText("4");
		((EditText) launch.findViewById(R.id.et_content)).setText("周六上午");
		click(launch.findViewById(R.id.btn_release));
		waitFor(launch::isFinishing);
		assertEquals("u1001", row("invitations", "title", title).getString("userId"));

		// 报名 another player's meet from its page (H5WebViewFragment link meetApply)
		String detail = HttpRequest.BASE_URL + "/invitation/invitation!detail.action?invitationId=1";
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra("title", "约球").setData(Uri.parse(detail))).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		web(page.getSupportFragmentManager().findFragmentById(R.id.content_area)).getWebViewClient()
				.shouldOverrideUrlLoading(null, link(detail, "meetApply"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_apply)).setText("老张");
		click(withText(dialog.getWindow().getDecorView(), "确认"));
		waitFor(() -> SERVER.db.getJSONArray("applies").toString().contains("\"applyName\":\"老张\""));
	}

	static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}
}
