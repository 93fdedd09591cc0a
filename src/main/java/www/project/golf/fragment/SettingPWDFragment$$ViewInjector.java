/*
 * Binds the password-reset fragment's views and click handlers from a root view, and clears them
 * again. inject casts the found views into the fragment's fields and sends clicks on both buttons
 * to its OnClick. reset nulls the same fields.
 */
package www.project.golf.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import www.project.golf.R;

public class SettingPWDFragment$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing from source, and the quoted text names the field
   * or method in that error. Each lookup therefore fails fast, before the fragment can use a
   * missing view.
   */
  public static void inject(ButterKnife.Finder finder, final www.project.golf.fragment.SettingPWDFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_keyWord, "field 'et_keyWord'");
    target.et_keyWord = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.btn_getKeyWord, "field 'btn_getKeyWord' and method 'OnClick'");
    target.btn_getKeyWord = (android.widget.Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    // btn_Next has no field in the target, so it is only looked up to attach the listener.
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled.
    view = finder.findRequiredView(source, R.id.btn_Next, "method 'OnClick'");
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
   * Only the three injected fields are cleared. The click listener on btn_Next remains on the
   * view.
   */
  public static void reset(www.project.golf.fragment.SettingPWDFragment target) {
    target.et_keyWord = null;
    target.et_password = null;
    target.btn_getKeyWord = null;
  }
}
