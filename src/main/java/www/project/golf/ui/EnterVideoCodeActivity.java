/*
 * Hosts an EnterVideoCodeFragment for the "videoId" extra under a fixed title. A missing extra
 * passes null.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.EnterVideoCodeFragment;

public class EnterVideoCodeActivity extends BackBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setCustomTitle("视频验证码");

		Fragment guide_fragment = EnterVideoCodeFragment
				.newInstance(getIntent().getStringExtra("videoId"));
		initFragment(guide_fragment);
	}

}
