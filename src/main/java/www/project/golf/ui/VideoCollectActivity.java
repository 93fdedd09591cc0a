/*
 * Opens a screen titled with the video-collection label and fills it with an
 * ActivityVideoCollectFragment created without arguments.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.ActivityVideoCollectFragment;

/**
 * @description:视频收藏入口
 */
public class VideoCollectActivity extends BackBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置标题
		setCustomTitle("视频收藏");

		Fragment fragment = ActivityVideoCollectFragment.newInstance(null);

		initFragment(fragment);
	}

	

}
