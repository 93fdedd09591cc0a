/*
 * Popup listing four share platforms that shows itself as soon as it is constructed. The
 * constructor stores the share data and wires the four platform views to onClick. It makes the
 * cancel text and a release above the panel dismiss the popup, then configures the window and
 * shows it at the top of view_parent. onClick maps the tapped view's id to a ShareSDK platform
 * name and hands it, with the stored title, content, image and URL, to ShareSdkUtil.sharePlatform.
 * The popup stays open after a platform is chosen.
 */
package www.project.golf.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import www.project.golf.R;
import www.project.golf.util.DeviceUtils;
import www.project.golf.util.volley.ShareSdkUtil;

/**
 * 弹窗选择列表
 *
 */
public class SharePopupWindow extends PopupWindow implements
        android.view.View.OnClickListener {
    private TextView tv_ShareCancel;
    private View mMenuView;
    /**
     * Share parameters kept from the constructor and passed unchanged to every platform, except
     * that Moments overrides type.
     */
    private String title;
    private int type;
    private String img;
    private String content;
    /**
     * The Activity passed in, kept as a Context for ShareSdkUtil and the screen size lookups.
     */
    private Context context;
    private String targetUrl;


    /**
     * Resizes the popup to the full screen width and height on each global layout pass, once it is
     * added to a ViewTreeObserver.
     */
    private ViewTreeObserver.OnGlobalLayoutListener heightListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            update(DeviceUtils.getScreenWidth(context), DeviceUtils.getScreenHeight(context));
        }
    };


    /**
     * Constructing shows the popup immediately, so view_parent must already be attached to a
     * window, and no separate show call is needed.
     */
    public SharePopupWindow(View view_parent, final Activity context, int type, String title, String content, String img, String targetUrl) {
        super(context);
        this.title = title;
        this.type = type;
        this.img = img;
        this.content = content;
        this.context = context;
        this.targetUrl = targetUrl;
        // 获取布局
        mMenuView = context.getLayoutInflater().inflate(R.layout.select_share_platform_alert_dialog, null);

        // All four platform views share this class's onClick, which tells them apart by id.
        mMenuView.findViewById(R.id.share_sina)
                .setOnClickListener(this);

        mMenuView.findViewById(R.id.share_weiXin)
                .setOnClickListener(this);

        mMenuView.findViewById(R.id.share_circle)
                .setOnClickListener(this);

        mMenuView.findViewById(R.id.share_qq)
                .setOnClickListener(this);

        tv_ShareCancel = (TextView) mMenuView.findViewById(R.id.tv_ShareCancel);
        tv_ShareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置内容视图
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);

        this.setAnimationStyle(R.style.CustomDialogStyle);
        // 设置背景色
        ColorDrawable dw = new ColorDrawable(0x50000000);
        // 0x50000000 is black at alpha 0x50 (80 of 255), a translucent dim behind the content.
        this.setBackgroundDrawable(dw);

        // Shown before the dismiss listener and the animation are set, so everything below applies
        // to a window that is already visible.
        this.showAtLocation(view_parent, Gravity.TOP, 0, 0);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        // The popup_in animation is attached to the content view rather than started explicitly.
        Animation anim = AnimationUtils.loadAnimation(mMenuView.getContext(), R.anim.popup_in);
        mMenuView.setAnimation(anim);

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A release above pop_layout's top edge counts as a tap on the dimmed area: for
                // example, y 120 with a top of 300 dismisses.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        v.performClick();
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including ones that don't
                // dismiss.
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the four platform ids registered in the constructor reach here, since the cancel
        // view has its own listener.
        switch (v.getId()) {
            case R.id.share_weiXin:
                ShareSdkUtil.sharePlatform(context, Wechat.NAME, type, title, content, img, targetUrl);
                break;
            case R.id.share_circle:
                // Moments always shares with type SHARE_CONTENT instead of the caller's type.
                ShareSdkUtil.sharePlatform(context, WechatMoments.NAME, ShareSdkUtil.SHARE_CONTENT, title, content, img, targetUrl);
                break;
            case R.id.share_sina:
                ShareSdkUtil.sharePlatform(context, SinaWeibo.NAME, type, title, content, img, targetUrl);
                break;
            case R.id.share_qq:
                ShareSdkUtil.sharePlatform(context, QZone.NAME, type, title, content, img, targetUrl);
                break;
            default:
                break;
        }
    }
}
