/*
 * End-to-end Robolectric tests of the social features: the events tab and list, club pages, team
 * actions and ball meets. Taps inside web pages are simulated by calling the page's WebViewClient
 * `shouldOverrideUrlLoading` with a link built from the URL it loaded. The intent this starts is
 * then fed to the next activity, and the outcome is checked in the fake server's `SERVER.db`.
 * `web` reaches the web view of a fragment and `locates` asks the chrome client about geolocation.
 * `release` fills the launch form that team events and ball meets share, and `openTeamMenu` clicks
 * a row of the team menu. Titles built with `System.nanoTime()` keep each run's rows
 * distinguishable, so `row` can find them by title.
 */
package www.project.golf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import www.project.golf.application.GolfApplication;
import www.project.golf.demochat.activity.ChatActivity;
import www.project.golf.fragment.H5WebViewFragment;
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
import www.project.golf.ui.ThirdWebViewActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.WebViewActivity;
import www.project.golf.ui.photo.SelectPersionActivity;
import www.project.golf.ui.photo.TeamPublishInfoActivity;
import www.project.golf.util.HttpRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest extends AppTest {

	/**
	 * The fragment's view must already exist and hold a WebView with id `main_content`; otherwise
	 * this throws.
	 */
	static ShadowWebView web(Fragment f) {
		return shadowOf((WebView) f.getView().findViewById(R.id.main_content));
	}

	/** Whether the page's chrome client lets a page of the origin locate the user. */
	static boolean locates(ShadowWebView view, String origin) {
		// A one-element array lets the callback lambda write the answer; it stays false if the
		// client never calls back.
		boolean[] allowed = {false};
		// The callback receives origin, allow and retain; only the allow flag is kept.
		view.getWebChromeClient().onGeolocationPermissionsShowPrompt(origin, (o, allow, retain) -> allowed[0] = allow);
		return allowed[0];
	}

	@Test
	public void eventsTabAndEventList() {
		// logged out, 活动 opens the login; once logged in, the tab's page loads again with the new session
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("experience");
		// Opening the 活动 tab while logged out is expected to start the login screen, which is
		// checked next.
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("experience") != null);
		next(UserLoginActivity.class);
		// `tryLogin` yields the login activity, and waiting until it finishes means the login was
		// accepted.
		waitFor(tryLogin("13800000001", "golf1234")::isFinishing);
		// Delivering the MainActivity intent back through `newIntent` is what makes the tab load
		// its page again with the new session.
		c.newIntent(next(MainActivity.class));
		ShadowWebView page = web(main.getSupportFragmentManager().findFragmentByTag("experience"));
		assertTrue(page.getLastLoadedUrl().startsWith(HttpRequest.HUODONG_SAISHI_URL));
		// The session id of the application must travel as the `JESSIONID` header of the page
		// request.
		assertEquals(GolfApplication.getsInstance().getJessionId(), page.getLastAdditionalHttpHeaders().get("JESSIONID"));
		// The page must expose a JavaScript bridge registered as `golfclub`.
		assertNotNull(page.getJavascriptInterface("golfclub"));

		ActivityMatchActivity list = Robolectric.buildActivity(ActivityMatchActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.lv_match);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		// a pull reloads the first page, with an event added since
		int shown = rows.getAdapter().getCount();
		// A clone of the first event with id 799 makes one extra row; it is removed after the
		// refresh so other tests keep the seeded events.
		JSONObject added = (JSONObject) SERVER.db.getJSONArray("events").getJSONObject(0).clone();
		added.put("id", "799");
		SERVER.db.getJSONArray("events").add(added);
		((PtrFrameLayout) list.findViewById(R.id.ptr_match_layout)).autoRefresh();
		waitFor(() -> rows.getAdapter().getCount() == shown + 1);
		SERVER.db.getJSONArray("events").remove(added);
		// Clicking the first row starts ActivityHuodongActivity, whose `url` extra must be what
		// its web fragment loads.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Intent detail = next();
		assertEquals(ActivityHuodongActivity.class.getName(), detail.getComponent().getClassName());
		ActivityHuodongActivity huodong = Robolectric.buildActivity(ActivityHuodongActivity.class, detail).setup().get();
		// Lets the fragment attach and load before its URL is read.
		idle();
		assertEquals(detail.getStringExtra("url"), web(huodong.getSupportFragmentManager().findFragmentById(R.id.content_area)).getLastLoadedUrl());
	}

	@Test
	public void clubShareAndComment() throws Exception {
		login();
		String clubUrl = HttpRequest.getContainsUserIdUrl(HttpRequest.CLUB_URL);
		ClubActivity clubTab = Robolectric.buildActivity(ClubActivity.class).setup().get();
		// The club page sits two levels deep: the child `fl_page_content` of the fragment in
		// `content_area`.
		assertEquals(clubUrl, web(clubTab.getSupportFragmentManager().findFragmentById(R.id.content_area)
				.getChildFragmentManager().findFragmentById(R.id.fl_page_content)).getLastLoadedUrl());
		LauchWebViewActivity club = Robolectric.buildActivity(LauchWebViewActivity.class,
				new Intent().putExtra("title", "俱乐部").putExtra("url", clubUrl)).setup().get();
		idle();
		ShadowWebView page = web(club.getSupportFragmentManager().findFragmentById(R.id.content_area));
		assertEquals(clubUrl, page.getLastLoadedUrl());
		// Passing a null view, the test calls the client as a tap on a `clubActivityDetail` link
		// would, and the started intent opens another LauchWebViewActivity.
		page.getWebViewClient().shouldOverrideUrlLoading(null, link(clubUrl, "clubActivityDetail"));
		Intent detail = next();
		assertEquals(LauchWebViewActivity.class.getName(), detail.getComponent().getClassName());
		LauchWebViewActivity activity = Robolectric.buildActivity(LauchWebViewActivity.class, detail).setup().get();
		View comment = activity.findViewById(R.id.ib_club_activity_pinglun);
		assertEquals(View.VISIBLE, comment.getVisibility());
		click(activity.findViewById(R.id.ib_club_activity_share));
		// Share is expected to open a popup window, observed through the application shadow.
		waitFor(() -> shadowOf(app()).getLatestPopupWindow() != null);
		click(comment);
		Intent add = awaitNext();
		assertEquals(FourthWebViewActivity.class.getName(), add.getComponent().getClassName());
		// The comment page URL must carry event id 1 and user id u1001 after the base comment URL.
		assertTrue(add.getStringExtra("url").startsWith(HttpRequest.CLUB_ACTIVITY_GOTO_COMMNENT_URL + "&eventsComment.eventId=1&eventsComment.userId=u1001"));

		// a club news page: its 跟帖 list takes a comment (HttpRequest.clubCommentSave)
		page.getWebViewClient().shouldOverrideUrlLoading(null, link(clubUrl, "clubInfoDetail"));
		LauchWebViewActivity info = Robolectric.buildActivity(LauchWebViewActivity.class, next()).setup().get();
		click(info.findViewById(R.id.tv_comment));
		// The nanosecond suffix makes the comment unique, so the wait can tell it from any seeded
		// comment.
		String text = "好消息" + System.nanoTime();
		type(info, R.id.chat_content, text);
		click(info.findViewById(R.id.post_button));
		waitFor(() -> SERVER.db.getJSONArray("comments").toString().contains(text));
	}

	@Test
	public void myTeamLaunchPublishInvite() throws Exception {
		login();
		TeamActivity teams = Robolectric.buildActivity(TeamActivity.class).setup().get();
		Fragment search = teams.getSupportFragmentManager().findFragmentById(R.id.content_area)
				.getChildFragmentManager().findFragmentById(R.id.fl_page_content);
		((EditText) search.getView().findViewById(R.id.et_team_keyword)).setText("飞鹰");
		click(search.getView().findViewById(R.id.btn_team_search));
		ShadowWebView found = web(search.getChildFragmentManager().findFragmentById(R.id.fl_team_result));
		found.getWebViewClient().shouldOverrideUrlLoading(null, link(found.getLastLoadedUrl(), "teamDetail"));
		assertEquals("901", next().getStringExtra("teamId"));
		// The page action opens the user's own teams, built from the started intent.
		click(teams.findViewById(R.id.tv_page_action));
		Intent mine = next();
		MyTeamActivity my = Robolectric.buildActivity(MyTeamActivity.class, mine).setup().get();
		// The team menu is usable only once the team name appears somewhere in the window.
		waitFor(() -> texts(my.getWindow().getDecorView()).contains("周末飞鹰队"));
		ExpandableListView menu = (ExpandableListView) my.findViewById(R.id.lv_team);

		// Menu rows used here: child 0 launches an event, 1 publishes news, 2 invites friends and
		// 5 opens the chat room, all for team 901.
		openTeamMenu(menu, 0);
		Intent launch = next();
		assertEquals("901", launch.getStringExtra("teamId"));
		ActiviesLaunchActivity form = Robolectric.buildActivity(ActiviesLaunchActivity.class, launch).setup().get();
		String name = "队内赛" + System.nanoTime();
		// The finished form must store the event under team 901, found again by its unique name.
		release(form, name, "北京球场", "20", "比杆赛");
		assertEquals("901", row("events", "eventsName", name).getString("teamId"));

		openTeamMenu(menu, 1);
		Intent publish = next();
		TeamPublishInfoActivity news = Robolectric.buildActivity(
				TeamPublishInfoActivity.class, publish).setup().get();
		type(news, R.id.et_release_title, name);
		type(news, R.id.et_release_content, "欢迎参加");
		click(news.findViewById(R.id.btn_release_send));
		waitFor(news::isFinishing);
		// The published news row is found by the same unique title and must also belong to team
		// 901.
		assertEquals("901", row("teamNews", "title", name).getString("teamId"));

		openTeamMenu(menu, 2);
		SelectPersionActivity invite = Robolectric.buildActivity(
				SelectPersionActivity.class, next()).setup().get();
		ListView friends = (ListView) invite.findViewById(R.id.list);
		// The invite list is expected to hold exactly one friend, who is selected and confirmed.
		waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 1);
		friends.performItemClick(friends.getAdapter().getView(0, null, friends), 0, 0);
		click(invite.findViewById(R.id.tv_checked));
		waitFor(invite::isFinishing);
		// Confirming the invitation must add a notice that names u1002.
		assertTrue(SERVER.db.getJSONArray("notices").toString().contains("u1002"));

		// the team's chat room: the chat server knows the team's group, so a member's message is sent and listed
		openTeamMenu(menu, 5);
		Intent chat = next();
		// The chat group id is `group` followed by the team id 901.
		assertEquals("group901", chat.getStringExtra("groupId"));
		ChatActivity room = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
		type(room, R.id.et_chat_input, name);
		click(room.findViewById(R.id.btn_chat_send));
		waitFor(() -> texts(room.findViewById(R.id.lv_chat)).contains(name));
		click(my.findViewById(R.id.tv_teamMessage));
		// The team message entry opens a URL whose last parameter names the receiver u1001.
		assertTrue(next().getData().toString().endsWith("notice.reviceUserId=u1001"));
	}

	/** Fills a launch form (team event or ball meet share one layout) in the city 北京 and sends it. */
	static void release(android.app.Activity form, String title, String address, String number, String content) {
		// City id "2" is stored in preferences under `MEETLAUNCH_CITYID` before the fields are
		// filled and sent, for the city named in the doc comment.
		sph().setValue("MEETLAUNCH_CITYID", "2");
		type(form, R.id.et_title, title);
		type(form, R.id.et_Address, address);
		type(form, R.id.et_number, number);
		type(form, R.id.et_content, content);
		click(form.findViewById(R.id.btn_release));
		// The form closing itself is taken as the sign that the server accepted it.
		waitFor(form::isFinishing);
	}

	static void openTeamMenu(ExpandableListView menu, int child) {
		// Group 0 is always used; the child view is built straight from the adapter, so the row
		// need not be on screen.
		View row = menu.getExpandableListAdapter().getChildView(0, child, false, null, menu);
		click(row.findViewById(R.id.rl_secondChild));
	}

	@Test
	public void ballMeetTabsLaunchAndApply() throws Exception {
		login();
		BallMeetActivity meet = Robolectric.buildActivity(BallMeetActivity.class).setup().get();
		waitFor(() -> {
			// Waits until one of the tabs is a WebViewFragment for the meets of user u1001
			// (`getAllInvitationWithUser`).
			for (Fragment f : meet.getSupportFragmentManager().findFragmentById(R.id.content_area).getChildFragmentManager().getFragments()) {
				if (f instanceof WebViewFragment && f.getArguments().getString("urlAddress").contains("getAllInvitationWithUser.action?userId=u1001")) return true;
			}
			return false;
		});

		// 报名 another player's meet: a meet of the list opens its page (H5WebViewFragment link meetApply)
		ShadowWebView list = null;
		// The last H5WebViewFragment found is used; if there is none, `list` stays null and the
		// next line throws.
		for (Fragment f : meet.getSupportFragmentManager().findFragmentById(R.id.content_area).getChildFragmentManager().getFragments()) {
			if (f instanceof H5WebViewFragment) list = web(f);
		}
		// A link with `invitationId=1` opens that meet in a WebViewActivity.
		list.getWebViewClient().shouldOverrideUrlLoading(null, link(list.getLastLoadedUrl(), "invitationId=1"));
		Intent detail = next(WebViewActivity.class);
		WebViewActivity page = open(WebViewActivity.class, detail);
		idle();
		// only the app's own server may locate the user
		assertTrue(locates(list, HttpRequest.BASE_URL + "/"));
		assertFalse(locates(list, "http://other.example/"));
		web(page.getSupportFragmentManager().findFragmentById(R.id.content_area)).getWebViewClient()
				.shouldOverrideUrlLoading(null, link(detail.getDataString(), "meetApply"));
		// The `meetApply` link opens a dialog whose name field and 确认 button submit the
		// application.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_apply)).setText("老张");
		click(withText(dialog.getWindow().getDecorView(), "确认"));
		// Waits for the server to record an application under the name typed in the dialog.
		waitFor(() -> SERVER.db.getJSONArray("applies").toString().contains("\"applyName\":\"老张\""));

		// 我发起的: 发起约球 opens the form; a player applies; the organiser opens the meet, 报名情况, 同意
		((android.support.v4.view.ViewPager) meet.findViewById(R.id.viewpager)).setCurrentItem(2);
		// Switching to page 2 of the pager shows the meets this user launched
		// (`getAllInvitationByUser`).
		idle();
		WebView mine = null;
		for (Fragment f : meet.getSupportFragmentManager().findFragmentById(R.id.content_area).getChildFragmentManager().getFragments()) {
			if (f instanceof WebViewFragment && f.getArguments().getString("urlAddress").contains("getAllInvitationByUser.action?userId=u1001")) mine = find(f.getView(), WebView.class);
		}
		// The loaded URL serves as the base for the links that follow on this page.
		String launched = shadowOf(mine).getLastLoadedUrl();
		shadowOf(mine).getWebViewClient().shouldOverrideUrlLoading(mine, link(launched, "meetLaunch"));
		String title = "约球" + System.nanoTime();
		release(open(MeetLaunchActivity.class, next(MeetLaunchActivity.class)), title, "温泉球场", "4", "周六上午");
		// The new meet is found by its unique title; its id drives the steps below and it must
		// belong to u1001.
		String id = row("invitations", "title", title).getString("invitationId");
		assertEquals("u1001", row("invitations", "title", title).getString("userId"));
		get(HttpRequest.BASE_URL + "/invitation/invitation-user!apply.action?userId=u1003&invitationId=" + id + "&applyName=li");
		// A link holding the meet's title opens its detail page, from which `meetView` starts the
		// ThirdWebViewActivity list of applications.
		shadowOf(mine).getWebViewClient().shouldOverrideUrlLoading(mine, link(launched, "title=" + title));
		Intent mineDetail = next(WebViewActivity.class);
		page = open(WebViewActivity.class, mineDetail);
		web(page.getSupportFragmentManager().findFragmentById(R.id.content_area)).getWebViewClient()
				.shouldOverrideUrlLoading(null, link(mineDetail.getDataString(), "meetView"));
		Intent applies = next(ThirdWebViewActivity.class);
		WebView view = find(open(ThirdWebViewActivity.class, applies).getWindow().getDecorView(), WebView.class);
		// A `status=1` link on that list accepts the application, and the test waits until its row
		// shows status "1".
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link(applies.getStringExtra("url"), "status=1"));
		waitFor(() -> "1".equals(row("applies", "invitationId", id).getString("status")));
	}
}
