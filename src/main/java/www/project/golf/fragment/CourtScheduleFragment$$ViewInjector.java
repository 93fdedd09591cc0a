/*
 * Connects the fragment's fields and click handling to its inflated layout. inject looks up each
 * required view in the source by id, stores six TextViews and one RelativeLayout in the target's
 * fields, and gives five views debouncing click listeners that all forward to target.onclick.
 * reset clears the stored fields and is meant to run after inject, once the views are no longer in
 * use.
 */
package www.project.golf.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import www.project.golf.R;

public class CourtScheduleFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final www.project.golf.fragment.CourtScheduleFragment target, Object source) {
    View view;
    // Every lookup is required: if the id is missing from the source layout, the finder fails with
    // an error naming the field or method given in the description string.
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
    // rl_time is both stored in a field and clickable; the four views after it only get listeners
    // and are not kept in fields.
    view = finder.findRequiredView(source, R.id.rl_time, "field 'rl_time' and method 'onclick'");
    target.rl_time = (RelativeLayout) view;
    // The debouncing listener drops a second tap that arrives while an earlier click is still
    // being handled, so a rapid double tap reaches onclick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_nearBy, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_date, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_city, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_search, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onclick(p0);
        }
      });
  }

  /**
   * Only the seven stored fields are nulled; the click listeners stay attached to their views.
   */
  public static void reset(www.project.golf.fragment.CourtScheduleFragment target) {
    target.tv_dateContent = null;
    target.tv_CityContent = null;
    target.tv_timeContent = null;
    target.tv_keyWordContent = null;
    target.tv_Info = null;
    target.tv_discountNum = null;
    target.rl_time = null;
  }
}
