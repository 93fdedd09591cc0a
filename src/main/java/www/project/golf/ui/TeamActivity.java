/*
 * Hides the base action bar and places TeamFragment in the content area, with no title set here.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.TeamFragment;

public class TeamActivity extends BackBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideActionBar();
		Fragment fragment = TeamFragment.newInstance();
		initFragment(fragment);
	}

}
