/*
 * Robolectric tests of the my tab and the screens reached from it: card choice, order and
 * collection links, and profile editing through popups and a camera result. Also covered are a
 * private letter to a meet's organiser, bank login with card binding, and settings for push, quiet
 * hours, about, feedback and the customer call. Tests click, take the started intent with next,
 * open that screen with open(Class), then check the UI and either the server's user rows or local
 * preferences. pushOn turns push on before each test, so settingsAndAbout can see its switch turn
 * push off.
 */
package www.project.golf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.umeng.fb.FeedbackAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import www.project.golf.Service.CenterService;
import www.project.golf.auth.UserService;
import www.project.golf.dao.Exclusive;
import www.project.golf.ui.About21GolfActivity;
import www.project.golf.ui.BankCardActivity;
import www.project.golf.ui.BankLoginActivity;
import www.project.golf.ui.FeedbackActivity;
import www.project.golf.ui.MainActivity;
import www.project.golf.ui.MyConfigActivity;
import www.project.golf.ui.PrivateLetterActivity;
import www.project.golf.ui.SettingActivity;
import www.project.golf.ui.UserPersonalActivity;
import www.project.golf.ui.UserPersonalEditActivity;
import www.project.golf.ui.VideoCatActivity;
import www.project.golf.ui.VideoCollectActivity;
import www.project.golf.ui.ViewPagerActivity;
import www.project.golf.ui.WebViewActivity;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.SharedPreferencesHelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPageJobsTest extends AppTest {

	@Before
	public void pushOn() {
		PushManager.getInstance().turnOnPush(null);
	}

	/** Opens the screen the last click started, with its intent. */
	static <T extends Activity> T open(Class<T> cls) {
		// The intent started for cls becomes the new activity's intent, so extras and data arrive
		// as the app sent them.
		return Robolectric.buildActivity(cls, next(cls)).setup().get();
	}

	/** Drags a wheel up by the given number of rows, as a finger would. */
	static void scroll(View wheel, int rows) {
		// A row counts as 40 dp, so at density 1.5 three rows are 180 px; a negative row count
		// drags the finger down instead of up.
		float dy = rows * 40 * wheel.getResources().getDisplayMetrics().density;
		// Down, move and up at 0, 10 and 20 ms, all at x=10, starting from y=500.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 500 - dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 500 - dy, 0));
	}

	@Test
	public void myPage() throws Exception {
		// Two cards, ids 11 and 21; the first becomes the title of the page.
		String phone = newUser(card("11", "招商银行白金卡"), card("21", "中信银行钻石卡"));
		login(phone, "golf1234");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("config");
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("config") != null);
		View page = main.getSupportFragmentManager().findFragmentByTag("config").getView();
		// The header starts with the nickname, then the current card.
		assertTrue(texts(page).startsWith("球友" + phone.substring(7) + "|招商银行白金卡|"));
		assertEquals(View.GONE, page.findViewById(R.id.ll_clickLogin).getVisibility());

		click(page.findViewById(R.id.sub_title));
		ListView cards = (ListView) popup().findViewById(R.id.lv_identity);
		// The popup's list gets its rows created so a row can be found by its text.
		shadowOf(cards).populateItems();
		click(shadowOf(cards).findItemContainingText("中信银行钻石卡").findViewById(R.id.ll_identity));
		SharedPreferencesHelper sph = sph();
		assertEquals("中信银行钻石卡", ((TextView) page.findViewById(R.id.sub_title)).getText().toString());
		assertEquals("中信银行钻石卡", sph.getValue("EXCLUSIVENAME"));
		// Choosing the second card stores its position 1 in EXCLUSIVEID and its id 21 in
		// EXCLUSIVEID_.
		assertEquals(1, sph.getIntValue("EXCLUSIVEID"));
		assertEquals("21", sph.getValue("EXCLUSIVEID_"));

		click(page.findViewById(R.id.ll_all_order_menu));
		Intent orders = next(ViewPagerActivity.class);
		assertArrayEquals(new String[] {"全部订单", "在线支付订单"}, orders.getStringArrayExtra("tabs"));
		// The order URLs carry the user id u followed by the phone.
		assertTrue(orders.getStringArrayExtra("urls")[0].endsWith("orderList.action?status=all&userId=u" + phone));
		// 待支付 lists the user's unpaid orders
		SERVER.db.getJSONArray("orders").add(new JSONObject().fluentPut("orderInfoId", phone).fluentPut("userId", "u" + phone)
				.fluentPut("title", "北京东方高尔夫球场").fluentPut("status", "unpaid"));
		click(page.findViewById(R.id.tv_my_item_daizhifu));
		Intent unpaid = next(ViewPagerActivity.class);
		assertEquals("待支付订单", unpaid.getStringArrayExtra("tabs")[0]);
		assertTrue(get(unpaid.getStringArrayExtra("urls")[0]).contains("北京东方高尔夫球场 unpaid"));
		click(page.findViewById(R.id.tv_my_item_yiwancheng));
		assertTrue(next(VideoCatActivity.class).getStringExtra("url").endsWith("status=finished&userId=u" + phone));
		ListView rows = (ListView) page.findViewById(R.id.lv_config);
		shadowOf(rows).clickFirstItemContainingText("球场收藏");
		assertTrue(next(WebViewActivity.class).getDataString().endsWith("getAboutcourt.action?x=1&userId=u" + phone));
		shadowOf(rows).clickFirstItemContainingText("视频收藏");
		next(VideoCollectActivity.class);
		shadowOf(rows).clickFirstItemContainingText("个人资料");
		next(UserPersonalActivity.class);
	}

	@Test
	public void profile() {
		String phone = newUser();
		login(phone, "golf1234");
		// External storage is reported mounted for the photo step below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MyConfigActivity my = Robolectric.buildActivity(MyConfigActivity.class).setup().get();
		shadowOf((ListView) my.findViewById(R.id.lv_config)).clickFirstItemContainingText("个人资料");
		ActivityController<UserPersonalActivity> personal = Robolectric.buildActivity(UserPersonalActivity.class, next(UserPersonalActivity.class)).setup();
		ListView rows = (ListView) personal.get().findViewById(R.id.lv_personal);

		// The rows are 0 head, 1 nickname, 2 gender, 3 birth date and 4 age group.
		shadowOf(rows).performItemClick(2);
		click(popup().findViewById(R.id.btn_man));
		waitFor(() -> "1".equals(user(phone).getString("gender")));
		waitFor(() -> texts(rows).contains("性别|男|"));

		shadowOf(rows).performItemClick(3);
		View dates = popup();
		// Dragging the year wheel down 10 rows picks the year ten years back, with month and day
		// left at today.
		scroll(dates.findViewById(R.id.pv_year), -10);
		click(dates.findViewById(R.id.btn_DateConfirm));
		Calendar today = Calendar.getInstance();
		// Month and day are not zero-padded in the stored date.
		String birth = (today.get(Calendar.YEAR) - 10) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH);
		waitFor(() -> birth.equals(user(phone).getString("dateBirth")));

		shadowOf(rows).performItemClick(4);
		View ages = popup();
		// One row up on the age wheel gives ageGroup 30, shown as 29-35.
		scroll(ages.findViewById(R.id.pv_age), 1);
		click(ages.findViewById(R.id.btn_ageConfirm));
		waitFor(() -> "30".equals(user(phone).getString("ageGroup")));
		waitFor(() -> texts(rows).contains("年龄段|29-35|"));

		shadowOf(rows).performItemClick(1);
		UserPersonalEditActivity edit = open(UserPersonalEditActivity.class);
		type(edit, R.id.input_name, "新昵称");
		click(edit.findViewById(R.id.btn_edit));
		// The edit screen closes once the save is done.
		waitFor(edit::isFinishing);
		assertEquals("新昵称", user(phone).getString("nickName"));
		// The intent the edit screen started goes back to the live personal screen, which then
		// shows the new nickname.
		personal.newIntent(next(UserPersonalActivity.class));
		assertTrue(texts(rows).contains("昵称|新昵称|"));
		// The locally stored account is updated too, not only the server row.
		assertEquals("新昵称", UserService.getInstance(edit).getActiveAccountInfo().getNickName());

		shadowOf(rows).performItemClick(0);
		click(popup().findViewById(R.id.btn_take_photo));
		Intent camera = next();
		// A real 40x40 JPEG is written to the camera's output path before the result is delivered,
		// as a camera app would write it.
		writeJpeg(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		shadowOf(personal.get()).receiveResult(camera, Activity.RESULT_OK, new Intent());
		// The upload fills headUrl, and the local account's head URL must end up equal to it.
		waitFor(() -> !user(phone).getString("headUrl").isEmpty());
		waitFor(() -> user(phone).getString("headUrl").equals(UserService.getInstance(edit).getActiveAccountInfo().getHeadUrl()));
	}

	@Test
	public void privateLetter() throws Exception {
		login();
		String content = "周六一起打球? " + System.nanoTime();
		// a meet's page links to its organiser
		String meet = HttpRequest.BASE_URL + "/invitation/invitation!detail.action?invitationId=1&userId=u1001";
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("title", "约球").setData(Uri.parse(meet))).setup().get();
		idle();
		WebView view = find(page.getWindow().getDecorView(), WebView.class);
		// The meetPrivate link opens the letter screen for the organiser 小李.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link(meet, "meetPrivate"));
		PrivateLetterActivity letter = open(PrivateLetterActivity.class);
		waitFor(() -> letter.findViewById(R.id.et_content) != null);
		assertTrue(texts(letter.findViewById(R.id.img_head).getRootView()).contains("私信|小李|"));
		type(letter, R.id.et_content, content);
		click(letter.findViewById(R.id.btn_send));
		waitFor(letter::isFinishing);
		// The last row of letters is the one just sent.
		JSONObject sent = (JSONObject) SERVER.db.getJSONArray("letters").get(SERVER.db.getJSONArray("letters").size() - 1);
		assertEquals(content, sent.getString("content"));
		// Sent from the logged-in u1001 to u1002, with msgType meet because it started from a meet
		// page.
		assertEquals("u1001", sent.getString("sendUserId"));
		assertEquals("u1002", sent.getString("receiveUserId"));
		assertEquals("meet", sent.getString("msgType"));
	}

	@Test
	public void bankLoginAndCard() {
		String phone = newUser();
		BankLoginActivity bank = Robolectric.buildActivity(BankLoginActivity.class).setup().get();
		type(bank, R.id.et_RealName, "王五");
		type(bank, R.id.et_mobile, phone);
		type(bank, R.id.et_password, "golf1234");
		click(bank.findViewById(R.id.btn_login));
		// The bank login succeeds once its toast appears, and it stores the real name on the user.
		waitFor(() -> "登录成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("王五", user(phone).getString("trueName"));

		login(phone, "golf1234");
		BankCardActivity card = Robolectric.buildActivity(BankCardActivity.class).setup().get();
		Spinner types = (Spinner) card.findViewById(R.id.spinner_type);
		// The card types come from the server; there must be two before the second is chosen.
		waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
		types.setSelection(1);
		type(card, R.id.et_Card, "6225880012345678");
		type(card, R.id.et_phone, phone);
		type(card, R.id.et_password, "golf1234");
		click(card.findViewById(R.id.btn_confirm));
		waitFor(card::isFinishing);
		// Choosing type position 1 binds 招商银行钻石卡, which has exclusive id 12.
		assertEquals("招商银行钻石卡", user(phone).getJSONArray("exclusive").getJSONObject(0).getString("exclusiveName"));
		// The local card list mirrors the server after binding.
		List<Exclusive> rows = CenterService.getInstance(card).getExclusive();
		assertEquals(1, rows.size());
		assertEquals("12", rows.get(0).getExclusiveId());
		assertEquals("招商银行钻石卡", rows.get(0).getExclusiveName());
	}

	static View popup() {
		// Content of the latest popup window; the pickers and menus here are popups, not dialogs.
		return shadowOf(app()).getLatestPopupWindow().getContentView();
	}

	static void writeJpeg(String path) {
		try (FileOutputStream out = new FileOutputStream(path)) {
			// A 40x40 bitmap is written as JPEG at quality 90; an IOException becomes an
			// IllegalStateException, so callers need not declare it.
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void settingsAndAbout() {
		MyConfigActivity my = Robolectric.buildActivity(MyConfigActivity.class).setup().get();
		click(my.findViewById(R.id.tv_setting));
		SettingActivity setting = open(SettingActivity.class);
		// Unticking the notice box turns off the push that pushOn turned on.
		click(setting.findViewById(R.id.cb_Notice));
		assertFalse(PushManager.getInstance().isPushTurnedOn(setting));

		click(setting.findViewById(R.id.ll_receptionTime));
		// Confirming the quiet-hours picker without moving it stores NOTICE 1 and silent time {0,
		// 0}.
		click(popup().findViewById(R.id.btn_noticeConfirm));
		assertEquals("1", sph().getValue("NOTICE"));
		assertArrayEquals(new int[] {0, 0}, PushManager.getInstance().getSilentTime());
		click(setting.findViewById(R.id.ll_receptionTime));
		View pop = popup();
		// One row up selects 8:00-23:00, stored as NOTICE 0 with silent time {23, 9}: silence from
		// 23:00 for nine hours, ending at 8:00.
		scroll(pop.findViewById(R.id.pv_notice), 1);
		click(pop.findViewById(R.id.btn_noticeConfirm));
		assertEquals("8:00-23:00", ((TextView) setting.findViewById(R.id.tv_notice)).getText().toString());
		assertEquals("0", sph().getValue("NOTICE"));
		assertArrayEquals(new int[] {23, 9}, PushManager.getInstance().getSilentTime());

		click(setting.findViewById(R.id.ll_About21Golf));
		assertTrue(texts(open(About21GolfActivity.class).getWindow().getDecorView()).contains("21golf 2.0.0"));

		click(setting.findViewById(R.id.ll_Feedback));
		FeedbackActivity feedback = open(FeedbackActivity.class);
		type(feedback, R.id.et_chat_input, "球场信息不全");
		click(feedback.findViewById(R.id.btn_chat_send));
		// The typed text becomes the first reply of the default feedback conversation.
		assertEquals("球场信息不全", new FeedbackAgent(feedback).getDefaultConversation().getReplyList().get(0).content);

		click(setting.findViewById(R.id.ll_Customer));
		// Choosing 拨打 in the customer-service dialog starts ACTION_CALL to the service number.
		click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拨打"));
		Intent call = next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000-000000", call.getDataString());
	}
}
