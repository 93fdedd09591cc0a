/*
 * Robolectric tests for coach chat, experience notes and map screens. The online coach list logs
 * the user into chat and opens a chat with the tapped coach, and a sent message must reach the
 * coach's conversation. A lost chat account leads from MainActivity's dialog back through the chat
 * login. A note is posted with a picked court and visibility, commented on and then deleted, and
 * map links must load the expected or stored map URL. Screens are chained by building each
 * activity from the Intent the previous one started, and page links are driven through each
 * WebView's client.
 */
package www.project.golf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import www.project.golf.demochat.activity.ChatActivity;
import www.project.golf.demochat.activity.LoginActivity;
import www.project.golf.ui.MainActivity;
import www.project.golf.ui.CoachPageActivity;
import www.project.golf.ui.IdeaWebViewActivity;
import www.project.golf.ui.MarkerActivity;
import www.project.golf.ui.MyXindeActivity;
import www.project.golf.ui.WebViewActivity;
import www.project.golf.ui.photo.IdeaReleaseActivity;
import www.project.golf.ui.photo.SelectCourtActivity;
import www.project.golf.ui.photo.WhoCanSeeActivity;
import www.project.golf.util.SharedPreferencesHelper;
import www.project.golf.ui.OnlineCoachActivity;
import www.project.golf.util.HttpRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoachChatJobsTest extends AppTest {

	@Test
	public void coachListOpensChatAndCoachPagesHaveTabs() {
		login();
		// Chat is logged out first, so building OnlineCoachActivity must log in as u1001 by
		// itself.
		EMChatManager.getInstance().logout(null);
		OnlineCoachActivity coaches = Robolectric.buildActivity(OnlineCoachActivity.class).setup().get();
		assertEquals("u1001", EMChatManager.getInstance().getCurrentUser());
		ListView list = (ListView) coaches.findViewById(R.id.lv_online_coach);
		// The adapter is filled after a fetch, so the test waits for two coaches; tapping position
		// 1 must open a chat with coach_wang.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent chat = next();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("coach_wang", chat.getStringExtra("userId"));

		String[] urls = new String[3];
		// The three list URLs come from getCoachLists for indexes 0 to 2 with the same second
		// argument; the page must show one tab per URL, with 距离最近 second.
		for (int i = 0; i < 3; i++) urls[i] = HttpRequest.getCoachLists(coaches, i, "2");
		CoachPageActivity page = Robolectric.buildActivity(CoachPageActivity.class,
				new Intent().putExtra("title", "教练").putExtra("urllist", urls)).setup().get();
		TabLayout tabs = (TabLayout) page.findViewById(R.id.tab_information_layout);
		assertEquals(3, tabs.getTabCount());
		assertEquals("距离最近", tabs.getTabAt(1).getText());
		assertTrue(texts(page.getWindow().getDecorView()).contains("教练"));
	}

	@Test
	public void chatSendsAndListsMessages() {
		login();
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
				new Intent().putExtra("userId", "coach_li")).setup().get();
		type(chat, R.id.et_chat_input, "周六能上课吗");
		chat.findViewById(R.id.btn_chat_send).performClick();
		// After sending, the list must hold just this message and the input must be cleared.
		waitFor(() -> ((ListView) chat.findViewById(R.id.lv_chat)).getCount() == 1);
		assertTrue(texts(chat.findViewById(R.id.lv_chat)).contains("周六能上课吗"));
		assertEquals("", ((EditText) chat.findViewById(R.id.et_chat_input)).getText().toString());
		// Logging in as coach_li shows the message arrived on the other side, as the last message
		// of the conversation with u1001.
		EMChatManager.getInstance().login("coach_li", "x", null);
		List<EMMessage> got = EMChatManager.getInstance().getConversation("u1001").getAllMessages();
		assertEquals("周六能上课吗", ((TextMessageBody) got.get(got.size() - 1).getBody()).getMessage());

		// the chat server removes the account: MainActivity offers the chat login, which logs in again
		EMChatManager.getInstance().logout(null);
		Robolectric.buildActivity(MainActivity.class).setup();
		// Screens started so far are dropped so the next started screen is the chat login opened
		// from the dialog.
		shadowOf(app()).clearNextStartedActivities();
		// The disconnect with this code must raise the dialog; answering yes starts LoginActivity,
		// which must log in as u1001 and then open MainActivity.
		EMChatManager.getInstance().disconnect(-1023);
		assertTrue(answerDialog(true));
		Robolectric.buildActivity(LoginActivity.class, next()).setup();
		assertEquals("u1001", EMChatManager.getInstance().getCurrentUser());
		next(MainActivity.class);
	}

	@Test
	public void postCommentAndDeleteExperienceNote() throws Exception {
		login();
		SharedPreferencesHelper sph = sph();
		sph.setValue("CITY", "北京市");
		MyXindeActivity feed = Robolectric.buildActivity(MyXindeActivity.class).setup().get();
		WebView feedView = find(feed.getWindow().getDecorView(), WebView.class);
		// The feed must load the experience list for the logged-in user id.
		assertTrue(shadowOf(feedView).getLastLoadedUrl().endsWith("getExperList.action?experienceVo.userId=u1001"));
		feed.findViewById(R.id.tv_Release).performClick();
		ActivityController<IdeaReleaseActivity> release = Robolectric.buildActivity(IdeaReleaseActivity.class, next()).setup();

		release.get().findViewById(R.id.tv_release_court).performClick();
		SelectCourtActivity courts = Robolectric.buildActivity(SelectCourtActivity.class, next()).setup().get();
		ListView list = (ListView) courts.findViewById(R.id.list);
		// Three courts load first; typing 东方 filters the list to one, and tapping that row and
		// then done stores 102 in IDEA_COURT_ID.
		waitFor(() -> list.getCount() == 3);
		type(courts, R.id.et_search, "东方");
		assertEquals(1, list.getCount());
		list.getAdapter().getView(0, null, list).performClick();
		courts.findViewById(R.id.tv_done).performClick();
		assertEquals("102", sph.getValue("IDEA_COURT_ID"));

		release.get().findViewById(R.id.tv_release_whocansee).performClick();
		WhoCanSeeActivity who = Robolectric.buildActivity(WhoCanSeeActivity.class, next()).setup().get();
		who.findViewById(R.id.rl_private).performClick();
		idle();
		// Picking private and then done stores the choice that the reopened screen below must show
		// as checked.
		who.findViewById(R.id.tv_done).performClick();
		// reopened, it shows the stored choice, and a choice left with back isn't stored
		WhoCanSeeActivity again = Robolectric.buildActivity(WhoCanSeeActivity.class).setup().get();
		assertTrue(((RadioButton) again.findViewById(R.id.rb_private)).isChecked());
		again.findViewById(R.id.rl_public).performClick();
		idle();
		again.findViewById(R.id.tv_back).performClick();
		idle();
		// A fresh screen closed with done leaves the private choice in place; pausing and resuming
		// the release screen makes it read the stored court back.
		Robolectric.buildActivity(WhoCanSeeActivity.class).setup().get().findViewById(R.id.tv_done).performClick();
		release.pause().resume();
		assertTrue(texts(release.get().findViewById(R.id.tv_release_court)).contains("北京东方高尔夫球场"));
		// nanoTime makes the content unique, so the lookup finds only this note.
		String content = "果岭很快 " + System.nanoTime();
		((EditText) release.get().findViewById(R.id.et_release_content)).setText(content);
		release.get().findViewById(R.id.btn_release_send).performClick();
		waitFor(() -> release.get().isFinishing());
		JSONObject note = row("experiences", "content", content);
		assertEquals("北京东方高尔夫球场", note.getString("courtName"));
		// The note must carry the picked court's name and authority 1, the value saved after the
		// private pick.
		assertEquals("1", note.getString("authority"));
		String id = note.getString("experienceId");

		// the note's 详情 on the feed, then 评论 on its page
		String feedUrl = shadowOf(feedView).getLastLoadedUrl();
		// The fragment is written with &amp; as it appears in the feed's HTML.
		String detail = link(feedUrl, "type=ideaDetail&amp;experienceVo.experienceId=" + id);
		shadowOf(feedView).getWebViewClient().shouldOverrideUrlLoading(feedView, detail);
		IdeaWebViewActivity page = Robolectric.buildActivity(IdeaWebViewActivity.class, next()).setup().get();
		WebView pageView = find(page.getWindow().getDecorView(), WebView.class);
		assertEquals(detail, shadowOf(pageView).getLastLoadedUrl());
		// The ideaDetailComment link opens the comment input on the note page; posting 同感 must add
		// a comment row that targets the note.
		shadowOf(pageView).getWebViewClient().shouldOverrideUrlLoading(pageView, link(detail, "ideaDetailComment"));
		type(page, R.id.chat_content, "同感");
		page.findViewById(R.id.post_button).performClick();
		waitFor(() -> row("comments", "targetId", id) != null);
		assertEquals("同感", row("comments", "targetId", id).getString("content"));

		// The delete link asks for confirmation first, and only a yes removes the note's row.
		shadowOf(feedView).getWebViewClient().shouldOverrideUrlLoading(feedView, link(feedUrl, "deleteExperience&amp;experienceVo.experienceId=" + id));
		assertTrue(answerDialog(true));
		waitFor(() -> row("experiences", "experienceId", id) == null);
	}

	@Test
	public void mapPages() {
		String map = HttpRequest.BASE_URL + "/court/court!openMap.action?courseId=101&lat=40.05&lng=116.20";
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra("title", "地图").setData(Uri.parse(map)).putExtra("type", "map")).setup().get();
		// Started as type map with the URL as data, the screen must load that URL unchanged.
		assertEquals(map, shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

		// the nearby-court map that locating stored
		sph().setValue("court_strMapUrl", map);
		String list = HttpRequest.BASE_URL + "/court/court!searchList.action?courseType=1&cityId=2";
		WebViewActivity courts = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("type", "more")
				.putExtra("tab", new String[] {"默认排序", "价格最低"}).putExtra("url", new String[] {list, list + "&sort=price"})).setup().get();
		// The map button on a more-type result list opens MarkerActivity, which must load the
		// stored map URL, be titled 地图, and finish on back.
		courts.findViewById(R.id.map_court_list).performClick();
		MarkerActivity marker = Robolectric.buildActivity(MarkerActivity.class, next()).setup().get();
		idle();
		assertEquals(map, shadowOf(find(marker.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
		assertEquals("地图", ((TextView) marker.findViewById(R.id.tv_page_title)).getText().toString());
		marker.findViewById(R.id.tv_page_back).performClick();
		assertTrue(marker.isFinishing());
	}
}
