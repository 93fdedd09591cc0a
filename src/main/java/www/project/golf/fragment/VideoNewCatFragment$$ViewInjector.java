/*
 * Binds the view with id dropDownMenu from the given source into the fragment's mDropDownMenu
 * field, failing if it is missing; reset sets that field back to null.
 */
package www.project.golf.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.yyydjk.library.DropDownMenu;

import www.project.golf.R;

public class VideoNewCatFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoNewCatFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = (DropDownMenu) view;
  }

  public static void reset(VideoNewCatFragment target) {
    target.mDropDownMenu = null;
  }
}
