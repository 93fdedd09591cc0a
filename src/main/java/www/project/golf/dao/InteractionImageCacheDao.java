/*
 * Stores InteractionImageCache entities, each pairing an image URL with a local file path, in the
 * INTERACTION_IMAGE_CACHE table keyed by an autoincrement _id. greenDAO calls bindValues to write
 * the three fields into a prepared statement and readEntity to turn cursor columns back into an
 * object. It calls updateKeyAfterInsert to give the inserted object its new row id.
 */
package www.project.golf.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "INTERACTION_IMAGE_CACHE": 图片地址与本地缓存文件的对应，主键自增。
 */
public class InteractionImageCacheDao extends AbstractDao<InteractionImageCache, Long> {

    public static final String TABLENAME = "INTERACTION_IMAGE_CACHE";

    /**
     * Properties of entity InteractionImageCache; greenDAO reads them by reflection for the column list.
     */
    public static class Properties {
        /**
         * Primary-key flag set; ordinal 0 is the cursor column readKey reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
    }

    public InteractionImageCacheDao(DaoConfig config) {
        super(config);
    }

    public InteractionImageCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // URL and PATH are neither UNIQUE nor NOT NULL, so the same URL can be stored in several
        // rows and either value may be missing.
        db.execSQL("CREATE TABLE " + constraint + "\"INTERACTION_IMAGE_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"URL\" TEXT," +
                "\"PATH\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INTERACTION_IMAGE_CACHE\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, InteractionImageCache entity) {
        // Clearing matters because the compiled statement is reused: a null url or path skipped
        // below becomes NULL instead of keeping the last entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves position 1 as NULL, so SQLite picks the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected InteractionImageCache readEntity(Cursor cursor, int offset) {
        // Argument order id, url, path must match both the constructor and the CREATE TABLE column
        // order.
        return new InteractionImageCache(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected void readEntity(Cursor cursor, InteractionImageCache entity, int offset) {
        // Refills an existing object in place instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(InteractionImageCache entity, long rowId) {
        // Copies the new row id into the entity: for example, after rows 1 to 3 have been
        // inserted, the next insert gets rowId 4 and the entity's id becomes 4.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(InteractionImageCache entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
