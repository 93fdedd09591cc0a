/*
 * Binds tv_version of ClubTempFragment by id, and reset sets it back to null.
 */
package www.project.golf.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import www.project.golf.R;

public class ClubTempFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final www.project.golf.fragment.ClubTempFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = (TextView) view;
  }

  public static void reset(www.project.golf.fragment.ClubTempFragment target) {
    target.tv_version = null;
  }
}
