/*
 * Robolectric checks of the rules on the personal page and the screens reached from it, each run
 * against the shared fake server from AppTest, whose `SERVER.db` JSON the assertions read back.
 * Logged out, every entry point leads to login and settings hide logout. Bank login, card binding,
 * private letters and profile editing each reject bad input, and the test then checks that nothing
 * reached the server data. The card-form test swaps the server's organization and card-type lists
 * and restores them in `finally`, so later tests see the original data.
 */
package www.project.golf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import www.project.golf.Service.CenterService;
import www.project.golf.ui.BankCardActivity;
import www.project.golf.ui.BankLoginActivity;
import www.project.golf.ui.MyConfigActivity;
import www.project.golf.ui.PrivateLetterActivity;
import www.project.golf.ui.SettingActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.UserPersonalEditActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPageRulesTest extends AppTest {

	@Test
	public void loggedOutPageOffersLoginEverywhere() {
		// With no session, the login prompt block is shown and the logged-in block is gone.
		MyConfigActivity my = Robolectric.buildActivity(MyConfigActivity.class).setup().get();
		assertEquals(View.VISIBLE, my.findViewById(R.id.ll_clickLogin).getVisibility());
		assertEquals(View.GONE, my.findViewById(R.id.ll_islogin).getVisibility());
		// The login button, a list row, an order-status entry and the settings entry are tried in
		// turn, and each is expected to start the next screen named here.
		click(my.findViewById(R.id.btn_Configlogin));
		next(UserLoginActivity.class);
		shadowOf((ListView) my.findViewById(R.id.lv_config)).clickFirstItemContainingText("视频收藏");
		next(UserLoginActivity.class);
		click(my.findViewById(R.id.tv_my_item_daizhifu));
		next(UserLoginActivity.class);
		click(my.findViewById(R.id.tv_setting));
		// The intent that the settings click started is replayed to build SettingActivity, so the
		// screen is checked as the app would open it.
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next(SettingActivity.class)).setup().get();
		assertEquals(View.GONE, setting.findViewById(R.id.btn_logout).getVisibility());
	}

	@Test
	public void bankLoginAndBindingRefuseWrongInput() {
		String phone = newUser();
		BankLoginActivity bank = Robolectric.buildActivity(BankLoginActivity.class).setup().get();
		type(bank, R.id.et_mobile, phone);
		type(bank, R.id.et_password, "golf1234");
		click(bank.findViewById(R.id.btn_login));
		// The empty real name of a fresh user is flagged on the field itself when login is
		// pressed.
		assertEquals("真实姓名不能为空", ((EditText) bank.findViewById(R.id.et_RealName)).getError().toString());
		type(bank, R.id.et_RealName, "王五");
		type(bank, R.id.et_password, "wrong99");
		click(bank.findViewById(R.id.btn_login));
		// The login reply is asynchronous, so the test waits for the failure toast; the empty
		// `trueName` afterwards shows the wrong password saved nothing.
		waitFor(() -> "登录失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", user(phone).getString("trueName"));

		login(phone, "golf1234");
		BankCardActivity card = Robolectric.buildActivity(BankCardActivity.class).setup().get();
		// The card-type spinner gets its adapter only once the form's data has loaded, so typing
		// before that could be lost.
		waitFor(() -> ((android.widget.Spinner) card.findViewById(R.id.spinner_type)).getAdapter() != null);
		type(card, R.id.et_Card, "6225880012345678");
		type(card, R.id.et_phone, "12345");
		type(card, R.id.et_password, "golf1234");
		click(card.findViewById(R.id.btn_confirm));
		// "12345" has too few digits for a mobile number, so the phone field carries the error and
		// no request is checked.
		assertEquals("手机号格式不正确", ((EditText) card.findViewById(R.id.et_phone)).getError().toString());
		type(card, R.id.et_phone, phone);
		type(card, R.id.et_password, "wrong99");
		click(card.findViewById(R.id.btn_confirm));
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Both the server's `exclusive` list and the list held by CenterService stay empty after
		// the wrong password.
		assertTrue(user(phone).getJSONArray("exclusive").isEmpty());
		assertTrue(CenterService.getInstance(card).getExclusive().isEmpty());
	}

	@Test
	public void bankCardFormTakesMissingOrganizationsAndCardTypes() {
		login();
		// The original lists are kept so the `finally` block can put them back.
		JSONArray orgs = SERVER.db.getJSONArray("organizations"), types = SERVER.db.getJSONArray("cardTypes");
		JSONObject noCards = new JSONObject().fluentPut("organizationId", "3").fluentPut("organizationName", "无卡银行")
				.fluentPut("organizationContent", "");
		try {
			// Empty lists give a spinner with nothing to pick, so -1 skips the selection.
			SERVER.db.put("organizations", new JSONArray());
			SERVER.db.put("cardTypes", new JSONArray());
			bindCardOfOrganization(-1);
			// A lone organization with empty `organizationContent` is picked at position 0 and
			// must still be refused.
			SERVER.db.put("organizations", new JSONArray().fluentAdd(noCards));
			bindCardOfOrganization(0);
			// picked after an organization with card types
			SERVER.db.put("organizations", ((JSONArray) orgs.clone()).fluentAdd(noCards));
			SERVER.db.put("cardTypes", types);
			bindCardOfOrganization(2);
		} finally {
			// Restoring in `finally` runs even when a wait or assertion fails, so other tests
			// never see the emptied lists.
			SERVER.db.put("organizations", orgs);
			SERVER.db.put("cardTypes", types);
		}
	}

	/** Picks the organization at the position (none for -1) and confirms a card that has no card type: the server refuses it. */
	private static void bindCardOfOrganization(int position) {
		BankCardActivity card = Robolectric.buildActivity(BankCardActivity.class).setup().get();
		Spinner organizations = (Spinner) card.findViewById(R.id.spinner_organization);
		waitFor(() -> organizations.getAdapter() != null);
		// For -1 the spinner keeps whatever it shows by default.
		if (position >= 0) organizations.setSelection(position);
		// Lets the selection listener and any loading it starts finish before the fields are
		// filled.
		idle();
		type(card, R.id.et_Card, "6225880012345678");
		type(card, R.id.et_phone, "13800000001");
		type(card, R.id.et_password, "golf1234");
		// Clears earlier toasts so the wait below cannot pass on a message left by a previous
		// call.
		ShadowToast.reset();
		click(card.findViewById(R.id.btn_confirm));
		waitFor(() -> "请选择机构和卡类型".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void letterNeedsContentAndAKnownReceiver() {
		login();
		// Count before sending, to prove the refused letter adds no row.
		int letters = SERVER.db.getJSONArray("letters").size();
		Intent intent = new Intent(app(), PrivateLetterActivity.class)
				.putExtra("title", "私信").putExtra("msgType", "1").putExtra("receiveUserId", "u1003");
		PrivateLetterActivity letter = Robolectric.buildActivity(PrivateLetterActivity.class, intent).setup().get();
		waitFor(() -> letter.findViewById(R.id.btn_send) != null);
		click(letter.findViewById(R.id.btn_send));
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(letters, SERVER.db.getJSONArray("letters").size());

		PrivateLetterActivity nobody = Robolectric.buildActivity(PrivateLetterActivity.class,
				new Intent(intent).putExtra("receiveUserId", "u-none")).setup().get();
		// With the receiver `u-none` the activity closes itself once the user lookup fails,
		// leaving the failure toast.
		waitFor(nobody::isFinishing);
		assertEquals("用户信息获取失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void profileEditChecksItsInput() {
		String phone = newUser();
		login(phone, "golf1234");
		Intent intent = new Intent(app(), UserPersonalEditActivity.class).putExtra("title", "邮箱修改");
		// `flag` 3 opens the edit screen in its e-mail mode; the nickname check below uses `flag`
		// 1 on the same intent.
		UserPersonalEditActivity email = Robolectric.buildActivity(UserPersonalEditActivity.class, new Intent(intent).putExtra("flag", 3)).setup().get();
		type(email, R.id.input_name, "not-an-email");
		click(email.findViewById(R.id.btn_edit));
		assertEquals("请填写正确的邮箱地址", ((EditText) email.findViewById(R.id.input_name)).getError().toString());
		type(email, R.id.input_address, "北京");
		// The clear button appears once the address field has text and empties it when clicked.
		assertEquals(View.VISIBLE, email.findViewById(R.id.delete_address).getVisibility());
		click(email.findViewById(R.id.delete_address));
		assertEquals("", ((EditText) email.findViewById(R.id.input_address)).getText().toString());

		UserPersonalEditActivity nick = Robolectric.buildActivity(UserPersonalEditActivity.class, new Intent(intent).putExtra("flag", 1)).setup().get();
		click(nick.findViewById(R.id.btn_edit));
		assertEquals("请填写昵称！", ((EditText) nick.findViewById(R.id.input_name)).getError().toString());
		idle();
		// After the refused edits the stored e-mail is still empty and no screen was started.
		assertEquals("", user(phone).getString("email"));
		assertNull(next());
	}
}
