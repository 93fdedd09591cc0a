/*
 * A ListView whose letter fast-scroll bar is turned off while search results are shown and turned
 * back on when search mode ends.
 */
package www.project.golf.ui.citylist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 城市列表：按字母快速滚动（适配器须实现SectionIndexer）；搜索结果中不显示快速滚动条
 */
public class ContactListViewImpl extends ListView {

	public ContactListViewImpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInSearchMode(boolean inSearchMode) {
		setFastScrollEnabled(!inSearchMode);
	}
}
