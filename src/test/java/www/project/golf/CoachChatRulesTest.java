package www.project.golf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.TextMessageBody;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.SharedPreferencesHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static www.project.golf.CoachChatJobsTest.logIn;
import static www.project.golf.CoachChatJobsTest.nextStarted;
import static www.project.golf.CoachChatJobsTest.webView;

@RunWith(RobolectricTestRunner.class)
public class CoachChatRulesTest extends AppTest {
	private static final String DETAIL = HttpRequest.BASE_URL2
			+ "/courtexperience/court-experience!detail.action?type=ideaDetail&experienceVo.experienceId=";

	@Before
	public void logOut() {
		HuanxinLoginUtil.logOut(RuntimeEnvironment.getApplication());
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	@Test
	public void loggedOutUserIsSentToLogin() {
		ListView coaches = (ListView) Robolectric.buildActivity(OnlineCoachActivity.class).setup().get().findViewById(R.id.lv_online_coach);
		waitFor(() -> coaches.getAdapter() != null);
		coaches.performItemClick(null, 0, 0);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());

		IdeaWebViewActivity page = Robolectric.buildActivity(IdeaWebViewActivity.class,
				new Intent().setData(Uri.parse(DETAIL + "1"))).setup().get();
		WebView view = webView(page.getWindow().getDecorView());
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, DETAIL.replace("ideaDetail", "ideaDetailComment") + "1&receiveUserId=u1001");
		((EditText) page.findViewById(R.id.chat_content)).setText("好");
		page.findViewById(R.id.post_button).performClick();
		assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

		IdeaReleaseActivity release = Robolectric.buildActivity(IdeaReleaseActivity.class).setup().get();
		((EditText) release.findViewById(R.id.et_release_content)).setText("好");
		release.findViewById(R.id.btn_release_send).performClick();
		assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

		Robolectric.buildActivity(LoginActivity.class).setup();
		assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void emptyContentIsNotSent() {
		logIn();
		IdeaReleaseActivity release = Robolectric.buildActivity(IdeaReleaseActivity.class).setup().get();
		int notes = SERVER.db.getJSONArray("experiences").size();
		((EditText) release.findViewById(R.id.et_release_content)).setText("  ");
		release.findViewById(R.id.btn_release_send).performClick();
		assertEquals("内容不能为空", ((EditText) release.findViewById(R.id.et_release_content)).getError().toString());
		assertFalse(release.isFinishing());

		IdeaWebViewActivity page = Robolectric.buildActivity(IdeaWebViewActivity.class,
				new Intent().setData(Uri.parse(DETAIL + "1"))).setup().get();
		WebView view = webView(page.getWindow().getDecorView());
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, DETAIL.replace("ideaDetail", "ideaDetailComment") + "1&receiveUserId=u1001");
		page.findViewById(R.id.post_button).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "coach_zhao")).setup().get();
		chat.findViewById(R.id.btn_chat_send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, EMChatManager.getInstance().getConversation("coach_zhao").getAllMessages().size());
		assertEquals(notes, SERVER.db.getJSONArray("experiences").size());
	}

	@Test
	public void courtsFilterByKeyword() {
		SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setValue("CITY", "上海");
		SelectCourtActivity courts = Robolectric.buildActivity(SelectCourtActivity.class).setup().get();
		ListView list = (ListView) courts.findViewById(R.id.list);
		waitFor(() -> list.getCount() == 2);
		EditText search = (EditText) courts.findViewById(R.id.et_search);
		search.setText("练习");
		assertEquals(1, list.getCount());
		assertEquals("上海浦东练习场|", texts(list.getAdapter().getView(0, null, list)));
		search.setText("无此球场");
		assertEquals(0, list.getCount());
		search.setText("");
		assertEquals(2, list.getCount());
	}

	@Test
	public void groupChatReachesMembersOnly() {
		logIn();
		String groupId = "g" + System.nanoTime();
		EMGroupManager.getInstance().createGroup(groupId, "周末球友", "u1001", "u1002");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
				new Intent().putExtra("chatType", 2).putExtra("groupId", groupId).putExtra("teamOrClub", "team")).setup().get();
		((EditText) chat.findViewById(R.id.et_chat_input)).setText("周六八点");
		chat.findViewById(R.id.btn_chat_send).performClick();
		waitFor(() -> ((ListView) chat.findViewById(R.id.lv_chat)).getCount() == 1);

		ChatActivity unknown = Robolectric.buildActivity(ChatActivity.class,
				new Intent().putExtra("chatType", 2).putExtra("groupId", "no-such-group")).setup().get();
		((EditText) unknown.findViewById(R.id.et_chat_input)).setText("有人吗");
		unknown.findViewById(R.id.btn_chat_send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ((ListView) unknown.findViewById(R.id.lv_chat)).getCount());
		assertEquals("有人吗", ((EditText) unknown.findViewById(R.id.et_chat_input)).getText().toString());

		EMChatManager.getInstance().login("u1002", "u1002", null);
		assertEquals("周六八点", ((TextMessageBody) EMChatManager.getInstance().getConversation(groupId).getAllMessages().get(0).getBody()).getMessage());
		assertEquals(0, EMChatManager.getInstance().getConversation("no-such-group").getAllMessages().size());
	}

	@Test
	public void everyPullRefreshesTheNotes() {
		logIn();
		MyXindeActivity feed = Robolectric.buildActivity(MyXindeActivity.class).setup().get();
		PullToRefreshWebView pull = (PullToRefreshWebView) feed.findViewById(R.id.main_content);
		WebView view = pull.getRefreshableView();
		String home = shadowOf(view).getLastLoadedUrl();
		for (int i = 0; i < 2; i++) {
			view.loadUrl("about:blank");
			long t = SystemClock.uptimeMillis();
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1000, 0));
			assertEquals(home, shadowOf(view).getLastLoadedUrl());
		}
	}

	@Test
	public void coachPagesLiveInsideTheirPager() {
		String[] urls = new String[3];
		for (int i = 0; i < 3; i++) urls[i] = HttpRequest.getCoachLists(RuntimeEnvironment.getApplication(), i, "2");
		ActivityController<CoachPageActivity> page = Robolectric.buildActivity(CoachPageActivity.class,
				new Intent().putExtra("title", "教练").putExtra("urllist", urls)).setup();
		page.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, ((TabLayout) page.get().findViewById(R.id.tab_information_layout)).getTabCount());
		assertEquals(1, page.get().getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void notePagesAlternateAndReplySendsALetter() {
		logIn();
		IdeaWebViewActivity first = Robolectric.buildActivity(IdeaWebViewActivity.class, new Intent().setData(Uri.parse(DETAIL + "1"))).setup().get();
		assertEquals(IdeaWebView2Activity.class.getName(), follow(first, DETAIL.replace("ideaDetail", "ideaAttention")).getComponent().getClassName());
		Intent others = follow(first, DETAIL.replace("ideaDetail", "ideaOthers") + "1&experienceVo.otherUserId=u1002&userName=x");
		assertEquals(IdeaWebView3Activity.class.getName(), others.getComponent().getClassName());
		Intent detail = follow(Robolectric.buildActivity(IdeaWebView3Activity.class, others).setup().get(), DETAIL + "1");
		assertEquals(IdeaWebView4Activity.class.getName(), detail.getComponent().getClassName());

		IdeaWebView4Activity fourth = Robolectric.buildActivity(IdeaWebView4Activity.class, detail).setup().get();
		follow(fourth, DETAIL.replace("ideaDetail", "ideaReply") + "1&receiveUserId=u1002");
		String reply = "ok" + System.nanoTime();
		((EditText) fourth.findViewById(R.id.chat_content)).setText(reply);
		fourth.findViewById(R.id.post_button).performClick();
		waitFor(() -> CoachChatJobsTest.find("letters", "content", reply) != null);
		assertEquals("u1002", CoachChatJobsTest.find("letters", "content", reply).getString("receiveUserId"));
	}

	/** Follows a link of the page the activity shows; returns the screen it opened. */
	private static Intent follow(Activity activity, String url) {
		WebView view = webView(activity.getWindow().getDecorView());
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
		return nextStarted();
	}
}
