/*
 * Opens the golf-db database on first use and keeps one DaoSession, handing out three of its DAOs
 * so that every caller shares one connection and one identity scope.
 */
package www.project.golf.dao;

import android.content.Context;

/**
 * One database and session for the whole app, opened with the application context.
 */
public class GreenDaoHelper {
    private static final String DB_NAME = "golf-db";
    private static GreenDaoHelper instance;
    private final DaoSession daoSession;

    /**
     * getWritableDatabase runs DevOpenHelper's create or upgrade on first open, on the calling
     * thread.
     */
    private GreenDaoHelper(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    /**
     * Synchronized so that two threads calling at the same time cannot build two sessions; the
     * context passed on later calls is ignored.
     */
    public static synchronized GreenDaoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GreenDaoHelper(context);
        }
        return instance;
    }

    public CenterDao getCenterDao() {
        return daoSession.getCenterDao();
    }

    public ExclusiveDao getExclusiveDao() {
        return daoSession.getExclusiveDao();
    }

    public Search_historyDao getSearchHistoryDao() {
        return daoSession.getSearch_historyDao();
    }
}
