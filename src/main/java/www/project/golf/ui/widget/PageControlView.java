/*
 * Row of dot images used as a page indicator. The constructor reads the focused and unfocused
 * drawables and the dot width and height from styled attributes. setIndication rebuilds the row
 * with one ImageView per page, and the dot at index gets the focused drawable.
 */
package www.project.golf.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import www.project.golf.R;
import www.project.golf.util.DisplayUtil;

/**
 *         分页指示器
 */
public class PageControlView extends LinearLayout {
    private Context mContext;
    private int mFocusedImgId;
    private int mUnfocusedImgId;
    private int mWidth;
    private int mheight;

    public PageControlView(Context ctx) {
        this(ctx, null);
    }

    public PageControlView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public PageControlView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        this.mContext = ctx;

        {
            // Values come from the PageControlView styleable; recycle below releases the
            // TypedArray, so every read must come before it.
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs,
                    R.styleable.PageControlView);
            // A missing size stays WRAP_CONTENT and is passed straight to LayoutParams.
            mFocusedImgId = typedArray.getResourceId(R.styleable.PageControlView_focusedImg, R.drawable.ic_lunbo_normal);
            mUnfocusedImgId = typedArray.getResourceId(R.styleable.PageControlView_unfocusedImg, R.drawable.ic_lunbo_selected);
            mWidth = typedArray.getDimensionPixelSize(R.styleable.PageControlView_imgWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            mheight = typedArray.getDimensionPixelSize(R.styleable.PageControlView_imgHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
            typedArray.recycle();
        }

    }

    /**
     * Call again whenever the page count or current page changes; a cnt of 0 or less leaves the
     * row empty because the loop never runs.
     */
    public void setIndication(int cnt, int index) {
        // An index outside 0 to cnt - 1 is reset to the first dot.
        if (index < 0 || index >= cnt) {
            index = 0;
        }

        // Clears the old dots so repeated calls replace the row instead of appending to it.
        removeAllViews();

        for (int i = 0; i < cnt; i++) {
            ImageView iv = new ImageView(mContext);
            iv.setImageResource((index == i) ? mFocusedImgId : mUnfocusedImgId);
            LayoutParams layoutParams = new LayoutParams(mWidth,mheight);
            // 7 dp bottom margin converted to pixels for the screen density, while the 16
            // horizontal padding below is raw pixels.
            layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(getContext(),7));
            iv.setLayoutParams(layoutParams);
            // FIT_XY stretches the drawable to the configured width and height.
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setPadding(16, 0, 16, 0);
            addView(iv);
        }
    }
}
