/*
 * Binds and releases the three views that PlayerPayOrder declares with @InjectView.
 */
package www.project.golf.exoplayer;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import www.project.golf.R;

// Finds views for @InjectViews
public class PlayerPayOrder$$ViewInjector {
    /**
     * Each lookup is required, so a layout lacking one of these ids fails here; the string names
     * the field in that error, and each cast must match its field type.
     */
    public static void inject(ButterKnife.Finder finder, final PlayerPayOrder target, Object source) { // View fields

      target.vipLayout = finder.findRequiredView(source, R.id.layout_vip, "field 'vipLayout'");
      target.payOrderBtnVip = (Button) finder.findRequiredView(source, R.id.pay_order_btn_vip, "field 'payOrderBtnVip'");
      target.clickRefresh = (TextView) finder.findRequiredView(source, R.id.click_refresh, "field 'clickRefresh'");

    }

    /**
     * Clears the references so the target no longer holds its child views.
     */
    public static void reset(PlayerPayOrder target) {
      target.vipLayout = null;
      target.payOrderBtnVip = null;
      target.clickRefresh = null;

    }

}
