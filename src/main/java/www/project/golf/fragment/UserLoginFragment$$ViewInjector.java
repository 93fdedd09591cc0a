/*
 * Binds the login fragment's views and click handling to the UserLoginFragment instance passed in.
 * inject looks up each view by id in the source, assigns the four fields, and attaches click
 * listeners to five views that all call the fragment's OnClick. reset clears those same four
 * fields.
 */
package www.project.golf.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import www.project.golf.R;

public class UserLoginFragment$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, which throws if the id is missing from the
   * inflated layout; the description string is used in that error. The target must be the fragment
   * whose layout was just inflated, because all five click handlers route back to target.OnClick.
   */
  public static void inject(ButterKnife.Finder finder, final www.project.golf.fragment.UserLoginFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_username, "field 'mUsername'");
    target.mUsername = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_login_input_password, "field 'mPassword'");
    target.mPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.delete_password, "field 'delete_password' and method 'OnClick'");
    target.delete_password = (ImageButton) view;
      // DebouncingOnClickListener ignores a second click until the main thread re-enables clicks,
      // so a quick double tap reaches OnClick once.
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.OnClick(view);
            ;
          }
        }
        );
    view = finder.findRequiredView(source, R.id.delete_username, "field 'delete_username' and method 'OnClick'");
    target.delete_username = (ImageButton) view;
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.OnClick(view);
            ;
          }
        }
        );
    // The login, forgot-password and register views are only wired for clicks and get no field, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_Userlogin, "method 'OnClick'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.OnClick(view);
            ;
          }
        }
        );
    view = finder.findRequiredView(source, R.id.tv_forgot_pwd, "method 'OnClick'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.OnClick(view);
            ;
          }
        }
        );
    view = finder.findRequiredView(source, R.id.tv_register, "method 'OnClick'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.OnClick(view);
            ;
          }
        }
        );
  }

  /**
   * Clears only the four injected fields; click listeners stay on the views themselves.
   */
  public static void reset(www.project.golf.fragment.UserLoginFragment target) {
    target.mUsername = null;
    target.mPassword = null;
    target.delete_password = null;
    target.delete_username = null;
  }
}
