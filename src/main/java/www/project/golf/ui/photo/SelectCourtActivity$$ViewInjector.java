/*
 * Binds SelectCourtActivity's views after its layout is set: inject looks up each required view by
 * id in the source, casts it into the matching activity field, and routes clicks on the title and
 * done views to the activity's OnClick. reset only nulls the field references. inject must run
 * after the content view exists, which is why the activity calls ButterKnife.inject right after
 * setContentView.
 */
package www.project.golf.ui.photo;

import android.view.View;

import butterknife.ButterKnife;

import www.project.golf.R;

// Generated code from Butter Knife. Do not modify!
public class SelectCourtActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final www.project.golf.ui.photo.SelectCourtActivity target, Object source) {
    View view;
    // The description string names the field so that a missing view produces an error saying which
    // binding failed.
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'OnClick'");
    target.tv_title = (android.widget.TextView) view;
    // Butter Knife's debouncing listener lets only one of several rapid taps reach OnClick, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
        // The done view has no field in the activity; only its click is bound, which is why reset
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_done, "method 'OnClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
  }

  /**
   * Only field references are cleared; click listeners set by inject stay on the views.
   */
  public static void reset(www.project.golf.ui.photo.SelectCourtActivity target) {
    target.listView = null;
    target.et_search = null;
    target.iv_search = null;
    target.tv_title = null;
  }
}
