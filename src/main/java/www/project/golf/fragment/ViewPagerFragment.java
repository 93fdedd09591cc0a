/*
 * Shows a tab strip over a pager in which each tab is a web page. newInstance stores parallel tab
 * titles and urls in the arguments. initView reads them back and gives the pager an adapter that
 * creates one H5WebViewNoRefreshFragment per tab, then links the indicator to the pager.
 */
package www.project.golf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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

public class ViewPagerFragment extends BaseFragment {
    @InjectView(R.id.viewpager)
    ViewPager mViewPager;
    @InjectView(R.id.indicator)
    TabPageIndicator mTabPageIndicator;

    private Context mContext;
    /**
     * Per instance, and kept in the arguments so a restored instance gets its own tabs and urls.
     */
    private String[] tabs = new String[]{};
    private String[] urls = new String[]{};
    /**
     * tab and url are paired by index, so url must have at least as many entries as tab.
     */
    public static ViewPagerFragment newInstance(Context context, String[] tab, String[] url){
        ViewPagerFragment f = new ViewPagerFragment();
        f.mContext = context;
        f.tabs = tab;
        f.urls = url;
        Bundle args = new Bundle();
        args.putStringArray("tabs", tab);
        args.putStringArray("urls", url);
        f.setArguments(args);
        if(LogUtil.DEBUG){
            for(int i = 0; i < url.length; i++){
                LogUtil.d("url:"+url[i]);
            }
        }
        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viewpager, container, false);
        ButterKnife.inject(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Reads the arrays back from the arguments, so the values come from the bundle instead of
        // the fields set in newInstance.
        if (getArguments() != null) {
            tabs = getArguments().getStringArray("tabs");
            urls = getArguments().getStringArray("urls");
        }
        // An exception during setup is printed and swallowed, so onCreateView still returns the
        // inflated view.
        try {
            mViewPager.setAdapter(getSimpleFragmentPagerAdapter());
            mTabPageIndicator.setViewPager(mViewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SimpleFragmentStatePagerAdapter<String> getSimpleFragmentPagerAdapter() {
        // Child fragment manager, because the pages are nested inside this fragment; the tab
        // strings are the adapter's items and also its titles.
        return new SimpleFragmentStatePagerAdapter<String>(getChildFragmentManager(), Arrays.asList(tabs)) {
            @Override
            public Fragment getFragment(int position, String item) {
                // The page at a position loads the url at the same index; for example, tab 1 gets
                // urls[1].
                return H5WebViewNoRefreshFragment.newInstance(ViewPagerFragment.this.getActivity(), urls[position]);
            }

            @Override
            public CharSequence getTitle(int position, String item) {
                return item;
            }
        };

    }
}
