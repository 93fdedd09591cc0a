/*
 * A pay prompt for the player that inflates cnplayer_payorder into itself, binds its views with
 * ButterKnife and handles their taps. The VIP button starts VideoOrderActivity, and the refresh
 * text hides itself when tapped.
 */
package www.project.golf.exoplayer;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import www.project.golf.R;
import www.project.golf.ui.VideoOrderActivity;

public class PlayerPayOrder extends RelativeLayout implements View.OnClickListener {
    @InjectView(R.id.layout_vip)
    View vipLayout;
    @InjectView(R.id.pay_order_btn_vip)
    Button payOrderBtnVip;
    @InjectView(R.id.click_refresh)
    TextView clickRefresh;

    /**
     * Every constructor chains to the three-argument one, so initView runs once per instance; this
     * one passes null attributes and the next passes style 0.
     */
    public PlayerPayOrder(Context context) {
        this(context, null);
    }

    /**
     * Static, so one flag is shared by every instance and set through setIsSuccess rather than per
     * view.
     */
    protected static boolean isSuccess = false;

    public static void setIsSuccess(boolean cmIsSuccess) {
        isSuccess = cmIsSuccess;
    }

    public PlayerPayOrder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Context mContext;

    public PlayerPayOrder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as root attaches the inflated children directly to this layout; listeners
        // are set only after inject has filled the fields.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cnplayer_payorder, this);
        ButterKnife.inject(this, view);
        payOrderBtnVip.setOnClickListener(this);
        clickRefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_order_btn_vip:
                openOrder();
                break;
            case R.id.click_refresh:
                // INVISIBLE keeps the text's space in the layout, unlike GONE.
                clickRefresh.setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * @description 打开购买订单界面
     */
    private void openOrder() {
        mContext.startActivity(new Intent(mContext, VideoOrderActivity.class));
    }

}
