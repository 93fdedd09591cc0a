/*
 * Binds ForgotPWDFragment's views through a ButterKnife finder: it looks up the mobile input and
 * the clear button and stores them in the fragment's fields, then routes clicks on the clear
 * button and the next button to the fragment's OnClick through debouncing listeners. reset clears
 * both stored fields.
 */
package www.project.golf.fragment;

import android.view.View;

import butterknife.ButterKnife;

import www.project.golf.R;

public class ForgotPWDFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final www.project.golf.fragment.ForgotPWDFragment target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is not in the layout.
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
    target.et_mobile = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.delete_forgot_mobile, "field 'delete_forgot_mobile' and method 'OnClick'");
    target.delete_forgot_mobile = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    // The next button gets only a click handler, not a field.
    view = finder.findRequiredView(source, R.id.btn_Next, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }
  public static void reset(www.project.golf.fragment.ForgotPWDFragment target) {
    target.et_mobile = null;
    target.delete_forgot_mobile = null;
  }
}
