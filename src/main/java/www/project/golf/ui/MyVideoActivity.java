/*
 * Hosts a VideoHomeFragment built with this activity as its argument and passed to the base
 * class's initFragment.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.VideoHomeFragment;

public class MyVideoActivity extends BackBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = VideoHomeFragment.newInstance(this);
        initFragment(fragment);
    }
}
