/*
 * Full-screen video player that hides the status bar, inflates the base layout and replaces its
 * content area with FramePlaySimplePlayerFragment built from the title and URL extras. It extends
 * BaseActivity and runs its own fragment transaction rather than using initFragment.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import www.project.golf.R;
import www.project.golf.fragment.FramePlaySimplePlayerFragment;

/**
 * 视频播放
 */
public class SimplePlayerActivity extends BaseActivity{

	private String title;
	private String videourl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_base);
		// Both extras are read only when "url" is present. Otherwise title and videourl stay null,
		// and the fragment is still created with those values.
		if(getIntent().hasExtra("url")){
			title = getIntent().getExtras().getString("title");
			videourl = getIntent().getExtras().getString("url");
		}
		Fragment fragment = FramePlaySimplePlayerFragment.newInstance(title,videourl);
		getSupportFragmentManager().beginTransaction().replace(R.id.content_area, fragment).commitAllowingStateLoss();
		
	}
	
}
