/*
 * Shows one fragment under a fixed custom title, using the title and fragment setup inherited from
 * BackBaseActivity.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.About21GolfFragment;

public class About21GolfActivity extends BackBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle("关于21golf");
        Fragment fragment = About21GolfFragment.newInstance();
        initFragment(fragment);
    }
}
