/*
 * Binds the views with ids viewpager and indicator into ViewPagerFragment's mViewPager and
 * mTabPageIndicator. Each lookup fails with its field description if the id is missing. reset sets
 * both fields back to null, so the fragment no longer refers to the views.
 */
package www.project.golf.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import www.project.golf.R;
import www.project.golf.ui.indicator.TabPageIndicator;

public class ViewPagerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final www.project.golf.fragment.ViewPagerFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mTabPageIndicator'");
    target.mTabPageIndicator = (TabPageIndicator) view;
  }

  public static void reset(www.project.golf.fragment.ViewPagerFragment target) {
    target.mViewPager = null;
    target.mTabPageIndicator = null;
  }
}
