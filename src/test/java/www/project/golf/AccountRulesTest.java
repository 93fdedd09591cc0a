package www.project.golf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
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
import static www.project.golf.AccountJobsTest.click;
import static www.project.golf.AccountJobsTest.freshMobile;
import static www.project.golf.AccountJobsTest.lastStarted;
import static www.project.golf.AccountJobsTest.login;
import static www.project.golf.AccountJobsTest.serverUser;
import static www.project.golf.AccountJobsTest.type;

@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest extends AppTest {

	@Before
	public void logOut() throws Exception {
		new AccountJobsTest().logOut();
	}

	static String error(android.app.Activity a, int id) {
		CharSequence e = ((EditText) a.findViewById(id)).getError();
		return e == null ? null : e.toString();
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		UserLoginActivity a = login("13800000001", "wrongpass");
		AppTest.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(GolfApplication.getsInstance().getActiveAccount());
		assertFalse(a.isFinishing());
		assertEquals("用户名不能为空", error(login("", "x"), R.id.input_username));
	}

	@Test
	public void registerChecks() {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		String mobile = freshMobile(false);
		type(a, R.id.input_user_mobile, mobile);
		type(a, R.id.input_keycode, "12345");
		type(a, R.id.input_password, "secret1");
		click(a, R.id.btn_register);
		assertEquals("验证码应为6位数字", error(a, R.id.input_keycode));
		type(a, R.id.input_keycode, "123456");
		for (String p : new String[] {"12345", "123456789012345678901"}) {
			type(a, R.id.input_password, p);
			click(a, R.id.btn_register);
			assertEquals("密码为6-20位字母或数字", error(a, R.id.input_password));
		}
		type(a, R.id.input_password, "secret1");
		((CheckBox) a.findViewById(R.id.checkbox)).setChecked(false);
		click(a, R.id.btn_register);
		assertEquals("请选择接受条款", ShadowToast.getTextOfLatestToast());
		assertNull(lastStarted());
		assertNull(serverUser(mobile));
	}

	@Test
	public void registeredMobileLeadsToSetPassword() {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		String mobile = freshMobile(true);
		type(a, R.id.input_user_mobile, mobile);
		type(a, R.id.input_keycode, "123456");
		type(a, R.id.input_password, "secret1");
		click(a, R.id.btn_register);
		AppTest.waitFor(() -> a.getString(R.string.the_number_has_register).equals(ShadowToast.getTextOfLatestToast()));
		Intent next = lastStarted();
		assertEquals(ForgotPWDActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(RegisterFragment.ACTION_TO_SET_PASSWORD, next.getAction());
		assertEquals("pass1234", serverUser(mobile).getString("password"));

		ForgotPWDActivity f = Robolectric.buildActivity(ForgotPWDActivity.class, next).setup().get();
		type(f, R.id.et_keyWord, "12345");
		type(f, R.id.et_password, "secret1");
		click(f, R.id.btn_Next);
		assertEquals("验证码错误,必须为６位,请重新填写", ShadowToast.getTextOfLatestToast());
		type(f, R.id.et_keyWord, "123456");
		type(f, R.id.et_password, "12345");
		click(f, R.id.btn_Next);
		assertEquals("请输入6-20位字母或数字", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedOutPickOfEventsOpensLogin() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		FragmentTabHost tabs = (FragmentTabHost) c.get().findViewById(android.R.id.tabhost);
		tabs.setCurrentTabByTag("experience");
		assertEquals(UserLoginActivity.class.getName(), lastStarted().getComponent().getClassName());
		c.pause().resume();
		assertEquals("home", tabs.getCurrentTabTag());
		tabs.setCurrentTabByTag("information");
		tabs.setCurrentTabByTag("experience");
		lastStarted();
		c.pause().resume();
		assertEquals("information", tabs.getCurrentTabTag());

		AppTest.waitFor(login("13800000001", "golf1234")::isFinishing);
		lastStarted();
		tabs.setCurrentTabByTag("experience");
		assertNull(lastStarted());
		c.pause().resume();
		assertEquals("experience", tabs.getCurrentTabTag());
	}
}
