/*
 * greenDAO mapping between Center entities and a SQLite table of 29 text columns: a userId primary
 * key followed by 14 title/url pairs. Three orders must stay aligned: the Property ordinals 0 to
 * 28, the column order in createTable, and the positions used when binding and reading. bindValues
 * writes entity fields into a prepared statement at ordinal+1, and both readEntity methods read
 * cursor columns at offset+ordinal. The key methods expose userId, so rows are identified by user
 * rather than by SQLite row id.
 */
package www.project.golf.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CENTER": 个人中心各项的标题和地址，每个用户一行，主键为 userId。
 */
public class CenterDao extends AbstractDao<Center, String> {

    /**
     * createTable and dropTable spell the same table name literally, so a rename must change all
     * three places.
     */
    public static final String TABLENAME = "CENTER";

    /**
     * Properties of entity Center; greenDAO reads them by reflection for the column list.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary-key property; its value is the row key returned by
         * readKey and getKey.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        /**
         * Ordinals 1 and 2 form the first title/url pair, and each later pair takes the next two
         * ordinals. Inserting a column therefore shifts every following index in bindValues and
         * both readEntity methods.
         */
        public final static Property PaidOrderTitle = new Property(1, String.class, "paidOrderTitle", false, "PAID_ORDER_TITLE");
        public final static Property PaidOrderUrl = new Property(2, String.class, "paidOrderUrl", false, "PAID_ORDER_URL");
        /**
         * The online paid-order pair at ordinals 3 and 4 follows the plain pair; the all-order and
         * months-order groups below repeat this plain-then-online pattern.
         */
        public final static Property PaidOrderOnlineTitle = new Property(3, String.class, "paidOrderOnlineTitle", false, "PAID_ORDER_ONLINE_TITLE");
        public final static Property PaidOrderOnlineUrl = new Property(4, String.class, "paidOrderOnlineUrl", false, "PAID_ORDER_ONLINE_URL");
        /**
         * The all-order group spans ordinals 5 to 8, which the cursor reads at offset+5 through
         * offset+8.
         */
        public final static Property AllOrderTitle = new Property(5, String.class, "allOrderTitle", false, "ALL_ORDER_TITLE");
        public final static Property AllOrderUrl = new Property(6, String.class, "allOrderUrl", false, "ALL_ORDER_URL");
        public final static Property AllOrderOnlineTitle = new Property(7, String.class, "allOrderOnlineTitle", false, "ALL_ORDER_ONLINE_TITLE");
        public final static Property AllOrderOnlineUrl = new Property(8, String.class, "allOrderOnlineUrl", false, "ALL_ORDER_ONLINE_URL");
        /**
         * The months-order group spans ordinals 9 to 12, matching the MONTHS_ORDER columns in the
         * same order in createTable.
         */
        public final static Property MonthsOrderTitle = new Property(9, String.class, "monthsOrderTitle", false, "MONTHS_ORDER_TITLE");
        public final static Property MonthsOrderUrl = new Property(10, String.class, "monthsOrderUrl", false, "MONTHS_ORDER_URL");
        public final static Property MonthsOrderOnlineTitle = new Property(11, String.class, "monthsOrderOnlineTitle", false, "MONTHS_ORDER_ONLINE_TITLE");
        public final static Property MonthsOrderOnlineUrl = new Property(12, String.class, "monthsOrderOnlineUrl", false, "MONTHS_ORDER_ONLINE_URL");
        /**
         * The cancel-order pair at 13 and 14 has no online counterpart, unlike the paid, all and
         * months groups before it.
         */
        public final static Property CancelOrderTitle = new Property(13, String.class, "cancelOrderTitle", false, "CANCEL_ORDER_TITLE");
        public final static Property CancelOrderUrl = new Property(14, String.class, "cancelOrderUrl", false, "CANCEL_ORDER_URL");
        /**
         * Ordinals 15 to 24 are five plain pairs, each with the title first and the url second.
         */
        public final static Property JoinActivityTitle = new Property(15, String.class, "joinActivityTitle", false, "JOIN_ACTIVITY_TITLE");
        public final static Property JoinActivityUrl = new Property(16, String.class, "joinActivityUrl", false, "JOIN_ACTIVITY_URL");
        public final static Property JoinClubTitle = new Property(17, String.class, "joinClubTitle", false, "JOIN_CLUB_TITLE");
        public final static Property JoinClubUrl = new Property(18, String.class, "joinClubUrl", false, "JOIN_CLUB_URL");
        public final static Property CourtcollectTitle = new Property(19, String.class, "courtcollectTitle", false, "COURTCOLLECT_TITLE");
        public final static Property CourtcollectUrl = new Property(20, String.class, "courtcollectUrl", false, "COURTCOLLECT_URL");
        public final static Property ReceiveTitle = new Property(21, String.class, "receiveTitle", false, "RECEIVE_TITLE");
        public final static Property ReceiveUrl = new Property(22, String.class, "receiveUrl", false, "RECEIVE_URL");
        public final static Property SendTitle = new Property(23, String.class, "sendTitle", false, "SEND_TITLE");
        public final static Property SendUrl = new Property(24, String.class, "sendUrl", false, "SEND_URL");
        /**
         * Ordinals 25 to 28 place the online finished pair before the plain one, the reverse of
         * the earlier groups, and createTable and the readers follow the same reversed order.
         */
        public final static Property FinishedOrderOnlineTitle = new Property(25, String.class, "finishedOrderOnlineTitle", false, "FINISHED_ORDER_ONLINE_TITLE");
        public final static Property FinishedOrderOnlineUrl = new Property(26, String.class, "finishedOrderOnlineUrl", false, "FINISHED_ORDER_ONLINE_URL");
        public final static Property FinishedOrderTitle = new Property(27, String.class, "finishedOrderTitle", false, "FINISHED_ORDER_TITLE");
        public final static Property FinishedOrderUrl = new Property(28, String.class, "finishedOrderUrl", false, "FINISHED_ORDER_URL");
    }

    /**
     * Both constructors only pass the config, and optionally the session, through to AbstractDao.
     */
    public CenterDao(DaoConfig config) {
        super(config);
    }

    public CenterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, calling createTable on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here is the physical order the cursor offsets rely on. USER_ID is TEXT
        // PRIMARY KEY NOT NULL, and every other column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"CENTER\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL," +
                "\"PAID_ORDER_TITLE\" TEXT," +
                "\"PAID_ORDER_URL\" TEXT," +
                "\"PAID_ORDER_ONLINE_TITLE\" TEXT," +
                "\"PAID_ORDER_ONLINE_URL\" TEXT," +
                "\"ALL_ORDER_TITLE\" TEXT," +
                "\"ALL_ORDER_URL\" TEXT," +
                "\"ALL_ORDER_ONLINE_TITLE\" TEXT," +
                "\"ALL_ORDER_ONLINE_URL\" TEXT," +
                "\"MONTHS_ORDER_TITLE\" TEXT," +
                "\"MONTHS_ORDER_URL\" TEXT," +
                "\"MONTHS_ORDER_ONLINE_TITLE\" TEXT," +
                "\"MONTHS_ORDER_ONLINE_URL\" TEXT," +
                "\"CANCEL_ORDER_TITLE\" TEXT," +
                "\"CANCEL_ORDER_URL\" TEXT," +
                "\"JOIN_ACTIVITY_TITLE\" TEXT," +
                "\"JOIN_ACTIVITY_URL\" TEXT," +
                "\"JOIN_CLUB_TITLE\" TEXT," +
                "\"JOIN_CLUB_URL\" TEXT," +
                "\"COURTCOLLECT_TITLE\" TEXT," +
                "\"COURTCOLLECT_URL\" TEXT," +
                "\"RECEIVE_TITLE\" TEXT," +
                "\"RECEIVE_URL\" TEXT," +
                "\"SEND_TITLE\" TEXT," +
                "\"SEND_URL\" TEXT," +
                "\"FINISHED_ORDER_ONLINE_TITLE\" TEXT," +
                "\"FINISHED_ORDER_ONLINE_URL\" TEXT," +
                "\"FINISHED_ORDER_TITLE\" TEXT," +
                "\"FINISHED_ORDER_URL\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL throw.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CENTER\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Center entity) {
        // Clearing first matters because a statement can be reused: a field skipped below as null
        // must not keep the previous entity's value, and an unbound parameter is NULL in SQLite.
        stmt.clearBindings();
        String userId = entity.getUserId();
        // SQLite parameters are 1-based, so ordinal 0 binds at index 1. A null userId stays
        // unbound, and the NOT NULL key column then rejects the insert.
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        // Every field below follows this shape: read the getter and bind at ordinal+1 only when
        // the value is non-null; for example, PaidOrderTitle at ordinal 1 binds at index 2.
        String paidOrderTitle = entity.getPaidOrderTitle();
        if (paidOrderTitle != null) {
            stmt.bindString(2, paidOrderTitle);
        }
        String paidOrderUrl = entity.getPaidOrderUrl();
        if (paidOrderUrl != null) {
            stmt.bindString(3, paidOrderUrl);
        }
        String paidOrderOnlineTitle = entity.getPaidOrderOnlineTitle();
        if (paidOrderOnlineTitle != null) {
            stmt.bindString(4, paidOrderOnlineTitle);
        }
        String paidOrderOnlineUrl = entity.getPaidOrderOnlineUrl();
        if (paidOrderOnlineUrl != null) {
            stmt.bindString(5, paidOrderOnlineUrl);
        }
        // The all-order group at ordinals 5 to 8 binds at indices 6 to 9.
        String allOrderTitle = entity.getAllOrderTitle();
        if (allOrderTitle != null) {
            stmt.bindString(6, allOrderTitle);
        }
        String allOrderUrl = entity.getAllOrderUrl();
        if (allOrderUrl != null) {
            stmt.bindString(7, allOrderUrl);
        }
        String allOrderOnlineTitle = entity.getAllOrderOnlineTitle();
        if (allOrderOnlineTitle != null) {
            stmt.bindString(8, allOrderOnlineTitle);
        }
        String allOrderOnlineUrl = entity.getAllOrderOnlineUrl();
        if (allOrderOnlineUrl != null) {
            stmt.bindString(9, allOrderOnlineUrl);
        }
        // The months-order group at ordinals 9 to 12 binds at indices 10 to 13.
        String monthsOrderTitle = entity.getMonthsOrderTitle();
        if (monthsOrderTitle != null) {
            stmt.bindString(10, monthsOrderTitle);
        }
        String monthsOrderUrl = entity.getMonthsOrderUrl();
        if (monthsOrderUrl != null) {
            stmt.bindString(11, monthsOrderUrl);
        }
        String monthsOrderOnlineTitle = entity.getMonthsOrderOnlineTitle();
        if (monthsOrderOnlineTitle != null) {
            stmt.bindString(12, monthsOrderOnlineTitle);
        }
        String monthsOrderOnlineUrl = entity.getMonthsOrderOnlineUrl();
        if (monthsOrderOnlineUrl != null) {
            stmt.bindString(13, monthsOrderOnlineUrl);
        }
        // The cancel-order pair at ordinals 13 and 14 binds at indices 14 and 15.
        String cancelOrderTitle = entity.getCancelOrderTitle();
        if (cancelOrderTitle != null) {
            stmt.bindString(14, cancelOrderTitle);
        }
        String cancelOrderUrl = entity.getCancelOrderUrl();
        if (cancelOrderUrl != null) {
            stmt.bindString(15, cancelOrderUrl);
        }
        // The join-activity and join-club pairs at ordinals 15 to 18 bind at indices 16 to 19.
        String joinActivityTitle = entity.getJoinActivityTitle();
        if (joinActivityTitle != null) {
            stmt.bindString(16, joinActivityTitle);
        }
        String joinActivityUrl = entity.getJoinActivityUrl();
        if (joinActivityUrl != null) {
            stmt.bindString(17, joinActivityUrl);
        }
        String joinClubTitle = entity.getJoinClubTitle();
        if (joinClubTitle != null) {
            stmt.bindString(18, joinClubTitle);
        }
        String joinClubUrl = entity.getJoinClubUrl();
        if (joinClubUrl != null) {
            stmt.bindString(19, joinClubUrl);
        }
        // The courtcollect pair at ordinals 19 and 20 binds at indices 20 and 21.
        String courtcollectTitle = entity.getCourtcollectTitle();
        if (courtcollectTitle != null) {
            stmt.bindString(20, courtcollectTitle);
        }
        String courtcollectUrl = entity.getCourtcollectUrl();
        if (courtcollectUrl != null) {
            stmt.bindString(21, courtcollectUrl);
        }
        // The receive and send pairs at ordinals 21 to 24 bind at indices 22 to 25.
        String receiveTitle = entity.getReceiveTitle();
        if (receiveTitle != null) {
            stmt.bindString(22, receiveTitle);
        }
        String receiveUrl = entity.getReceiveUrl();
        if (receiveUrl != null) {
            stmt.bindString(23, receiveUrl);
        }
        String sendTitle = entity.getSendTitle();
        if (sendTitle != null) {
            stmt.bindString(24, sendTitle);
        }
        String sendUrl = entity.getSendUrl();
        if (sendUrl != null) {
            stmt.bindString(25, sendUrl);
        }
        // The finished pairs at ordinals 25 to 28 bind at indices 26 to 29, the online pair first.
        String finishedOrderOnlineTitle = entity.getFinishedOrderOnlineTitle();
        if (finishedOrderOnlineTitle != null) {
            stmt.bindString(26, finishedOrderOnlineTitle);
        }
        String finishedOrderOnlineUrl = entity.getFinishedOrderOnlineUrl();
        if (finishedOrderOnlineUrl != null) {
            stmt.bindString(27, finishedOrderOnlineUrl);
        }
        String finishedOrderTitle = entity.getFinishedOrderTitle();
        if (finishedOrderTitle != null) {
            stmt.bindString(28, finishedOrderTitle);
        }
        // Index 29 is the last parameter and equals the table's column count.
        String finishedOrderUrl = entity.getFinishedOrderUrl();
        if (finishedOrderUrl != null) {
            stmt.bindString(29, finishedOrderUrl);
        }
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // offset is the position of this entity's first column in the cursor, so the key sits at
        // offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    protected Center readEntity(Cursor cursor, int offset) {
        // The arguments follow ordinal order because the 29-argument constructor is positional. A
        // NULL column becomes null, not an empty string.
        return new Center(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20),
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21),
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22),
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23),
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24),
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25),
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26),
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27),
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
    }

    @Override
    protected void readEntity(Cursor cursor, Center entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructor
        // path, overwriting every field including userId.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPaidOrderTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPaidOrderUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPaidOrderOnlineTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPaidOrderOnlineUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAllOrderTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAllOrderUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAllOrderOnlineTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAllOrderOnlineUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMonthsOrderTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMonthsOrderUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMonthsOrderOnlineTitle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMonthsOrderOnlineUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCancelOrderTitle(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCancelOrderUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setJoinActivityTitle(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setJoinActivityUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setJoinClubTitle(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setJoinClubUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCourtcollectTitle(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCourtcollectUrl(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setReceiveTitle(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setReceiveUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSendTitle(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSendUrl(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setFinishedOrderOnlineTitle(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setFinishedOrderOnlineUrl(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setFinishedOrderTitle(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setFinishedOrderUrl(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
    }

    @Override
    protected String updateKeyAfterInsert(Center entity, long rowId) {
        // The key is the text userId, not the SQLite row id, so rowId is ignored and the entity's
        // own id is returned.
        return entity.getUserId();
    }

    @Override
    protected String getKey(Center entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getUserId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
