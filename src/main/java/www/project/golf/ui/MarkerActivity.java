/*
 * Shows ActivityMarkerFragment, created with a null argument, through the base class's
 * initFragment, with the action bar hidden.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.ActivityMarkerFragment;

public class MarkerActivity extends BackBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        Fragment fragment = ActivityMarkerFragment.newInstance(null);
        initFragment(fragment);
    }
}
