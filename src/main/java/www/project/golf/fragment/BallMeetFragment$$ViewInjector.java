/*
 * Binds BallMeetFragment's view pager and tab indicator to views found by id in the given source,
 * and clears both fields again in reset.
 */
package www.project.golf.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import www.project.golf.R;
import www.project.golf.ui.indicator.TabPageIndicator;

public class BallMeetFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final www.project.golf.fragment.BallMeetFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is missing and names the field in its message.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mTabPageIndicator'");
    target.mTabPageIndicator = (TabPageIndicator) view;
  }

  public static void reset(www.project.golf.fragment.BallMeetFragment target) {
    target.mViewPager = null;
    target.mTabPageIndicator = null;
  }
}
