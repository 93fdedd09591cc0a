/*
 * Application subclass holding process-wide session state, exposed through a static instance set
 * in onCreate. It keeps the active account, an in-memory session id and a one-time display flag.
 * syncCookie passes a session id to WebView by writing a JSESSIONID cookie for the server base
 * URL, and getJessionIdFromLocalCookie reads the value stored in shared preferences.
 */
package www.project.golf.application;

import android.app.Application;
import android.content.Context;
import android.webkit.CookieManager;

import www.project.golf.auth.UserService;
import www.project.golf.model.UserDataAccount;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.SharedPreferencesHelper;

/**
 * 应用入口：保存当前登录账户与会话 id，启动时从 AccountManager 恢复上次登录的账户并初始化聊天。
 */
public class GolfApplication extends Application {
	/** 应用进程已启动，Toast 等界面提示只在此后显示 */
	public static boolean appOnline = false;
	/** 本地保存的会话 cookie（"JSESSIONID=..."，HttpRequest 收到服务端会话时写入） */
	private static final String KEY_JESSIONID = "jessionid";
	private static final String COOKIE_NAME = "JSESSIONID=";

	private static GolfApplication sInstance;
	private UserDataAccount activeAccount;
	private String jessionId;
	/**
	 * Kept in memory only, so it resets whenever the process restarts.
	 */
	private boolean hasShowOnce;

	public static GolfApplication getsInstance() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// sInstance is null until this point, so getsInstance returns null before the application
		// is created.
		sInstance = this;
		appOnline = true;
		UserService userService = UserService.getInstance(this);
		// Without a stored active account, activeAccount stays null.
		if (userService.hasActiveAccount()) {
			activeAccount = userService.getActiveAccountInfo();
		}
		DemoHXSDKHelper.getInstance().onInit(this);
	}

	/**
	 * 当前登录账户，未登录时为 null。
	 */
	public UserDataAccount getActiveAccount() {
		return activeAccount;
	}

	public void setActiveAccount(UserDataAccount activeAccount) {
		this.activeAccount = activeAccount;
	}

	public String getJessionId() {
		return jessionId;
	}

	public void setJessionId(String jessionId) {
		this.jessionId = jessionId;
	}

	/**
	 * 本地保存的会话 cookie 中的会话 id，没有时为 ""。
	 */
	public String getJessionIdFromLocalCookie(Context context) {
		String cookie = SharedPreferencesHelper.getInstance(context).getValue(KEY_JESSIONID);
		// Strips the cookie-name prefix; for example, "JSESSIONID=ABC" gives "ABC", and a value
		// without the prefix is returned unchanged.
		return cookie.startsWith(COOKIE_NAME) ? cookie.substring(COOKIE_NAME.length()) : cookie;
	}

	/**
	 * 把会话 id 写入 WebView 的 CookieManager（服务器地址下的 path），返回此后该地址带的 cookie。
	 */
	public String syncCookie(Context context, String path, String jessionId) {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// A null id writes an empty cookie value; for example, id "ABC" with path "/" writes
		// "JSESSIONID=ABC; path=/".
		cookieManager.setCookie(HttpRequest.BASE_URL, COOKIE_NAME + (jessionId == null ? "" : jessionId) + "; path=" + path);
		// Writes the cookie store to persistent storage now.
		cookieManager.flush();
		return cookieManager.getCookie(HttpRequest.BASE_URL);
	}

	public boolean isHasShowOnce() {
		return hasShowOnce;
	}

	public void setHasShowOnce(boolean hasShowOnce) {
		this.hasShowOnce = hasShowOnce;
	}
}
