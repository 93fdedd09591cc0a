/*
 * Keeps the signed-in user on top of Android's AccountManager. Accounts of the type named by
 * R.string.ACCOUNT_TYPE hold the profile fields as user data under the keys below, and shared
 * preferences hold the name of the last signed-in account, which the constructor restores as the
 * active account. signIn finds or creates the account, makes it active and remembered, then writes
 * the profile that getActiveAccountInfo later reads back. The active account lives only in this
 * object, which getInstance creates once under a lock. Both logout methods remove an account from
 * AccountManager and forget the remembered name.
 */
package www.project.golf.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import www.project.golf.R;
import www.project.golf.Service.CenterService;
import www.project.golf.application.GolfApplication;
import www.project.golf.model.UserDataAccount;
import www.project.golf.util.LogUtils;
import www.project.golf.util.SharedPreferencesHelper;

public class UserService {
	/**
	 * 默认账户 用户最后一个成功登录的账户
	 */
	private final String KEY_DEFAULT_ACCOUNT = "defaultAccount";
	/**
	 * User-data keys shared by updateAccountInfo, which writes them, and getAccountInfo, which
	 * reads them back; renaming one leaves values stored under the old key unreadable.
	 */
	private final String KEY_USER_DATA_USERID = "userId";
	private final String KEY_USER_DATA_USERNAME = "userName";
	private final String KEY_USER_DATA_NICKNAME = "nickname";
	private final String KEY_USER_DATA_TRUENAME = "trueName";
	private final String KEY_USER_DATA_UCHATID = "uchatId";
	private final String KEY_USER_DATA_HEADURL = "headUrl";
	private final String KEY_USER_DATA_GENDER = "gender";
	private final String KEY_USER_DATA_LOCATION = "location";
	private final String KEY_USER_DATA_DATEBIRTH = "dateBirth";
	private final String KEY_USER_DATA_AGEGROUP = "ageGroup";
	private final String KEY_USER_DATA_EMAIL = "email";
	private final String KEY_USER_DATA_PHONE = "phone";
	private final String KEY_USER_DATA_MOBILE = "mobile";

	private static UserService mInstance;
	private AccountManager mAccountManager;
	private SharedPreferencesHelper sharedPrefs;
	private Context mContext;
	/**
	 * 当前活动账户
	 */
	private Account activeAccount;

	public UserService(Context context) {
		mContext = context;
		sharedPrefs = new SharedPreferencesHelper(mContext);
		mAccountManager = AccountManager.get(mContext);
		if (hasDefaultAccount()) {
			activeAccount = getDefaultAccount();
		}
	}

	/**
	 * The context is used only on the first call; later calls return the existing instance and
	 * ignore their argument.
	 */
	public static synchronized UserService getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new UserService(context);
		}
		return mInstance;
	}

	/**
	 * True only when a name is remembered and an account of the app's type with exactly that name
	 * still exists.
	 */
	private boolean hasDefaultAccount() {
		return getDefaultAccount() != null;
	}

	private Account getDefaultAccount() {
		String accountName = sharedPrefs.getValue(KEY_DEFAULT_ACCOUNT);

		return findAccountByUsername(accountName);
	}

	/**
	 * Stores the account's name so the next constructor can restore it; the argument must be
	 * non-null because its name is read first.
	 */
	private void setDefaultAccount(Account defaultAccount) {
		sharedPrefs.setValue(KEY_DEFAULT_ACCOUNT, defaultAccount.name);

		boolean foundAccount = false;
		Account[] accounts = mAccountManager.getAccounts();
		for (int i = 0; i < accounts.length && !foundAccount; i++) {
			if (accounts[i].name.equals(defaultAccount.name)) {
				foundAccount = true;
			}
		}
	}

	public boolean hasActiveAccount() {
		return activeAccount != null;
	}

	/**
	 * Never returns null: with no active account it returns a fresh, empty UserDataAccount.
	 */
	public UserDataAccount getActiveAccountInfo() {
		return activeAccount != null ? getAccountInfo(activeAccount) : new UserDataAccount();
	}

	public Account getActiveAccount() {
		return activeAccount;
	}

	/**
	 * Changes only the in-memory active account; the remembered default name and AccountManager
	 * are left as they are.
	 */
	public void setActiveAccount(Account activeAccount) {
		this.activeAccount = activeAccount;
	}

	/**
	 * 设置当前活动帐号信息，如果不存在，则自动创建
	 */
	public Account setActiveAccount(String username, String password) {
		// A null or empty username returns null and leaves the active account unchanged. For an
		// existing name the password argument is ignored; an unknown name gets a new account of
		// the app's type with that password and no user data.
		Account account = null;
		if (!TextUtils.isEmpty(username)) {
			account = findAccountByUsername(username);
			if (account == null) {
				account = new Account(username, mContext.getString(R.string.ACCOUNT_TYPE));
				mAccountManager.addAccountExplicitly(account, password, null);
			}
			activeAccount = account;
		}
		return account;
	}

	/**
	 * 用户登录成功后，保存登录信息
	 * 
	 * @param username
	 * @param password
	 * @param user
	 */
	public boolean signIn(String username, String password, UserDataAccount user) {
		// With a null user or empty username nothing is stored and false is returned. Otherwise
		// the username is non-empty, so setActiveAccount returns a non-null account, which
		// setDefaultAccount needs.
		if (user != null && !TextUtils.isEmpty(username)) {
			Account account = setActiveAccount(username, password);
			setDefaultAccount(account);

			updateAccountInfo(account, user);

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Keys never written come back as null from getUserData, so a newly created account yields a
	 * profile whose fields are all null.
	 */
	private UserDataAccount getAccountInfo(Account account) {
		UserDataAccount user = new UserDataAccount();
		user.setUserId(mAccountManager.getUserData(account, KEY_USER_DATA_USERID));
		user.setUserName(mAccountManager.getUserData(account, KEY_USER_DATA_USERNAME));
		user.setNickName(mAccountManager.getUserData(account, KEY_USER_DATA_NICKNAME));
		user.setTrueName(mAccountManager.getUserData(account, KEY_USER_DATA_TRUENAME));
		user.setUchatId(mAccountManager.getUserData(account, KEY_USER_DATA_UCHATID));
		user.setHeadUrl(mAccountManager.getUserData(account, KEY_USER_DATA_HEADURL));
		user.setGender(mAccountManager.getUserData(account, KEY_USER_DATA_GENDER));
		user.setLocation(mAccountManager.getUserData(account, KEY_USER_DATA_LOCATION));
		user.setDateBirth(mAccountManager.getUserData(account, KEY_USER_DATA_DATEBIRTH));
		user.setAgeGroup(mAccountManager.getUserData(account, KEY_USER_DATA_AGEGROUP));
		user.setEmail(mAccountManager.getUserData(account, KEY_USER_DATA_EMAIL));
		user.setPhone(mAccountManager.getUserData(account, KEY_USER_DATA_PHONE));
		return user;
	}

	/**
	 * activeAccount is used as is, so check hasActiveAccount first.
	 */
	public void updateActiveAccountInfo(UserDataAccount userProfile) {
		updateAccountInfo(activeAccount, userProfile);
	}

	/**
	 * Writes only the head URL key and leaves the other stored fields unchanged.
	 */
	public void updateActiveAccountForOne(String value) {
		mAccountManager.setUserData(activeAccount, KEY_USER_DATA_HEADURL, value);
	}

	/**
	 * Every key is overwritten from the profile, nulls included, so a partly filled profile
	 * replaces the stored one rather than merging with it.
	 */
	public void updateAccountInfo(Account account, UserDataAccount userProfile) {

		mAccountManager.setUserData(account, KEY_USER_DATA_USERID, userProfile.getUserId());
		mAccountManager.setUserData(account, KEY_USER_DATA_USERNAME, userProfile.getUserName());
		mAccountManager.setUserData(account, KEY_USER_DATA_NICKNAME, userProfile.getNickName());
		mAccountManager.setUserData(account, KEY_USER_DATA_TRUENAME, userProfile.getTrueName());
		mAccountManager.setUserData(account, KEY_USER_DATA_UCHATID, userProfile.getUchatId());
		mAccountManager.setUserData(account, KEY_USER_DATA_HEADURL, userProfile.getHeadUrl());
		mAccountManager.setUserData(account, KEY_USER_DATA_GENDER, userProfile.getGender());
		mAccountManager.setUserData(account, KEY_USER_DATA_LOCATION, userProfile.getLocation());
		mAccountManager.setUserData(account, KEY_USER_DATA_DATEBIRTH, userProfile.getDateBirth());
		mAccountManager.setUserData(account, KEY_USER_DATA_AGEGROUP, userProfile.getAgeGroup());
		mAccountManager.setUserData(account, KEY_USER_DATA_EMAIL, userProfile.getEmail());
		mAccountManager.setUserData(account, KEY_USER_DATA_PHONE, userProfile.getPhone());
	}

	/**
	 * Matches names exactly and case-sensitively, among accounts of the app's type only. username
	 * must not be null because length() is called on it, and an empty name skips the search.
	 */
	private Account findAccountByUsername(String username) {
		LogUtils.LOGD("tab", "findAccountByUsername, username: " + username);
		if (username.length() > 0) {
			Account[] accounts = mAccountManager.getAccountsByType(mContext.getString(R.string.ACCOUNT_TYPE));
			for (Account a : accounts) {
				LogUtils.LOGD("tab", "findAccountByUsername, a.name: " + a.name);
				if (a.name.equals(username)) {
					return a;
				}
			}
		}
		// Every miss also clears the application's active account. This includes the lookup for a
		// brand-new name in setActiveAccount and the constructor's restore when no account
		// matches.
		GolfApplication.getsInstance().setActiveAccount(null);
		return null;
	}

	/**
	 * 用户登出，清除相关信息
	 * 
	 * @param username
	 */
	public void logout(String username) {
		// Unlike logout(), this keeps the center data, and keeps activeAccount unless it is the
		// removed account. It also removes the remembered default name even when username was
		// not the default.
		Account account = findAccountByUsername(username);
		if (account != null) {
			// Removal is requested without a callback, so it completes asynchronously and its
			// result is not checked.
			mAccountManager.removeAccount(account, null, null);
			sharedPrefs.remove(KEY_DEFAULT_ACCOUNT);
			// Account equality compares both name and type.
			if (account.equals(activeAccount)) {
				activeAccount = null;
			}
		}
	}

	/**
	 * 用户登出，清除相关信息
	 */
	public void logout() {
		// Acts on the remembered default account, which need not be the active one. If none is
		// found, activeAccount is left as it is and only the center data below is cleared.
		Account account = getDefaultAccount();
		if (account != null) {
			mAccountManager.removeAccount(account, null, null);
			sharedPrefs.remove(KEY_DEFAULT_ACCOUNT);
			activeAccount = null;
		}

		CenterService.getInstance(mContext).clearExclusive();
		CenterService.getInstance(mContext).clearCenter();
	}
}
