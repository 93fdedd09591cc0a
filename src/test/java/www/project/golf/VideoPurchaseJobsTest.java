package www.project.golf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import is.xyz.mpv.MpvActivity;
import www.project.golf.application.GolfApplication;
import www.project.golf.libsdl.VideoActivity;
import www.project.golf.ui.EnterVideoCodeActivity;
import www.project.golf.ui.InformationActivity;
import www.project.golf.ui.LiveDetailActivity;
import www.project.golf.ui.PulltoRefreshWebViewActivity;
import www.project.golf.ui.SimplePlayerActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.VideoCollectActivity;
import www.project.golf.ui.WebViewActivity;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.HuanxinLoginUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22-25: video codes and packages, collect and share, golf news, the other players. */
@RunWith(RobolectricTestRunner.class)
public class VideoPurchaseJobsTest extends AppTest {

	@Before
	public void logOut() {
		HuanxinLoginUtil.logOut(RuntimeEnvironment.getApplication());
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	@Test
	public void job22_buyVideoCodeSendsWechatPayAndStaysUnpaid() {
		login();
		installWechat();
		Activity code = start(EnterVideoCodeActivity.class, new Intent().putExtra("videoId", "3"));
		code.findViewById(R.id.get_video_code_button_).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PulltoRefreshWebViewActivity.class.getName(), next.getComponent().getClassName());
		Activity page = start(PulltoRefreshWebViewActivity.class, next);
		int sent = WXAPIFactory.SENT.size();
		WebView web = find(page.getWindow().getDecorView(), WebView.class);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				HttpRequest.BASE_URL + "/video/video-code!buy.action?type=videoCodetoPay&videoId=3&codeTypeId=1");
		waitFor(() -> WXAPIFactory.SENT.size() > sent);
		JSONObject order = lastOrder("videoCode");
		assertEquals("3", order.getString("videoId"));
		assertEquals("unpaid", order.getString("status"));
		assertTrue(page.isFinishing());
		assertEquals(payment(order).getString("prepayid"), ((PayReq) WXAPIFactory.SENT.get(sent)).prepayId);
	}

	@Test
	public void job23_collectAVideoListItAndShareIt() {
		login();
		String media = media("/media/v5.mp4");
		MpvActivity player = start(MpvActivity.class, new Intent().putExtra("videoName", "沙坑救球").putExtra("url", media)
				.putExtra("videoId", "5").putExtra("isFree", "0").putExtra("content", "沙坑"));
		waitFor(() -> "收藏".equals(text(player, "收藏")));
		click(player, "收藏");
		waitFor(() -> "已收藏".equals(text(player, "已收藏")));
		assertNotNull(collect("u1001", "5"));

		Activity list = start(VideoCollectActivity.class, new Intent().putExtra("title", "视频收藏"));
		ListView lv = find(list.getWindow().getDecorView(), ListView.class);
		waitFor(() -> texts(lv).contains("沙坑救球"));
		int row = 0;
		while (!texts(lv.getChildAt(row)).contains("沙坑救球")) row++;
		lv.performItemClick(lv.getChildAt(row), row, row);
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MpvActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("5", play.getStringExtra("videoId"));
		assertEquals(media, play.getStringExtra("url"));

		click(player, "分享");
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		int shared = wechat.getShares().size();
		popup.getContentView().findViewById(R.id.share_weiXin).performClick();
		assertEquals(HttpRequest.BASE_URL + "/video/video!shareDetail.action?videoId=5", wechat.getShares().get(shared).get("url"));
	}

	@Test
	public void job24_readNewsAndComment() {
		login();
		Activity info = start(InformationActivity.class, new Intent().putExtra("title", "高球资讯"));
		ViewPager pager = find(info.getWindow().getDecorView(), ViewPager.class);
		waitFor(() -> pager.getAdapter() != null && texts(info.getWindow().getDecorView()).contains("公开赛北京站落幕"));
		assertTrue(texts(info.getWindow().getDecorView()).contains("赛事|装备|球星|旅游"));
		ListView lv = find(pager, ListView.class);
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HttpRequest.GAOQIUZIXUN_DETAIL_URL + "501", detail.getDataString());

		Activity web = start(WebViewActivity.class, detail);
		String words = "好球 " + System.nanoTime();
		View page = web.getWindow().getDecorView();
		((EditText) page.findViewById(R.id.chat_content)).setText(words);
		page.findViewById(R.id.post_button).performClick();
		waitFor(() -> comment("news", "501", words) != null);
		assertEquals("u1001", comment("news", "501", words).getString("userId"));
		page.findViewById(R.id.tv_comment).performClick();
		waitFor(() -> ((WebViewActivity) web).getHasShowComment());
		WebView list = find(web.getWindow().getDecorView(), WebView.class);
		assertEquals(HttpRequest.GAOQIUZIXUN_DETAIL_PINGLUN_URL + "501", shadowOf(list).getLastLoadedUrl());
	}

	@Test
	public void job25_otherPlayersPlayTheirVideo() {
		login();
		String media = media("/media/v2.mp4");
		LiveDetailActivity live = start(LiveDetailActivity.class, new Intent().putExtra("videoName", "站姿与瞄球")
				.putExtra("url", media).putExtra("videoId", "2"));
		confirmNotWifi();
		waitFor(() -> texts(live.getWindow().getDecorView()).contains("00:05|"));
		waitFor(() -> text(live, "收藏") != null);
		click(live, "收藏");
		waitFor(() -> text(live, "已收藏") != null);
		assertNotNull(collect("u1001", "2"));

		Activity simple = start(SimplePlayerActivity.class, new Intent().putExtra("title", "站姿与瞄球").putExtra("url", media));
		waitFor(() -> texts(simple.getWindow().getDecorView()).contains("站姿与瞄球|分享|收藏|00:00|00:05|"));

		Activity sdl = start(VideoActivity.class, new Intent().putExtra("videoName", "站姿与瞄球").putExtra("url", media).putExtra("videoId", "2"));
		confirmNotWifi();
		waitFor(() -> texts(sdl.getWindow().getDecorView()).contains("站姿与瞄球|分享|收藏|00:00|00:05|"));
	}

	// ---- helpers ----

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/** Logs in through the app's own login screen. */
	static void login() {
		Activity login = start(UserLoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.input_username)).setText("13800000001");
		((EditText) login.findViewById(R.id.et_login_input_password)).setText("golf1234");
		login.findViewById(R.id.btn_Userlogin).performClick();
		waitFor(() -> GolfApplication.getsInstance().getActiveAccount() != null);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** Confirms the dialog a player shows on a connection that is not Wi-Fi. */
	static void confirmNotWifi() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	static void installWechat() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** A media url of the server, known to the MediaPlayer shadow (5 s long). */
	static String media(String path) {
		String url = HttpRequest.BASE_URL + path;
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
		return url;
	}

	static JSONObject lastOrder(String kind) {
		JSONObject last = null;
		for (Object o : SERVER.db.getJSONArray("orders")) {
			if (kind.equals(((JSONObject) o).getString("kind"))) last = (JSONObject) o;
		}
		return last;
	}

	static JSONObject payment(JSONObject order) {
		for (Object o : SERVER.db.getJSONArray("payments")) {
			if (order.getString("orderInfoId").equals(((JSONObject) o).getString("orderInfoId"))) return (JSONObject) o;
		}
		return null;
	}

	static JSONObject collect(String userId, String videoId) {
		for (Object o : SERVER.db.getJSONArray("videoCollects")) {
			JSONObject c = (JSONObject) o;
			if (userId.equals(c.getString("userId")) && videoId.equals(c.getString("videoId"))) return c;
		}
		return null;
	}

	static JSONObject comment(String kind, String target, String content) {
		for (Object o : SERVER.db.getJSONArray("comments")) {
			JSONObject c = (JSONObject) o;
			if (kind.equals(c.getString("kind")) && target.equals(c.getString("targetId")) && content.equals(c.getString("content"))) return c;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) return (T) root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	static TextView textView(View root, String text) {
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = textView(((ViewGroup) root).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	static String text(Activity activity, String text) {
		TextView tv = textView(activity.getWindow().getDecorView(), text);
		return tv == null ? null : tv.getText().toString();
	}

	static void click(Activity activity, String text) {
		textView(activity.getWindow().getDecorView(), text).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
