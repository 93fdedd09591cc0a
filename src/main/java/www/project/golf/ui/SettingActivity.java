/*
 * Sets the settings title and places SettingFragment in the content area through initFragment.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.SettingFragment;

/**
 * 设置
 */
public class SettingActivity extends BackBaseActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle("设置");
		Fragment fragment = SettingFragment.newInstance();
		initFragment(fragment);
	}
	
}
