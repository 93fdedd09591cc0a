/*
 * Binds the views of a ConfigFragment layout to the fragment's fields and sends clicks on five
 * views to the fragment's OnClick method. inject has to run after the layout exists, because every
 * lookup is required and fails when an id is missing. reset clears the field references again but
 * leaves the click listeners on the views.
 */
package www.project.golf.fragment;

import android.view.View;

import butterknife.ButterKnife;

import www.project.golf.R;

public class ConfigFragment$$ViewInjector {
  /**
   * Each findRequiredView looks up one id in source and fails with the quoted description if the
   * view is absent. The cast that follows fixes the concrete widget type each field must have in
   * the layout.
   */
  public static void inject(ButterKnife.Finder finder, final www.project.golf.fragment.ConfigFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_config, "field 'lv_config'");
    target.lv_config = (www.project.golf.ui.widget.MListView) view;
    view = finder.findRequiredView(source, R.id.ll_islogin, "field 'll_islogin'");
    target.ll_islogin = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_userIcon, "field 'iv_userIcon' and method 'OnClick'");
    target.iv_userIcon = (de.hdodenhof.circleimageview.CircleImageView) view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before
    // forwarding the view to target.OnClick. OnClick then branches on the view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tv_setting' and method 'OnClick'");
    target.tv_setting = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sub_title, "field 'sub_title' and method 'OnClick'");
    target.sub_title = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_clickLogin, "field 'll_clickLogin'");
    target.ll_clickLogin = (android.widget.LinearLayout) view;
    // tv_logout and btn_Configlogin get only a click listener, so the fragment holds no field for
    // them and reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_logout, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_Configlogin, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Only the seven field references are set to null. Listeners attached in inject stay on the
   * views.
   */
  public static void reset(www.project.golf.fragment.ConfigFragment target) {
    target.lv_config = null;
    target.ll_islogin = null;
    target.tv_nickname = null;
    target.iv_userIcon = null;
    target.tv_setting = null;
    target.sub_title = null;
    target.ll_clickLogin = null;
  }
}
