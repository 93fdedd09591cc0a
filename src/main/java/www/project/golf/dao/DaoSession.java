/*
 * Builds one greenDAO session over an open SQLite database for five entity types. For each type,
 * the constructor clones the DAO's config from the supplied map and gives the clone an identity
 * scope of the requested type. It then creates the DAO over that config and registers the entity
 * class against it, so the session's generic calls reach the right DAO. clear empties those
 * identity caches without touching the database.
 */
package www.project.golf.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig interactionImageCacheDaoConfig;
    private final DaoConfig historyDaoConfig;
    private final DaoConfig centerDaoConfig;
    private final DaoConfig search_historyDaoConfig;
    private final DaoConfig exclusiveDaoConfig;

    private final InteractionImageCacheDao interactionImageCacheDao;
    private final HistoryDao historyDao;
    private final CenterDao centerDao;
    private final Search_historyDao search_historyDao;
    private final ExclusiveDao exclusiveDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> 
            daoConfigMap) {
        super(db);

        // The map must contain all five DAO classes; a missing one makes get return null and the
        // clone call throw NullPointerException. Cloning gives this session its own identity scope
        // instead of changing the config held in the map.
        interactionImageCacheDaoConfig = daoConfigMap.get(InteractionImageCacheDao.class).clone();
        interactionImageCacheDaoConfig.initIdentityScope(type);

        historyDaoConfig = daoConfigMap.get(HistoryDao.class).clone();
        historyDaoConfig.initIdentityScope(type);

        centerDaoConfig = daoConfigMap.get(CenterDao.class).clone();
        centerDaoConfig.initIdentityScope(type);

        search_historyDaoConfig = daoConfigMap.get(Search_historyDao.class).clone();
        search_historyDaoConfig.initIdentityScope(type);

        exclusiveDaoConfig = daoConfigMap.get(ExclusiveDao.class).clone();
        exclusiveDaoConfig.initIdentityScope(type);

        interactionImageCacheDao = new InteractionImageCacheDao(interactionImageCacheDaoConfig, this);
        historyDao = new HistoryDao(historyDaoConfig, this);
        centerDao = new CenterDao(centerDaoConfig, this);
        search_historyDao = new Search_historyDao(search_historyDaoConfig, this);
        exclusiveDao = new ExclusiveDao(exclusiveDaoConfig, this);

        // Maps each entity class to its DAO, which the base session's generic insert, load and
        // delete methods look up.
        registerDao(InteractionImageCache.class, interactionImageCacheDao);
        registerDao(History.class, historyDao);
        registerDao(Center.class, centerDao);
        registerDao(Search_history.class, search_historyDao);
        registerDao(Exclusive.class, exclusiveDao);
    }
    
    /**
     * Drops only the cached entity instances, so later loads read fresh rows; the stored data is
     * unchanged.
     */
    public void clear() {
        interactionImageCacheDaoConfig.getIdentityScope().clear();
        historyDaoConfig.getIdentityScope().clear();
        centerDaoConfig.getIdentityScope().clear();
        search_historyDaoConfig.getIdentityScope().clear();
        exclusiveDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the single DAO this session created in its constructor.
     */
    public InteractionImageCacheDao getInteractionImageCacheDao() {
        return interactionImageCacheDao;
    }

    public HistoryDao getHistoryDao() {
        return historyDao;
    }

    public CenterDao getCenterDao() {
        return centerDao;
    }

    public Search_historyDao getSearch_historyDao() {
        return search_historyDao;
    }

    public ExclusiveDao getExclusiveDao() {
        return exclusiveDao;
    }

}
