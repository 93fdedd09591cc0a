/*
 * Maps Search_history entities to the SEARCH_HISTORY table, a text primary key plus a keyword.
 * greenDAO binds the two fields into prepared statements, rebuilds or refills objects from cursor
 * columns starting at offset, and tracks entities by the caller-supplied id. The key is not
 * generated, so updateKeyAfterInsert leaves the entity unchanged.
 */
package www.project.golf.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_HISTORY": 搜索历史，主键 id 就是关键词本身。
 */
public class Search_historyDao extends AbstractDao<Search_history, String> {

    public static final String TABLENAME = "SEARCH_HISTORY";

    /**
     * Properties of entity Search_history; greenDAO reads them by reflection for the column list.
     */
    public static class Properties {
        /**
         * The key column is named ID rather than _id and holds text.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
    }

    public Search_historyDao(DaoConfig config) {
        super(config);
    }

    public Search_historyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is TEXT PRIMARY KEY NOT NULL, so a plain insert of an id already stored is rejected,
        // and a row without an id cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL," +
                "\"KEYWORD\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Search_history entity) {
        // The statement is reused between entities, so clearing stops a skipped null keyword from
        // inheriting the previous keyword.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    protected Search_history readEntity(Cursor cursor, int offset) {
        // Argument order id, keyword follows the column order.
        return new Search_history(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected void readEntity(Cursor cursor, Search_history entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected String updateKeyAfterInsert(Search_history entity, long rowId) {
        // Returns the id the caller set and ignores rowId: for example, inserting id "abc" returns
        // "abc" whatever rowid SQLite assigned.
        return entity.getId();
    }

    @Override
    protected String getKey(Search_history entity) {
        // A null entity gives a null key rather than throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
