/*
 * Binds the three EditText fields of BankLoginFragment and sends debounced clicks on btn_login to
 * target.OnClick. reset sets those three fields back to null.
 */
package www.project.golf.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import www.project.golf.R;

public class BankLoginFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final www.project.golf.fragment.BankLoginFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_RealName, "field 'et_RealName'");
    target.et_RealName = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
    target.et_mobile = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = (EditText) view;
    // btn_login is looked up only to attach the listener. No field keeps it, and reset leaves the
    // listener in place.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'OnClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.OnClick(view);
        }
      });
  }

  public static void reset(www.project.golf.fragment.BankLoginFragment target) {
    target.et_RealName = null;
    target.et_mobile = null;
    target.et_password = null;
  }
}
