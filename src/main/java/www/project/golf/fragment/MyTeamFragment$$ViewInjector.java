/*
 * Binds MyTeamFragment's view fields to the views found in a source by resource id, and sends
 * clicks on rl_Activies to the fragment's OnClick. inject must run before the fragment reads
 * lv_team, tv_teamName, tv_creatTime or iv_userIcon. Each findRequiredView call gets a description
 * string that ButterKnife reports when the id is not found. reset sets only the four fields back
 * to null.
 */
package www.project.golf.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import www.project.golf.R;

/**
 * Target class for view binding injector. Should not be modified by hand.
 */
public class MyTeamFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder,
      final MyTeamFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_team, "field 'lv_team'");
    target.lv_team = (ExpandableListView) view;
    view = finder.findRequiredView(source, R.id.tv_teamName, "field 'tv_teamName'");
    target.tv_teamName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_creatTime, "field 'tv_creatTime'");
    target.tv_creatTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_userIcon, "field 'iv_userIcon'");
    target.iv_userIcon = (CircleImageView) view;
    // The debouncing listener passes each click it accepts, with the clicked view, to OnClick.
    // OnClick then switches on that view's id.
    view = finder.findRequiredView(source, R.id.rl_Activies, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(
            p0
          );
        }
      });
  }

  public static void reset(MyTeamFragment target) {
    target.lv_team = null;
    target.tv_teamName = null;
    target.tv_creatTime = null;
    target.iv_userIcon = null;
  }
}
