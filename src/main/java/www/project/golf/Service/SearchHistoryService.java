/*
 * Stores recent search keywords in a greenDAO table, with each keyword also used as its row id.
 * insertSearchingTable adds or refreshes a keyword and trims the table when ten are already
 * stored. getSearchingList returns the keywords newest first, and clearSearching empties the
 * table.
 */
package www.project.golf.Service;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import www.project.golf.dao.GreenDaoHelper;
import www.project.golf.dao.Search_history;
import www.project.golf.dao.Search_historyDao;

public class SearchHistoryService {

	private static final String TAG = SearchHistoryService.class.getSimpleName();
	private static SearchHistoryService mSearchHistoryService = null;
	private static Context mContext;
	public SearchHistoryService(Context mContext){
		this.mContext=mContext;
	}
	
	public static SearchHistoryService getInstance(Context context){
		mContext=context.getApplicationContext();
		if(mSearchHistoryService ==null){
			mSearchHistoryService=new SearchHistoryService(mContext);	
		}
		return mSearchHistoryService;
	}
	
	
	//获取搜索历史
	public List<String> getSearchingList(){
		List<String> keys = new ArrayList<String>();
		Search_historyDao search_historyDao=GreenDaoHelper.getInstance(mContext).getSearchHistoryDao();
		// Id holds the keyword itself, so order by the row id instead: the latest insert comes first.
		List<Search_history> list=search_historyDao.queryBuilder().orderRaw("rowid DESC").list();
		for(Search_history key:list)
		{
			keys.add(key.getKeyword());
		}
		return keys;
	}
	//删除搜索历史
	public void clearSearching(){
		GreenDaoHelper.getInstance(mContext).getSearchHistoryDao().deleteAll();
	}
	//添加搜索历史
	public void insertSearchingTable(String key) {
		 Search_historyDao search_historyDao = GreenDaoHelper.getInstance(mContext).getSearchHistoryDao();
	        List<Search_history> list = search_historyDao.queryBuilder().list();
	        List<Search_history> list_contain = search_historyDao.queryBuilder()
	        		.where(Search_historyDao.Properties.Keyword.eq(key)).list();
	        // A repeated keyword is deleted here and reinserted below, which gives it a new rowid
	        // and moves it to the front of getSearchingList.
	        if (list_contain.size() > 0)
	        	search_historyDao.delete(list_contain.get(0));
	        else {
	            // Only a new keyword needs room: with 10 rows stored, the first row of the
	            // unordered list fetched above is removed, so the count stays at 10 after the
	            // insert.
	            if (list.size() >= 10) {
	            	search_historyDao.delete(list.get(0));
	            }
	        }
	        Search_history search = new Search_history();
	        search.setId(key);
	        search.setKeyword(key);
	        search_historyDao.insert(search);
	}
}
