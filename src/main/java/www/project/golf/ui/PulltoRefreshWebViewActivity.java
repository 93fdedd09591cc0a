/*
 * Shows the page named by the "url" extra in PulltoRefreshWebViewFragment under a shortened title,
 * and closes at once when no URL is passed. The lifecycle overrides below only call super and log.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.R;
import www.project.golf.fragment.PulltoRefreshWebViewFragment;
import www.project.golf.util.LogUtil;

/**
 * 上下可刷新WebView
 */
public class PulltoRefreshWebViewActivity extends BackBaseActivity {
	
	String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		if(getIntent().hasExtra("title")){
			String title = getIntent().getStringExtra("title");
			// Titles longer than 13 characters are cut to the first 12 plus "...", so a
			// 20-character title becomes 15 characters.
			if (title.length() > 13) {
				title = title.substring(0,12) + "...";
			}
			setCustomTitle(title);
		}else{
			setCustomTitle("");
		}
		
		if(getIntent().hasExtra("url")){
			url = getIntent().getStringExtra("url");
			// If the content area already holds a fragment, for example one restored after the
			// activity is recreated, no new one is added, so a second copy is never stacked.
			Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_area);
			if(fragment == null){
				fragment = PulltoRefreshWebViewFragment.newInstance(url);
				LogUtil.d("--" + fragment.getClass().getSimpleName());
				addFragmentStack(fragment);
			}
		}else{
			finish();
		}
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.d("--");
	}
	@Override
	public void onPause() {
		super.onPause();
		LogUtil.d("--");
	}
	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.d("--");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.d("--");
	}
	
}
