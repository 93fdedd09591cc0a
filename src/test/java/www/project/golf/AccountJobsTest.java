/*
 * Robolectric tests of the account flows against SERVER: app start with its tabs, the update offer
 * and chat disconnects, login, registration, password reset and both logout paths. Each test
 * drives real screens by clicking and typing, and waits on the main looper for server answers. It
 * then checks each place a login is stored or cleared. The helpers consume started intents through
 * next(), so their order within a test matters.
 */
package www.project.golf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import www.project.golf.Service.CenterService;
import www.project.golf.application.GolfApplication;
import www.project.golf.ui.ForgotPWDActivity;
import www.project.golf.ui.MainActivity;
import www.project.golf.ui.RegisterActivity;
import www.project.golf.ui.SettingActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.util.SharedPreferencesHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTest {

	static void assertStarted(Class<?> cls, String action) {
		// This consumes the latest started intent and clears the earlier ones, so only the newest
		// start is checked.
		Intent i = next();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		assertEquals(action, i.getAction());
	}

	/** Waits as the system runs: a finished screen is destroyed before later answers arrive. */
	static void waitDestroying(ActivityController<?> c, BooleanSupplier cond) {
		waitFor(() -> {
			// On each poll, a screen that has finished itself is destroyed once, before the
			// condition is read.
			if (c.get().isFinishing() && !c.get().isDestroyed()) c.destroy();
			return cond.getAsBoolean();
		});
	}

	static int accounts() {
		return AccountManager.get(app()).getAccountsByType(app().getString(R.string.ACCOUNT_TYPE)).length;
	}

	/** What a login stores: active account, AccountManager entry, Center row, remembered name, chat login. */
	static void assertLoggedIn(String mobile, String userId) {
		waitFor(() -> GolfApplication.getsInstance().getActiveAccount() != null);
		assertEquals(userId, GolfApplication.getsInstance().getActiveAccount().getUserId());
		assertEquals(1, accounts());
		assertEquals("全部订单", CenterService.getInstance(app()).getCenter(userId).getAllOrderTitle());
		assertEquals(mobile, sph().getValue("remember_username"));
		assertEquals(userId, EMChatManager.getInstance().getCurrentUser());
		// This consumes the started-screen queue, so it must come after any other next() the
		// caller still needs.
		assertStarted(MainActivity.class, MainActivity.LGONIN_SUCESS);
	}

	static void assertLoggedOut() {
		assertNull(GolfApplication.getsInstance().getActiveAccount());
		assertEquals(0, accounts());
		// u1001 is the seed user that login() signs in, so these checks fit the tests that used
		// it.
		assertNull(CenterService.getInstance(app()).getCenter("u1001"));
		assertTrue(CenterService.getInstance(app()).getExclusive().isEmpty());
		assertNull(EMChatManager.getInstance().getCurrentUser());
	}

	/** The showing dialog whose message contains text, once it shows. */
	static AlertDialog dialog(String text) {
		AlertDialog[] found = new AlertDialog[1];
		waitFor(() -> {
			// The last matching dialog wins, and only the message is searched, unlike
			// AppTest.dialogWith, which searches every visible text.
			for (android.app.Dialog d : ShadowDialog.getShownDialogs())
				if (d instanceof AlertDialog && d.isShowing() && shadowOf((AlertDialog) d).getMessage().toString().contains(text)) found[0] = (AlertDialog) d;
			return found[0] != null;
		});
		return found[0];
	}

	static void clickOk(AlertDialog d) {
		click(d.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	static boolean cityShown(Activity a, String city) {
		TextView label = (TextView) a.findViewById(R.id.tv_location_choose);
		// Returns false while the view is absent, so callers can poll it with waitFor.
		return label != null && city.equals(label.getText().toString());
	}

	@Test
	public void startAndTabs() {
		// The app must strip the cookie name: JSESSIONID=s42 is expected back as s42.
		sph().setValue("jessionid", "JSESSIONID=s42");
		// the installed 2.0.0 is the lowest version still allowed, so the upgrade is offered
		SERVER.db.getJSONObject("version").put("lastVersion", "2.0.0");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = c.get();
		assertEquals("s42", GolfApplication.getsInstance().getJessionId());
		FragmentTabHost tabs = (FragmentTabHost) a.findViewById(android.R.id.tabhost);
		for (String tag : new String[] {"home", "information", "experience", "court_book_menu", "config"}) {
			assertNotNull(tag, shadowOf(tabs).getSpecByTag(tag));
		}
		assertEquals("home", tabs.getCurrentTabTag());
		// dialog fails after ten seconds if no offer naming 2.1.0 shows.
		dialog("最新版本:2.1.0").dismiss();
		SERVER.db.getJSONObject("version").put("lastVersion", "1.0.0");

		login();
		tabs.setCurrentTabByTag("experience");
		waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("experience") != null);
		// A login-success intent followed by the switch-tab intent must land on the home tab.
		c.newIntent(new Intent(MainActivity.LGONIN_SUCESS));
		c.newIntent(new Intent(MainActivity.SWITCH_tab));
		assertEquals("home", tabs.getCurrentTabTag());
		SharedPreferencesHelper sph = sph();
		sph.setValue("COURT_CITYID", "17");
		sph.setValue("COURT_CITY", "上海");
		// The city is read from preferences when the tab-choose intent arrives, and the broadcast
		// below must pick up a second change.
		c.newIntent(new Intent(MainActivity.FROM_TYPE_MAIN_TAB_CHOOSE));
		waitFor(() -> cityShown(a, "上海"));
		sph.setValue("COURT_CITYID", "191");
		sph.setValue("COURT_CITY", "深圳");
		LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent(MainActivity.UPDATE_COURL_LIST_ACTION));
		waitFor(() -> cityShown(a, "深圳"));

		// A disconnect with this code must raise the connect-conflict dialog; confirming it logs
		// out and leaves the config tab selected.
		EMChatManager.getInstance().disconnect(-1014);
		clickOk(dialog(a.getString(R.string.connect_conflict)));
		assertLoggedOut();
		assertEquals("config", tabs.getCurrentTabTag());
		// This code raises the user-removed dialog instead, and confirming it opens the chat
		// LoginActivity with no action.
		EMChatManager.getInstance().disconnect(-1023);
		clickOk(dialog(a.getString(R.string.em_user_remove)));
		assertStarted(www.project.golf.demochat.activity.LoginActivity.class, null);

		// No assertion follows because dialog itself fails if the exit confirmation never shows.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog("您确定要退出21golf么?");
	}

	@Test
	public void loginStoresAccountAndCards() {
		// A user with one bound card, id 31, whose name must reach both the Center store and
		// preferences.
		String mobile = newUser(card("31", "金卡"));
		UserLoginActivity a = tryLogin(mobile, "golf1234");
		assertLoggedIn(mobile, "u" + mobile);
		assertEquals("金卡", CenterService.getInstance(app()).getExclusive().get(0).getExclusiveName());
		assertEquals("金卡", sph().getValue("EXCLUSIVENAME"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void register() {
		// The register link only starts RegisterActivity, and next() hands its intent to the
		// controller built below.
		click(Robolectric.buildActivity(UserLoginActivity.class).setup().get().findViewById(R.id.tv_register));
		ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class, next()).setup();
		RegisterActivity a = c.get();
		String mobile = freshMobile();
		type(a, R.id.input_user_mobile, mobile);
		click(a.findViewById(R.id.getmobile_identify_code));
		// The server records the code it sent, so the test types exactly that value.
		waitFor(() -> SERVER.checkCodes.containsKey(mobile));
		type(a, R.id.input_keycode, SERVER.checkCodes.get(mobile));
		type(a, R.id.input_password, "newpass1");
		click(a.findViewById(R.id.btn_register));
		waitDestroying(c, () -> GolfApplication.getsInstance().getActiveAccount() != null);
		// Read back from the server row rather than assumed to be u plus the mobile, as it is for
		// newUser users.
		String userId = user(mobile).getString("userId");
		assertEquals("newpass1", user(mobile).getString("password"));
		assertLoggedIn(mobile, userId);
		assertTrue(a.isFinishing());
	}

	@Test
	public void forgotPassword() {
		String mobile = newUser();
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		type(login, R.id.input_username, mobile);
		click(login.findViewById(R.id.tv_forgot_pwd));
		// The mobile typed on the login screen travels in this intent and is never typed into the
		// reset screen.
		ActivityController<ForgotPWDActivity> c = Robolectric.buildActivity(ForgotPWDActivity.class, next()).setup();
		ForgotPWDActivity a = c.get();
		// The first tap requests a code, and the code and password fields exist only afterwards,
		// which the wait below checks.
		click(a.findViewById(R.id.btn_Next));
		waitFor(() -> SERVER.checkCodes.containsKey(mobile) && a.findViewById(R.id.et_keyWord) != null);
		type(a, R.id.et_keyWord, SERVER.checkCodes.get(mobile));
		type(a, R.id.et_password, "reset5678");
		click(a.findViewById(R.id.btn_Next));
		waitDestroying(c, () -> GolfApplication.getsInstance().getActiveAccount() != null);
		assertEquals("reset5678", user(mobile).getString("password"));
		assertLoggedIn(mobile, "u" + mobile);
		assertTrue(a.isFinishing());
	}

	@Test
	public void logout() {
		login();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		FragmentTabHost tabs = (FragmentTabHost) c.get().findViewById(android.R.id.tabhost);
		tabs.setCurrentTabByTag("config");
		// Lets the config fragment build its views before tv_logout is looked up.
		idle();
		// This path logs out at once, with no confirmation, and brings back the config login
		// button.
		click(c.get().findViewById(R.id.tv_logout));
		assertLoggedOut();
		assertEquals(View.VISIBLE, c.get().findViewById(R.id.btn_Configlogin).getVisibility());

		login();
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The settings path asks first; confirming logs out and finishes the settings screen.
		click(s.findViewById(R.id.btn_logout));
		clickOk(dialog("您确定要退出登录状态么?"));
		assertLoggedOut();
		assertTrue(s.isFinishing());
	}
}
