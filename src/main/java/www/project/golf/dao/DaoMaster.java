/*
 * Central entry point for the schema. Static helpers create or drop five tables, and the open
 * helpers run them when SQLite creates or upgrades the database file. The constructor registers
 * the same five DAO classes so that newSession can hand their configs to a DaoSession. Callers
 * open a database through an OpenHelper, pass it to the constructor and then open sessions. The
 * table list and the registration list are written out separately and are kept in step by hand.
 */
package www.project.golf.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Registers every DAO of the schema and creates their tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper as the file version; raising it makes Android call onUpgrade on
     * existing databases.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists false, CREATE TABLE throws if a table already exists; onCreate passes false
     * because SQLite calls it only for a new file.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        InteractionImageCacheDao.createTable(db, ifNotExists);
        HistoryDao.createTable(db, ifNotExists);
        CenterDao.createTable(db, ifNotExists);
        Search_historyDao.createTable(db, ifNotExists);
        ExclusiveDao.createTable(db, ifNotExists);
    }

    /**
     * With ifExists true, dropping a table that was never created does not throw, which onUpgrade
     * depends on.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        InteractionImageCacheDao.dropTable(db, ifExists);
        HistoryDao.dropTable(db, ifExists);
        CenterDao.dropTable(db, ifExists);
        Search_historyDao.dropTable(db, ifExists);
        ExclusiveDao.dropTable(db, ifExists);
    }

    /**
     * Left abstract because onUpgrade is supplied by subclasses; SQLiteOpenHelper calls onCreate
     * once for a new file and records SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }
    }

    /**
     * Upgrading drops all tables: the stored data is only a local copy of the server's.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            // Reuses onCreate so the rebuilt schema matches a fresh install.
            onCreate(db);
        }
    }

    /**
     * Each registerDaoClass builds a DaoConfig for that DAO into daoConfigMap, and newSession
     * passes that map on.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(InteractionImageCacheDao.class);
        registerDaoClass(HistoryDao.class);
        registerDaoClass(CenterDao.class);
        registerDaoClass(Search_historyDao.class);
        registerDaoClass(ExclusiveDao.class);
    }

    /**
     * Session scope: loading the same key twice within one session returns the same entity object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets a caller choose another scope, such as IdentityScopeType.None, to get a new object on
     * every load.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
