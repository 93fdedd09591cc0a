/*
 * Generic base list adapter that owns its own ArrayList and leaves getView to subclasses. The add
 * and refresh methods copy elements in, notify the view, and by default clear the collection they
 * were given. updateView swaps one element and, when setParent has supplied an AdapterView,
 * rebinds just that visible row instead of the whole list.
 */
package www.project.golf.adapter;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 本类是对BaseAdapter的简单集合
 * 
 * list 对应的例表的数据结构
 * adapter.addItem:添加单个数据项
 * adapter.addItems:添加例表
 * getList:获取内部的list
 * 
 */
public abstract class SimpleAdapter<T> extends BaseAdapter
{

	protected List<T> list = new ArrayList<T>();
	protected ViewGroup parent;

	public SimpleAdapter(){
		
	}
	
	public SimpleAdapter(List<T> list){
		// Copies the elements and, through the default clear flag, empties the caller's list if it
		// is mutable.
		if(list!=null){ addItems(list); }
	}

	@Override
	public int getCount()
	{
		return (list != null && list.size() > 0) ? list.size() : 0;
	}

	@Override
	public T getItem(int location)
	{
		return list.get(location);
	}

	@Override
	public long getItemId(int id)
	{
		return id;
	}

	public List<T> getList()
	{
		return list;
	}

	public void updateView(int id, T item)
	{
		list.set(id, item);
		
		if( parent!=null && parent instanceof AdapterView ){
			AdapterView<?> avew = (AdapterView<?>)parent;
			int firstP = avew.getFirstVisiblePosition();
			int lastP = avew.getLastVisiblePosition();
			// Rebinds only an on-screen row: with first 10, last 15 and id 12, child 2 is passed
			// to getView; off-screen rows pick up the new item when they scroll in.
			if( firstP <= id && id <= lastP){
				getView(id, parent.getChildAt(id-firstP),parent);
			}
		}else{
			notifyDataSetChanged();
		}
		
	}
	
	/**
	 * 删除一条数据
	 * @param id
	 */
	public void deleteView(int id)
	{
		list.remove(id);
		notifyDataSetChanged();
	}

	public void addItem(T item)
	{
		list.add(item);
		notifyDataSetChanged();
	}
	
	public void addItem(int location,T item)
	{
		list.add(location,item);
		notifyDataSetChanged();
	}

	public void addItems(Collection<T> items)
	{
		addItems(items, true);//默认清空传入的集合
	}
	
	public void addItems(Collection<T> items, boolean clear)
	{
		// Null or empty input adds nothing but still notifies.
		if (items != null && !items.isEmpty())
		{
			Iterator<T> iter = items.iterator();
			while (iter.hasNext())
				list.add(iter.next());
			
			try{
				if(clear)items.clear();
			} catch (UnsupportedOperationException e)
			{//防止外部传入的集合是静态不可操作的集合引起的异常
				Log.w(getClass().getSimpleName(), "UnsupportedOperationException", e);
			}
			
		}
		notifyDataSetChanged();
	}

	public void refreshItems(Collection<T> items)
	{
		list.clear();
		addItems(items);
	}

	public void refreshItems(Collection<T> items, boolean clear)
	{
		list.clear();
		addItems(items, clear);
	}
	
	public ViewGroup setParent(ViewGroup parent){
		return this.parent = parent;
	}
	
	/**
	 * Defaults to 0; setSelectItem redraws so subclasses can read the value through getSelectItem
	 * in getView.
	 */
	private int select_id = 0;
	
	public int getSelectItem(){
		return select_id;
	}

	public void setSelectItem(int select_id) {
		this.select_id = select_id;
		notifyDataSetChanged();
	} 
	
}
