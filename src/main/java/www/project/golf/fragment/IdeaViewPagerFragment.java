/*
 * Shows a set of web pages as tabs. newInstance stores the titles and urls in static fields and in
 * the arguments bundle. onCreateView reads them back from the arguments, and initView attaches a
 * state pager adapter and the tab indicator. Each page is an IdeaWebViewFragment. It gets an
 * experience id when its url has the experienceVo.experienceId query parameter.
 */
package www.project.golf.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.Arrays;

import www.project.golf.R;
import www.project.golf.adapter.SimpleFragmentStatePagerAdapter;
import www.project.golf.ui.indicator.TabPageIndicator;
import www.project.golf.util.LogUtil;

public class IdeaViewPagerFragment extends BaseFragment {
	
	/**
	 * Static, so the last newInstance call sets these for every instance. Titles and urls are also
	 * put into fragment arguments and read back into these when the view is created.
	 */
	private static Context mContext; 
	private static String title[] = {};	
	private static String urls[] = {};	
	@InjectView(R.id.viewpager)
	ViewPager mViewPager;
	@InjectView(R.id.indicator)
	TabPageIndicator mTabPageIndicator;
	
	/**
	 * Titles and urls are matched by index. Each tab position reads urls[position], so url needs
	 * at least as many entries as _title.
	 */
	public static IdeaViewPagerFragment newInstance(Context context, String[] _title, String[] url){
		IdeaViewPagerFragment fragment = new IdeaViewPagerFragment();	
		mContext = context;
		title = _title;
		urls = url;
		if(LogUtil.DEBUG){
			for (int i = 0; i < urls.length; i++) {
				LogUtil.d("url:" + urls[i]);
			}
		}
		Bundle args = new Bundle();
		args.putStringArray("title", _title);
		args.putStringArray("urls", url);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_viewpager, container, false);
		ButterKnife.inject(this, view);
		Bundle args = getArguments();
		// Reading the arguments back gives a recreated fragment its own arrays, instead of
		// whatever a later newInstance call left in the statics.
		if (args != null) {
			title = args.getStringArray("title");
			urls = args.getStringArray("urls");
		}
		initView();
		return view;
	}

	private void initView() {
		// Any exception from pager or indicator setup is caught and printed, so onCreateView still
		// returns the view.
		try {
			mViewPager.setAdapter(getSimpleFragmentPagerAdapter());
			mTabPageIndicator.setViewPager(mViewPager);
		}			catch (Exception e) {
			e.printStackTrace();
		}
	}

	private SimpleFragmentStatePagerAdapter<String> getSimpleFragmentPagerAdapter() {
		return new SimpleFragmentStatePagerAdapter<String>(getChildFragmentManager(), Arrays.asList(title)) {
			@Override
			public Fragment getFragment(int position, String text) {
				// getQueryParameter returns null when the parameter is absent. TextUtils.isEmpty
				// treats null and "" alike, so both use the two-argument newInstance.
				String experienceId = Uri.parse(urls[position]).getQueryParameter("experienceVo.experienceId");
				if(LogUtil.DEBUG){
					LogUtil.d("关注: " + urls[position]);
				}
				return !TextUtils.isEmpty(experienceId) ? IdeaWebViewFragment.newInstance(mContext, urls[position], experienceId) : IdeaWebViewFragment.newInstance(mContext, urls[position]);
			}

			@Override
			public CharSequence getTitle(int position, String text) {
				return text;
			}

		};
	}
}
