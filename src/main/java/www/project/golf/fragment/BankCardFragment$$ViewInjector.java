/*
 * Binds the views of BankCardFragment by resource id and casts each one into the matching field on
 * target. It also routes clicks on btn_confirm to target.OnClick. inject must run before the
 * fragment touches any of the six fields. reset clears those fields again.
 */
package www.project.golf.fragment;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import www.project.golf.R;

public class BankCardFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final www.project.golf.fragment.BankCardFragment target, Object source) {
    View view;
    // Each description string names the field or method that findRequiredView reports when its id
    // is missing from source.
    view = finder.findRequiredView(source, R.id.spinner_organization, "field 'spinner_organization'");
    target.spinner_organization = (Spinner) view;
    view = finder.findRequiredView(source, R.id.spinner_type, "field 'spinner_type'");
    target.spinner_type = (Spinner) view;
    view = finder.findRequiredView(source, R.id.et_Card, "field 'et_Card'");
    target.et_Card = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_banckcard_beizhu, "field 'tv_banckcard_beizhu'");
    target.tv_banckcard_beizhu = (TextView) view;
    // btn_confirm is looked up only to attach the listener, so no field holds it. The debouncing
    // wrapper drops rapid repeat clicks before calling OnClick.
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'OnClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.OnClick(view);
        }
      });
  }

  /**
   * Only the six fields are set to null. The click listener stays on btn_confirm.
   */
  public static void reset(www.project.golf.fragment.BankCardFragment target) {
    target.spinner_organization = null;
    target.spinner_type = null;
    target.et_Card = null;
    target.et_phone = null;
    target.et_password = null;
    target.tv_banckcard_beizhu = null;
  }
}
