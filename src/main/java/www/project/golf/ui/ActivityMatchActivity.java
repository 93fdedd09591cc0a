/*
 * Shows one fragment under a fixed custom title, using the title and fragment setup inherited from
 * BackBaseActivity.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.ActivityMatchFragment;

public class ActivityMatchActivity extends BackBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle("活动与赛事");
        Fragment fragment = ActivityMatchFragment.newInstance();
        initFragment(fragment);
    }
}
