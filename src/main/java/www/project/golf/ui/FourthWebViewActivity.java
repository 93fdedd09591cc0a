/*
 * Shows either a video category list or an H5 web page, chosen by intent extras. "secondCats" is
 * checked before "url", and when neither extra is present no fragment is set.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.H5WebViewFragment;
import www.project.golf.fragment.VideoCatFragment;

public class FourthWebViewActivity extends BackBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().hasExtra("title")) {
			String title=getIntent().getStringExtra("title");
			// Titles longer than 13 characters are cut to the first 12 plus "...", so a
			// 14-character title is shown as 15 characters.
			if(title.length()>13)
				title=title.substring(0,12)+"...";
			setCustomTitle(title);
		}
		if (getIntent().hasExtra("secondCats")) {
			Fragment f = VideoCatFragment.newInstance(this, getIntent()
					.getStringExtra("secondCats"),getIntent()
					.getStringExtra("thirdCats"));
			initFragment(f);
		} else if(getIntent().hasExtra("url")) {
			Fragment f = H5WebViewFragment.newInstance(this, getIntent()
					.getStringExtra("url"));
			initFragment(f);
		}
	}

}
