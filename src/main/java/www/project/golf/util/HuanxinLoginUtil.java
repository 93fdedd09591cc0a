/*
 * Ends the app's login state and signs the active account into the Easemob chat server. logOut
 * clears the in-memory account, the stored account and saved card preferences, then leaves chat if
 * a chat session exists. loginChartServer reads the same active account that logOut clears, so
 * after logOut it does nothing.
 */
package www.project.golf.util;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import www.project.golf.application.DemoHXSDKHelper;
import www.project.golf.application.GolfApplication;
import www.project.golf.auth.UserService;
import www.project.golf.model.UserDataAccount;

/**
 * 应用账号的登出，以及用当前账号登录环信聊天服务器。
 */
public class HuanxinLoginUtil {
	/**
	 * 登出：清除当前账户、AccountManager 中的账户、个人中心与专属卡数据和所选专属卡，并退出聊天。
	 */
	public static void logOut(Context context) {
		// The in-memory account is cleared before the stored one, so getActiveAccount already
		// returns null while the rest of logout runs.
		GolfApplication.getsInstance().setActiveAccount(null);
		UserService.getInstance(context).logout();
		SharedPreferencesHelper sph = SharedPreferencesHelper.getInstance(context);
		sph.remove("EXCLUSIVENAME");
		sph.remove("EXCLUSIVEID");
		sph.remove("EXCLUSIVEID_");
		// Chat logout runs only when the helper reports a session, and it passes null, so no
		// callback is used.
		if (DemoHXSDKHelper.getInstance().isLogined()) {
			DemoHXSDKHelper.getInstance().logout(null);
		}
	}

	/**
	 * 以当前账户的聊天 id 登录聊天服务器（服务器以用户 id 作为聊天密码）；未登录或没有聊天 id 时不做处理。
	 */
	public static void loginChartServer(Context context) {
		UserDataAccount account = GolfApplication.getsInstance().getActiveAccount();
		if (account == null || TextUtils.isEmpty(account.getUchatId())) {
			return;
		}
		// The user id is passed as the password. Both callbacks only log, and with LogUtil.DEBUG
		// false nothing is printed, so callers get no signal of success or failure.
		EMChatManager.getInstance().login(account.getUchatId(), account.getUserId(), new EMCallBack() {
			@Override
			public void onSuccess() {
				LogUtil.d("chat login: " + EMChatManager.getInstance().getCurrentUser());
			}

			@Override
			public void onError(int code, String message) {
				LogUtil.e("HuanxinLoginUtil", "chat login failed " + code + ": " + message);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	public static boolean checkMobile(String mobile) {
		return SystemTools.isMobileNO(mobile);
	}
}
