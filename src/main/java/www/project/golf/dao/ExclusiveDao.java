/*
 * Maps Exclusive entities to rows of the EXCLUSIVE table, which has six text columns keyed by a
 * text id that the caller supplies. greenDAO's AbstractDao calls bindValues to copy an entity into
 * a prepared insert or update statement. It calls readEntity to build or refill an entity from a
 * cursor, and getKey and updateKeyAfterInsert to track entities by key. The column order in
 * createTable, the Properties ordinals, the bind positions and the cursor offsets must all agree.
 * Property n is bound at position n+1 and read from cursor column offset+n.
 */
package www.project.golf.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "EXCLUSIVE": 专属服务，主键为 exclusiveId。
 */
public class ExclusiveDao extends AbstractDao<Exclusive, String> {

    public static final String TABLENAME = "EXCLUSIVE";

    /**
     * Properties of entity Exclusive; greenDAO reads them by reflection for the column list.
     */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag, and readKey reads its column at offset+0.
         */
        public final static Property ExclusiveId = new Property(0, String.class, "exclusiveId", true, "EXCLUSIVE_ID");
        public final static Property ExclusiveName = new Property(1, String.class, "exclusiveName", false, "EXCLUSIVE_NAME");
        public final static Property Court_title = new Property(2, String.class, "court_title", false, "COURT_TITLE");
        public final static Property Court_url = new Property(3, String.class, "court_url", false, "COURT_URL");
        public final static Property Practice_title = new Property(4, String.class, "practice_title", false, "PRACTICE_TITLE");
        public final static Property Practice_url = new Property(5, String.class, "practice_url", false, "PRACTICE_URL");
    }

    public ExclusiveDao(DaoConfig config) {
        super(config);
    }

    public ExclusiveDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * EXCLUSIVE_ID is TEXT PRIMARY KEY NOT NULL, so SQLite generates no value: inserting an
     * Exclusive whose id is null fails the NOT NULL constraint, and a plain insert of an id
     * already stored is rejected.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXCLUSIVE\" (" +
                "\"EXCLUSIVE_ID\" TEXT PRIMARY KEY NOT NULL," +
                "\"EXCLUSIVE_NAME\" TEXT," +
                "\"COURT_TITLE\" TEXT," +
                "\"COURT_URL\" TEXT," +
                "\"PRACTICE_TITLE\" TEXT," +
                "\"PRACTICE_URL\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXCLUSIVE\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Exclusive entity) {
        // greenDAO reuses compiled statements from one entity to the next; clearing first turns
        // every null field skipped below into SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
        String exclusiveId = entity.getExclusiveId();
        // Bind positions start at 1, one more than the Properties ordinal.
        if (exclusiveId != null) {
            stmt.bindString(1, exclusiveId);
        }
        String exclusiveName = entity.getExclusiveName();
        if (exclusiveName != null) {
            stmt.bindString(2, exclusiveName);
        }
        String court_title = entity.getCourt_title();
        if (court_title != null) {
            stmt.bindString(3, court_title);
        }
        String court_url = entity.getCourt_url();
        if (court_url != null) {
            stmt.bindString(4, court_url);
        }
        String practice_title = entity.getPractice_title();
        if (practice_title != null) {
            stmt.bindString(5, practice_title);
        }
        String practice_url = entity.getPractice_url();
        if (practice_url != null) {
            stmt.bindString(6, practice_url);
        }
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, 0 for a query on this
        // table alone.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    protected Exclusive readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the column order;
        // the isNull checks keep a NULL column as null.
        return new Exclusive(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected void readEntity(Cursor cursor, Exclusive entity, int offset) {
        // Refills an object that already exists instead of building a new one, so an entity held
        // by the session's identity scope keeps the same instance.
        entity.setExclusiveId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExclusiveName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCourt_title(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCourt_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPractice_title(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPractice_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected String updateKeyAfterInsert(Exclusive entity, long rowId) {
        // The key is the text id the caller set, so SQLite's rowId is ignored and nothing is
        // written back to the entity.
        return entity.getExclusiveId();
    }

    @Override
    protected String getKey(Exclusive entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getExclusiveId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells greenDAO that the entity's fields may be written back, which the
        // in-place readEntity above does.
        return true;
    }
}
