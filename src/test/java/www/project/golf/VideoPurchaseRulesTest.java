/*
 * Robolectric tests of the limits around video purchases. They cover the 16-character code check,
 * package orders that stay unpaid and refuse logged-out users, login redirects for collect and
 * comment, collect toggling, and news paging past the first ten rows. Each test compares
 * SERVER.db, dialogs or toasts before and after an action, using the lookup and text helpers of
 * VideoPurchaseJobsTest.
 */
package www.project.golf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import www.project.golf.model.MessageEntity;
import www.project.golf.ui.EnterVideoCodeActivity;
import www.project.golf.ui.InformationActivity;
import www.project.golf.ui.LiveDetailActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.VideoCollectActivity;
import www.project.golf.ui.VideoOrderActivity;
import www.project.golf.ui.WebViewActivity;
import www.project.golf.util.HttpRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.project.golf.VideoPurchaseJobsTest.tap;
import static www.project.golf.VideoPurchaseJobsTest.collect;
import static www.project.golf.VideoPurchaseJobsTest.comment;
import static www.project.golf.VideoPurchaseJobsTest.lastOrder;
import static www.project.golf.VideoPurchaseJobsTest.text;

/** The rules that video codes and purchases rest on: code length, unpaid purchases, logged-out gates, collect on/off, paging. */
@RunWith(RobolectricTestRunner.class)
public class VideoPurchaseRulesTest extends AppTest {

	@Test
	public void videoCodeMustHave16CharactersAndNoCodeIsValid() {
		login();
		Activity a = open(EnterVideoCodeActivity.class, new Intent().putExtra("videoId", "4"));
		EditText input = (EditText) a.findViewById(R.id.video_code_input_EditText);
		// The latest dialog before any tap, so a new dialog can be told from an older one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// 15 characters are refused with a toast, and even after idle no new dialog appears.
		input.setText("ABCDEFGHIJKLMNO");
		a.findViewById(R.id.video_code_ok_button_).performClick();
		assertEquals("请输入有效的视频码", ShadowToast.getTextOfLatestToast());
		idle();
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());

		// 16 characters pass the length check and get an invalid-code dialog back.
		input.setText("ABCDEFGHIJKLMNOP");
		a.findViewById(R.id.video_code_ok_button_).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(confirm).getMessage().toString().contains("视频码无效"));
		// Confirming shows a toast. The screen stays open and starts nothing, so next() gives
		// null.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "视频码无效".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		assertNull(next());
	}

	@Test
	public void packagePurchaseStaysUnpaidAndNeedsLogin() {
		Activity out = open(VideoOrderActivity.class, new Intent());
		ListView packages = (ListView) out.findViewById(R.id.lv_order);
		// The package list loads even while logged out.
		waitFor(() -> texts(packages).contains("月度视频套餐|￥30|50元"));
		int orders = SERVER.db.getJSONArray("orders").size();
		// Paying while logged out gives a toast and stores no order.
		packages.getChildAt(0).findViewById(R.id.tv_pay).performClick();
		waitFor(() -> "用户未登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(orders, SERVER.db.getJSONArray("orders").size());

		login();
		installWeChat();
		Activity in = open(VideoOrderActivity.class, new Intent());
		ListView list = (ListView) in.findViewById(R.id.lv_order);
		// Two packages are expected.
		waitFor(() -> list.getChildCount() == 2);
		int sent = WXAPIFactory.SENT.size();
		list.getChildAt(1).findViewById(R.id.tv_pay).performClick();
		// The activity finishes right after the tap, before the pay request is seen.
		assertTrue(in.isFinishing());
		waitFor(() -> WXAPIFactory.SENT.size() > sent);
		JSONObject order = lastOrder("package");
		assertEquals("年度视频套餐", order.getString("title"));
		// The amount is stored as the string "298".
		assertEquals("298", order.getString("amount"));
		assertEquals("unpaid", order.getString("status"));
	}

	@Test
	public void loggedOutCollectListAndCommentLeadToLogin() {
		Activity live = open(LiveDetailActivity.class, new Intent().putExtra("videoName", "果岭推杆技巧")
				.putExtra("url", media(HttpRequest.BASE_URL + "/media/v4.mp4", 5000)).putExtra("videoId", "4"));
		assertTrue(answerDialog(true));
		waitFor(() -> text(live, "收藏") != null);
		tap(live, "收藏");
		// nextStarted gives the class name of the next started intent, or null.
		assertEquals(UserLoginActivity.class.getName(), nextStarted());
		// No collect row was written for video 4.
		assertNull(collect("u1001", "4"));

		Activity list = open(VideoCollectActivity.class, new Intent());
		// Logged out, the collect list shows its empty view.
		waitFor(() -> list.findViewById(R.id.ll_video_collect_empty).getVisibility() == View.VISIBLE);

		// The type, contentId and catId extras let the comment box post on news 502.
		Activity web = open(WebViewActivity.class, new Intent().setData(android.net.Uri.parse(HttpRequest.GAOQIUZIXUN_DETAIL_URL + "502"))
				.putExtra("type", "informationInfo").putExtra("contentId", "502").putExtra("catId", "257"));
		type(web, R.id.chat_content, "登录后再评");
		web.findViewById(R.id.post_button).performClick();
		assertEquals(UserLoginActivity.class.getName(), nextStarted());
		// No comment row was written.
		assertNull(comment("news", "502", "登录后再评"));
	}

	@Test
	public void collectTogglesOnAndOffAndTheListFollows() {
		login();
		// The list is opened before collecting and should show the new collect without being
		// reopened.
		Activity list = open(VideoCollectActivity.class, new Intent());
		ListView lv = (ListView) list.findViewById(R.id.lv_video_collect);
		Activity live = open(LiveDetailActivity.class, new Intent().putExtra("videoName", "高尔夫基本规则")
				.putExtra("url", media(HttpRequest.BASE_URL + "/media/v6.mp4", 5000)).putExtra("videoId", "6"));
		assertTrue(answerDialog(true));
		waitFor(() -> text(live, "收藏") != null);
		tap(live, "收藏");
		waitFor(() -> text(live, "已收藏") != null);
		assertNotNull(collect("u1001", "6"));
		waitFor(() -> texts(lv).contains("高尔夫基本规则"));
		// Tapping the collected state removes the row again.
		tap(live, "已收藏");
		waitFor(() -> text(live, "收藏") != null);
		assertNull(collect("u1001", "6"));
	}

	@Test
	public void newsListPagesThroughACategory() {
		// Eleven rows in catId 262, ids 96000 to 96010, titled with 0 to 10.
		for (int i = 0; i < 11; i++) {
			SERVER.db.getJSONArray("news").add(new JSONObject().fluentPut("contentId", 96000 + i).fluentPut("catId", 262)
					.fluentPut("title", "海岛游记" + i).fluentPut("desc", "游记").fluentPut("imageUrl", "").fluentPut("body", "游记"));
		}
		Activity info = open(InformationActivity.class, new Intent());
		ViewPager pager = find(info.getWindow().getDecorView(), ViewPager.class);
		// Four category pages.
		waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
		// The fourth page is the one the added rows are expected in.
		pager.setCurrentItem(3);
		waitFor(() -> texts(pager).contains("海南球场之旅"));
		// Finds the pager child that holds that page by one of its titles.
		int page = 0;
		while (!texts(pager.getChildAt(page)).contains("海南球场之旅")) page++;
		ListView lv = (ListView) pager.getChildAt(page).findViewById(R.id.lv_message);
		// The first load holds 10 rows.
		assertEquals(10, lv.getAdapter().getCount());
		lv.setSelection(9);
		// Selecting index 9 loads the next page. A count of 12 means the category ends there, and
		// index 11 is the last added row, 海岛游记10.
		waitFor(() -> lv.getAdapter().getCount() == 12);
		assertEquals("海岛游记10", ((MessageEntity) lv.getAdapter().getItem(11)).getTitle());
	}

	private static String nextStarted() {
		// null when nothing was started.
		Intent next = next();
		return next == null ? null : next.getComponent().getClassName();
	}
}
