/*
 * Opens the video module home, hiding the normal title bar, showing the videoType action-bar
 * buttons and hosting VideoHomeFragment.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.VideoHomeFragment;

/**
 * 视频模块首页 Activity
 */
public class VideoHomeActivity extends BackBaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		hideActionBar();
		// 显示视频模块的标题栏按钮
		showActionBar("videoType");
		Fragment fragment = VideoHomeFragment.newInstance(this);
		initFragment(fragment);
	}
	
}
