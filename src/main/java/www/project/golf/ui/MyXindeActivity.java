/*
 * Hosts an ExperienceFragment created with a null argument and passed to the base class's
 * initFragment.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.ExperienceFragment;

public class MyXindeActivity extends BackBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = ExperienceFragment.newInstance(null);
        initFragment(fragment);
    }
}
