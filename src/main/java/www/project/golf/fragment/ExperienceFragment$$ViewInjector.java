/*
 * Connects the fragment's layout to its fields when ButterKnife.inject(this, view) runs, and
 * clears them again. inject looks up the four views with findRequiredView, which throws if an id
 * is missing, and casts each one to its field's type. Clicks on the title and release views go to
 * ExperienceFragment.OnClick through DebouncingOnClickListener, which drops a second click that
 * comes too soon after the first.
 */
package www.project.golf.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import www.project.golf.R;

public class ExperienceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ExperienceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_bar_back, "field 'action_bar_back'");
    target.action_bar_back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.custom_title, "field 'custom_title' and method 'OnClick'");
    target.custom_title = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_Release, "field 'tv_Release' and method 'OnClick'");
    target.tv_Release = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left'");
    target.tv_left = (TextView) view;
  }
  /**
   * Nulls the four view fields so the fragment no longer holds its views once they are torn down;
   * inject must run again before the fields are used.
   */
  public static void reset(ExperienceFragment target) {
    target.action_bar_back = null;
    target.custom_title = null;
    target.tv_Release = null;
    target.tv_left = null;
  }
}
