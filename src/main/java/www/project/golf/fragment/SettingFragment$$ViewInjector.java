/*
 * Binds SettingFragment's views from a ButterKnife source. It fills cb_Notice, ll_receptionTime
 * and tv_notice, and routes clicks on ll_receptionTime, btn_logout, ll_About21Golf, ll_Feedback
 * and ll_Customer to target.OnClick. Every lookup uses findRequiredView, so a missing id fails
 * with the description string given. reset clears only the three fields and leaves the click
 * listeners on the views.
 */
package www.project.golf.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import www.project.golf.R;

public class SettingFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SettingFragment target, Object source) {
    View view;
    // The description string names the field, and the method where there is one, for the error
    // raised when the id is not found.
    view = finder.findRequiredView(source, R.id.cb_Notice, "field 'cb_Notice'");
    target.cb_Notice = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.ll_receptionTime, "field 'll_receptionTime' and method 'OnClick'");
    target.ll_receptionTime = (RelativeLayout) view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach OnClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    target.tv_notice = (TextView) finder.findRequiredView(source, R.id.tv_notice, "field 'tv_notice'");
    // btn_logout has no field, so only its click listener is bound.
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_About21Golf, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_Feedback, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_Customer, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Nulls the injected fields so the fragment no longer holds views after they are torn down.
   */
  public static void reset(SettingFragment target) {
    target.cb_Notice = null;
    target.ll_receptionTime = null;
    target.tv_notice = null;
  }
}
