/*
 * Shows a grid of video items, each with a Glide-loaded thumbnail and a title, taken from a list
 * given at construction. Tapping a cell packs that item's name, URL, id, price, free flag,
 * summary, content and ad fields into an Intent. It also adds a related-videos URL built from the
 * item's id. The Intent is then passed to UiUtils.startVideoActivityForIntent.
 */
package www.project.golf.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import www.project.golf.R;
import www.project.golf.model.VideoBannerItem;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;
import www.project.golf.util.UiUtils;

public class HomeVideoGrideAdapter extends BaseAdapter {

	private List<VideoBannerItem> view_data;
	private Context mContext;
	/**
	 * Holds only the item from the latest getView call; click handlers read view_data by position
	 * instead.
	 */
	private VideoBannerItem videoBannerItem;

	public HomeVideoGrideAdapter(Context context, List<VideoBannerItem> data) {
		this.view_data = data;
		mContext = context;
	}

	@Override
	public int getCount() {
		// Reads the list directly, so it must be non-null.
		return view_data.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.home_video_item, parent, false);
			viewHolder.ll_video = (LinearLayout) view.findViewById(R.id.ll_video);
			viewHolder.iv_thumb = (ImageView) view.findViewById(R.id.iv_thumb);
			viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		videoBannerItem = view_data.get(position);
		String title = videoBannerItem.getVideoName();
		viewHolder.tv_title.setText(title);
		if (LogUtil.DEBUG) {
			LogUtil.d("菜鸟变高手:" + title + "---" + videoBannerItem.getThumb());
		}
		if (videoBannerItem != null) {
			// With no thumbnail URL, the image view is cleared.
			if (!TextUtils.isEmpty(videoBannerItem.getThumb())) {
				Glide.with(mContext).load(videoBannerItem.getThumb())
						.into(viewHolder.iv_thumb);
			} else {
				Glide.with(mContext).load((String) null)
						.into(viewHolder.iv_thumb);
			}
		}

		// A new listener is set on every bind, so a reused cell opens the item it currently shows.
		// position is final so the anonymous class can capture it.
		viewHolder.ll_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				// relatedVideoUrl is VIDEO_RELATION_URL with the id appended; an id of 42 gives
				// the base URL followed by 42.
				intent.putExtra("videoName",
						view_data.get(position).getVideoName())
						.putExtra("url", view_data.get(position).getVideoUrl())
						.putExtra("videoId", view_data.get(position).getId())
						.putExtra("isFree", view_data.get(position).getIsFree())
						.putExtra("summary",
								view_data.get(position).getSummary())
						.putExtra("content",
								view_data.get(position).getContent())
						.putExtra("adPos", view_data.get(position).getAdPos())
						.putExtra("adUrl", view_data.get(position).getAdUrl())
						.putExtra("price", view_data.get(position).getPrice())
						.putExtra(
								"relatedVideoUrl",
								HttpRequest.VIDEO_RELATION_URL
										+ view_data.get(position).getId());
				UiUtils.startVideoActivityForIntent(mContext, intent);
			}
		});

		return view;
	}

	/**
	 * Child views of one grid cell, kept as its tag.
	 */
	private class ViewHolder {
		public LinearLayout ll_video;
		public ImageView iv_thumb;
		public TextView tv_title;
	}
}
