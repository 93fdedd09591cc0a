/*
 * Shows a sorted list of city entries in a list view, with every entry shifted down one row so
 * that position 0 can hold a header. The header shows the stored current-location city and a grid
 * of recently chosen cities. The constructors sort the given list in place with
 * ContactItemComparator and build a ContactsSectionIndexer over it. getView then uses that indexer
 * to put a section title above the first entry of each section, unless search mode is on. Tapping
 * the location city or a history cell writes the choice to SharedPreferencesHelper under keys
 * picked by type, may start a screen picked by fromType, and finishes the hosting
 * CityListActivity.
 */
package www.project.golf.ui.citylist.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import www.project.golf.R;
import www.project.golf.ui.CityListActivity;
import www.project.golf.ui.MainActivity;
import www.project.golf.ui.ScheduleActivity;
import www.project.golf.ui.widget.MGridView;
import www.project.golf.util.DeviceUtils;
import www.project.golf.util.LogUtil;
import www.project.golf.util.SharedPreferencesHelper;

public class ContactListAdapter extends ArrayAdapter<ContactItemInterface> {

	/**
	 * Layout inflated for each city row; it must contain infoRowContainer holding cityName, and it
	 * may contain sectionTextView.
	 */
	private int resource;
	/**
	 * Layout for the header row at position 0; only the six-argument constructor sets it.
	 */
	private int headrResource;
	private boolean inSearchMode = false;
	private ContactsSectionIndexer indexer = null;
	/**
	 * Set only by the longer constructor, whose cast throws ClassCastException unless the context
	 * is a CityListActivity; the click handlers hide its keyboard and finish it.
	 */
	private CityListActivity mContext;
	/**
	 * Compared with the CityListActivity TYPE_ constants to pick which preference keys a selection
	 * writes.
	 */
	private int type;
	/**
	 * After a schedule selection, 3 and 4 start ScheduleActivity with different actions and 5
	 * starts MainActivity; any other value starts nothing.
	 */
	private int fromType;

	public ContactListAdapter(Context _context, int _resource,
			List<ContactItemInterface> _items) {
		super(_context, _resource, _items);
		resource = _resource;
		// Sorting reorders the caller's list, which is the list ArrayAdapter serves, so adapter
		// rows and indexer indices follow the same order.
		Collections.sort(_items, new ContactItemComparator());
		setIndexer(new ContactsSectionIndexer(_items));
	}

	public ContactListAdapter(Context _context, int _resource,
			List<ContactItemInterface> _items, int headrResource, int type, int fromType) {
		super(_context, _resource, _items);
		this.mContext = (CityListActivity) _context;
		resource = _resource;
		this.headrResource = headrResource;
		this.type = type;
		this.fromType = fromType;
		Collections.sort(_items, new ContactItemComparator());
		setIndexer(new ContactsSectionIndexer(_items));
	}

	public TextView getSectionTextView(View rowView) {
		return (TextView) rowView
				.findViewById(R.id.sectionTextView);
	}

	/**
	 * position here is an index into the sorted list, not an adapter row.
	 */
	public void showSectionViewIfFirstItem(View rowView,
			ContactItemInterface item, int position) {
		TextView sectionTextView = getSectionTextView(rowView);
		// In search mode every section title is hidden.
		if (inSearchMode) {
			sectionTextView.setVisibility(View.GONE);
		} else {
			if (indexer.isFirstItemInSection(position)) {
				String sectionTitle = indexer.getSectionTitle(item
						.getItemForIndex());
				if (sectionTextView != null) {
					sectionTextView.setText(sectionTitle);
					sectionTextView.setVisibility(View.VISIBLE);
				}
			} else {
				if (sectionTextView != null) {
					sectionTextView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * The row shows the index string, not getDisplayInfo, as the city name.
	 */
	public void populateDataForRow(View parentView, ContactItemInterface item,
			int position) {
		View infoRowContainerView = parentView
				.findViewById(R.id.infoRowContainer);
		TextView nameView = (TextView) infoRowContainerView
				.findViewById(R.id.cityName);
		nameView.setText(item.getItemForIndex());
		
	}

	/**
	 * Neither branch reuses convertView: the header is inflated fresh each time, and every city
	 * row gets a new LinearLayout wrapper.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if(position == 0) {
			// the first row is the header with the current location and the search history
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(headrResource, parent , false);
			final TextView tv_current_location_city = (TextView) view.findViewById(R.id.tv_current_location_city);
        	SharedPreferencesHelper sph = SharedPreferencesHelper.getInstance(getContext());
        	// The header city keeps the layout's default text unless a stored location city
        	// exists.
        	if(sph != null && !TextUtils.isEmpty(sph.getValue("LOCATION_COURT_CITY"))){
        		tv_current_location_city.setText(sph.getValue("LOCATION_COURT_CITY"));
        	}
        	tv_current_location_city.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The saved values come from the LOCATION_ preference keys, not from this
					// text.
					saveForDeliverLocationData(tv_current_location_city.getText().toString());
					DeviceUtils.hideSoftInput(mContext);
					mContext.finish();
				}
			});
        	
        	MGridView gv_history = (MGridView) view.findViewById(R.id.gv_history);
        	// History is a string set under key_city_list. It is copied once into lists, which
        	// both the grid adapter and the click listener read, so a clicked position maps to the
        	// string that cell shows.
        	Set<String> tempLists = sph.getSetValue("key_city_list", null);
        	final ArrayList<String> lists = new ArrayList<String>();
        	// With no stored history, the grid gets no adapter and no listener.
        	if (null != tempLists) {
        	    lists.addAll(tempLists);
        	    gv_history.setAdapter(new historyAdapter(lists));
                gv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        saveForDeliverData(lists.get(position));
                        
                    }
                });
        	}
		} else {
			// getItem already subtracts one, so this is sorted entry position - 1.
			ContactItemInterface item = getItem(position);
			ViewGroup parentView = new LinearLayout(getContext());
			LayoutInflater vi;
			vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			vi.inflate(resource, parentView, true);
			// The indexer works on list indices, so row 5 is checked as entry 4.
			showSectionViewIfFirstItem(parentView, item, position -1);
			populateDataForRow(parentView, item, position);
			view = parentView;
		}
		return view;
	}

	/**
	 * Row 0 is the header and has no item; every other row maps down one, so position 3 returns
	 * list index 2.
	 */
	@Override
	public ContactItemInterface getItem(int position) {
		return (position == 0) ? null : super.getItem(position - 1);
	}

	/**
	 * One extra row is added for the header, so an empty list still yields a count of 1.
	 */
	@Override
	public int getCount() {
		return super.getCount() + 1;
	}

	/**
	 * Fills inflated cell rows from the history set, one name per TextView child, until the
	 * iterator runs out. The number of rows is size/2, so 5 entries give 2 rows, while a single
	 * entry gives 1 row instead of 0.
	 */
	private void setHeaderViewData(View headerView) {
	    SharedPreferencesHelper sph = SharedPreferencesHelper.getInstance(getContext());
		LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		Set<String> tempLists = sph.getSetValue("key_city_list", null);
		if (tempLists != null && tempLists.size() > 0) {
		    int itemCount = tempLists.size()/2;
		    if (tempLists.size() == 1) {
                itemCount = 1;
            }
		    Iterator<String> it = tempLists.iterator();
			for(int i =0; i<itemCount; i++) {
				LinearLayout liner = (LinearLayout) vi.inflate(R.layout.city_list_item_cell, null);
				int childCount= liner.getChildCount();
				for(int j = 0; j<childCount; j++){
				    if(!it.hasNext()){
				        break;
				    }
					View itemview = liner.getChildAt(j);
					if(itemview instanceof TextView){
						TextView tv = (TextView) itemview;
						String name = it.next();
						// Each entry needs at least three colon-separated parts; element 2 is the
						// city name.
						tv.setTag(name.split(":")[2]);
						if(TextUtils.isEmpty(name)){
							tv.setVisibility(View.GONE);
						}else{
							tv.setVisibility(View.VISIBLE);
							tv.setText(name.split(":")[2]);
						}
					}
				}
			}
		}
	}

	/**
	 * Only a schedule selection saves anything. It copies the four LOCATION_ values into the
	 * COURT_ keys, starts the screen for fromType, and broadcasts update_court_list_action
	 * locally. Every type then hides the keyboard and finishes the activity.
	 */
	private void saveForDeliverLocationData(String name){
		SharedPreferencesHelper  sph = SharedPreferencesHelper.getInstance(getContext()); 
		if(CityListActivity.TYPE_SCHEDULE == type){
			sph.setValue("COURT_PROVINCEID", sph.getValue("LOCATION_COURT_PROVINCEID"));
			sph.setValue("COURT_CITYID", sph.getValue("LOCATION_COURT_CITYID"));
			sph.setValue("COURT_CITY", sph.getValue("LOCATION_COURT_CITY"));
			sph.setValue("COURT_ISCITY", sph.getValue("LOCATION_COURT_ISCITY"));
			
			if (3 == fromType) {
				mContext.startActivity(new Intent(mContext,ScheduleActivity.class).setAction("from_type_sourt_choose"));
			} else if (4 == fromType) {
				mContext.startActivity(new Intent(mContext,ScheduleActivity.class).setAction("from_type_pratice_choose"));
			} else if (5 == fromType) {
				mContext.startActivity(new Intent(mContext,MainActivity.class).setAction("from_type_main_tab_choose"));
			}
			LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent().setAction("update_court_list_action"));
		}
		DeviceUtils.hideSoftInput(mContext);
		mContext.finish();
	}
	
	// name has the form provinceId:cityId:cityName:isCity
	private void saveForDeliverData(String name){
		// Items stays null for an empty name, and each type branch then returns before the
		// activity is finished, so the list screen stays open.
		String[] Items = null;
		if(!TextUtils.isEmpty(name)){
			Items = name.split(":");
		}
		SharedPreferencesHelper  sph = SharedPreferencesHelper.getInstance(getContext());
		if(CityListActivity.TYPE_SCHEDULE == type){
			if (Items == null || (Items != null && Items.length == 0)) {
				return;
			}
			// Indices 0 to 3 follow the format above, so an entry with fewer than four parts
			// throws ArrayIndexOutOfBoundsException.
			sph.setValue("COURT_PROVINCEID", Items[0]);
			sph.setValue("COURT_CITYID", Items[1]);
			sph.setValue("COURT_CITY", Items[2]);
			sph.setValue("COURT_ISCITY", Items[3]);
			LogUtil.d(name);
			// The same fromType routing and broadcast as the location path, done only for schedule
			// selections.
			if (3 == fromType) {
				mContext.startActivity(new Intent(mContext,ScheduleActivity.class).setAction("from_type_sourt_choose"));
			} else if (4 == fromType) {
				mContext.startActivity(new Intent(mContext,ScheduleActivity.class).setAction("from_type_pratice_choose"));
			} else if (5 == fromType) {
				mContext.startActivity(new Intent(mContext,MainActivity.class).setAction("from_type_main_tab_choose"));
			}
			LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent().setAction("update_court_list_action"));
		}else if(CityListActivity.TYPE_MEET == type){
			if (Items == null || (Items != null && Items.length == 0)) {
				return;
			}
			sph.setValue("MEET_PROVINCEID", Items[0]);
			sph.setValue("MEET_CITYID", Items[1]);
			sph.setValue("MEET_CITY", Items[2]);
			sph.setValue("MEET_ISCITY", Items[3]);
		}else if( CityListActivity.TYPE_MEETLAUNCH == type){
			if (Items == null || (Items != null && Items.length == 0)) {
				return;
			}
			sph.setValue("MEETLAUNCH_PROVINCEID", Items[0]);
			sph.setValue("MEETLAUNCH_CITYID", Items[1]);
			sph.setValue("MEETLAUNCH_CITY", Items[2]);
			sph.setValue("MEETLAUNCH_ISCITY", Items[3]);
		}
		// A type outside the three branches writes nothing but still closes the screen.
		DeviceUtils.hideSoftInput(mContext);
		mContext.finish();
	}
	

	public boolean isInSearchMode() {
		return inSearchMode;
	}

	/**
	 * Read by showSectionViewIfFirstItem on each getView; the caller must refresh the list for the
	 * change to show.
	 */
	public void setInSearchMode(boolean inSearchMode) {
		this.inSearchMode = inSearchMode;
	}

	public ContactsSectionIndexer getIndexer() {
		return indexer;
	}

	/**
	 * Section lookups use list indices, so an indexer set here has to describe the same sorted
	 * order.
	 */
	public void setIndexer(ContactsSectionIndexer indexer) {
		this.indexer = indexer;
	}
	/**
	 * Grid adapter over the header's history strings, where each cell shows the city-name part.
	 */
	private class historyAdapter extends BaseAdapter{
        ArrayList<String> lists = null;
	    public historyAdapter(ArrayList<String> lists) {
            this.lists = lists;
            this.notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return lists.size();
        }
        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Writes into textView1 of the cell layout, and the entry at each position needs at
            // least three colon-separated parts.
            View itemView = vi.inflate(R.layout.city_list_item_cell, parent, false);
            TextView textView1 = (TextView) itemView.findViewById(R.id.textView1);
            if (lists != null) {
                textView1.setText(lists.get(position).split(":")[2]);
            }
            return itemView;
        }
    }
}
