/*
 * Binds the registration fragment's views by resource id. inject looks up each required view in
 * the source, casts five of them into the target's input and checkbox fields, and routes eight
 * clickable views to the target's single OnClick handler, which switches on the view id. inject
 * must run after the layout is inflated, because every lookup is required. reset clears only the
 * five field references and leaves the click listeners on the views.
 */
package www.project.golf.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import www.project.golf.R;

public class RegisterFragment$$ViewInjector {
  /**
   * Each findRequiredView call fails at once if the id is absent from source; the string argument
   * names the binding in that failure message. The target is final so the anonymous listeners
   * below can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final www.project.golf.fragment.RegisterFragment target, Object source) {
    View view;
    // The cast that follows assumes the layout declares this id as an EditText; a different widget
    // type would fail with a ClassCastException during injection.
    view = finder.findRequiredView(source, R.id.et_nickName, "field 'et_nickName'");
    target.et_nickName = (EditText) view;
    view = finder.findRequiredView(source, R.id.input_user_mobile, "field 'input_user_mobile'");
    target.input_user_mobile = (EditText) view;
    view = finder.findRequiredView(source, R.id.input_keycode, "field 'input_keycode'");
    target.input_keycode = (EditText) view;
    view = finder.findRequiredView(source, R.id.input_password, "field 'input_password'");
    target.input_password = (EditText) view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = (CheckBox) view;
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has been
    // dispatched. This keeps a double tap on the code or register button from starting two
    // requests.
    view = finder.findRequiredView(source, R.id.getmobile_identify_code, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // All eight listeners call the same method, so adding a clickable view means registering
          // it here and adding a matching case to the target's switch.
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_register, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_Agreement, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.delete_input_password, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.delete_user_repassword, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.delete_user_nickaName, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.delete_user_mobile, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.delete_keycode, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Called when the view is torn down, so the fragment holds no references to destroyed widgets;
   * any code that reads these fields afterwards sees null.
   */
  public static void reset(www.project.golf.fragment.RegisterFragment target) {
    target.et_nickName = null;
    target.input_user_mobile = null;
    target.input_keycode = null;
    target.input_password = null;
    target.checkbox = null;
  }
}
