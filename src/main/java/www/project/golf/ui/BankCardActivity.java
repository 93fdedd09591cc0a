/*
 * Hosts BankCardFragment as the sole content below the shared back-button title bar with an
 * identity-verification title.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.BankCardFragment;

public class BankCardActivity extends BackBaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle("获取身份认证");
		Fragment fragment = BankCardFragment.newInstance();
		initFragment(fragment);
	}
}
