/*
 * Robolectric tests of the paid and social sides of video. They cover buying a video code through
 * WeChat Pay, collecting, listing and sharing a video, reading and commenting on golf news, and
 * playback in LiveDetailActivity, SimplePlayerActivity and VideoActivity. Effects are read back
 * from SERVER.db arrays by linear-scan helpers that return the matching row or null.
 * WXAPIFactory.SENT and the shares ShareSDK records give the rest. text and tap find a view by its
 * text in an activity's window and are imported by VideoPurchaseRulesTest.
 */
package www.project.golf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import is.xyz.mpv.MpvActivity;
import www.project.golf.libsdl.VideoActivity;
import www.project.golf.ui.EnterVideoCodeActivity;
import www.project.golf.ui.InformationActivity;
import www.project.golf.ui.LiveDetailActivity;
import www.project.golf.ui.PulltoRefreshWebViewActivity;
import www.project.golf.ui.SimplePlayerActivity;
import www.project.golf.ui.VideoCollectActivity;
import www.project.golf.ui.WebViewActivity;
import www.project.golf.util.HttpRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video codes and packages, collect and share, golf news, the other players. */
@RunWith(RobolectricTestRunner.class)
public class VideoPurchaseJobsTest extends AppTest {

	@Test
	public void buyVideoCodeSendsWechatPayAndStaysUnpaid() {
		login();
		installWeChat();
		Activity code = open(EnterVideoCodeActivity.class, new Intent().putExtra("videoId", "3"));
		// The get-code button opens a web page rather than paying directly.
		code.findViewById(R.id.get_video_code_button_).performClick();
		Intent next = next();
		assertEquals(PulltoRefreshWebViewActivity.class.getName(), next.getComponent().getClassName());
		Activity page = open(PulltoRefreshWebViewActivity.class, next);
		// The size before the link is the index at which this test's request lands in SENT.
		int sent = WXAPIFactory.SENT.size();
		WebView web = find(page.getWindow().getDecorView(), WebView.class);
		// The buy link names video 3 and code type 1. Handling it is expected to store an order
		// and send a PayReq.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				HttpRequest.BASE_URL + "/video/video-code!buy.action?type=videoCodetoPay&videoId=3&codeTypeId=1");
		waitFor(() -> WXAPIFactory.SENT.size() > sent);
		JSONObject order = lastOrder("videoCode");
		assertEquals("3", order.getString("videoId"));
		// Sending the pay request leaves the order unpaid, and the page closes.
		assertEquals("unpaid", order.getString("status"));
		assertTrue(page.isFinishing());
		// The PayReq's prepayId matches the payment row tied to the order by orderInfoId.
		assertEquals(payment(order).getString("prepayid"), ((PayReq) WXAPIFactory.SENT.get(sent)).prepayId);
	}

	@Test
	public void collectAVideoListItAndShareIt() {
		login();
		String media = media(HttpRequest.BASE_URL + "/media/v5.mp4", 5000);
		MpvActivity player = open(MpvActivity.class, new Intent().putExtra("videoName", "沙坑救球").putExtra("url", media)
				.putExtra("videoId", "5").putExtra("isFree", "0").putExtra("content", "沙坑"));
		// Waits until the collect control shows its uncollected text. After the tap it turns to
		// the collected text, and a videoCollects row exists for u1001.
		waitFor(() -> "收藏".equals(text(player, "收藏")));
		tap(player, "收藏");
		waitFor(() -> "已收藏".equals(text(player, "已收藏")));
		assertNotNull(collect("u1001", "5"));

		Activity list = open(VideoCollectActivity.class, new Intent().putExtra("title", "视频收藏"));
		ListView lv = find(list.getWindow().getDecorView(), ListView.class);
		waitFor(() -> texts(lv).contains("沙坑救球"));
		// The row is searched for by text, because the list may hold other collects. The loop
		// expects it among the laid-out children.
		int row = 0;
		while (!texts(lv.getChildAt(row)).contains("沙坑救球")) row++;
		// Position and id are both the row index.
		lv.performItemClick(lv.getChildAt(row), row, row);
		Intent play = next();
		assertEquals(MpvActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("5", play.getStringExtra("videoId"));
		// The list item reopens the player with the stored media URL.
		assertEquals(media, play.getStringExtra("url"));

		// The first player is still alive, so its share control can be tapped after the list
		// check.
		tap(player, "分享");
		// The latest pop-up window of the application is taken as the share panel.
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		// The number of shares before the tap is the index of the new one.
		int shared = wechat.getShares().size();
		popup.getContentView().findViewById(R.id.share_weiXin).performClick();
		// The shared url is the video's detail page, not its media file.
		assertEquals(HttpRequest.BASE_URL + "/video/video!shareDetail.action?videoId=5", wechat.getShares().get(shared).get("url"));

		// twelve collected: scrolled to its end, the list loads the last two
		String phone = newUser();
		// Ids 9601 to 9612, each collected by the new user, whose id is "u" followed by the phone.
		for (int i = 1; i <= 12; i++) {
			SERVER.db.getJSONArray("videos").add(new JSONObject().fluentPut("id", 9600 + i).fluentPut("videoName", "收藏" + i)
					.fluentPut("catId", "96").fluentPut("videoUrl", "{base}/media/c.mp4").fluentPut("isFree", "0"));
			SERVER.db.getJSONArray("videoCollects").add(new JSONObject().fluentPut("userId", "u" + phone).fluentPut("videoId", String.valueOf(9600 + i)));
		}
		login(phone, "golf1234");
		ListView mine = find(open(VideoCollectActivity.class, new Intent()).getWindow().getDecorView(), ListView.class);
		// The first load holds 10 of the 12.
		waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 10);
		// Selecting index 9, the last loaded row, reaches the end and loads the other 2, making
		// 12.
		mine.setSelection(9);
		waitFor(() -> mine.getAdapter().getCount() == 12);
	}

	@Test
	public void readNewsAndComment() {
		login();
		Activity info = open(InformationActivity.class, new Intent().putExtra("title", "高球资讯"));
		ViewPager pager = find(info.getWindow().getDecorView(), ViewPager.class);
		// Waits for the pager adapter and for a news title to show.
		waitFor(() -> pager.getAdapter() != null && texts(info.getWindow().getDecorView()).contains("公开赛北京站落幕"));
		// texts joins view texts with '|', so this checks the four category tabs in order.
		assertTrue(texts(info.getWindow().getDecorView()).contains("赛事|装备|球星|旅游"));
		ListView lv = find(pager, ListView.class);
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Intent detail = next();
		// The detail intent's data is the detail URL followed by content id 501.
		assertEquals(HttpRequest.GAOQIUZIXUN_DETAIL_URL + "501", detail.getDataString());

		WebViewActivity web = open(WebViewActivity.class, detail);
		// nanoTime keeps the comment text unique for the lookup.
		String words = "好球 " + System.nanoTime();
		View page = web.getWindow().getDecorView();
		((EditText) page.findViewById(R.id.chat_content)).setText(words);
		page.findViewById(R.id.post_button).performClick();
		waitFor(() -> comment("news", "501", words) != null);
		// The comment is stored under the logged-in user.
		assertEquals("u1001", comment("news", "501", words).getString("userId"));
		page.findViewById(R.id.tv_comment).performClick();
		// getHasShowComment turns true once the comment list is shown. The WebView's last load is
		// then the comment URL for 501.
		waitFor(() -> web.getHasShowComment());
		WebView list = find(web.getWindow().getDecorView(), WebView.class);
		assertEquals(HttpRequest.GAOQIUZIXUN_DETAIL_PINGLUN_URL + "501", shadowOf(list).getLastLoadedUrl());
	}

	@Test
	public void otherPlayersPlayTheirVideo() {
		login();
		String media = media(HttpRequest.BASE_URL + "/media/v2.mp4", 5000);
		ActivityController<LiveDetailActivity> c = Robolectric.buildActivity(LiveDetailActivity.class, new Intent(app(), LiveDetailActivity.class)
				.putExtra("videoName", "站姿与瞄球").putExtra("url", media).putExtra("videoId", "2")).setup();
		LiveDetailActivity live = c.get();
		// answerDialog reports whether there was a dialog to answer, and the player is expected to
		// show one.
		assertTrue(answerDialog(true));
		// A 5000 ms duration shows as 00:05.
		waitFor(() -> texts(live.getWindow().getDecorView()).contains("00:05|"));
		// turned to landscape: the player shows no debug toast to users
		Configuration land = new Configuration(live.getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Reset so that only toasts from the rotation are counted.
		ShadowToast.reset();
		// configurationChange delivers the landscape configuration to the running activity.
		c.configurationChange(land);
		assertEquals(0, ShadowToast.shownToastCount());

		Activity simple = open(SimplePlayerActivity.class, new Intent().putExtra("title", "站姿与瞄球").putExtra("url", media));
		// The bar's texts in order: title, share, collect, position, duration.
		waitFor(() -> texts(simple.getWindow().getDecorView()).contains("站姿与瞄球|分享|收藏|00:00|00:05|"));
		// its 分享 and 收藏 serve only LiveDetailActivity: here they do nothing
		tap(simple, "分享");
		tap(simple, "收藏");

		Activity sdl = open(VideoActivity.class, new Intent().putExtra("videoName", "站姿与瞄球").putExtra("url", media).putExtra("videoId", "2"));
		assertTrue(answerDialog(true));
		waitFor(() -> texts(sdl.getWindow().getDecorView()).contains("站姿与瞄球|分享|收藏|00:00|00:05|"));
		// the position goes on with playback
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitFor(() -> texts(sdl.getWindow().getDecorView()).contains("|00:02|00:05|"));
	}

	// ---- helpers ----

	static JSONObject lastOrder(String kind) {
		// Keeps overwriting, so the result is the last matching order in array order, or null if
		// none matches.
		JSONObject last = null;
		for (Object o : SERVER.db.getJSONArray("orders")) {
			if (kind.equals(((JSONObject) o).getString("kind"))) last = (JSONObject) o;
		}
		return last;
	}

	static JSONObject payment(JSONObject order) {
		for (Object o : SERVER.db.getJSONArray("payments")) {
			// Returns the first payment with the same orderInfoId, or null.
			if (order.getString("orderInfoId").equals(((JSONObject) o).getString("orderInfoId"))) return (JSONObject) o;
		}
		return null;
	}

	static JSONObject collect(String userId, String videoId) {
		for (Object o : SERVER.db.getJSONArray("videoCollects")) {
			JSONObject c = (JSONObject) o;
			// Both ids must match as strings.
			if (userId.equals(c.getString("userId")) && videoId.equals(c.getString("videoId"))) return c;
		}
		return null;
	}

	static JSONObject comment(String kind, String target, String content) {
		for (Object o : SERVER.db.getJSONArray("comments")) {
			JSONObject c = (JSONObject) o;
			// Kind, target id and content must all match exactly.
			if (kind.equals(c.getString("kind")) && target.equals(c.getString("targetId")) && content.equals(c.getString("content"))) return c;
		}
		return null;
	}

	static String text(Activity activity, String text) {
		View tv = withText(activity.getWindow().getDecorView(), text);
		// null when no view carries that text. Callers compare the result to read which state a
		// toggle is in.
		return tv == null ? null : ((TextView) tv).getText().toString();
	}

	static void tap(Activity activity, String text) {
		// Only the activity's own window is searched.
		click(withText(activity.getWindow().getDecorView(), text));
	}
}
