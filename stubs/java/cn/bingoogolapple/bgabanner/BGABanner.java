// Stand-in for BGABanner (bga-banner): pages of images in a ViewPager, filled by an Adapter, clicks reported to a listener.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends FrameLayout {
	public interface Adapter {
		void fillBannerItem(BGABanner banner, View view, Object model, int position);
	}

	public interface OnItemClickListener {
		void onBannerItemClick(BGABanner banner, View view, Object model, int position);
	}

	private final ViewPager pager;
	private final List<Object> models = new ArrayList<Object>();
	private Adapter adapter;
	private OnItemClickListener onItemClickListener;

	public BGABanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		pager.setId(View.generateViewId());
		addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	/** One image page per model; the tips (captions) are not shown. */
	public void setData(List<?> data, List<String> tips) {
		models.clear();
		models.addAll(data);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// Exactly one page per model here, with no automatic page turning; the library by
				// default turns its pages automatically. Pages change in this stub only when the
				// ViewPager is swiped or set.
				return models.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup parent, final int position) {
				final ImageView view = new ImageView(getContext());
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onItemClickListener != null)
							onItemClickListener.onBannerItemClick(BGABanner.this, view, models.get(position), position);
					}
				});
				if (adapter != null) adapter.fillBannerItem(BGABanner.this, view, models.get(position), position);
				parent.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup parent, int position, Object object) {
				parent.removeView((View) object);
			}
		});
	}
}
