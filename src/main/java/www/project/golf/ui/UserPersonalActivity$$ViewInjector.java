/*
 * Binds three views from the activity's layout into its fields and wires the back control's click
 * to the activity's OnClick method through ButterKnife. inject looks each view up by id; reset
 * clears the same fields so the activity stops holding those views.
 */
package www.project.golf.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import www.project.golf.R;

public class UserPersonalActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final www.project.golf.ui.UserPersonalActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so a layout without
    // any of these three views breaks injection at once.
    view = finder.findRequiredView(source, R.id.action_bar_back, "field 'action_bar_back' and method 'OnClick'");
    target.action_bar_back = (LinearLayout) view;
    // The debouncing listener drops extra taps arriving in quick succession, so the activity is
    // not asked to finish twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.custom_title, "field 'custom_title'");
    target.custom_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_personal, "field 'lv_personal'");
    target.lv_personal = (ListView) view;
  }
  public static void reset(www.project.golf.ui.UserPersonalActivity target) {
    target.action_bar_back = null;
    target.custom_title = null;
    target.lv_personal = null;
  }
}
