/*
 * Opens a tabbed pager whose tab titles and page urls come from the tabs and urls string-array
 * extras. myconfig_guanzhu selects IdeaViewPagerFragment; otherwise the general ViewPagerFragment
 * is used, and the isFromSearch preference set by VideoCatActivity is removed first. Without both
 * arrays, no fragment is added.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.IdeaViewPagerFragment;
import www.project.golf.fragment.ViewPagerFragment;
import www.project.golf.util.LogUtil;
import www.project.golf.util.SharedPreferencesHelper;

/**
 * @description:ViewPager容器
 */
public class ViewPagerActivity extends BackBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置标题
		if (getIntent().hasExtra("title")) {
			setCustomTitle(getIntent().getStringExtra("title"));
		}
		// 我的->关注我的人
		if (getIntent().hasExtra("myconfig_guanzhu") && getIntent().hasExtra("tabs") && getIntent().hasExtra("urls")) {
			if (LogUtil.DEBUG) {
				LogUtil.d("我的->关注我的人:");
			}
			// This path needs all three extras and leaves the stored isFromSearch preference in
			// place.
			Fragment fragment = IdeaViewPagerFragment.newInstance(this, getIntent().getStringArrayExtra("tabs"),
					getIntent().getStringArrayExtra("urls"));
			initFragment(fragment);
		} else {
			if (getIntent().hasExtra("tabs") && getIntent().hasExtra("urls")) {
				
				// 清除是否从搜索界面过来的状态
				SharedPreferencesHelper.getInstance(this).remove("isFromSearch");
				Fragment fragment = ViewPagerFragment.newInstance(this, getIntent().getStringArrayExtra("tabs"),
						getIntent().getStringArrayExtra("urls"));
				initFragment(fragment);
			}
		}
	}

}
