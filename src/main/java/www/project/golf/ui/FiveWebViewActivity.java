/*
 * Chooses the content from the intent extras. A VideoCatFragment is used when "secondCats" is
 * present, otherwise an H5WebViewFragment for "url". With neither extra, no fragment is added.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.H5WebViewFragment;
import www.project.golf.fragment.VideoCatFragment;

public class FiveWebViewActivity extends BackBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (getIntent().hasExtra("title")) {
			String title = getIntent().getStringExtra("title");
			// Titles longer than 13 characters keep their first 12 plus "...". For example, a
			// 20-character title shows as 15 characters, while a 13-character title is kept whole.
			if (title.length() > 13) {
				title = title.substring(0, 12) + "...";
			}
			setCustomTitle(title);
		}

		if (getIntent().hasExtra("secondCats")) {
			Fragment guide_fragment = VideoCatFragment.newInstance(this,
					getIntent().getStringExtra("secondCats"),
					getIntent().getStringExtra("thirdCats"));
			initFragment(guide_fragment);

		}else if(getIntent().hasExtra("url")){
			Fragment guide_fragment = H5WebViewFragment.newInstance(this,getIntent().getStringExtra("url"));
					initFragment(guide_fragment);
		}
	}

}
