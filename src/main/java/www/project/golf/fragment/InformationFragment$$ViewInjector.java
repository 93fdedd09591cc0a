/*
 * Binds seven view fields of InformationFragment from the inflated view. It also routes clicks on
 * four popup option views to the fragment's onClick. Each click goes through a
 * DebouncingOnClickListener and passes the clicked view, so onClick can switch on its id. reset
 * nulls the seven fields but leaves the click listeners on their views.
 */
package www.project.golf.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import www.project.golf.R;

public class InformationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final www.project.golf.fragment.InformationFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.rl_popwindow, "field 'rl_popwindow'");
    target.rl_popwindow = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.sv_popwindow, "field 'sv_popwindow'");
    target.sv_popwindow = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.fl_banner, "field 'fl_banner'");
    target.fl_banner = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.tab_information_layout, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.container_pb, "field 'container_pb'");
    target.container_pb = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.container_part, "field 'container_part'");
    target.container_part = (LinearLayout) view;
    // The four option views get no fields, because they are only looked up to attach a listener. A
    // missing id throws, just as for the fields.
    view = finder.findRequiredView(source, R.id.tv_popOptionsHot, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread, so a quick double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_popOptionsUSA, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_popOptionsDomestic, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_popOptionslife, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only field references are cleared here. The option views keep listeners that still reference
   * the target.
   */
  public static void reset(www.project.golf.fragment.InformationFragment target) {
    target.mViewPager = null;
    target.rl_popwindow = null;
    target.sv_popwindow = null;
    target.fl_banner = null;
    target.mTabLayout = null;
    target.container_pb = null;
    target.container_part = null;
  }
}
