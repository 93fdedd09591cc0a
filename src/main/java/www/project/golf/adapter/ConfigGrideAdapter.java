/*
 * Fills a grid of cells, each showing one ConfigGrideItem's bitmap and title. The items come from
 * a list passed in at construction. The grid reports a fixed count of six cells whatever the
 * list's size. getView reads the list by position, so a non-empty list must hold at least six
 * items.
 */
package www.project.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import www.project.golf.R;
import www.project.golf.model.ConfigGrideItem;

public class ConfigGrideAdapter extends BaseAdapter {
	private LayoutInflater inflater; 
	private List<ConfigGrideItem> configGrideItems;
	private Context context;

	public ConfigGrideAdapter(Context context, List<ConfigGrideItem>  grideItems) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		configGrideItems = grideItems;
	}
	@Override
	public int getCount() {
		// Fixed cell count; the list is not consulted here.
		return 6;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflation and view lookup happen only for a new cell; reused cells take their holder
		// from the tag.
		if (convertView == null) {				
			convertView = inflater.inflate(R.layout.config_grideitem, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.ll_grideItem = (RelativeLayout) convertView.findViewById(R.id.ll_grideItem);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_configitem_pic);
			viewHolder.title = (TextView) convertView.findViewById(R.id.iv_configitem_title);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();			
		}
		
		// With an empty list, a cell keeps whatever image and title its inflated or reused view
		// already had.
		if (configGrideItems.size() > 0) {
			viewHolder.image.setImageBitmap(configGrideItems.get(position).getBitmap());		
			viewHolder.title.setText(configGrideItems.get(position).getTitle());
		}
		return convertView;
	}
	/**
	 * Child views of one grid cell, kept as the cell's tag.
	 */
	public  class ViewHolder{
		public RelativeLayout ll_grideItem;
		public ImageView image;
		public TextView title;
	
	}

}
