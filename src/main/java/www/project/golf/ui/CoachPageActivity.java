/*
 * Shows a CoachPageFragment built from the "urllist" string-array extra, titled from the optional
 * "title" extra.
 */
package www.project.golf.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.CoachPageFragment;
import www.project.golf.util.LogUtil;

public class CoachPageActivity extends BackBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("title")) {
            String title = getIntent().getStringExtra("title");
            setCustomTitle(title);
        }
        // Stays null when the intent lacks "urllist", and that null goes to
        // CoachPageFragment.newInstance as it is.
        String[] urls = null;
        Intent intent =getIntent();
        if(intent != null){
            urls =intent.getStringArrayExtra("urllist");
            // In debug builds, only the first URL is logged, and only when the array is non-empty.
            if(LogUtil.DEBUG && urls != null && urls.length > 0){
                LogUtil.d("urls" + urls[0]);
            }
        }

        Fragment guide_fragment = CoachPageFragment.newInstance(urls);
        initFragment(guide_fragment);
    }

}
