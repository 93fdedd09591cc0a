/*
 * Binds the views of WhoCanSeeActivity once its layout is set. inject looks up each required view
 * by id in source and stores eight of them in the activity's fields. It routes taps on eight views
 * to the activity's single OnClick method through debouncing listeners. reset clears those eight
 * fields again.
 */
package www.project.golf.ui.photo;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import www.project.golf.R;

public class WhoCanSeeActivity$$ViewInjector {
  /**
   * findRequiredView throws when an id is absent from source, and the description string names the
   * field or method that needed it. Each cast fails if the layout puts a different widget type at
   * that id.
   */
  public static void inject(ButterKnife.Finder finder, final www.project.golf.ui.photo.WhoCanSeeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_public, "field 'rb_public'");
    target.rb_public = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_private, "field 'rb_private'");
    target.rb_private = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_part, "field 'rb_part'");
    target.rb_part = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_dont, "field 'rb_dont'");
    target.rb_dont = (RadioButton) view;
    // These two rows are both kept in a field and made clickable, so the same view gets a field
    // assignment and a listener. A tap on either reaches OnClick, which opens the person picker.
    view = finder.findRequiredView(source, R.id.rl_PartContent, "field 'rl_PartContent' and method 'OnClick'");
    target.rl_PartContent = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores repeated taps that come in quick succession. It passes
        // the tapped view on, so OnClick can branch on its id.
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_DontNameContent, "field 'rl_DontNameContent' and method 'OnClick'");
    target.rl_DontNameContent = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_PartContent, "field 'tv_PartContent'");
    target.tv_PartContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_DontNameContent, "field 'tv_DontNameContent'");
    target.tv_DontNameContent = (TextView) view;
    // From here on the views are only wired for clicks and kept in no field, so reset has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.rl_public, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_private, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_part, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_dont, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_done, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Nulls only the eight view fields. The click listeners set in inject stay attached to their
   * views.
   */
  public static void reset(www.project.golf.ui.photo.WhoCanSeeActivity target) {
    target.rb_public = null;
    target.rb_private = null;
    target.rb_part = null;
    target.rb_dont = null;
    target.rl_PartContent = null;
    target.rl_DontNameContent = null;
    target.tv_PartContent = null;
    target.tv_DontNameContent = null;
  }
}
