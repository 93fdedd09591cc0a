/*
 * Hosts MeetLaunchFragment under the title "发起约球" and passes the fragment to the base class's
 * initFragment.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.MeetLaunchFragment;

public class MeetLaunchActivity extends BackBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle("发起约球");
        Fragment fragment = MeetLaunchFragment.newInstance();
        initFragment(fragment);
    }
}
