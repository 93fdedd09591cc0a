/*
 * Binds VideoHomeFragment's four action-bar views to its fields and clears them again. inject
 * finds each view by id through the finder and casts it. The back button, the category button and
 * the search icon also get debounced click listeners that forward to target.onClick; the title
 * text view gets none. reset sets the four fields back to null but leaves the listeners on the
 * views.
 */
package www.project.golf.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import www.project.golf.R;

public class VideoHomeFragment$$ViewInjector {
  /**
   * A missing id stops the binding with an error naming the quoted field description.
   */
  public static void inject(ButterKnife.Finder finder, final www.project.golf.fragment.VideoHomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_bar_back, "field 'action_bar_back' and method 'onClick'");
    target.action_bar_back = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_videoType, "field 'tv_videoType' and method 'onClick'");
    target.tv_videoType = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.custom_title, "field 'custom_title'");
    target.custom_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_teach_search, "field 'btn_teach_search' and method 'onClick'");
    target.btn_teach_search = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(www.project.golf.fragment.VideoHomeFragment target) {
    target.action_bar_back = null;
    target.tv_videoType = null;
    target.custom_title = null;
    target.btn_teach_search = null;
  }
}
