/*
 * Binds the views of VideoCatFragment's layout to its fields and undoes that binding. inject looks
 * up nine views by id in source through the finder and casts each one to its field's type. It also
 * gives the six radio buttons rb_1 to rb_6 click listeners that all forward to target.OnClick,
 * which tells them apart by view id. reset sets the same nine fields back to null.
 */
package www.project.golf.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import www.project.golf.R;
import www.project.golf.ui.indicator.TabPageIndicator;

public class VideoCatFragment$$ViewInjector {
  /**
   * The finder decides what kind of object source is. findRequiredView fails with an error
   * carrying the quoted description when an id is missing, so any absent view stops the whole
   * binding. Each lookup is independent of the others, so their order does not change the result.
   */
  public static void inject(ButterKnife.Finder finder, final www.project.golf.fragment.VideoCatFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mTabPageIndicator'");
    target.mTabPageIndicator = (TabPageIndicator) view;
    view = finder.findRequiredView(source, R.id.rg_tab_group, "field 'rg_tab_group'");
    target.rg_tab_group = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.rb_1, "field 'rb_1' and method 'OnClick'");
    target.rb_1 = (RadioButton) view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap jumps the pager only once. The same pattern repeats for rb_2 to rb_6.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_2, "field 'rb_2' and method 'OnClick'");
    target.rb_2 = (RadioButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_3, "field 'rb_3' and method 'OnClick'");
    target.rb_3 = (RadioButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_4, "field 'rb_4' and method 'OnClick'");
    target.rb_4 = (RadioButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_5, "field 'rb_5' and method 'OnClick'");
    target.rb_5 = (RadioButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_6, "field 'rb_6' and method 'OnClick'");
    target.rb_6 = (RadioButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay attached to the views
   * themselves.
   */
  public static void reset(www.project.golf.fragment.VideoCatFragment target) {
    target.mViewPager = null;
    target.mTabPageIndicator = null;
    target.rg_tab_group = null;
    target.rb_1 = null;
    target.rb_2 = null;
    target.rb_3 = null;
    target.rb_4 = null;
    target.rb_5 = null;
    target.rb_6 = null;
  }
}
