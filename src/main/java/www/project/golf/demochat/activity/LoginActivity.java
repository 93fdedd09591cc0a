/*
 * Routes the user after the chat link is lost. With no active account it opens the user login
 * page. Otherwise it starts a chat-server login, when the chat SDK reports it is not logged in,
 * and then opens the main page.
 */
package www.project.golf.demochat.activity;

import android.content.Intent;
import android.os.Bundle;

import www.project.golf.application.DemoHXSDKHelper;
import www.project.golf.application.GolfApplication;
import www.project.golf.ui.BackBaseActivity;
import www.project.golf.ui.MainActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.util.HuanxinLoginUtil;

/**
 * 聊天登录: 环信帐号被移除或掉线后, 用当前登录用户重新登录聊天服务器, 再回到主页;
 * 没有登录用户时转到登录页 (那里登录成功也会登录聊天).
 */
public class LoginActivity extends BackBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle("聊天登录");
		if (GolfApplication.getsInstance().getActiveAccount() == null) {
			startActivity(new Intent(this, UserLoginActivity.class));
		} else {
			if (!DemoHXSDKHelper.getInstance().isLogined()) {
				HuanxinLoginUtil.loginChartServer(this);
			}
			startActivity(new Intent(this, MainActivity.class));
		}
		// Both branches finish this screen, so Back from the next page does not land on this empty
		// activity.
		finish();
	}
}
