/*
 * Bound service that gives the system AccountManager an authenticator for the app's account type.
 * Only adding an account does real work, by returning an intent that opens the login screen.
 * Credential and token operations return null, editing properties throws, and feature checks
 * answer false.
 */
package www.project.golf.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import www.project.golf.ui.UserLoginActivity;

/**
 * 系统帐户的验证服务 (R.string.ACCOUNT_TYPE): UserService 用 AccountManager 保存登录用户,
 * 系统要求本应用为该帐户类型提供 authenticator. 在"添加帐户"时打开登录页; 应用不用令牌.
 */
public class AuthenticatorService extends Service {
	private Authenticator authenticator;

	@Override
	public void onCreate() {
		super.onCreate();
		// Created once per service instance and reused for every bind.
		authenticator = new Authenticator(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return authenticator.getIBinder();
	}

	static class Authenticator extends AbstractAccountAuthenticator {
		private final Context context;

		Authenticator(Context context) {
			super(context);
			this.context = context;
		}

		@Override
		public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
				String[] requiredFeatures, Bundle options) {
			Bundle bundle = new Bundle();
			// The response object travels with the intent so the login screen can report the
			// outcome back to AccountManager.
			bundle.putParcelable(AccountManager.KEY_INTENT, new Intent(context, UserLoginActivity.class)
					.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response));
			return bundle;
		}

		@Override
		public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
			// Editing account properties is not supported and fails with an exception.
			throw new UnsupportedOperationException();
		}

		@Override
		public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
			return null;
		}

		@Override
		public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
				Bundle options) {
			return null;
		}

		@Override
		public String getAuthTokenLabel(String authTokenType) {
			return null;
		}

		@Override
		public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
				Bundle options) {
			return null;
		}

		@Override
		public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
			Bundle result = new Bundle();
			// Reports false regardless of which features are asked for.
			result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
			return result;
		}
	}
}
