/*
 * Hosts one ClubFragment, created with newInstance(true), as the content, with the action bar
 * hidden.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.ClubFragment;

public class ClubActivity extends BackBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        Fragment guide_fragment = ClubFragment.newInstance(true);
        initFragment(guide_fragment);
    }

}
