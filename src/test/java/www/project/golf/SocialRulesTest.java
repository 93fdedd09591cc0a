/*
 * Robolectric tests of the guards on the social screens. The event and team-news forms refuse to
 * submit without a title or content, and the friend picker refuses to invite nobody. Logged-out
 * actions start the login screen, a web page's bridge can open login, and an event edit link
 * prefills the launch form. Each test builds activities with Robolectric and checks effects
 * against SERVER.db, reading array sizes before an action and comparing them after it.
 */
package www.project.golf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import www.project.golf.ui.ActiviesLaunchActivity;
import www.project.golf.ui.ActivityHuodongActivity;
import www.project.golf.ui.TeamActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.WebViewActivity;
import www.project.golf.ui.photo.SelectPersionActivity;
import www.project.golf.ui.photo.TeamPublishInfoActivity;
import www.project.golf.util.HttpRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static www.project.golf.SocialJobsTest.web;

@RunWith(RobolectricTestRunner.class)
public class SocialRulesTest extends AppTest {

	@Test
	public void formsRejectEmptyTitleOrContent() {
		login();
		// The count is taken before either submit. Equality at the end shows that neither rejected
		// click added an event.
		int events = SERVER.db.getJSONArray("events").size();
		ActiviesLaunchActivity launch = Robolectric.buildActivity(ActiviesLaunchActivity.class,
				new Intent().putExtra("teamId", "901")).setup().get();
		click(launch.findViewById(R.id.btn_release));
		assertEquals("主题不能为空", ((EditText) launch.findViewById(R.id.et_title)).getError().toString());
		type(launch, R.id.et_title, "无内容的活动");
		type(launch, R.id.et_Address, "球场");
		type(launch, R.id.et_number, "8");
		// Title, address, number and city are filled, so the second click can fail only on the
		// content. The city goes in through sph() rather than through a view.
		sph().setValue("MEETLAUNCH_CITYID", "2");
		click(launch.findViewById(R.id.btn_release));
		assertEquals("内容不能为空", ((EditText) launch.findViewById(R.id.et_content)).getError().toString());
		assertEquals(events, SERVER.db.getJSONArray("events").size());

		int news = SERVER.db.getJSONArray("teamNews").size();
		TeamPublishInfoActivity publish = Robolectric.buildActivity(TeamPublishInfoActivity.class,
				new Intent().putExtra("teamId", "901")).setup().get();
		EditText title = (EditText) publish.findViewById(R.id.et_release_title);
		EditText content = (EditText) publish.findViewById(R.id.et_release_content);
		// This form checks content before title. An empty form reports the content error, and the
		// title error appears only once content is set.
		click(publish.findViewById(R.id.btn_release_send));
		assertEquals("内容不能为空", content.getError().toString());
		content.setText("只有内容");
		click(publish.findViewById(R.id.btn_release_send));
		assertEquals("标题不能为空", title.getError().toString());
		// The activity stays open and teamNews keeps its size, so neither click published
		// anything.
		assertFalse(publish.isFinishing());
		assertEquals(news, SERVER.db.getJSONArray("teamNews").size());
	}

	@Test
	public void inviteNeedsAPickedFriend() {
		login();
		SelectPersionActivity invite = Robolectric.buildActivity(SelectPersionActivity.class,
				new Intent().putExtra("type", "teamFriend").putExtra("teamId", "901")).setup().get();
		ListView friends = (ListView) invite.findViewById(R.id.list);
		// Waits for the adapter, so the confirm tap happens on a loaded list with nobody picked.
		waitFor(() -> friends.getAdapter() != null);
		int notices = SERVER.db.getJSONArray("notices").size();
		click(invite.findViewById(R.id.tv_checked));
		assertEquals("请选择用户", ShadowToast.getTextOfLatestToast());
		assertFalse(invite.isFinishing());
		assertEquals(notices, SERVER.db.getJSONArray("notices").size());
		// a player handed in starts picked and is invited
		click(Robolectric.buildActivity(SelectPersionActivity.class, new Intent().putExtra("type", "teamFriend")
				.putExtra("teamId", "901").putExtra("userId", "u1003")).setup().get().findViewById(R.id.tv_checked));
		// Exactly one new notice is expected, from the u1003 passed in as an extra. waitFor polls
		// until the invite is stored.
		waitFor(() -> SERVER.db.getJSONArray("notices").size() == notices + 1);
	}

	@Test
	public void loggedOutGates() {
		// 我的球队 on the team page asks a logged-out user to log in
		click(Robolectric.buildActivity(TeamActivity.class).setup().get().findViewById(R.id.tv_page_action));
		// Each next(UserLoginActivity.class) here expects the login screen as the following
		// started activity.
		next(UserLoginActivity.class);
		// Only creating the picker while logged out is expected to lead to login, with no tap.
		Robolectric.buildActivity(SelectPersionActivity.class,
				new Intent().putExtra("type", "teamFriend").putExtra("teamId", "901")).setup().get();
		next(UserLoginActivity.class);
		TeamPublishInfoActivity publish = Robolectric.buildActivity(TeamPublishInfoActivity.class,
				new Intent().putExtra("teamId", "901")).setup().get();
		// Only content is filled, yet login opens instead of the title error, so the logged-out
		// check comes before the title check.
		type(publish, R.id.et_release_content, "内容");
		click(publish.findViewById(R.id.btn_release_send));
		next(UserLoginActivity.class);
	}

	@Test
	public void pageBridgeGoToLoginOpensLogin() throws Exception {
		// a logged-out user on an event page (活动赛事 list → ActivityHuodongActivity) taps 报名
		ActivityHuodongActivity event = Robolectric.buildActivity(ActivityHuodongActivity.class, new Intent().putExtra("title", "春季会员杯")
				.putExtra("url", HttpRequest.BASE_URL + "/events/events!detail.action?eventId=701")).setup().get();
		// The page fragment's WebView exposes a JavaScript interface named golfclub. Its goToLogin
		// is called by reflection, as a page script would call it.
		Object bridge = web(event.getSupportFragmentManager().findFragmentById(R.id.content_area)).getJavascriptInterface("golfclub");
		java.lang.reflect.Method goToLogin = bridge.getClass().getMethod("goToLogin");
		// setAccessible lets the reflective call go through even if the bridge class is not
		// public.
		goToLogin.setAccessible(true);
		goToLogin.invoke(bridge);
		Intent login = next();
		assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
		// The login intent carries the no_need_to_main_page action, which is checked literally.
		assertEquals("no_need_to_main_page", login.getAction());
	}

	@Test
	public void editingATeamEventPrefillsTheForm() {
		login();
		// nanoTime keeps the event id distinct from rows already in SERVER.db.
		String id = "e" + System.nanoTime();
		SERVER.db.getJSONArray("events").add(new JSONObject()
				.fluentPut("id", id).fluentPut("teamId", "901").fluentPut("eventsName", "秋季队内赛").fluentPut("cityId", "2"));
		String events = HttpRequest.BASE_URL + "/team/golf-events!listPage.action?teamId=901";
		WebViewActivity list = Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra("title", "我的球队活动").setData(Uri.parse(events))).setup().get();
		idle();
		Fragment page = list.getSupportFragmentManager().findFragmentById(R.id.content_area);
		// The edit link goes straight to the WebViewClient instead of being loaded. The client
		// gets no view, only the URL.
		web(page).getWebViewClient().shouldOverrideUrlLoading(null, HttpRequest.BASE_URL
				+ "/team/golf-events!edit.action?event.id=" + id + "&type=eventEdit");
		Intent edit = awaitNext();
		// The started intent targets the launch form and marks it as an edit with Edit set to "1".
		assertEquals(ActiviesLaunchActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("1", edit.getStringExtra("Edit"));
		// Building the form from that same intent shows that the stored eventsName reaches the
		// title field.
		ActiviesLaunchActivity form = Robolectric.buildActivity(ActiviesLaunchActivity.class, edit).setup().get();
		assertEquals("秋季队内赛", ((EditText) form.findViewById(R.id.et_title)).getText().toString());
	}
}
