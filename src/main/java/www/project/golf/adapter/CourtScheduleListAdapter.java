/*
 * Binds a four-row profile-style list from listTitle, a list of PersonalContent rows that each
 * carry a letter value. Row 0 shows an image loaded with Glide from its content, or a default
 * portrait; later rows show their content as text. Section labels, dividers and bottom lines
 * depend on whether a row's letter matches its neighbours' letters. refreshData stores a
 * CourtSchedule and invalidates the list. getHeadImageView returns the image view most recently
 * bound for row 0.
 */
package www.project.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import www.project.golf.R;
import www.project.golf.model.CourtSchedule;
import www.project.golf.model.PersonalContent;

public class CourtScheduleListAdapter extends BaseAdapter {

	private List<PersonalContent> listTitle = null;
	private CourtSchedule courtSchedule;
	private Context mContext;
	/**
	 * Replaced each time row 0 is bound; null before any bind.
	 */
	private ImageView headImageView;

	public CourtScheduleListAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public void refreshData(CourtSchedule courtSchedule) {
		this.courtSchedule = null;
		this.courtSchedule = courtSchedule;
		notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		// Four rows once listTitle is set, so it must then hold at least four items when getView runs.
		return listTitle == null ? 0 : 4;
	}

	@Override
	public PersonalContent getItem(int position) {
		return listTitle != null ? listTitle.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_court, parent, false);
			holder.tvName = ((TextView) convertView.findViewById(R.id.name));
			holder.tvContent = ((TextView) convertView
					.findViewById(R.id.content));
			holder.tvLetter = convertView.findViewById(R.id.catalog);
			holder.head_imageView = ((ImageView) convertView
					.findViewById(R.id.head_view));
			holder.imageRight = (ImageView) convertView
					.findViewById(R.id.imgright);
			// 分隔线
			holder.divider = convertView.findViewById(R.id.divider);
			holder.bottomLine = convertView
					.findViewById(R.id.config_bottom_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final PersonalContent mContent = listTitle.get(position);
		// The letter label shows on the first row and on any row whose letter differs from the
		// previous row's. Otherwise a divider separates it from the previous row of the same
		// letter.
		if (position == 0) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.GONE);
			holder.bottomLine.setVisibility(View.GONE);
		} else {
			String lastCatalog = listTitle.get(position - 1).getLetter();

			if (mContent.getLetter().equals(lastCatalog)) {
				holder.tvLetter.setVisibility(View.GONE);
				holder.divider.setVisibility(View.VISIBLE);
			} else {
				holder.tvLetter.setVisibility(View.VISIBLE);
				holder.divider.setVisibility(View.GONE);
			}
		}

		// The last row, and any row followed by a different letter, shows a bottom line. A row
		// followed by the same letter keeps whatever its inflated or reused view had.
		if (position + 1 == getCount()) {// 最后一个
			holder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			// Rows 0 to 2 read the next item to compare letters, so listTitle needs an item at
			// position + 1.
			if (position < listTitle.size()) {
				String nextLetter = listTitle.get(position + 1).getLetter();
				if (mContent.getLetter().equals(nextLetter)) {

				} else {
					holder.bottomLine.setVisibility(View.VISIBLE);
				}

			}
		}

		// The name is always blank; only content is displayed.
		holder.tvName.setText("");
		String content = listTitle.get(position).getContent();
		if (position == 0) {
			// Stored before loading, so getHeadImageView returns the view that now shows row 0.
			headImageView = holder.head_imageView;
			holder.head_imageView.setVisibility(View.VISIBLE);
			holder.tvContent.setVisibility(View.GONE);
			// Null or empty content falls back to the bundled portrait drawable; otherwise Glide
			// loads content as the image source.
			if (content != null && content.length() > 0) {
				Glide.with(mContext).load(content)
						.into(holder.head_imageView);
			} else {
				holder.head_imageView
						.setImageResource(R.drawable.ic_head_portrait);
			}
		} else {
			holder.head_imageView.setVisibility(View.GONE);
			holder.tvContent.setVisibility(View.VISIBLE);
			holder.tvContent.setText(content);
		}
		return convertView;
	}

	static final class ViewHolder {
		TextView tvName, tvContent;
		ImageView imageRight, head_imageView;
		View tvLetter, divider;
		View bottomLine;
	}

	/**
	 * Null until row 0 has been bound.
	 */
	public ImageView getHeadImageView() {
		return headImageView;
	}

}
