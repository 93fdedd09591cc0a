/*
 * Loads the intent's data URI into an IdeaWebViewFragment, using the "title" extra as the title or
 * a blank one. The URL's parameters go into mHashMap. If the URL mentions
 * "experienceVo.experienceId", the fragment also receives that parameter's value.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.HashMap;

import www.project.golf.fragment.IdeaWebViewFragment;
import www.project.golf.util.ParamatersUtils;

public class IdeaWebView3Activity extends BackBaseActivity{
	private String experienceId;
	private static HashMap<String, String> mHashMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().hasExtra("title")) {
			String title=getIntent().getStringExtra("title");
			if(title.length()>13)
				title=title.substring(0,12)+"...";
			setCustomTitle(title);
		}else{
			setCustomTitle("");
		}
		String type = getIntent().getStringExtra("type");
		if ("ideaOthers".equals(type)) {
		} 
		String url = getIntent().getData().toString();
		mHashMap = ParamatersUtils.getParamHashMap(url);
		Fragment f;
		// This is a plain substring test on the whole URL. The value itself comes from the parsed
		// map, and HashMap.get yields null when the parser produced no such key.
		if (url.indexOf("experienceVo.experienceId") > -1) {
			experienceId = mHashMap.get("experienceVo.experienceId");
			f = IdeaWebViewFragment.newInstance(this, url, experienceId);
		}else{
			f = IdeaWebViewFragment.newInstance(this, url);
		}
		initFragment(f);
	}

	@Override
	protected void onClickMessage() {
		// 点击了消息按钮
		super.onClickMessage();
	}
}
