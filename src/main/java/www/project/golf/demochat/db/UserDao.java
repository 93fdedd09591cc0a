/*
 * Stores chat contacts in an SQLite database private to the app, one row per username with nick,
 * header letter and avatar. The open helper creates the contacts table the first time the database
 * is opened. saveContactList wipes the whole table and rewrites it inside one transaction.
 */
package www.project.golf.demochat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import www.project.golf.demochat.domain.User;

/**
 * 聊天联系人的本地保存。
 */
public class UserDao {
	private static final String TABLE_NAME = "contacts";
	private final SQLiteOpenHelper helper;

	public UserDao(Context context) {
		// The application context is used so the helper never holds on to the activity that
		// created the DAO. The schema version is 1.
		helper = new SQLiteOpenHelper(context.getApplicationContext(), "contacts.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE_NAME + " (username TEXT PRIMARY KEY, nick TEXT, header TEXT, avatar TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/**
	 * 用给出的列表替换已保存的全部联系人。
	 */
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			// The delete runs inside the transaction, so a failure partway rolls back to the old
			// list instead of leaving a partial one. An empty list leaves the table empty.
			db.delete(TABLE_NAME, null, null);
			for (User user : contactList) {
				ContentValues values = new ContentValues();
				values.put("username", user.getUsername());
				values.put("nick", user.getNick());
				values.put("header", user.getHeader());
				values.put("avatar", user.getAvatar());
				// username is the primary key, so replace keeps only the last of any duplicate
				// usernames in the list.
				db.replace(TABLE_NAME, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			// If setTransactionSuccessful was not reached, for example because a put or replace
			// threw, endTransaction rolls back the delete and all inserts.
			db.endTransaction();
		}
	}
}
