/*
 * Binds the four category TextViews of a VideoHomePopWindow to views found by id in the given
 * source, and clears them again.
 */
package www.project.golf.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import www.project.golf.R;

// Generated code from Butter Knife. Do not modify!
public class VideoHomePopWindow$$ViewInjector {
  /**
   * Each lookup is required, so a layout missing any of the four ids fails here instead of leaving
   * a null field.
   */
  public static void inject(ButterKnife.Finder finder, final www.project.golf.ui.widget.VideoHomePopWindow target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_videoCat1, "field 'tv_videoCat1'");
    target.tv_videoCat1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_videoCat2, "field 'tv_videoCat2'");
    target.tv_videoCat2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_videoCat3, "field 'tv_videoCat3'");
    target.tv_videoCat3 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_videoCat4, "field 'tv_videoCat4'");
    target.tv_videoCat4 = (android.widget.TextView) view;
  }

  /**
   * Nulls the same four fields so the popup no longer holds references to the views.
   */
  public static void reset(www.project.golf.ui.widget.VideoHomePopWindow target) {
    target.tv_videoCat1 = null;
    target.tv_videoCat2 = null;
    target.tv_videoCat3 = null;
    target.tv_videoCat4 = null;
  }
}
