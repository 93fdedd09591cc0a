/*
 * Binds the views of UserPersonalEditActivity into its package-visible fields and sends their
 * clicks to the activity's single onClick method. inject looks up each view through the finder and
 * source, casts it to the field's type and attaches listeners; reset clears the fields again.
 * Every lookup goes through findRequiredView, and the description string names the field or method
 * the binding is for. Two views, delete_user_mobile and getmobile_identify_code, only get a
 * listener and have no field.
 */
package www.project.golf.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import www.project.golf.R;

public class UserPersonalEditActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it; the finder searches source
   * for each id.
   */
  public static void inject(ButterKnife.Finder finder, final www.project.golf.ui.UserPersonalEditActivity target, Object source) {
    View view;
    // The third argument describes the binding and is used in the error raised when the view is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.action_bar_back, "field 'action_bar_back' and method 'onClick'");
    target.action_bar_back = (LinearLayout) view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btn_edit' and method 'onClick'");
    target.btn_edit = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    // et_name gets no listener, so its view is cast and stored directly without the temporary
    // variable.
    target.et_name = (EditText) finder.findRequiredView(source, R.id.input_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.input_user_mobile, "field 'et_mobile'");
    target.et_mobile = (EditText) view;
    view = finder.findRequiredView(source, R.id.input_address, "field 'et_address'");
    target.et_address = (EditText) view;
    view = finder.findRequiredView(source, R.id.custom_title, "field 'custom_title'");
    target.custom_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.delete_name, "field 'delete_name' and method 'onClick'");
    target.delete_name = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    // Only a click listener is attached here, because the activity declares no field for this
    // view.
    view = finder.findRequiredView(source, R.id.delete_user_mobile, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.getmobile_identify_code, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Nulls only the fields that inject assigned; the listeners stay attached to the views.
   */
  public static void reset(www.project.golf.ui.UserPersonalEditActivity target) {
    target.action_bar_back = null;
    target.btn_edit = null;
    target.et_name = null;
    target.et_mobile = null;
    target.et_address = null;
    target.custom_title = null;
    target.delete_name = null;
  }
}
