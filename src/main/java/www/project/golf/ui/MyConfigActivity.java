/*
 * Hosts a ConfigFragment created with a null argument, passed to the base class's initFragment
 * outside the main tab host.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.ConfigFragment;

public class MyConfigActivity extends BackBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = ConfigFragment.newInstance(null);
        initFragment(fragment);
    }
}
