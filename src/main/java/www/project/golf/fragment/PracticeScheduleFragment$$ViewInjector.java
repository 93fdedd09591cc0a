/*
 * Binds the fragment's view fields and its click handling to views in an inflated layout. inject
 * looks up each id as a required view and casts it into the matching fragment field. For the five
 * clickable ids it installs a DebouncingOnClickListener that passes the clicked view to the
 * fragment's single onclick method, which then switches on the view id. reset clears the stored
 * view fields but leaves the listeners on the views.
 */
package www.project.golf.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import www.project.golf.R;

public class PracticeScheduleFragment$$ViewInjector {
  /**
   * Each findRequiredView call gets a description naming the field or method that the id feeds.
   * The fragment passes its inflated root view as source. rl_time is both stored and given a
   * listener, while rl_nearBy, rl_date, rl_city and btn_search only get listeners.
   */
  public static void inject(ButterKnife.Finder finder, final www.project.golf.fragment.PracticeScheduleFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_dateContent, "field 'tv_dateContent'");
    target.tv_dateContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_CityContent, "field 'tv_CityContent'");
    target.tv_CityContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_timeContent, "field 'tv_timeContent'");
    target.tv_timeContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_keyWordContent, "field 'tv_keyWordContent'");
    target.tv_keyWordContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_Info, "field 'tv_Info'");
    target.tv_Info = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_discountNum, "field 'tv_discountNum'");
    target.tv_discountNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_time, "field 'rl_time' and method 'onclick'");
    target.rl_time = (RelativeLayout) view;
    // DebouncingOnClickListener calls doClick rather than onClick. All five listeners forward to
    // the same target.onclick, so routing by id happens there.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_nearBy, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_date, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_city, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_search, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
  }

  /**
   * Nulls only the seven view fields; the listeners set in inject are not removed here.
   */
  public static void reset(www.project.golf.fragment.PracticeScheduleFragment target) {
    target.tv_dateContent = null;
    target.tv_CityContent = null;
    target.tv_timeContent = null;
    target.tv_keyWordContent = null;
    target.tv_Info = null;
    target.tv_discountNum = null;
    target.rl_time = null;
  }
}
