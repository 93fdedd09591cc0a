/*
 * Chooses one of three keyword-driven list fragments from an int type extra and shows it under a
 * matching title. The intent's "keyWords" string extra is handed unchanged to the chosen
 * fragment's factory method.
 */
package www.project.golf.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.ActivityZongheMessageFragment;
import www.project.golf.fragment.ActivityZongheQiuchangFragment;
import www.project.golf.fragment.ActivityZongheVideoFragment;

public class ActivityZongHeListActivity extends BackBaseActivity {
    /**
     * Intent extra key whose int value must be one of the TYPE_ codes below to select a fragment.
     */
    public static final String SEARCH_TYPE_STRING = "type_resault";
    public static final int TYPE_ZIXUN = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_QIUCHANG = 2;


    public static final String TYPE_VIDEO_STRING = "type_video" ;
    public static final String TYPE_ZIXUN_STRING = "type_zixun";
    public static final String TYPE_QIUCHANG_STRING = "type_qiuchang";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Fragment fragment = null;
        if (intent != null) {
            // A missing type extra falls back to TYPE_ZIXUN, so an intent carrying only keyWords
            // opens the message list fragment.
            int type = intent.getIntExtra(SEARCH_TYPE_STRING, TYPE_ZIXUN);
            if (type == TYPE_VIDEO) {
                setCustomTitle("更多视频");
                fragment = ActivityZongheVideoFragment.newInstance(intent.getStringExtra("keyWords"));
            } else if (type == TYPE_QIUCHANG) {
                setCustomTitle("更多球场");
                fragment = ActivityZongheQiuchangFragment.newInstance(intent.getStringExtra("keyWords"));
            } else if (type == TYPE_ZIXUN) {
                setCustomTitle("更多资讯");
                fragment = ActivityZongheMessageFragment.newInstance(intent.getStringExtra("keyWords"));
            }
        }
        // If the intent is null or the type is outside 0 to 2, no branch runs and fragment is
        // passed here as null with no title set.
        initFragment(fragment);
    }

}
