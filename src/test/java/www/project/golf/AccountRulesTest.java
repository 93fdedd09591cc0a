/*
 * Robolectric tests of the rules that stop or redirect a user: a rejected login, the register
 * form's input checks, registering a number that already exists, and the events tab when logged
 * out. Each test builds the screen directly, types values and taps. It then checks field errors,
 * toasts, started intents and server rows.
 */
package www.project.golf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import www.project.golf.application.GolfApplication;
import www.project.golf.fragment.RegisterFragment;
import www.project.golf.ui.ForgotPWDActivity;
import www.project.golf.ui.MainActivity;
import www.project.golf.ui.RegisterActivity;
import www.project.golf.ui.UserLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest extends AppTest {

	static String error(android.app.Activity a, int id) {
		// Reads the inline error set on the field; null means the field passed its check.
		CharSequence e = ((EditText) a.findViewById(id)).getError();
		return e == null ? null : e.toString();
	}

	/** Fills RegisterActivity (password secret1) and taps register. */
	static RegisterActivity register(String mobile, String code) {
		// Built without an intent, unlike the flows that arrive from the login screen.
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(a, R.id.input_user_mobile, mobile);
		type(a, R.id.input_keycode, code);
		type(a, R.id.input_password, "secret1");
		click(a.findViewById(R.id.btn_register));
		return a;
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		// The seed user's mobile with a wrong password: the server's own message must reach the
		// toast.
		UserLoginActivity a = tryLogin("13800000001", "wrongpass");
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(GolfApplication.getsInstance().getActiveAccount());
		assertFalse(a.isFinishing());
		// Checked at once, with no wait, so the empty-name error is set before any server answer.
		assertEquals("用户名不能为空", error(tryLogin("", "x"), R.id.input_username));
	}

	@Test
	public void registerChecks() {
		String mobile = freshMobile();
		RegisterActivity a = register(mobile, "12345");
		assertEquals("验证码应为6位数字", error(a, R.id.input_keycode));
		type(a, R.id.input_keycode, "123456");
		// Lengths 5 and 21 sit just outside the allowed range of 6 to 20.
		for (String p : new String[] {"12345", "123456789012345678901"}) {
			type(a, R.id.input_password, p);
			click(a.findViewById(R.id.btn_register));
			assertEquals("密码为6-20位字母或数字", error(a, R.id.input_password));
		}
		type(a, R.id.input_password, "secret1");
		((CheckBox) a.findViewById(R.id.checkbox)).setChecked(false);
		click(a.findViewById(R.id.btn_register));
		assertEquals("请选择接受条款", ShadowToast.getTextOfLatestToast());
		// With the terms unchecked, nothing starts and the server holds no user for the mobile.
		assertNull(next());
		assertNull(user(mobile));
	}

	@Test
	public void registeredMobileLeadsToSetPassword() {
		String mobile = newUser();
		RegisterActivity a = register(mobile, "123456");
		// The form passes its own checks here, so the rejection comes from the server, for a
		// number it already holds.
		waitFor(() -> a.getString(R.string.the_number_has_register).equals(ShadowToast.getTextOfLatestToast()));
		Intent next = next();
		assertEquals(ForgotPWDActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(RegisterFragment.ACTION_TO_SET_PASSWORD, next.getAction());
		// Registering over the existing number leaves its password unchanged.
		assertEquals("golf1234", user(mobile).getString("password"));

		ForgotPWDActivity f = Robolectric.buildActivity(ForgotPWDActivity.class, next).setup().get();
		// The set-password screen reports the same rules by toast, not by field error.
		type(f, R.id.et_keyWord, "12345");
		type(f, R.id.et_password, "secret1");
		click(f.findViewById(R.id.btn_Next));
		assertEquals("验证码错误,必须为６位,请重新填写", ShadowToast.getTextOfLatestToast());
		type(f, R.id.et_keyWord, "123456");
		type(f, R.id.et_password, "12345");
		click(f.findViewById(R.id.btn_Next));
		assertEquals("请输入6-20位字母或数字", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedOutPickOfEventsOpensLogin() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		FragmentTabHost tabs = (FragmentTabHost) c.get().findViewById(android.R.id.tabhost);
		tabs.setCurrentTabByTag("experience");
		// Picking events while logged out starts the login screen, and after resume the tab falls
		// back to the one selected before: home here, information next.
		next(UserLoginActivity.class);
		c.pause().resume();
		assertEquals("home", tabs.getCurrentTabTag());
		tabs.setCurrentTabByTag("information");
		tabs.setCurrentTabByTag("experience");
		next();
		c.pause().resume();
		assertEquals("information", tabs.getCurrentTabTag());

		login();
		tabs.setCurrentTabByTag("experience");
		// Once logged in, the same pick starts nothing and the tab stays.
		assertNull(next());
		c.pause().resume();
		assertEquals("experience", tabs.getCurrentTabTag());
	}
}
