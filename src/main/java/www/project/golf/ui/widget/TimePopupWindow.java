/*
 * Shows a caller-supplied view as a full-screen popup over a translucent dark backdrop as soon as
 * it is constructed. It closes from the view's cancel button, or when a finger is lifted above the
 * view's pop_layout area. While it is open, a global-layout listener on the parent's view tree
 * resizes the window to the current screen size, and the dismiss listener unregisters it.
 */
package www.project.golf.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;

import www.project.golf.R;
import www.project.golf.util.DeviceUtils;

/**
 * 全屏弹出框，内容由外部传入的View提供，点击内容区域上方或取消按钮时关闭
 */
public class TimePopupWindow extends PopupWindow {

	private View mMenuView;
	private Button btn_cancel;
	private Context context;

	public TimePopupWindow(final View view_parent,Activity context,View view) {
		super(context);
		this.context=context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = view;
		// The passed view must contain a Button with id btn_cancel; if it does not, findViewById
		// returns null and setting the click listener throws.
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dismiss();
			}
		});
		this.setContentView(mMenuView);
		// 设置弹出窗口的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗口的高
		this.setHeight(DeviceUtils.getScreenHeight(context));
		// 设置弹出窗口可点击
		this.setFocusable(true);
		// 设置弹出窗口动画
		this.setAnimationStyle(R.style.CustomDialogStyle);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x50000000);
		// 设置弹出窗体的背景

		this.setBackgroundDrawable(dw);
		this.showAtLocation(view_parent, Gravity.TOP, 0, 0);

		this.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
				view_parent.getViewTreeObserver().removeGlobalOnLayoutListener(heightListener);
			}
		});

		// This is registered after the window is shown. The dismiss listener above removes this
		// same instance, so later layout passes stop resizing a closed window.
		view_parent.getViewTreeObserver().addOnGlobalLayoutListener(heightListener);
		Animation animation = AnimationUtils.loadAnimation(mMenuView.getContext(), R.anim.popup_in);
		mMenuView.setAnimation(animation);

		// 抬起手指的位置在pop_layout上方时关闭弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// The touch y, relative to the content view, is compared with the top of
				// pop_layout. With the top at 400 px, lifting at y=150 closes the popup, but
				// lifting at y=500 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						v.performClick();
						dismiss();
					}
				}
				// Every touch event this listener receives is consumed, including ones that end
				// inside pop_layout and do not close the popup.
				return true;
			}
		});

	}

	private ViewTreeObserver.OnGlobalLayoutListener heightListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		public void onGlobalLayout() {
			update(DeviceUtils.getScreenWidth(context), DeviceUtils.getScreenHeight(context));
		}
	};

	public void dismissPop() {
		this.dismiss();
	}
}
