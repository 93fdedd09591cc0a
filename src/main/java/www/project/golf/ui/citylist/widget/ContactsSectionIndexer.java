/*
 * Maps a sorted list to the 27 sections "#" and A–Z using the first character of each item's index
 * string. The constructor records the first row of each section once, and the lookups read that
 * table. A later change to the list is not reflected until a new indexer is built.
 */
package www.project.golf.ui.citylist.widget;

import java.util.Arrays;
import java.util.List;

/**
 * 按索引串首字母分节（A-Z，其余归"#"）。列表须已按ContactItemComparator排好序。
 */
public class ContactsSectionIndexer {

	private static final String SECTIONS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/** 每节第一行的位置，没有行的节为-1 */
	private final int[] firstPositions = new int[SECTIONS.length()];
	private final List<ContactItemInterface> items;

	public ContactsSectionIndexer(List<ContactItemInterface> items) {
		this.items = items;
		Arrays.fill(firstPositions, -1);
		// The loop walks backwards so the smallest index in each section writes last. For example,
		// rows 2, 3 and 4 all in 'B' leave firstPositions for 'B' at 2.
		for (int i = items.size() - 1; i >= 0; i--) {
			firstPositions[getSectionIndex(items.get(i).getItemForIndex())] = i;
		}
	}

	public String[] getSections() {
		String[] sections = new String[SECTIONS.length()];
		for (int i = 0; i < sections.length; i++) {
			sections[i] = String.valueOf(SECTIONS.charAt(i));
		}
		return sections;
	}

	public int getSectionIndex(String indexableItem) {
		if (indexableItem == null || indexableItem.length() == 0) {
			return 0;
		}
		int index = SECTIONS.indexOf(Character.toUpperCase(indexableItem.charAt(0)));
		// indexOf returns -1 for anything outside the section string, such as a digit or a Chinese
		// character, and that case falls into section 0, "#".
		return index > 0 ? index : 0;
	}

	public String getSectionTitle(String indexableItem) {
		return String.valueOf(SECTIONS.charAt(getSectionIndex(indexableItem)));
	}

	/** 该节第一行的位置；该节没有行时取其后最近一节的位置 */
	public int getPositionForSection(int section) {
		// A negative section is treated as 0. For example, if 'D' has no rows but 'E' starts at 7,
		// asking for 'D' returns 7.
		for (int s = Math.max(0, section); s < firstPositions.length; s++) {
			if (firstPositions[s] >= 0) {
				return firstPositions[s];
			}
		}
		// This is reached when no section from the requested one onward has rows: it returns the
		// last row, or 0 for an empty list.
		return Math.max(0, items.size() - 1);
	}

	public int getSectionForPosition(int position) {
		// An out-of-range position, such as -1 for a header row, counts as section 0.
		if (position < 0 || position >= items.size()) {
			return 0;
		}
		return getSectionIndex(items.get(position).getItemForIndex());
	}

	public boolean isFirstItemInSection(int position) {
		return position >= 0 && position < items.size()
				&& firstPositions[getSectionForPosition(position)] == position;
	}
}
