/*
 * Binds the tv_version TextView for About21GolfFragment and clears it again on reset.
 */
package www.project.golf.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import www.project.golf.R;

// Finds views for @InjectViews
public class About21GolfFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final About21GolfFragment target, Object source) { // View fields

      // Required lookup: the layout must contain tv_version, or binding fails with an error naming
      // the field.
      target.tv_version = (TextView) finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");

    }

    public static void reset(About21GolfFragment target) {
      target.tv_version = null;

    }

}
