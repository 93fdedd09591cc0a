package www.project.golf.ui;

import android.os.Bundle;

import www.project.golf.fragment.InformationFragment;

/**
 * 高球资讯: 标题取 extra title, 内容为 InformationFragment.
 */
public class InformationActivity extends BackBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		setCustomTitle(title != null ? title : "高球资讯");
		// After recreation the fragment manager restores the fragment on its own, so adding it
		// again here would stack a second copy.
		if (savedInstanceState == null) {
			initFragment(InformationFragment.newInstance());
		}
	}
}
