/*
 * Robolectric tests of the video screens, run against the fake server whose data sits in
 * SERVER.db. They cover blocking and buying a paid video, login prompts when logged out, paging of
 * the category grid, the mobile-data question, emoji in comments, replying from the comment page,
 * and variants of the category screens. Most tests log in, get a player intent from tapFirstVideo
 * with a category string, and open MpvActivity through play(). Rows a test adds to SERVER.db are
 * what the app then reads back from the server.
 */
package www.project.golf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import is.xyz.mpv.MPVLib;
import is.xyz.mpv.MpvActivity;
import www.project.golf.application.GolfApplication;
import www.project.golf.libsdl.ui.CustomMediaController;
import www.project.golf.ui.LiveDetailActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.VideoCatActivity;
import www.project.golf.ui.VideoNewCatActivity;
import www.project.golf.ui.ViewPagerActivity;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.HuanxinLoginUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.project.golf.VideoJobsTest.allViews;
import static www.project.golf.VideoJobsTest.footer;
import static www.project.golf.VideoJobsTest.names;
import static www.project.golf.VideoJobsTest.tapFirstVideo;
import static www.project.golf.VideoJobsTest.webView;

@RunWith(RobolectricTestRunner.class)
public class VideoRulesTest extends AppTest {
	/**
	 * Category groups are separated by ';' and hold 'id|name' entries; unlike the free strings
	 * below, this one starts with 83, whose first video the test expects to be paid.
	 */
	private static final String PAID_FIRST = "83|挥杆,84|推杆;81|握杆;85|沙坑;87|规则";

	/**
	 * The url is registered with media() before the player starts. The purchased case later
	 * expects the controller to show the length 300000 as 05:00, since 300000 ms is 5 minutes.
	 * answerDialog(true) then accepts the mobile-data question.
	 */
	private static MpvActivity play(Intent intent) {
		media(intent.getStringExtra("url"), 300000);
		MpvActivity a = Robolectric.buildActivity(MpvActivity.class, intent).setup().get();
		answerDialog(true);
		return a;
	}

	/**
	 * The shadowed ConnectivityManager reports a connected Wi-Fi network, so MpvActivity opens
	 * without the mobile-data dialog, as mobileDataAsksFirstAndCancelLeaves checks.
	 */
	private static void setWifi() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void paidVideoStaysBlockedUnlessBoughtAndNeedsLogin() {
		login();
		Intent paid = tapFirstVideo(PAID_FIRST);
		assertEquals("1", paid.getStringExtra("isFree"));
		MpvActivity a = play(paid);
		CustomMediaController controller = (CustomMediaController) a.findViewById(R.id.custom_controller);
		waitFor(() -> texts(controller).contains("该视频需购买后观看"));
		assertTrue(MPVLib.getPropertyBoolean("pause"));
		// pressing play is refused too; the code entries show
		for (View v : allViews(controller)) {
			// Every ImageView in the controller is clicked, so whichever one starts playback is
			// covered.
			if (v instanceof ImageView) v.performClick();
		}
		assertTrue(MPVLib.getPropertyBoolean("pause"));
		assertTrue(texts(controller).contains("使用视频码|购买视频码"));

		// bought (set by the test): the server lets it play
		String userId = GolfApplication.getsInstance().getActiveAccount().getUserId();
		// A paid order for video 3 by the logged-in user; the next play of the same intent must
		// find it on the server.
		JSONObject order = JSON.parseObject("{kind:'video',status:'paid',videoId:'3'}");
		order.put("userId", userId);
		SERVER.db.getJSONArray("orders").add(order);
		try {
			MpvActivity bought = play(paid);
			CustomMediaController c2 = (CustomMediaController) bought.findViewById(R.id.custom_controller);
			// Playback counts only when the 5-minute length is shown and pause is cleared.
			waitFor(() -> texts(c2).contains("05:00") && !MPVLib.getPropertyBoolean("pause"));
			assertFalse(texts(c2).contains("该视频需购买后观看"));
		} finally {
			// Removed in finally, so the logged-out part below runs without the purchase even if
			// an assertion fails.
			SERVER.db.getJSONArray("orders").remove(order);
		}

		// logged out (the session ended): the check sends to login and closes the player
		HuanxinLoginUtil.logOut(app());
		GolfApplication.getsInstance().setJessionId("");
		MpvActivity out = play(paid);
		waitFor(out::isFinishing);
		next(UserLoginActivity.class);
	}

	@Test
	public void loggedOutCommentAndCoachChatAskForLogin() {
		login();
		Intent free = tapFirstVideo("81|握杆;83|挥杆;85|沙坑;87|规则");
		// The video is picked while logged in; only the chat session is ended before the player
		// opens.
		HuanxinLoginUtil.logOut(app());
		MpvActivity a = play(free);
		((EditText) footer(a, R.id.chat_content)).setText("评论");
		footer(a, R.id.post_button).performClick();
		next(UserLoginActivity.class);
		TextView coach = (TextView) a.findViewById(R.id.tv_Coach1);
		// Waits for the coach name to be filled in before it is clicked.
		waitFor(() -> coach.getText().length() > 0);
		// Consumes any activity start still pending, so the null below reflects only the coach
		// click.
		next();
		coach.performClick();
		assertNull(next());
		assertEquals(a.getString(R.string.please_login_text), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gridPagesTenAtATimeUntilNoMoreData() {
		JSONArray videos = SERVER.db.getJSONArray("videos");
		// Twelve videos in category 95, with ids 9501 to 9512. With pages of ten, the first load
		// shows 10 and the second the remaining 2.
		for (int i = 1; i <= 12; i++) {
			videos.add(JSON.parseObject("{id:" + (9500 + i) + ",videoName:'分页" + i + "',catId:'95',coach:'',thumb:'',videoUrl:'{base}/media/p.mp4',summary:'',content:'',isFree:'0',price:'0'}"));
		}
		Intent start = new Intent(app(), VideoNewCatActivity.class).putExtra("secondCats", "入门;进阶;技巧;规则")
				.putExtra("thirdCats", "95|分页;83|挥杆;85|沙坑;87|规则");
		VideoNewCatActivity a = Robolectric.buildActivity(VideoNewCatActivity.class, start).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.ptr_gv_video);
		// names() ends with '|', which split drops, so the length is the number of names.
		waitFor(() -> names(grid).split("\\|").length == 10);
		// scrolled to the end: the second page (2 videos) is the last
		grid.setSelection(9);
		waitFor(() -> names(grid).split("\\|").length == 12);
		grid.setSelection(11);
		idle();
		assertEquals(12, names(grid).split("\\|").length);
		assertTrue(names(grid).endsWith("分页11|分页12|"));
	}

	@Test
	public void mobileDataAsksFirstAndCancelLeaves() {
		login();
		Intent free = tapFirstVideo("81|握杆;83|挥杆;85|沙坑;87|规则");
		// Unlike play(), the mobile-data dialog is left open so it can be checked and then
		// declined.
		media(free.getStringExtra("url"), 300000);
		MpvActivity a = Robolectric.buildActivity(MpvActivity.class, free).setup().get();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertNull(a.getLiveFragment());
		answerDialog(false);
		assertTrue(a.isFinishing());
		// on Wi-Fi the player opens its tabs at once
		setWifi();
		// Clears the recorded dialog, so the null below means the Wi-Fi run showed none.
		ShadowDialog.reset();
		MpvActivity wifi = Robolectric.buildActivity(MpvActivity.class, free).setup().get();
		assertNull(ShadowDialog.getLatestDialog());
		assertNotNull(wifi.getLiveFragment());
	}

	@Test
	public void typedEmojiTenToFifteenKeepTheirPictures() throws Exception {
		login();
		setWifi();
		MpvActivity a = play(tapFirstVideo("81|握杆;83|挥杆;85|沙坑;87|规则"));
		// nanoTime makes the text unique, so row() finds this post and not an older one.
		String text = "表情" + System.nanoTime();
		StringBuilder typed = new StringBuilder(text), sent = new StringBuilder(text);
		for (int i = 10; i <= 15; i++) {
			// For i = 10 the typed character is U+1F60A and the expected text gets 'f010'; at i =
			// 15 they are U+1F60F and 'f015'.
			typed.appendCodePoint(0x1F600 + i);
			sent.append("f0").append(i);
			// Opening the asset throws if any of f010.png to f015.png is missing, which fails the
			// test before anything is posted.
			app().getAssets().open("emoticons/f0" + i + ".png").close();
		}
		((EditText) footer(a, R.id.chat_content)).setText(typed);
		footer(a, R.id.post_button).performClick();
		waitFor(() -> row("comments", "content", sent.toString()) != null);
	}

	@Test
	public void replyLinkInTheOtherVideoScreenSetsItsReply() throws Exception {
		login();
		setWifi();
		// A comment by 小李 on video 2, with a nanoTime id so the reply link below points only at
		// it.
		JSONObject c = JSON.parseObject("{id:'" + System.nanoTime() + "',kind:'video',targetId:'2',userId:'u1002',nickName:'小李',content:'好',replyTo:''}");
		SERVER.db.getJSONArray("comments").add(c);
		Intent start = new Intent(app(), LiveDetailActivity.class).putExtra("videoName", "站姿与瞄球")
				.putExtra("url", HttpRequest.BASE_URL + "/media/v2.mp4").putExtra("videoId", "2");
		LiveDetailActivity a = Robolectric.buildActivity(LiveDetailActivity.class, start).setup().get();
		idle();
		String comments = HttpRequest.getVideoComment("2");
		WebView page = webView(a, comments);
		// Calls the page's WebViewClient with that comment's reply link, as a tap in the page
		// would.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link(comments, "queryBean.commentId=" + c.getString("id")));
		View root = a.getLiveFragment().getView(), tabs = root.findViewById(R.id.viewpager);
		String hints = "";
		for (View v : allViews(root)) {
			// Only chat_content fields outside the ViewPager count; the assert then allows one
			// such field, holding the reply hint.
			if (v.getId() == R.id.chat_content && !allViews(tabs).contains(v)) hints += ((EditText) v).getHint();
		}
		assertEquals("回复小李", hints);
	}

	@Test
	public void categoryVariantsOpenWithoutCrashing() {
		// thirdCats of two groups under four tabs: the first category still loads
		Intent two = new Intent(app(), VideoNewCatActivity.class).putExtra("secondCats", "入门;进阶;技巧;规则")
				.putExtra("thirdCats", "81|握杆;83|挥杆");
		// Only two groups are given for four second-level tabs; the screen must still open and
		// show category 81's single video.
		GridView grid = (GridView) Robolectric.buildActivity(VideoNewCatActivity.class, two).setup().get().findViewById(R.id.ptr_gv_video);
		waitFor(() -> names(grid).equals("正确的握杆方法|"));
		// the url variant shows the page
		Intent url = new Intent(app(), VideoNewCatActivity.class).putExtra("url", HttpRequest.VIDEO_TEACH_URL + "83");
		webView(Robolectric.buildActivity(VideoNewCatActivity.class, url).setup().get(), HttpRequest.VIDEO_TEACH_URL + "83");
		// The same url intent is reused for VideoCatActivity, which must show the same page.
		url.setClass(app(), VideoCatActivity.class);
		webView(Robolectric.buildActivity(VideoCatActivity.class, url).setup().get(), HttpRequest.VIDEO_TEACH_URL + "83");
		// tabbed pages
		Intent tabs = new Intent(app(), ViewPagerActivity.class).putExtra("tabs", new String[] {"挥杆", "推杆"})
				.putExtra("urls", new String[] {HttpRequest.VIDEO_TEACH_URL + "83", HttpRequest.VIDEO_TEACH_URL + "84"});
		ViewPagerActivity vp = Robolectric.buildActivity(ViewPagerActivity.class, tabs).setup().get();
		idle();
		String titles = "";
		for (View v : allViews(vp.getWindow().getDecorView())) {
			// Reads the first two page titles of each ViewPager in the window; the assert allows
			// one pager only, since a second would append more text.
			if (v instanceof ViewPager) titles += ((ViewPager) v).getAdapter().getPageTitle(0) + "|" + ((ViewPager) v).getAdapter().getPageTitle(1);
		}
		assertEquals("挥杆|推杆", titles);
		webView(vp, HttpRequest.VIDEO_TEACH_URL + "83");
	}
}
