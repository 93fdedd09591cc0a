/*
 * Hosts BankLoginFragment as the sole content below the shared back-button title bar with a
 * bank-login title.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.BankLoginFragment;

public class BankLoginActivity extends BackBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle("银行登录");
		Fragment fragment = BankLoginFragment.newInstance();
		initFragment(fragment);
	}
}
