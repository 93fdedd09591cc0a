/*
 * Screen that hosts the activity form fragment, choosing create or edit mode from its Intent
 * extras and setting its title to match.
 */
package www.project.golf.ui;

import android.os.Bundle;

import www.project.golf.fragment.ActiviesLaunchFragment;
import www.project.golf.model.TeamActiviesItem;

/**
 * 发起活动: extras teamId (所属球队); 编辑时 Edit 为 "1", obj 为要编辑的活动 (TeamActiviesItem).
 */
public class ActiviesLaunchActivity extends BackBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean edit = "1".equals(getIntent().getStringExtra("Edit"));
		setCustomTitle(edit ? "编辑活动" : "发起活动");
		// Skipped after a restore, because the system recreates the earlier fragment then.
		if (savedInstanceState == null) {
			String teamId = getIntent().getStringExtra("teamId");
			TeamActiviesItem item = (TeamActiviesItem) getIntent().getSerializableExtra("obj");
			// Falls back to the create form when obj is absent, even if Edit is "1".
			initFragment(edit && item != null ? ActiviesLaunchFragment.newInstance(teamId, item)
					: ActiviesLaunchFragment.newInstance(teamId));
		}
	}
}
