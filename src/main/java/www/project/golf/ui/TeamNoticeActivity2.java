/*
 * Shows a team notice by shortening the title extra past 13 characters, stripping backslashes from
 * the intent's data URI and loading the result in H5WebViewFragment. It follows the same steps as
 * TeamNoticeActivity but has no try block around them.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.H5WebViewFragment;

/**
 * 球队通告
 */
public class TeamNoticeActivity2 extends BackBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(getIntent().hasExtra("title")){
			String title = getIntent().getStringExtra("title");
			if (title.length() > 13) {
				title = title.substring(0,12) + "...";
			}
			setCustomTitle(title);
		}else{
			setCustomTitle("");
		}
		
		String urlAddress = getIntent().getData().toString();
		
		if(urlAddress == null){
			this.finish();
		}
		// As in TeamNoticeActivity, "a\/b" becomes "a/b".
		urlAddress = urlAddress.replace("\\", "");
		
		Fragment fragment = H5WebViewFragment.newInstance(this, urlAddress);
		initFragment(fragment);

	}

}
