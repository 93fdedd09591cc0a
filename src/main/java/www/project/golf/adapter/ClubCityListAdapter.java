/*
 * Feeds a ListView where each row holds one map from letter keys to city lists. Each row is drawn
 * as a letter label and a grid of up to eight city cells in two rows. refreshData swaps in the
 * whole list and invalidates the view. getView reuses inflated rows through a ViewHolder tag,
 * blanks all eight city cells, then fills them from that position's map. The second grid row is
 * shown only when a list holds more than four cities.
 */
package www.project.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import www.project.golf.R;
import www.project.golf.model.ClubCityItem;

public class ClubCityListAdapter extends BaseAdapter {

	/**
	 * One element per ListView row. Every list inside one map is written into the same row, so a
	 * map with several keys overwrites the cells of earlier keys. Null until refreshData is
	 * called.
	 */
	private List<Map<String, List<ClubCityItem>>> clubCitysList = null;
	private Context mContext;

	public ClubCityListAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void refreshData(List<Map<String, List<ClubCityItem>>> list) {
		// Keeps the caller's list object itself. notifyDataSetInvalidated makes the ListView drop
		// and rebuild all rows.
		clubCitysList = null;
		clubCitysList = list;
		notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		// Null and empty lists both count as zero rows.
		return clubCitysList != null && clubCitysList.size() > 0 ? clubCitysList
				.size() : 0;
	}

	@Override
	public Map<String, List<ClubCityItem>> getItem(int position) {
		return clubCitysList != null ? clubCitysList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated row looks up its child views; a reused row takes the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.clubcitylist_item2, parent, false);
			holder.tv_letter = (TextView) convertView
					.findViewById(R.id.tv_letter);
			holder.tv_city1 = (TextView) convertView.findViewById(R.id.tv_city1);
			holder.tv_city2 = (TextView) convertView.findViewById(R.id.tv_city2);
			holder.tv_city3 = (TextView) convertView.findViewById(R.id.tv_city3);
			holder.tv_city4 = (TextView) convertView.findViewById(R.id.tv_city4);
			holder.tv_city5 = (TextView) convertView.findViewById(R.id.tv_city5);
			holder.tv_city6 = (TextView) convertView.findViewById(R.id.tv_city6);
			holder.tv_city7 = (TextView) convertView.findViewById(R.id.tv_city7);
			holder.tv_city8 = (TextView) convertView.findViewById(R.id.tv_city8);
			holder.ll_clubCityTR2 = (LinearLayout) convertView.findViewById(R.id.ll_clubCityTR2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A reused row may still show cities from another position, and a shorter list never
		// writes the later cells, so all cells are blanked first. The letter label is not blanked;
		// it is only overwritten by the item at index 0.
		holder.tv_city1.setText("");
		holder.tv_city2.setText("");
		holder.tv_city3.setText("");
		holder.tv_city4.setText("");
		holder.tv_city5.setText("");
		holder.tv_city6.setText("");
		holder.tv_city7.setText("");
		holder.tv_city8.setText("");

		/** 根据position获取该首字母下的城市列表 */
		Map<String,List<ClubCityItem>> map = clubCitysList.get(position);
		Set<String> keys = map.keySet();
		Iterator<String> it = keys.iterator();
		while (it.hasNext()) {
			// 获得key
			String key = it.next();
			// 根据key来获取value
			List<ClubCityItem> value = map.get(key);
			// Example: a list of 6 cities shows the second row, fills cells 1 to 6 and leaves 7
			// and 8 blank. A list of 3 hides the second row and fills cells 1 to 3. Items past
			// index 7 have no cell and fall to the default branch.
			for (int i = 0;i < value.size();i++) {
				ClubCityItem item = value.get(i);
				if (value.size() > 4) {					
					holder.ll_clubCityTR2.setVisibility(View.VISIBLE);
					switch (i) {
					case 0:
						// Only the first item's letter is displayed for the whole list.
						holder.tv_letter.setText(item.getFirstLetter());
						holder.tv_city1.setText(item.getRegionName());
						break;
					case 1:
						holder.tv_city2.setText(item.getRegionName());
						break;
					case 2:
						holder.tv_city3.setText(item.getRegionName());
						break;
					case 3:
						holder.tv_city4.setText(item.getRegionName());
						break;
					case 4:
						holder.tv_city5.setText(item.getRegionName());
						break;
					case 5:
						holder.tv_city6.setText(item.getRegionName());
						break;
					case 6:
						holder.tv_city7.setText(item.getRegionName());
						break;
					case 7:
						holder.tv_city8.setText(item.getRegionName());
						break;

					default:
						break;
					}
				}else{					
					holder.ll_clubCityTR2.setVisibility(View.GONE);
					switch (i) {
					case 0:
						holder.tv_letter.setText(item.getFirstLetter());
						holder.tv_city1.setText(item.getRegionName());
						break;
					case 1:
						holder.tv_city2.setText(item.getRegionName());
						break;
					case 2:
						holder.tv_city3.setText(item.getRegionName());
						break;
					case 3:
						holder.tv_city4.setText(item.getRegionName());
						break;

					default:
						break;
					}
				}
			}
			
		}

		return convertView;
	}

	/**
	 * Cached child views of one row, stored as that row's tag.
	 */
	class ViewHolder {
		TextView tv_letter,tv_city1,tv_city2,tv_city3,tv_city4,tv_city5,tv_city6,tv_city7,tv_city8;
		LinearLayout ll_clubCityTR2;
	}

}
