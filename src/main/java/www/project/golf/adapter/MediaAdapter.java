/*
 * Feeds a list of exactly two rows. Row 0 is a freshly inflated static layout; row 1 is a new
 * InteractionView filled from the stored BannerHome and first-load flag. refreshData stores those
 * two values and notifies the list, which rebuilds row 1 with them. refreshAnimation forwards to
 * the most recently built InteractionView, if there is one.
 */
package www.project.golf.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import www.project.golf.R;
import www.project.golf.View.InteractionView;
import www.project.golf.model.BannerHome;
import www.project.golf.model.BannerHomeItem;
import www.project.golf.util.DeviceUtils;
import www.project.golf.util.LogUtil;
import www.project.golf.util.SystemTools;

public class MediaAdapter extends BaseAdapter implements View.OnClickListener {

	private BannerHome page_data;
	private boolean isFirst = true;
	private InteractionView interactionView;
	/**
	 * Only its length matters for the row count; getItem returns these strings.
	 */
	private String[] itemCounts = new String[] { "1", "2" };
	private Activity activity;
	private int screenWidth;	
	
	public MediaAdapter(Context context) {
		screenWidth =DeviceUtils.getScreenWidth(context);
		// The context must be an Activity, because the cast fails otherwise and InteractionView is
		// built from it.
		activity = (Activity) context;
	}

	public void refreshData(BannerHome page_data, boolean isFirst) {
		this.page_data = page_data;
		this.isFirst = isFirst;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return itemCounts.length;
	}

	@Override
	public Object getItem(int position) {
		return itemCounts[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (LogUtil.DEBUG) {
			LogUtil.d("position:"+position);
		}
		// convertView is never reused: each call inflates or constructs a new view, so row 1
		// always reflects the latest page_data.
		if (position == 0) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.main_middle_layout, parent, false);
		} else if (position == 1) {
			// Kept so refreshAnimation reaches the last InteractionView created.
			interactionView = new InteractionView(activity);
			interactionView.refreshData(page_data, isFirst);
			convertView = interactionView;
		}

		return convertView;
	}

	/**
	 * Binds a banner row from entry position - 1 of page_data, so position must be at least 1. The
	 * image width is screen width minus 16dp, and its height is that width times 9/16 with integer
	 * truncation. Example: a 1080px screen where 16dp is 48px gives 1032 by 580.
	 */
	private void init(View convertView, final int position) {
		convertView.findViewById(R.id.reward).setVisibility(View.GONE);
		// The catalog header is hidden for position 1 and shown for any other position.
		convertView.findViewById(R.id.catalog).setVisibility(
				position == 1 ? View.GONE : View.VISIBLE);
		ImageView play = (ImageView) convertView.findViewById(R.id.play);
		play.setOnClickListener(this);
		play.setTag(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		image.setLayoutParams(new RelativeLayout.LayoutParams(
				screenWidth - SystemTools.dip2px(convertView.getContext(), 16),
				(screenWidth - SystemTools.dip2px(convertView.getContext(), 16)) * 9 / 16));
		if (LogUtil.DEBUG) {
			LogUtil.d("MediaAdapter: " + page_data.getData().get(position - 1).getTitle());
		}
		Glide.with(convertView.getContext()).load(page_data.getData().get(position - 1).getDetailImageUrl()).into(image);
		
		TextView title = (TextView) convertView.findViewById(R.id.title);
		title.setText(page_data.getData().get(position - 1).getTitle());
		TextView content = (TextView) convertView.findViewById(R.id.content);
		content.setText(page_data.getData().get(position - 1).getDesc());
	}

	public void refreshAnimation() {
		if (interactionView != null) {
			interactionView.refreshAnimation();
		}
	}

	@Override
	public void onClick(View v) {
		Integer tag = (Integer) v.getTag();
		
	}
}
