/*
 * Binds the views of the activity-launch layout to fields of an ActiviesLaunchFragment and sends
 * their clicks to its OnClick method. inject must run on an inflated layout, since every lookup
 * goes through findRequiredView on the given source, and reset later clears the same fields. Eight
 * views forward clicks to OnClick, and twelve are stored in fields.
 */
package www.project.golf.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import www.project.golf.R;

public class ActiviesLaunchFragment$$ViewInjector {
  /**
   * Each lookup passes a description that ButterKnife puts in its failure message, so a layout
   * lacking any of these ids fails here instead of leaving a null field. The cast to the field's
   * type is checked only at runtime, so an id bound to another widget class throws
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final www.project.golf.fragment.ActiviesLaunchFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_enrollEndDate, "field 'tv_enrollEndDate' and method 'OnClick'");
    target.tv_enrollEndDate = (TextView) view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // opens one popup, not two. doClick passes the tapped view on, and OnClick switches on its id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_activitiesStartDate, "field 'tv_activitiesStartDate' and method 'OnClick'");
    target.tv_activitiesStartDate = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_activitiesEndDate, "field 'tv_activitiesEndDate' and method 'OnClick'");
    target.tv_activitiesEndDate = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_enrollEndTime, "field 'tv_enrollEndTime' and method 'OnClick'");
    target.tv_enrollEndTime = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_activitiesStartTime, "field 'tv_activitiesStartTime' and method 'OnClick'");
    target.tv_activitiesStartTime = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_activitiesEndTime, "field 'tv_activitiesEndTime' and method 'OnClick'");
    target.tv_activitiesEndTime = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_activiesHeader, "field 'iv_activiesHeader'");
    target.iv_activiesHeader = (ImageView) view;
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_Address, "field 'et_Address'");
    target.et_Address = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_number, "field 'et_number'");
    target.et_number = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'OnClick'");
    target.tv_city = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = (EditText) view;
    // The release button is looked up only to attach the click listener and has no field, so reset
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_release, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Nulls all twelve view fields so the fragment keeps no references to a released view hierarchy.
   * Listeners set by inject stay on the views themselves, and reading these fields before the next
   * inject gives null.
   */
  public static void reset(www.project.golf.fragment.ActiviesLaunchFragment target) {
    target.tv_enrollEndDate = null;
    target.tv_activitiesStartDate = null;
    target.tv_activitiesEndDate = null;
    target.tv_enrollEndTime = null;
    target.tv_activitiesStartTime = null;
    target.tv_activitiesEndTime = null;
    target.iv_activiesHeader = null;
    target.et_title = null;
    target.et_Address = null;
    target.et_number = null;
    target.tv_city = null;
    target.et_content = null;
  }
}
