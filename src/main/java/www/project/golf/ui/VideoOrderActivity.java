/*
 * Opens a screen titled with the purchase label and hosts a VideoOrderFragment, which is created
 * without arguments.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.VideoOrderFragment;

/**
 * @description:购买入口
 */
public class VideoOrderActivity extends BackBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置标题
		setCustomTitle("购买");

		Fragment fragment = VideoOrderFragment.newInstance();

		initFragment(fragment);
	}

	

}
