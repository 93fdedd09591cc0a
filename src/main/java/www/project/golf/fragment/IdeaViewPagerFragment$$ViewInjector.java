/*
 * Binds IdeaViewPagerFragment's pager and tab indicator from the inflated view in inject.
 * findRequiredView throws if either id is missing. reset nulls both fields.
 */
package www.project.golf.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import www.project.golf.R;
import www.project.golf.ui.indicator.TabPageIndicator;

public class IdeaViewPagerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final www.project.golf.fragment.IdeaViewPagerFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mTabPageIndicator'");
    target.mTabPageIndicator = (TabPageIndicator) view;
  }

  public static void reset(www.project.golf.fragment.IdeaViewPagerFragment target) {
    target.mViewPager = null;
    target.mTabPageIndicator = null;
  }
}
