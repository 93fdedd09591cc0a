/*
 * Binds the view with id lv_order into VideoOrderFragment.lv_order, failing with the field's
 * description if the id is missing; reset sets the field back to null.
 */
package www.project.golf.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import www.project.golf.R;

public class VideoOrderFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final www.project.golf.fragment.VideoOrderFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_order, "field 'lv_order'");
    target.lv_order = (ListView) view;
  }

  public static void reset(www.project.golf.fragment.VideoOrderFragment target) {
    target.lv_order = null;
  }
}
