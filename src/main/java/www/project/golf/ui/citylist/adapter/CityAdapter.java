/*
 * Adapts the city list for the shared contact-list adapter. Each row shows the city's display
 * name, and alphabetical fast scrolling is delegated to the base class's indexer. Adapter
 * positions are one more than the indexer's positions because the first row is the header.
 */
package www.project.golf.ui.citylist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;

import www.project.golf.R;
import www.project.golf.ui.citylist.widget.ContactItemInterface;
import www.project.golf.ui.citylist.widget.ContactListAdapter;

/**
 * 城市列表适配器：即ContactListAdapter（首行为当前定位与历史），行内显示城市名，
 * 并按字母分节供列表快速滚动（位置比数据多出首行）。
 */
public class CityAdapter extends ContactListAdapter implements SectionIndexer {

	public CityAdapter(Context context, int resource, List<ContactItemInterface> items, int headerResource,
			int type, int fromType) {
		super(context, resource, items, headerResource, type, fromType);
	}

	@Override
	public void populateDataForRow(View parentView, ContactItemInterface item, int position) {
		((TextView) parentView.findViewById(R.id.infoRowContainer).findViewById(R.id.cityName))
				.setText(item.getDisplayInfo());
	}

	@Override
	public Object[] getSections() {
		return getIndexer().getSections();
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Shifts the indexer's position up by one to skip the header row. For example, section 'B'
		// starting at list index 3 maps to adapter row 4.
		return getIndexer().getPositionForSection(sectionIndex) + 1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Shifts back down by one before asking the indexer. The header row at position 0 is
		// passed as index -1.
		return getIndexer().getSectionForPosition(position - 1);
	}
}
