/*
 * Binds InteractionView's inflated layout to its fields and its click handler. inject looks up
 * each required view by resource id in source through the Finder and casts three of them into the
 * grid, pager and tab fields. It then attaches a DebouncingOnClickListener to nine clickable
 * views, and each listener forwards to the single target.onclick, which tells the sources apart by
 * view id. inject has to run after the layout is inflated into source, because findRequiredView
 * fails with the given field or method description when an id is absent. reset clears only the
 * three fields.
 */
package www.project.golf.View;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import www.project.golf.R;

public class InteractionView$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it. Each cast after a lookup
   * throws ClassCastException if the layout puts a different widget type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final www.project.golf.View.InteractionView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_video, "field 'gv_video'");
    target.gv_video = (GridView) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.main_tablayout, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) view;
    // The view variable is reused for every lookup. Each listener takes the clicked view as p0
    // rather than capturing view, so reassigning view later does not change earlier listeners.
    view = finder.findRequiredView(source, R.id.ll_video, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_reserve, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_team, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_club, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_ballmeet, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_mainSearch, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_activies, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_information, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_jingying, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
  }

  /**
   * Only the three injected field references are dropped; the click listeners set in inject stay
   * on their views.
   */
  public static void reset(www.project.golf.View.InteractionView target) {
    target.gv_video = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
