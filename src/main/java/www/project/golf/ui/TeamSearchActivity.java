/*
 * Sets the team search title and places TeamSearchFragment in the content area through
 * initFragment.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.TeamSearchFragment;

/**
 * 球队搜索
 */
public class TeamSearchActivity extends BackBaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle("球队搜索");
		Fragment fragment = TeamSearchFragment.newInstance();
		initFragment(fragment);
	}
}
