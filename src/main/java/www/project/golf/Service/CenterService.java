/*
 * Reads and writes two greenDAO tables, Center rows looked up by user id and Exclusive rows looked
 * up by exclusive id, through DAOs fetched from GreenDaoHelper on every call. Callers share one
 * instance from getInstance. Each insert method deletes any stored row with the same id before
 * inserting, and each clear method empties its whole table.
 */
package www.project.golf.Service;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import www.project.golf.dao.Center;
import www.project.golf.dao.CenterDao;
import www.project.golf.dao.Exclusive;
import www.project.golf.dao.ExclusiveDao;
import www.project.golf.dao.GreenDaoHelper;

public class CenterService {

	private static final String TAG = CenterService.class.getSimpleName();
	private static CenterService mCenterService = null;
	/**
	 * Static, so the constructor and every getInstance call overwrite the context that all
	 * instances use.
	 */
	private static Context mContext;
	public CenterService(Context mContext){
		this.mContext=mContext;
	}
	
	public static CenterService getInstance(Context context){
		mContext=context.getApplicationContext();
		if(mCenterService ==null){
			mCenterService=new CenterService(mContext);	
		}
		return mCenterService;
	}
	
	
	public Center getCenter(String userid){
		Center center=new Center();
		CenterDao centerDao= GreenDaoHelper.getInstance(mContext).getCenterDao();
		// unique() yields null when no row has this user id, so callers must handle null; the
		// Center created above is always discarded.
		center= centerDao.queryBuilder().where(CenterDao.Properties.UserId.eq(userid)).unique();
		return center;
	}
	public void clearCenter(){
		GreenDaoHelper.getInstance(mContext).getCenterDao().deleteAll();
	}
	
	public void insertCenter(Center center){
		CenterDao centerDao= GreenDaoHelper.getInstance(mContext).getCenterDao();
		Center centers=centerDao.queryBuilder().where(CenterDao.Properties.UserId.eq(center.getUserId())).unique();
		if(centers!=null){
			// Deleting the match first makes a repeated insert for the same user act as a
			// replacement.
			centerDao.deleteByKey(center.getUserId());
		}
		centerDao.insert(center);
	}
	
	
	public List<Exclusive> getExclusive(){
		List<Exclusive> exclusive=new ArrayList<Exclusive>();
		ExclusiveDao exclusiveDao= GreenDaoHelper.getInstance(mContext).getExclusiveDao();
		exclusive= exclusiveDao.queryBuilder().list();
		return exclusive;
		
	}
	public void clearExclusive(){
		GreenDaoHelper.getInstance(mContext).getExclusiveDao().deleteAll();
	}
	public void insertExclusive(Exclusive exclusive){
		ExclusiveDao exclusiveDao= GreenDaoHelper.getInstance(mContext).getExclusiveDao();
		Exclusive exclusive1= exclusiveDao.queryBuilder().where(ExclusiveDao.Properties.ExclusiveId.eq(exclusive.getExclusiveId())).unique();
		if(exclusive1!=null){
			exclusiveDao.deleteByKey(exclusive.getExclusiveId());
		}
		exclusiveDao.insert(exclusive);
	}
}
