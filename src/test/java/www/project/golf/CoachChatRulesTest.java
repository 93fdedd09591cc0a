/*
 * Robolectric tests of the rules around the coach list, note pages, note release and chat. A
 * logged-out user is routed to the login screen, and blank input is refused. A failed release can
 * be sent again, the court picker filters by keyword, and a pull reloads the feed. Coach pages
 * live in a tabbed pager, and links inside note pages open the expected screens. Tests build
 * activities, drive their views or their WebViewClient, then check toasts, errors, started intents
 * and the rows of SERVER.db. follow is how a tap on a link inside a page's WebView is reproduced.
 */
package www.project.golf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import www.project.golf.demochat.activity.ChatActivity;
import www.project.golf.demochat.activity.LoginActivity;
import www.project.golf.ui.CoachPageActivity;
import www.project.golf.ui.IdeaWebView2Activity;
import www.project.golf.ui.IdeaWebView3Activity;
import www.project.golf.ui.IdeaWebView4Activity;
import www.project.golf.ui.IdeaWebViewActivity;
import www.project.golf.ui.MyXindeActivity;
import www.project.golf.ui.OnlineCoachActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.photo.IdeaReleaseActivity;
import www.project.golf.ui.photo.SelectCourtActivity;
import www.project.golf.util.HttpRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoachChatRulesTest extends AppTest {
	/**
	 * Base of a note-detail URL; a note id is appended, so DETAIL + "1" is note 1. Replacing
	 * "ideaDetail" with "ideaDetailComment" gives the comment link that emptyContentIsNotSent
	 * passes to the page.
	 */
	private static final String DETAIL = HttpRequest.BASE_URL2
			+ "/courtexperience/court-experience!detail.action?type=ideaDetail&experienceVo.experienceId=";

	@Test
	public void loggedOutUserIsSentToLogin() {
		// The coach list is filled after setup, so the click waits until the list has an adapter.
		ListView coaches = (ListView) Robolectric.buildActivity(OnlineCoachActivity.class).setup().get().findViewById(R.id.lv_online_coach);
		waitFor(() -> coaches.getAdapter() != null);
		// Clicking the first coach without a login must give only the login toast; no screen may
		// start.
		coaches.performItemClick(null, 0, 0);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertNull(next());

		// A note link followed in the feed while logged out starts the login screen, not the
		// detail.
		assertEquals(UserLoginActivity.class.getName(), follow(Robolectric.buildActivity(MyXindeActivity.class).setup().get(), DETAIL + "1").getComponent().getClassName());

		// Sending a release while logged out also leads to the login screen.
		IdeaReleaseActivity release = Robolectric.buildActivity(IdeaReleaseActivity.class).setup().get();
		type(release, R.id.et_release_content, "好");
		release.findViewById(R.id.btn_release_send).performClick();
		next(UserLoginActivity.class);

		// Merely setting up the chat login screen must start UserLoginActivity.
		Robolectric.buildActivity(LoginActivity.class).setup();
		next(UserLoginActivity.class);
	}

	@Test
	public void emptyContentIsNotSent() {
		login();
		IdeaReleaseActivity release = Robolectric.buildActivity(IdeaReleaseActivity.class).setup().get();
		// Note count before the attempts, compared at the end to show that none of them stored a
		// note.
		int notes = SERVER.db.getJSONArray("experiences").size();
		// Spaces alone count as empty: the field gets an error and the screen stays open.
		type(release, R.id.et_release_content, "  ");
		release.findViewById(R.id.btn_release_send).performClick();
		assertEquals("内容不能为空", ((EditText) release.findViewById(R.id.et_release_content)).getError().toString());
		assertFalse(release.isFinishing());

		IdeaWebViewActivity page = Robolectric.buildActivity(IdeaWebViewActivity.class,
				new Intent().setData(Uri.parse(DETAIL + "1"))).setup().get();
		WebView view = find(page.getWindow().getDecorView(), WebView.class);
		// The comment link names u1001 as receiver and opens the comment box; posting it with
		// nothing typed only toasts.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, DETAIL.replace("ideaDetail", "ideaDetailComment") + "1&receiveUserId=u1001");
		page.findViewById(R.id.post_button).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

		// Pressing send in a chat with coach_zhao with nothing typed must add no message to that
		// conversation.
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "coach_zhao")).setup().get();
		chat.findViewById(R.id.btn_chat_send).performClick();
		// Lets queued work run before counting, so a message sent asynchronously would be seen.
		idle();
		assertEquals(0, EMChatManager.getInstance().getConversation("coach_zhao").getAllMessages().size());
		assertEquals(notes, SERVER.db.getJSONArray("experiences").size());
	}

	@Test
	public void failedReleaseShowsItsProgressWhenSentAgain() {
		// A fresh user is removed from the server after logging in, so the release request is
		// refused.
		String phone = newUser();
		login(phone, "golf1234");
		IdeaReleaseActivity release = Robolectric.buildActivity(IdeaReleaseActivity.class).setup().get();
		SERVER.db.getJSONArray("users").remove(user(phone));
		type(release, R.id.et_release_content, "好");
		release.findViewById(R.id.btn_release_send).performClick();
		// The retry only starts once the failure toast has appeared.
		waitFor(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
		// The second send must show its progress dialog again, and the dialog must close once that
		// request ends.
		release.findViewById(R.id.btn_release_send).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void courtsFilterByKeyword() {
		// With the city set to 上海, the picker lists two courts.
		sph().setValue("CITY", "上海");
		SelectCourtActivity courts = Robolectric.buildActivity(SelectCourtActivity.class).setup().get();
		ListView list = (ListView) courts.findViewById(R.id.list);
		waitFor(() -> list.getCount() == 2);
		EditText search = (EditText) courts.findViewById(R.id.et_search);
		// The filter applies as the text changes, so the count is checked right after setText with
		// no wait.
		search.setText("练习");
		assertEquals(1, list.getCount());
		assertEquals("上海浦东练习场|", texts(list.getAdapter().getView(0, null, list)));
		// Clearing the keyword brings back both courts.
		search.setText("");
		assertEquals(2, list.getCount());
	}

	@Test
	public void everyPullRefreshesTheNotes() {
		login();
		MyXindeActivity feed = Robolectric.buildActivity(MyXindeActivity.class).setup().get();
		PullToRefreshWebView pull = (PullToRefreshWebView) feed.findViewById(R.id.main_content);
		WebView view = pull.getRefreshableView();
		// URL the feed loaded first; each pull must load it again.
		String home = shadowOf(view).getLastLoadedUrl();
		// Two rounds, so that a second pull refreshes just as the first one did.
		for (int i = 0; i < 2; i++) {
			// Another page is loaded and reported 100% done, so only the pull can bring the home
			// URL back.
			view.loadUrl("about:blank");
			shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
			long t = SystemClock.uptimeMillis();
			// A down at y=10 and an up at y=1000 at the same instant make a downward pull of 990
			// px.
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1000, 0));
			assertEquals(home, shadowOf(view).getLastLoadedUrl());
		}
	}

	@Test
	public void coachPagesLiveInsideTheirPager() {
		String[] urls = new String[3];
		// One coach-list URL for each tab index, 0 to 2.
		for (int i = 0; i < 3; i++) urls[i] = HttpRequest.getCoachLists(app(), i, "2");
		ActivityController<CoachPageActivity> page = Robolectric.buildActivity(CoachPageActivity.class,
				new Intent().putExtra("title", "教练").putExtra("urllist", urls)).setup();
		// Recreating the activity, as a configuration change would, must keep three tabs and leave
		// one fragment in the manager rather than adding more.
		page.recreate();
		idle();
		assertEquals(3, ((TabLayout) page.get().findViewById(R.id.tab_information_layout)).getTabCount());
		assertEquals(1, page.get().getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void notePagesAlternateFollowsAndFansAndReplySendsALetter() throws Exception {
		// a new user who follows 小李 (u1002); a public note of hers with a comment of 阿峰 (u1003)
		String phone = newUser(), note = "n" + System.nanoTime();
		user(phone).getJSONArray("friends").add("u1002");
		SERVER.db.getJSONArray("experiences").add(new JSONObject().fluentPut("experienceId", note).fluentPut("userId", "u1002")
				.fluentPut("content", "推杆练习").fluentPut("courtName", "").fluentPut("authority", "0").fluentPut("time", "2016-04-01 08:00"));
		SERVER.db.getJSONArray("comments").add(new JSONObject().fluentPut("id", "c" + note).fluentPut("kind", "experience")
				.fluentPut("targetId", note).fluentPut("userId", "u1003").fluentPut("nickName", "阿峰").fluentPut("content", "赞"));
		login(phone, "golf1234");
		MyXindeActivity feed = Robolectric.buildActivity(MyXindeActivity.class).setup().get();
		String home = shadowOf(find(feed.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
		// my follows list 小李; she doesn't follow me
		Intent follows = follow(feed, link(home, "type=ideaAttention"));
		assertEquals(IdeaWebViewActivity.class.getName(), follows.getComponent().getClassName());
		assertTrue(get(follows.getDataString()).contains("小李"));
		assertFalse(get(link(home, "type=ideaFans")).contains("小李"));
		// her notes (author link), her fans there (IdeaWebView2Activity) list me
		Intent hers = follow(feed, link(home, "otherUserId=u1002"));
		// Links from the first note screen open IdeaWebView2Activity or IdeaWebView3Activity,
		// depending on the link.
		IdeaWebViewActivity first = Robolectric.buildActivity(IdeaWebViewActivity.class, hers).setup().get();
		Intent fans = follow(first, link(hers.getDataString(), "type=ideaFans"));
		assertEquals(IdeaWebView2Activity.class.getName(), fans.getComponent().getClassName());
		// The new user's nickname is 球友 plus the phone from index 7 on; for 13800001234 that is
		// 球友1234.
		assertTrue(get(fans.getDataString()).contains("球友" + phone.substring(7)));
		// her notes again (IdeaWebView3Activity), the note (IdeaWebView4Activity), a reply to its commenter
		Intent others = follow(first, link(hers.getDataString(), "otherUserId=u1002"));
		assertEquals(IdeaWebView3Activity.class.getName(), others.getComponent().getClassName());
		Intent detail = follow(Robolectric.buildActivity(IdeaWebView3Activity.class, others).setup().get(), link(others.getDataString(), "experienceId=" + note));
		assertEquals(IdeaWebView4Activity.class.getName(), detail.getComponent().getClassName());
		IdeaWebView4Activity fourth = Robolectric.buildActivity(IdeaWebView4Activity.class, detail).setup().get();
		// Following the ideaReply link chooses the commenter as the reply target before the text
		// is typed.
		follow(fourth, link(detail.getDataString(), "ideaReply"));
		String reply = "谢谢" + System.nanoTime();
		type(fourth, R.id.chat_content, reply);
		fourth.findViewById(R.id.post_button).performClick();
		// The reply is found by its unique text once the server has stored it as a letter.
		waitFor(() -> row("letters", "content", reply) != null);
		// The letter goes to the commenter u1003, not to the note's author u1002.
		assertEquals("u1003", row("letters", "content", reply).getString("receiveUserId"));
	}

	/** Follows a link of the page the activity shows; returns the screen it opened. */
	private static Intent follow(Activity activity, String url) {
		WebView view = find(activity.getWindow().getDecorView(), WebView.class);
		// The URL is handed to the page's WebViewClient as a navigation would be, so the
		// activity's own URL handling decides which screen starts.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
		return next();
	}
}
