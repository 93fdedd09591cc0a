/*
 * Shows search keyword groups in an expandable list, where each group is a Key with a type title
 * and a list of words. getChildrenCount and getChild pack the words two per child row, and
 * getChildView builds one half-screen-wide TextView per word, wiring each to the listener given to
 * the constructor. Each group header's clean button calls back into this adapter, whose onClick
 * wipes stored history through SearchHistoryService and empties group 1, the history group.
 */
package www.project.golf.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import www.project.golf.R;
import www.project.golf.Service.SearchHistoryService;
import www.project.golf.model.Key;
import www.project.golf.util.SystemTools;

/*
 * 搜索热词、历史记录适配器
 */
public class SearchExpandAdapter extends BaseExpandableListAdapter implements OnClickListener{

	private List<Key> key_list =  new ArrayList<Key>();

	private OnClickListener mOnClickListener;

	public SearchExpandAdapter(List<Key> mKeys , OnClickListener mOnClickListener){
		this.mOnClickListener = mOnClickListener;
		// A null list keeps the empty default, so getGroupCount returns 0.
		if(mKeys!=null){
			key_list = mKeys;
		}
	}

	/**
	 * Appends to group 1, so at least two groups must exist and that group's word list must accept
	 * additions.
	 */
	public void addKey(String key){
		key_list.get(1).getKeys().add(key);
		notifyDataSetChanged();
	}

	public void change(List<Key> key){
		if(key!=null){
			// Empties the old list object before swapping references, so a list the caller passed
			// in earlier is cleared too; a null argument changes nothing.
			key_list.clear();
			key_list = key;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		View view = convertView;

		if(convertView==null){
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_tab, parent, false);
		}

		// Both headers show the clean button wired to this adapter; group 1 also uses the history
		// icon and shows its divider.
		if(groupPosition==1)
		{
			((ImageView)view.findViewById(R.id.search_list_tab_icon)).setImageResource(R.drawable.ic_history);
			view.findViewById(R.id.search_clean).setVisibility(View.VISIBLE);
			view.findViewById(R.id.search_clean).setOnClickListener(this);
			view.findViewById(R.id.group_divider).setVisibility(View.VISIBLE);
		}
		else{
			((ImageView)view.findViewById(R.id.search_list_tab_icon)).setImageResource(R.drawable.ic_hot_word);
			view.findViewById(R.id.search_clean).setOnClickListener(this);
			view.findViewById(R.id.search_clean).setVisibility(View.VISIBLE);
			view.findViewById(R.id.group_divider).setVisibility(View.GONE);
		}
		((TextView)view.findViewById(R.id.search_list_tab_tg)).setText(getGroup(groupPosition));
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		LinearLayout mLinearLayout = null;

		if(convertView==null){
			mLinearLayout = new LinearLayout(parent.getContext());
			mLinearLayout.setBackgroundColor(parent.getContext().getResources().getColor(R.color.text_white_color));
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,SystemTools.dip2px(parent.getContext(), 38f));
			mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			mLinearLayout.setLayoutParams(params);
		}else{
			mLinearLayout = (LinearLayout)convertView;
		}

		// A recycled row may hold one or two old cells, so all are removed and rebuilt for the
		// current words.
		mLinearLayout.removeAllViews();


		// Each cell is half the screen width, so two cells span the row.
		int width = parent.getContext().getResources().getDisplayMetrics().widthPixels/2;

		for(String key:getChild(groupPosition,childPosition)){
			TextView mTextView = new TextView(parent.getContext());
			mTextView.setText(key);
			mTextView.setTextSize(16);
			mTextView.setPadding(5, 5, 5, 5);
			mTextView.setSingleLine();
			mTextView.setTextColor(parent.getContext().getResources().getColor(R.color.text_input_color));
			mTextView.setGravity(Gravity.CENTER);
			mTextView.setOnClickListener(mOnClickListener);
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.MATCH_PARENT);
			mTextView.setLayoutParams(mParams);
			mLinearLayout.addView(mTextView);
		}

		return mLinearLayout;
	}

	@Override
	public boolean isChildSelectable(int groupPosition,int childPosition){
		return false;
	}
	@Override
	public String getGroup(int groupPosition) {
		return key_list.get(groupPosition).getType();
	}
	@Override
	public List<String> getChild(int groupPosition, int childPosition) {
		List<String> key = key_list.get(groupPosition).getKeys();
		// Child i covers words 2i and 2i+1; with 5 words, child 2 gets only word 4 because
		// position + 1 equals the size.
		int position = childPosition * 2;
		List<String> mList = new ArrayList<String>();
		mList.add(key.get(position));
		if(key.size()!=(position + 1)){
			mList.add(key.get(position + 1));
		}
		return mList;
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		// Rounds half the word count up: 5 words give 2 + 1 = 3 rows, 4 give 2 + 0 = 2, and 0 give
		// 0.
		return key_list.get(groupPosition).getKeys().size()/2 + (key_list.get(groupPosition).getKeys().size() % 2);
	}
	@Override
	public int getGroupCount() {
		return key_list.size();
	}
	@Override
	public boolean hasStableIds() {
		return false;
	}
	/**
	 * Clears the stored search history, then empties the history group (group 1) and redraws.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_clean:
			//清楚历史记录
			SearchHistoryService.getInstance(v.getContext()).clearSearching();
			// The stored history is cleared even when fewer than two groups exist; only the
			// in-memory step is skipped.
			if(key_list.size()>1){
				key_list.get(1).getKeys().clear();
			}
			notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
