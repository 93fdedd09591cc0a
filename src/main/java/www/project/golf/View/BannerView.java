/*
 * Shows a list of banner items in a horizontally paged ViewPager, with a semi-transparent title
 * strip pinned to the bottom, and keeps the view at a 16:9 height. setData installs a fresh
 * adapter over the list and sets the title for page 0; after that the page-change listener keeps
 * the title in step. The three protected hooks imageOf, titleOf and onItemClick cast to
 * BannerHomeItem here, so a subclass that passes another item type must override all three.
 */
package www.project.golf.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import www.project.golf.model.BannerHomeItem;
import www.project.golf.ui.WebViewActivity;

/**
 * 首页轮播图：宽高16:9，图片下方叠加当前页标题，showNextPage翻到下一页（末页回到首页）。
 * 点击资讯（isLink "0"）在应用内打开，外链（isLink "1"）交给浏览器。
 */
public class BannerView extends FrameLayout {

	private final ViewPager pager;
	private final TextView title;
	/**
	 * Starts as an empty list so the page listener and showNextPage work before setData is ever
	 * called.
	 */
	private List<?> items = new ArrayList<Object>();

	public BannerView(Context context) {
		super(context);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		title = new TextView(context);
		title.setTextColor(Color.WHITE);
		title.setBackgroundColor(0x66000000);
		title.setSingleLine(true);
		// 8dp converted to pixels, with vertical padding at half of that; for example, density 3
		// gives 24px on the sides and 12px on top and bottom.
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		title.setPadding(pad, pad / 2, pad, pad / 2);
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Reads the field rather than a captured list, so it follows whatever the last
				// setData installed.
				title.setText(titleOf(items.get(position)));
			}
		});
	}

	public void setData(List<?> list) {
		// A null list is treated as empty, which gives zero pages and an empty title.
		items = list == null ? new ArrayList<Object>() : list;
		// A new adapter on every call makes the pager rebuild all pages for the new list.
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				final Object item = items.get(position);
				// Each page is a new ImageView added to the container and returned as the page
				// key, which is why isViewFromObject compares by identity.
				ImageView image = new ImageView(getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setBackgroundColor(Color.LTGRAY);
				String url = imageOf(item);
				// Without an image url the page keeps its light gray background.
				if (!TextUtils.isEmpty(url)) {
					Glide.with(getContext()).load(url).into(image);
				}
				image.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						onItemClick(item);
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// onPageSelected does not fire for the initial page, so the first title is set here.
		title.setText(items.isEmpty() ? "" : titleOf(items.get(0)));
	}

	public void showNextPage() {
		if (items.size() > 1) {
			// Wraps around to the first page; with 3 items, page 2 goes to (2+1)%3 = 0. With one
			// item or none there is nothing to flip to.
			pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
		}
	}

	protected String imageOf(Object item) {
		return ((BannerHomeItem) item).getDetailImageUrl();
	}

	protected String titleOf(Object item) {
		return ((BannerHomeItem) item).getTitle();
	}

	protected void onItemClick(Object item) {
		BannerHomeItem banner = (BannerHomeItem) item;
		// isLink "0" opens the in-app web page with the comment data. A non-empty comment count
		// must parse as an int or Integer.valueOf throws; an empty count passes 0. Any isLink
		// value other than "0" or "1" makes the tap do nothing.
		if ("0".equals(banner.getIsLink())) {
			getContext().startActivity(new Intent(getContext(), WebViewActivity.class)
					.setData(Uri.parse(banner.getUrl())).putExtra("type", "informationInfo")
					.putExtra("commentUrl", banner.getCommentUrl()).putExtra("catId", banner.getCatId())
					.putExtra("contentId", banner.getContentId())
					.putExtra("num", TextUtils.isEmpty(banner.getCommentNum()) ? 0 : Integer.valueOf(banner.getCommentNum())));
		} else if ("1".equals(banner.getIsLink())) {
			getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getUrl())));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Height is forced to width*9/16 with integer division; for example, width 1080 gives 607.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY));
	}
}
