/*
 * Binds PrivateLetterFragment's annotated fields to the views found in source and routes btn_send
 * clicks to its OnClick. inject must run after the layout is inflated, and reset clears the fields
 * afterwards.
 */
package www.project.golf.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import www.project.golf.R;

public class PrivateLetterFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PrivateLetterFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'img_head'");
    target.img_head = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = (EditText) view;
    // The button is looked up only to attach the listener. The debouncing listener drops repeat
    // clicks fired in quick succession, so a double tap calls OnClick once.
    view = finder.findRequiredView(source, R.id.btn_send, "method 'OnClick'");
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
   * Nulls only the three fields; the click listener stays on the button.
   */
  public static void reset(PrivateLetterFragment target) {
    target.img_head = null;
    target.tv_nickname = null;
    target.et_content = null;
  }
}
