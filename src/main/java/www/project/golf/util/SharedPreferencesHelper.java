/*
 * Wraps one private SharedPreferences file opened through the application context. A shared
 * instance is kept per application object, and reads return a fixed default when a key is missing.
 */
package www.project.golf.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * 应用的键值存储，所有实例共用同一个 SharedPreferences 文件。
 */
public class SharedPreferencesHelper {
	private static final String PREFS_NAME = "golf_prefs";
	private static SharedPreferencesHelper mInstance;
	private final Context mAppContext;
	private final SharedPreferences mPrefs;

	public SharedPreferencesHelper(Context context) {
		// Using the application context means a helper built from an activity does not hold that
		// activity; every instance opens the same file.
		mAppContext = context.getApplicationContext();
		mPrefs = mAppContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 共用实例；应用对象换了（如重新创建的进程环境）时按新的应用重建。
	 */
	public static synchronized SharedPreferencesHelper getInstance(Context context) {
		// The instance is compared by application object identity, so a different application gets
		// a fresh helper.
		if (mInstance == null || mInstance.mAppContext != context.getApplicationContext()) {
			mInstance = new SharedPreferencesHelper(context);
		}
		return mInstance;
	}

	/**
	 * 未保存时返回 ""。
	 */
	public String getValue(String key) {
		return mPrefs.getString(key, "");
	}

	/**
	 * 未保存时返回 0。
	 */
	public int getIntValue(String key) {
		return mPrefs.getInt(key, 0);
	}

	/**
	 * 返回保存的集合的副本，未保存时返回 defValue。
	 */
	public Set<String> getSetValue(String key, Set<String> defValue) {
		Set<String> set = mPrefs.getStringSet(key, null);
		// The stored set is copied so callers can change the result without altering the set held
		// by SharedPreferences.
		return set == null ? defValue : new HashSet<String>(set);
	}

	public void setValue(String key, String value) {
		// apply updates the in-memory values at once and writes to disk in the background, so a
		// following getValue sees the new value.
		mPrefs.edit().putString(key, value).apply();
	}

	public void setValue(String key, int value) {
		mPrefs.edit().putInt(key, value).apply();
	}

	public void setValue(String key, Set<String> value) {
		mPrefs.edit().putStringSet(key, value).apply();
	}

	public void remove(String key) {
		mPrefs.edit().remove(key).apply();
	}
}
